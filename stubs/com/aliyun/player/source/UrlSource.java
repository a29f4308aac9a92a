/* Stand-in for the Aliyun player's UrlSource (the player SDK is served only as an AAR): the media's URL. */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
