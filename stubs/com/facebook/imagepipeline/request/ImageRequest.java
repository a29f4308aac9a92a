/* Stand-in for Fresco (image pipeline): an image by its URI. */
package com.facebook.imagepipeline.request;

public class ImageRequest {
    public final String uri;

    private ImageRequest(String uri) {
        this.uri = uri;
    }

    public static ImageRequest fromUri(String uri) {
        return uri == null || uri.isEmpty() ? null : new ImageRequest(uri);
    }
}
