/* Stand-in for React Native (engine): the developer "RR" reload key; no developer support here. */
package com.facebook.react.devsupport;

import android.view.View;

public class DoubleTapReloadRecognizer {
    public boolean didDoubleTapR(int keyCode, View view) {
        return false;
    }
}
