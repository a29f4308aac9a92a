package com.bytedance.ttgame.library.luffy.extensions;

public final class R {
    private R() {
    }
}
