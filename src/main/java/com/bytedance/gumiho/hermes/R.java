package com.bytedance.gumiho.hermes;

public final class R {

    private R() {}

}
