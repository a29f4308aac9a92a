package com.zennevio.sdk;

/**
 * What the game shares: a text and an optional picture path ("" when not set).
 */
public class ShareParams {
    private String bitmapPath = "";
    private String content = "";

    public String getBitmapPath() { return bitmapPath; }
    public void setBitmapPath(String bitmapPath) { this.bitmapPath = bitmapPath; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
