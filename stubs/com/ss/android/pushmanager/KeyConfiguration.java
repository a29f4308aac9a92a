/* Stand-in for the push SDK's vendor-channel keys (the vendor push SDK is closed): app id/key pairs per channel. */
package com.ss.android.pushmanager;

import android.util.Pair;

import com.ss.android.push.e;

public interface KeyConfiguration {
    Pair<String, String> getMiPushConfig();

    e<String, String, String> getUmPushConfig();

    Pair<String, String> getMzPushConfig();

    Pair<String, String> getOpPushConfig();
}
