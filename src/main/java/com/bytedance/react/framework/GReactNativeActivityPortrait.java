package com.bytedance.react.framework;

/**
 * The portrait RN activity page (route rnpage_p); the layout init keeps it in portrait.
 */
public class GReactNativeActivityPortrait extends GReactNativeActivity {
}
