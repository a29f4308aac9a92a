/* Stand-in for Glide's DataSource (Glide is served only as an AAR): where a loaded resource came from. */
package com.bumptech.glide.load;

public enum DataSource {
    REMOTE
}
