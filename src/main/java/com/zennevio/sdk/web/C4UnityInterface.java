package com.zennevio.sdk.web;

/** Unity's proxy object handed in by setUnityProxy (an AndroidJavaProxy on the Unity side). */
public interface C4UnityInterface {
}
