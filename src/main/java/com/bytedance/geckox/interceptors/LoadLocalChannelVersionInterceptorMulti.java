/*
 * For every configured access key, scans the subdirectories of rootDir/accessKey and records each
 * channel's latest version. It then passes a map from access key to its (channel, version) list
 * down the chain. The String input is only logged, so the channels come from the disk contents
 * alone. initWithArgs must first supply the root File and the List of access keys.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.utils.ResVersionUtils;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadLocalChannelVersionInterceptorMulti extends Interceptor<String, Map<String, List<Pair<String, Long>>>> {

    private File mRootDir;
    private List<String> mAccessKeys;

    @Override
    protected void initWithArgs(Object... args) {
        super.initWithArgs(args);
        mRootDir = (File) args[0];
        mAccessKeys = (List<String>) args[1];
    }

    @Override
    public Object intercept(Chain<Map<String, List<Pair<String, Long>>>> chain, String intercept) throws Exception {
        GeckoLogger.d("gecko-debug-tag", "get local channel version:", intercept);
        Map<String, List<Pair<String, Long>>> map = new HashMap<>();
        for(String accessKey : mAccessKeys){
            File offlineResDir = new File(mRootDir, accessKey);
            List<Pair<String, Long>> channelVersions = new ArrayList<>();
            String[] channelDirs = offlineResDir.list();
            // list() returns null when the directory is missing or unreadable. In that case the
            // access key still gets an empty list in the map.
            if (channelDirs != null && channelDirs.length > 0) {
                for(String channelDir : channelDirs) {
                    File channel = new File(offlineResDir, channelDir);
                    // Plain files beside the channel directories are ignored.
                    if (channel.isDirectory()) {
                        Long version = ResVersionUtils.getLatestChannelVersion(channel);
                        // Channels without a version are skipped here rather than recorded as 0.
                        if (version != null) {
                            channelVersions.add(new Pair<String, Long>(channelDir, version));
                        }
                    }
                }
            }
            map.put(accessKey, channelVersions);
        }

        return chain.proceed(map);
    }
}
