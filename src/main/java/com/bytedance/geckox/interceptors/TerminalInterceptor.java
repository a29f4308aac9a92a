/*
 * Logs each (string, version) pair as an update success and passes the same pair down the chain
 * unchanged, returning whatever the chain returns.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

public class TerminalInterceptor extends Interceptor<Pair<String, Long>, Pair<String, Long>> {
    @Override
    public Object intercept(Chain<Pair<String, Long>> chain, Pair<String, Long> intercept) throws Throwable {
        GeckoLogger.d("gecko-debug-tag", "update success:", intercept);
        return chain.proceed(intercept);
    }
}
