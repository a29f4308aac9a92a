package com.bytedance.ttgame.glog.api;

public final class R {

    private R() {
    }
}
