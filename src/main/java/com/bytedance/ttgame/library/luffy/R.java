package com.bytedance.ttgame.library.luffy;

public final class R {
    private R() {
    }
}
