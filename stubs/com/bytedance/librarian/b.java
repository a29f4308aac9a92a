/* Stand-in for the vendor's native-library loader (closed): loads a library of the app by name. */
package com.bytedance.librarian;

import android.content.Context;

public final class b {
    private b() {
    }

    public static void loadLibraryForModule(String name, Context context) {
        System.loadLibrary(name);
    }
}
