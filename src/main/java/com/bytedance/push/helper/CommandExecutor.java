/*
 * Runs an external command, drains its error and output streams on two threads, and waits for it
 * to exit. Each reader thread hands the whole text of its stream to an optional callback. The exit
 * code is then turned into a status string.
 */
package com.bytedance.push.helper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * runtime exec command
 */
public class CommandExecutor {
    public static String execCommand(String command, OutputCallback okCallback, OutputCallback errorCallback) {
        try {
            System.out.println("exec cmd: " + command);

            // The command string is split on whitespace into program and arguments, with no shell
            // in between.
            Process process = Runtime.getRuntime().exec(command);

            // Both pipes are read at once so the child cannot block on a full error or output
            // buffer while waitFor is pending.
            StreamReaderThread errorThread = new StreamReaderThread(process.getErrorStream(), "ERROR", errorCallback);
            StreamReaderThread infoThread = new StreamReaderThread(process.getInputStream(), "OUTPUT", okCallback);

            errorThread.start();
            infoThread.start();

            // The reader threads are not joined, so callbacks may still run after this method
            // returns.
            int exitCode = process.waitFor();

            if (exitCode == 0) {
                // Only exit code 0 counts as "success"; any other code gives "failed".
                return "success";
            } else {
                return "failed";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string means the command could not be started or the wait was interrupted.
        return "";
    }

    public interface OutputCallback {
        void onOutput(String output);
    }

    public static class StreamReaderThread extends Thread {
        InputStream is;
        String type;
        OutputCallback callback;

        StreamReaderThread(InputStream is, String type, OutputCallback callback) {
            this.is = is;
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                StringBuffer sb = new StringBuffer();
                String line;
                // readLine drops line breaks, so output "a\nb" reaches the callback as "ab".
                while ((line = br.readLine()) != null)
                    sb.append(line);

                System.out.println(sb.toString());
                // Called once, on this reader thread, after the stream reaches its end; a null
                // callback only skips this step.
                if (callback != null) {
                    callback.onOutput(sb.toString());
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
}
