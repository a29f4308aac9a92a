/* Stand-in for Glide's RequestOptions (Glide is served only as an AAR): placeholder and error drawables by resource id. */
package com.bumptech.glide.request;

public class RequestOptions {
    public int placeholderId;
    public int errorId;

    public RequestOptions placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public RequestOptions error(int resId) {
        errorId = resId;
        return this;
    }
}
