package com.zennevio.sdk.module;

import android.app.Activity;
import android.content.Intent;

import com.zennevio.sdk.ActivtyLifeCircle;
import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.log.CLog;

/**
 * The share module: when a share screen started by C4Platform (request codes 20240301 share,
 * 20241029 shareText/shareLine) returns, it reports the result through C4SDK.onResult: 50 shared,
 * -4 cancelled, -40004 any other result.
 */
public class C4Share {
    private static C4Share instance;

    /** Registered once, however often init runs. */
    private final ActivtyLifeCircle shareResult = new ActivtyLifeCircle() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != 20240301 && requestCode != 20241029) {
                return;
            }
            CLog.i("C4Share result " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                C4SDK.getInstance().onResult(50, C4SDK.getInstance().successJson());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                C4SDK.getInstance().onResult(-4, C4SDK.getInstance().errorJson());
            } else {
                C4SDK.getInstance().onResult(-40004, C4SDK.getInstance().errorJson(String.valueOf(resultCode)));
            }
        }
    };

    public static C4Share getInstance() {
        if (instance == null) {
            instance = new C4Share();
        }
        return instance;
    }

    public void init() {
        CLog.i("C4Share init");
        C4SDK.getInstance().setActivityLiftCircles(shareResult);
    }
}
