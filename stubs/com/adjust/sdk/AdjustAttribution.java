/* Stand-in for the Adjust SDK's AdjustAttribution (com.adjust.sdk, served only as an AAR): the install's adid and network. */
package com.adjust.sdk;

public class AdjustAttribution {
    public final String adid;
    public final String network;

    AdjustAttribution(String adid, String network) {
        this.adid = adid;
        this.network = network;
    }
}
