package com.bytedance.crash.tools;

public final class R {
  private R() {
  }
}
