/* Stand-in for the red-badge SDK's exception (closed): a launcher that takes no badge. */
package com.ss.android.newmedia.redbadge;

public class d extends Exception {
    public d(String message) {
        super(message);
    }
}
