/* Stand-in for androidx.core's EnvironmentCompat (served only as an AAR): hands on to the platform. */
package androidx.core.os;

import android.os.Environment;

import java.io.File;

public class EnvironmentCompat {
    public static String getStorageState(File path) {
        return Environment.getExternalStorageState(path);
    }
}
