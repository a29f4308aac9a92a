/* Stand-in for GeckoX (the vendor's resource-package updater; its core is not in the tree): the channels a check asks for. */
package com.bytedance.geckox.model;

public class CheckRequestBodyModel {
    public static class TargetChannel {
        public String channelName;

        public TargetChannel(String channelName) {
            this.channelName = channelName;
        }
    }
}
