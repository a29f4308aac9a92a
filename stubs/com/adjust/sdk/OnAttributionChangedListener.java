/* Stand-in for the Adjust SDK's OnAttributionChangedListener (com.adjust.sdk, served only as an AAR). */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
