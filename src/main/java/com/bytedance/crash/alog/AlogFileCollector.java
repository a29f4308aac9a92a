/*
 * Picks at most two ".hot" log files from a directory for upload: the newest and the second
 * newest, judged by a timestamp parsed from the file name. Files are also filtered so only those
 * belonging to the current process are considered. The process name is resolved lazily on the
 * first call and cached in the field for later calls. Paths come back older first, newest last;
 * empty files are dropped, and an exception while scanning yields an empty list.
 */
package com.bytedance.crash.alog;

import android.text.TextUtils;

import com.bytedance.crash.NpthBus;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlogFileCollector implements AlogFileProvider {

    private String processName;
    public AlogFileCollector(String processName){
        this.processName = processName;
    }

    public AlogFileCollector(){
    }

    @Override
    public List<String> getUploadAlogFiles(String alogDir, long fileTime) {
        if(processName == null){
            processName = ProcessUtils.getProcessName(NpthBus.getApplicationContext());
        }
        // If the name can't be resolved, the process counts as main and newProcessName stays null,
        // so no name filter is applied.
        boolean isMainProcess = true;
        if(processName != null){
            isMainProcess = !processName.contains(":");
        }

        List<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(alogDir)) return list;
        try{
            long lastModifyAlogFile = 0;
            long lastModifyMmapFile = 0;
            File logFile = null;
            File mmapFile = null;

            File logDir = new File(alogDir);

            if (logDir.exists() && logDir.listFiles()!= null){
                String newProcessName = processName;
                // File names carry '-' where the process name has ':', e.g. "app:push" is matched
                // as "app-push".
                if(processName != null && processName.contains(":")){
                    newProcessName = processName.replace(":", "-");
                }
                for (File f : logDir.listFiles()) {
                    if ((!f.getName().endsWith(".hot"))){
                        continue;
                    }

                    // Main-process files have no '-' in their name; secondary-process files must
                    // have one.
                    if(isMainProcess && f.getName().contains("-")){
                        continue;
                    }

                    if(!isMainProcess && !f.getName().contains("-")){
                        continue;
                    }

                    if(newProcessName != null && !f.getName().contains(newProcessName)){
                        continue;
                    }
                    long time = -1;
                    // With four or more parts the fourth is the time, e.g. "a_b_c_123_d.hot" gives
                    // 123; with two or three parts the first is used; otherwise time stays -1. A
                    // non-numeric part throws and ends the scan.
                    String timeStamp[] = f.getName().split("_");
                    if(timeStamp != null && timeStamp.length >= 4){
                        time = Long.parseLong(timeStamp[3]);
                    }else if(timeStamp != null && timeStamp.length > 1){
                        time = Long.parseLong(timeStamp[0]);
                    }

                    // A positive fileTime keeps only files stamped at or before it; zero or less
                    // disables the limit.
                    if(fileTime > 0 && !(time <= fileTime)){
                        continue;
                    }
                    // Keeps the top two times: a new maximum pushes the old newest into mmapFile.
                    // For times 5, 9, 7 this ends with logFile=9 and mmapFile=7. Because the
                    // comparisons are strict and start from 0, files with time 0 or -1 are never
                    // picked.
                    if(lastModifyAlogFile < time){
                        mmapFile = logFile;
                        lastModifyMmapFile = lastModifyAlogFile;
                        logFile = f;
                        lastModifyAlogFile = time;
                    }else if(lastModifyMmapFile < time){
                        lastModifyMmapFile = time;
                        mmapFile = f;
               	    }
                }
            }

            // older file first, newest last
            if (mmapFile != null && mmapFile.length() > 0) {
                list.add(mmapFile.getAbsolutePath());
            }
            if (logFile != null && logFile.length() > 0) {
                list.add(logFile.getAbsolutePath());
            }
        }catch (Exception e) {}
        return list;
    }
}
