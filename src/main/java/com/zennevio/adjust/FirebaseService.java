/*
 * Receives each new Firebase messaging token and registers it with Adjust as the push token, using
 * the application context from C4SDK.
 */
package com.zennevio.adjust;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.log.CLog;
import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token){
        super.onNewToken(token);
        CLog.i("FirebaseService token得到");
        Context context = C4SDK.getInstance().getApplication();
        Adjust.setPushToken(token,context);
    }
}
