/*
 * Detects file-descriptor leaks in native code and reports them as native crash logs. startDetect
 * is guarded by an atomic flag so only one start proceeds. It loads the native library,
 * initialises the hook and creates a subdirectory named by the native UUID. It writes a start
 * timestamp there, then passes the GOT hook addresses and a tombstone path to native methods.
 * uploadAll later walks each subdirectory. One without a tombstone is deleted once its timestamp
 * is two days old or unreadable. A tombstone is parsed into a CrashEntity and uploaded, and the
 * directory is removed after a successful upload or a failed parse.
 */
package com.bytedance.crash.nativecrash;

import android.content.Context;
import android.util.Log;

import com.bytedance.crash.Ensure;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.entity.CrashEntity;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.jni.NativeLibLoader;
import com.bytedance.crash.nativecrash.hook.Hook;
import com.bytedance.crash.upload.NativeCrashUploader;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.NativeTools;
import com.bytedance.crash.util.PathUtils;
import com.bytedance.crash.util.StreamUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过 GOT hook 检测 fd 泄漏，并上报 tombstone 中记录的泄漏信息。
 */
public class FDLeakDetector {
    /**
     * Name of the report file inside each process directory: its path goes to doStartDetect, and
     * processLeakDir reads it back.
     */
    private static final String TOMBSTONE_FILE_NAME = "tombstone.txt";
    /**
     * Holds one long from System.currentTimeMillis written at start, which is used to age out
     * directories that never received a tombstone.
     */
    private static final String TIMESTAMP_FILE_NAME = "timestamp";
    /**
     * Set by the first caller and cleared again on each failure path below, so a later call can
     * retry after a failed start.
     */
    private static final AtomicBoolean detectStarted = new AtomicBoolean();

    public static void startDetect(Context context) {
        Log.e("fld", "entry FDLeakDetector.startDetect");
        if (detectStarted.compareAndSet(false, true)) {
            // The do/while(false) lets the address check leave with break and still reach the exit
            // log.
            do {
                if (!NativeLibLoader.loadLibrary(context, "fdleakdetect")) {
                    Log.e("fld", "load fdleakdetect.so failed");
                    detectStarted.set(false);
                    return;
                }
                Log.e("fld", "load fdleakdetect.so ok");

                Hook.init(context);
                Log.e("fld", "Hook.init ok");

                // The root comes from NpthBus's application context, not from the context
                // argument.
                File fdLeakParent = PathUtils.getFDLeakDetectorPath(NpthBus.getApplicationContext());
                if (!fdLeakParent.isDirectory()) {
                    if (!fdLeakParent.mkdir()) {
                        Log.e("fld", "FDLeakDetector mkdir failed");
                        detectStarted.set(false);
                        return;
                    }
                }
                Log.e("fld", "mkdir ok");

                // One subdirectory per native UUID keeps each process's timestamp and tombstone
                // apart from those of other processes.
                File processDir = new File(fdLeakParent, NpthBus.getNativeUUID());
                if (!processDir.isDirectory()) {
                    if (!processDir.mkdir()) {
                        Log.e("fld", "FDLeakDetector mkdir failed:" + processDir.getAbsolutePath());
                        detectStarted.set(false);
                        return;
                    }
                }
                File timestampFile = new File(processDir, TIMESTAMP_FILE_NAME);
                FileOutputStream fileOutputStream = null;
                DataOutputStream dataOutputStream = null;
                // A failed timestamp write is ignored here, and processLeakDir then fails to read
                // it and deletes the directory if no tombstone appears.
                try {
                    fileOutputStream = new FileOutputStream(timestampFile);
                    dataOutputStream = new DataOutputStream(fileOutputStream);
                    dataOutputStream.writeLong(System.currentTimeMillis());
                } catch (Throwable th) {
                } finally {
                    StreamUtils.close(fileOutputStream);
                    StreamUtils.close(dataOutputStream);
                }
                File fdLeakFile = new File(processDir, TOMBSTONE_FILE_NAME);
                Log.e("fld", "fdLeakFile=" + fdLeakFile.getAbsolutePath());
                long register = Hook.getAddr_GOTHook_register();
                Log.e("fld", "register=" + register);
                long refresh = Hook.getAddr_GOTHook_refresh();
                Log.e("fld", "refresh=" + refresh);
                // A zero address means the hook entry point could not be obtained, so detection is
                // not started and the flag is reset.
                if (register == 0 || refresh == 0) {
                    detectStarted.set(false);
                    Log.e("fld", "obtain addrs error!");
                    break;
                }

                Log.e("fld", "before setAddrs");
                // The hook addresses must reach native code before doStartDetect starts detection.
                setHookAddrs(register, refresh);
                Log.e("fld", "after setAddrs");

                doStartDetect(fdLeakFile.getAbsolutePath());
                Log.e("fld", "after doStartDetect");
            } while (false);
        }
        Log.e("fld", "exit FDLeakDetector.startDetect");
    }

    public static void uploadAll() {
        File parent = PathUtils.getFDLeakDetectorPath(NpthBus.getApplicationContext());
        File[] fdDumpDirList = parent.listFiles();
        if (fdDumpDirList == null) {
            return;
        }
        // Plain files directly under the root are skipped, and each directory is handled on its
        // own so one failure does not stop the rest.
        for (File fdDumpDir : fdDumpDirList) {
            if (fdDumpDir.isFile()) {
                continue;
            }
            try {
                processLeakDir(fdDumpDir);
            } catch (Throwable th) {
                // Failures are reported through Ensure instead of being thrown, and that directory
                // is left for the next call.
                Ensure.getInstance().ensureNotReachHereForce("NPTH_CATCH", th);
            }
        }
    }

    /**
     * Scans forward from startIndex for the first line starting with prefix and returns its index,
     * or -1 at the end, skipping null entries; for example ["a", "pid: 1"] from 0 with "pid:"
     * gives 1.
     */
    private static int findLineIndex(JSONArray lines, int startIndex, String prefix) {
        String line;
        int index = startIndex;
        while (index < lines.length()) {
            line = lines.optString(index, null);
            if (line != null && line.startsWith(prefix)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    private static void processLeakDir(File fdDumpDir) {
        File fdLeakFile = new File(fdDumpDir, TOMBSTONE_FILE_NAME);
        if (!fdLeakFile.isFile()) {
            File timestampFile = new File(fdDumpDir, TIMESTAMP_FILE_NAME);
            FileInputStream fileInputStream = null;
            DataInputStream dataInputStream = null;
            // 时间戳读取失败时也删除该目录
            boolean shouldDelete = true;
            try {
                fileInputStream = new FileInputStream(timestampFile);
                dataInputStream = new DataInputStream(fileInputStream);
                long timestamp = dataInputStream.readLong();
                // The limit is 2*24*60*60*1000 = 172,800,000 ms, two days, and a younger directory
                // without a tombstone is kept.
                shouldDelete = System.currentTimeMillis() - timestamp >= 2 * 24 * 60 * 60 * 1000L;
            } catch (Throwable th) {
            } finally {
                StreamUtils.close(fileInputStream);
                StreamUtils.close(dataInputStream);
            }
            if (shouldDelete) {
                FileUtils.deleteFile(fdDumpDir);
            }
            return;
        }

        CrashEntity crashEntity = new CrashEntity();
        try {
            JSONArray lines = FileUtils.readFileArray(fdLeakFile.getAbsolutePath());
            if (lines == null) {
                FileUtils.deleteFile(fdDumpDir);
                return;
            }
            int index0 = 0;
            // The header line with pid and tid must exist, or the whole directory is discarded.
            int index = findLineIndex(lines, index0, "pid:");
            if (index < 0) {
                FileUtils.deleteFile(fdDumpDir);
                return;
            }
            String line0 = lines.optString(index, null).trim();
            // Splitting on single whitespace does not merge runs of spaces, so two spaces yield an
            // empty token that affects which tokens are read.
            String[] arr = line0.split("\\s");
            for (int i = 0; i < arr.length; i++) {
                final String def = "pid:";
                if (def.equals(arr[i])) {
                    // The value is the token after the label with its last character removed and
                    // passed to Long.decode, so "123," gives 123. A label that is the last token
                    // throws, and the catch-all below deletes the directory.
                    crashEntity.put("pid", Long.decode(arr[i + 1].substring(0, arr[i + 1].length() - 1)));
                } else if ("tid:".equals(arr[i])) {
                    crashEntity.put("tid", Long.decode(arr[i + 1].substring(0, arr[i + 1].length() - 1)));
                } else if ("name:".equals(arr[i])) {
                    crashEntity.put("crash_thread_name", arr[i + 1].substring(0, arr[i + 1].length() - 1));
                }
            }
            // The second-to-last token is taken as the process name, so a line ending "... >>>
            // proc <<<" gives "proc".
            crashEntity.put("process_name", arr[arr.length - 2]);

            String prefix = "Signal ";
            StringBuilder data = new StringBuilder();

            // The signal line must follow the header, and it begins the data text.
            index = findLineIndex(lines, index + 1, prefix);
            if (index < 0) {
                FileUtils.deleteFile(fdDumpDir);
                return;
            }
            data.append(lines.optString(index, null)).append('\n');
            index = findLineIndex(lines, index + 1, "backtrace:");
            if (index < 0) {
                FileUtils.deleteFile(fdDumpDir);
                return;
            }
            index++;
            // Frames are the unbroken run of lines starting with four spaces and '#' right after
            // "backtrace:", and each is stored trimmed.
            while (index < lines.length()) {
                String line = lines.optString(index, null);
                if (!line.startsWith("    #")) {
                    break;
                }
                data.append(line.trim()).append('\n');
                index++;
            }
            // The search resumes where the frames ended, and because a match there is always after
            // index 0, the check below means the line was found.
            index = findLineIndex(lines, index, "build id:");
            if (index > 0) {
                JSONArray array = new JSONArray();
                index++;
                // Unlike the frame loop, lines that do not match are skipped rather than ending
                // the scan, so every later line is examined.
                while (index < lines.length()) {
                    String line = lines.optString(index, null);
                    if (!line.startsWith("    /")) {
                        index++;
                        continue;
                    }
                    String lineTrim = line.trim();
                    arr = lineTrim.split("\\s");
                    if (arr.length < 3) {
                        index++;
                        continue;
                    }
                    // For "/system/lib/libc.so (BuildId: abc)" the tokens are the path,
                    // "(BuildId:" and "abc)", giving lib name "libc.so" and build id "abc".
                    String libName = arr[0].substring(arr[0].lastIndexOf('/') + 1);
                    String buildId = arr[arr.length - 1].substring(0, arr[arr.length - 1].length() - 1);
                    array.put(new JSONObject()
                            .put("lib_name", libName)
                            .put("lib_uuid", NativeTools.compatibleBuildID(buildId)));
                    index++;
                }
                crashEntity.put("crash_lib_uuid", array);
            }
            crashEntity.put("data", data.toString());
        } catch (IOException e) {
            FileUtils.deleteFile(fdDumpDir);
            return;
        } catch (Throwable th) {
            Ensure.getInstance().ensureNotReachHereForce("NPTH_CATCH", th);
            FileUtils.deleteFile(fdDumpDir);
            return;
        }

        // The header describes the current process at upload time.
        Header header = Header.createHeaderCurrent(NpthBus.getApplicationContext());
        try {
            // The header's aid is overwritten with a fixed value, and a JSON failure leaves the
            // header as built.
            header.getHeaderJson().put("aid", 4444);
        } catch (JSONException e) {
        }
        crashEntity.setHeader(header);
        // The entry goes through the native crash pipeline, and the detected_fd_leak filter tells
        // it apart from real native crashes.
        crashEntity.put("is_native_crash", 1);
        crashEntity.put("crash_time", System.currentTimeMillis());
        Map<String, String> filters = new HashMap<>();
        filters.put("detected_fd_leak", "true");
        crashEntity.setFilters(filters);
        // The directory is attached as the log entry and deleted only when the upload succeeds, so
        // a failed upload is retried on the next uploadAll.
        if (NativeCrashUploader.uploadNativeCrashLog("FDLeak",
                NpthBus.getConfigManager().getNativeCrashUploadUrl(), crashEntity.getJson().toString(),
                new FileUtils.FileLogEntry(fdDumpDir, true)
        ).isSuccess()) {
            FileUtils.deleteFile(fdDumpDir);
        }
    }

    private static void setHookAddrs(long register, long refresh) {
        doSetAddrs(register, refresh);
    }

    /**
     * Native entry that receives the GOT hook register and refresh addresses.
     */
    private static native void doSetAddrs(long register, long refresh);

    /**
     * Native entry that starts detection with the tombstone path that processLeakDir later reads.
     */
    private static native void doStartDetect(String path);
}
