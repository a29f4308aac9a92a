package com.bytedance.frameworks.gpm.adapter;

/** Receives each report the monitor makes (tag and JSON), to send it on. */
public interface IUploader {
    void upload(String tag, String json);
}
