package com.bytedance.ttgame.library.api_common;

public final class R {

    private R() {
    }
}
