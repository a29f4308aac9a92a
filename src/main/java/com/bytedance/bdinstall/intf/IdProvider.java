/*
 * Supplies one string identifier, given an Android context.
 */
package com.bytedance.bdinstall.intf;

import android.content.Context;

public interface IdProvider {
    String get(Context ctx);
}
