/*
 * Reads the device's hardware name from /proc/cpuinfo and caches it in static state. The value
 * defaults to "unknown" when no matching line is found or the file can't be read. getHardware runs
 * init lazily on first use. init marks the class as initialized before reading, so a failed read
 * is not retried.
 */
package gsdk.impl.geas.DEFAULT;

import com.bytedance.apm6.util.IoUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class HardwareInfo {
    private static String hardware = "unknown";
    private static boolean initialized;

    public static void init() {
        initialized = true;
        readHardwareFromCpuInfo();
    }

    public static void readHardwareFromCpuInfo() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                } else if (line.contains("Hardware") && line.contains(":")) {
                    // Takes the text after the first colon and trims it, so "Hardware\t: ABC123"
                    // gives "ABC123". The first line containing both "Hardware" and ":" wins, and
                    // reading stops there.
                    hardware = line.substring(line.indexOf(':') + 1).trim();
                    break;
                }
            }
        } catch (IOException e) {
        } catch (Throwable throwable) {
            IoUtils.closeQuietly(fileReader);
            IoUtils.closeQuietly(bufferedReader);
            throw throwable;
        }
        // Reached on normal completion and after an IOException, which is swallowed and leaves
        // hardware at its prior value. Other throwables close the readers in the catch above and
        // are rethrown.
        IoUtils.closeQuietly(fileReader);
        IoUtils.closeQuietly(bufferedReader);
    }

    public static String getHardware() {
        if (!initialized) {
            init();
        }
        return hardware;
    }
}
