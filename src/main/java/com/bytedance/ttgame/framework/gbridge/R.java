package com.bytedance.ttgame.framework.gbridge;

public final class R {
  private R() {}
}
