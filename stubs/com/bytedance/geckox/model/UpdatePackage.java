/* Stand-in for GeckoX (the vendor's resource-package updater; its core is not in the tree): one channel's package as the server offers it. */
package com.bytedance.geckox.model;

public class UpdatePackage {
    private final String accessKey, channel, url;
    private final long version;

    public UpdatePackage(String accessKey, String channel, long version, String url) {
        this.accessKey = accessKey;
        this.channel = channel;
        this.version = version;
        this.url = url;
    }

    public String getAccessKey() { return accessKey; }

    public String getChannel() { return channel; }

    public long getVersion() { return version; }

    public String getUrl() { return url; }

    public String getChannelIndex() { return accessKey + "-" + channel + "-" + version; }
}
