package com.bytedance.frameworks.gpm.adapter;

/** Told when a monitored scene starts and ends. */
public interface SceneNotifier {
    void notifySceneStart(String platform, String scene);

    void notifySceneEnd(String platform, String scene);
}
