/*
 * Holds one image entry parsed by Gson, mapping the snake_case JSON keys onto public fields that
 * the getters also expose.
 */
package com.bytedance.ttgame.module.notice.api;

import com.google.gson.annotations.SerializedName;

public class Image {
    @SerializedName("image_link")
    public String imageLink;
    @SerializedName("image_jump_link")
    public String imageJumpLink;
    @SerializedName("image_info_json")
    public String imageInfoJson;

    public String getImageLink() {
        return imageLink;
    }

    public String getImageJumpLink() {
        return imageJumpLink;
    }

    public String getImageInfoJson() {
        return imageInfoJson;
    }

    /**
     * Prints each field on its own line, and a null field shows as the text null, e.g. imageLink:
     * null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("imageLink: ").append(imageLink).append("\n");
        sb.append("imageJumpLink: ").append(imageJumpLink).append("\n");
        sb.append("imageInfoJson: ").append(imageInfoJson).append("\n");
        return sb.toString();
    }
}
