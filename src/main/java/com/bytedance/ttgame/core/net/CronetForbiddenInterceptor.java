/*
 * Passes each request through unchanged. When the chain throws b, it updates a failure count
 * shared by all instances, may call c(true) on AppConfig.a(...), and then rethrows. Each such call
 * also raises a cached count, and on later reads that cached count drops the threshold to zero.
 */
package com.bytedance.ttgame.core.net;

import android.util.Log;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.b;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.d;

/**
 * Counts b exceptions whose message is "melveren". When d.b() holds and the count exceeds the
 * threshold, it turns the AppConfig c flag on and records how many times this has happened.
 */
public class CronetForbiddenInterceptor implements Interceptor {
    private static final String TAG = "CronetForbidden";
    private final IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);
    private final ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
    private static final int MAX_CRONET_FAILED_TIMES = 1;
    /**
     * Static, so all instances share this count; nothing here resets it.
     */
    private static int mCronetFailedTimes = 0;

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        try {
            SsResponse response = chain.proceed(chain.request());
            return response;
        } catch (b e) {
            // Only this message increments the counter. Other b exceptions skip the increment but
            // still reach the threshold check below.
            if ("melveren".equals(e.getMessage())) {
                synchronized (CronetForbiddenInterceptor.class) {
                    mCronetFailedTimes++;
                }

                if (logService != null) {
                    logService.e(TAG, "Request happens CronetIOException " + "because of melveren for " + mCronetFailedTimes + " times, " + "url is " + chain.request().getUrl());
                } else {
                    Log.e(TAG, "Request happens CronetIOException " + "because of melveren for " + mCronetFailedTimes + " times, " + "url is " + chain.request().getUrl());
                }


            }

            // Example: with no stored forbidden count on a non-emulator device the threshold is 2,
            // so the third melveren failure, with d.b() true, runs this block. The count then
            // stays above the threshold, so every later b failure runs it again.
            if (d.b() && mCronetFailedTimes > getMaxCronetFailedTimes()) {
                AppConfig.a(TTNetUtil.getAppContext()).c(true);
                //save the_times to gsdk_cache_repo
                if (cacheService !=null){
                    Integer the_times=cacheService.getInt("gsdk_cache_repo","cronet_forbidden_times",0);
                    // getInt is treated as possibly null, and null counts as zero before the
                    // increment.
                    if (the_times==null) the_times=0;
                    cacheService.putInt("gsdk_cache_repo","cronet_forbidden_times",++the_times);
                }
                if (logService != null) {
                    logService.e(TAG, "Cronet is force not use because too many request fail");
                } else {
                    Log.e(TAG, "Cronet is force not use because too many request fail");
                }
            }

            // Rethrown after the bookkeeping, so this interceptor never turns a failure into a
            // response.
            throw e;
        }
    }

    /**
     * Returns 0 once the stored cronet_forbidden_times is above zero, 1 when the cached
     * is_emulator value is "1", and 2 otherwise, including when there is no cache service.
     */
    public int getMaxCronetFailedTimes() {
        //read the_times from gsdk_cache_repo
        String is_emulator = "-1";
        Integer the_times = 0;
        if (cacheService !=null){
            is_emulator=cacheService.getString("gsdk_cache_repo","is_emulator","-1");
            the_times=cacheService.getInt("gsdk_cache_repo","cronet_forbidden_times",0);
        }

        if (the_times!=null&&the_times>0){
           return 0;
        }else  if ("1".equals(is_emulator)){
            return 1;
        }
        return 2;
    }
}
