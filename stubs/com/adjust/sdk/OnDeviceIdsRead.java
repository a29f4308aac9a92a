/* Stand-in for the Adjust SDK's OnDeviceIdsRead (com.adjust.sdk, served only as an AAR). */
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
