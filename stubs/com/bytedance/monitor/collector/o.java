/* Stand-in for the APM core, the game SDK vendor's performance monitor (closed): the members this project calls. */
package com.bytedance.monitor.collector;

/** The collector's native-library loader, set by the app. */
public final class o {
    public interface a_2 {
        void loadLibrary(String name);
    }

    private static volatile a_2 soLoader;

    private o() {
    }

    public static void setSoLoader(a_2 loader) {
        soLoader = loader;
    }
}
