/* Stand-in for the Aliyun player's ErrorInfo (the player SDK is served only as an AAR): why playback failed. */
package com.aliyun.player.bean;

public class ErrorInfo {
    private final String msg;

    public ErrorInfo(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return msg;
    }
}
