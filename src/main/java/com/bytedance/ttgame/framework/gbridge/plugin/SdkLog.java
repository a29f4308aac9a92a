/*
 * Static wrappers that pass a tag and message unchanged to android.util.Log at the verbose, debug,
 * info, warn and error levels.
 */
package com.bytedance.ttgame.framework.gbridge.plugin;

import android.util.Log;

/**
 * sdk内部的日志打印类
 */
public class SdkLog {

  public static void v(String tag, String msg) {
    Log.v(tag, msg);
  }

  /**
   * The message is formatted before logging, so a format that does not match args throws here.
   */
  public static void v(String tag, String format, Object... args) {
    Log.v(tag, String.format(format, args));
  }

  public static void d(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void i(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void w(String tag, String msg) {
    Log.w(tag, msg);
  }

  public static void e(String tag, String msg) {
    Log.e(tag, msg);
  }

}
