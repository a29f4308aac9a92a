package com.bytedance.ttgame.module.gna.api;

public final class R {

    private R() {
    }
}
