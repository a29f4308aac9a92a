/*
 * Holds a fixed id and name pair, which is valid only when both strings are non-empty.
 */
package com.bytedance.push.configuration;

import android.text.TextUtils;

public class ChannelInfo {
    public final String id;
    public final String name;

    /**
     * Takes name first, then id.
     */
    public ChannelInfo(String str, String str2) {
        this.name = str;
        this.id = str2;
    }

    public boolean isValid() {
        return (TextUtils.isEmpty(this.id) || TextUtils.isEmpty(this.name)) ? false : true;
    }
}
