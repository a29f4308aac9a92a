/*
 * Builds Retrofit instances for SDK modules, all sharing one Gson converter and a fixed set of
 * interceptors. init stores the host package name, app version and test-environment settings in
 * static fields, and createCompatibleRetrofit reads them on every build. If init has not run, the
 * user-agent interceptor receives nulls and the test-environment header is never added. Optional
 * parts (the RxJava2 call adapter, a language interceptor and a debug-module interceptor) are
 * found by reflection. Any lookup that fails is skipped silently, so the built Retrofit simply
 * lacks that part.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.frameworks.baselib.network.http.retrofit.c;
import com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson.a_2;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttnet.retrofit.b;
import com.bytedance.ttnet.utils.d;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Method;

public final class TTRetrofitFactory  {

    /** 使用同一个Gson对象 */
    private static final Gson sGson = new GsonBuilder().create();

    /** 宿主包名，用于构造User-Agent */
    private static String packageName;

    /** 宿主版本号，用于构造User-Agent */
    private static String appVersion;

    /** 测试环境标记 */
    private static boolean isBoe;

    /** 测试环境号 */
    private static String boeHeader;

    /**
     * Holds the RxJava2CallAdapterFactory class when it is on the classpath, otherwise stays null.
     */
    private static Class rxJava2CallAdapterFactoryClass;

    /**
     * Holds the factory's create method; createCompatibleRetrofit checks only this field for null
     * before adding the RxJava2 adapter.
     */
    private static Method rxJava2CallAdapterFactoryCreateMtd;

    // 将Region信息通过header传给网关；RxJava2适配器可选，通过反射加载
    static {
        d.a(new RegionHeaderInterceptor());

        try {
            // If the class is absent, both fields stay null. If the class loads but create is not
            // found, only the method stays null. In either case no RxJava2 adapter is added later.
            rxJava2CallAdapterFactoryClass = Class.forName("com.bytedance.retrofit2.rxjava2.adapter" +
                    ".RxJava2CallAdapterFactory");
            rxJava2CallAdapterFactoryCreateMtd =
                    rxJava2CallAdapterFactoryClass.getDeclaredMethod("create");
        } catch (Exception e) {
        }
    }

    /**
     * 为SDK模块（例如账号）提供初始化参数
     * @param packageName 宿主包名
     * @param appVersion 宿主App版本号
     * @param isBoe 是否启动测试环境
     * @param boeHeader 测试环境id
     */
    public static void init(String packageName, String appVersion,
                            boolean isBoe, String boeHeader) {
        TTRetrofitFactory.packageName = packageName;
        TTRetrofitFactory.appVersion = appVersion;
        TTRetrofitFactory.isBoe = isBoe;
        TTRetrofitFactory.boeHeader = boeHeader;
    }

    /**
     * 创建兼容的Retrofit
     */
    public static Retrofit createCompatibleRetrofit(String baseUrl) {
        final Retrofit.Builder builder = new Retrofit.Builder();
        // Every Retrofit built here uses the shared sGson, so JSON handling is the same across
        // modules. The LiveData adapter is registered before the optional RxJava2 one.
        builder.addConverterFactory(a_2.a(sGson))
               .addCallAdapterFactory(TTLiveDataAdapterFactory.create());


        if (rxJava2CallAdapterFactoryCreateMtd != null) {
            try {
                // The result is cast to CallAdapter.Factory. A failed invoke or cast is swallowed
                // and the build goes on without the adapter.
                builder.addCallAdapterFactory((CallAdapter.Factory) rxJava2CallAdapterFactoryCreateMtd
                            .invoke(rxJava2CallAdapterFactoryClass));
            } catch (Exception e) {
            }
        }

        // packageName and appVersion are read at build time, so a later init call affects only
        // Retrofits built after it.
        builder.httpExecutor(new c()).setEndpoint(baseUrl)
               .addInterceptor(new b())
               .addInterceptor(new UserAgentInterceptor(packageName, appVersion));

        // Added only when init passed isBoe true; boeHeader itself is not checked for null here.
        if (isBoe) {
            builder.addInterceptor(new BoeHeaderInterceptor(boeHeader));
        }

        builder.addInterceptor(new DeviceRegisterRequestTimeoutInterceptor());

        builder.addInterceptor(new CronetForbiddenInterceptor());

        try {
            // The class is created through its no-argument constructor. If it is missing, cannot
            // be instantiated or is not an Interceptor, nothing is added.
            final Interceptor httpInterceptor =
                    (Interceptor) Class.forName("gsdk.impl.core.DEFAULT.LanguageInterceptor")
                            .newInstance();
            builder.addInterceptor(httpInterceptor);
        } catch (Exception e) {
            // do nothing
        }

        Interceptor reqHeaderInterceptor = null;

        try {
            // Gets the debug service from ModuleManager by its interface, then calls
            // getDebugSdkInterceptor, looked up on the implementation class. A missing debug
            // module or any reflection failure leaves reqHeaderInterceptor null.
            Class debugServiceClass =
                    Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
            reqHeaderInterceptor = (Interceptor) Class.forName("com.bytedance.ttgame.module.debug.impl.DebugService")
                    .getDeclaredMethod("getDebugSdkInterceptor")
                    .invoke(ModuleManager.INSTANCE.getService(debugServiceClass));

        } catch (Exception e) {
            // do nothing
        }

        // Also covers getDebugSdkInterceptor returning null.
        if (reqHeaderInterceptor != null) {
            builder.addInterceptor(reqHeaderInterceptor);
        }
        // The supplier creates a new client object each time it is called.
        builder.client(()->{
            return new com.bytedance.ttnet.retrofit.c();
        });

        return builder.build();
    }

}
