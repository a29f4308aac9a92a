/*
 * Builds one (channel, version) pair for each requested channel name by reading that channel's
 * latest version from the directory rootDir/accessKey/channel, then passes the list down the
 * chain. initWithArgs must run first, with a File and a String, or the fields are null.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.utils.ResVersionUtils;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadLocalChannelVersionInterceptor extends Interceptor<List<String>, List<Pair<String, Long>>> {

    private File mRootDir;
    private String mAccessKey;

    @Override
    protected void initWithArgs(Object... args) {
        super.initWithArgs(args);
        mRootDir = (File) args[0];
        mAccessKey = (String) args[1];
    }

    @Override
    public Object intercept(Chain<List<Pair<String, Long>>> chain, List<String> intercept) throws Exception {
        GeckoLogger.d("gecko-debug-tag", "get local channel version:", intercept);

        File offlineResDir = new File(mRootDir, mAccessKey);
        List<Pair<String, Long>> channelVersions = new ArrayList<>();
        for (String channel : intercept) {
            File channelDir = new File(offlineResDir, channel);
            Long version = ResVersionUtils.getLatestChannelVersion(channelDir);
            // If no version is found the channel is recorded as 0 rather than dropped. The output
            // therefore has one pair per input channel, in input order, duplicates included.
            channelVersions.add(new Pair<String, Long>(channel, version != null ? version : 0L));
        }

        return chain.proceed(channelVersions);
    }
}
