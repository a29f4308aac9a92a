/*
 * Sends HTTP GET and POST requests through a TTHttpRetrofitApi proxy built from the caller's
 * IRetrofit, and returns the response body as a String or, for postDataStream, as raw bytes. Every
 * method follows the same order: report entry to moduleApiMonitor, create the proxy, turn the
 * optional header map into a Header list, execute the call synchronously, cast the body, then
 * report exit. onApiExit runs only when the call returns normally, so any exception leaves an
 * enter event without a matching exit. A shared instance is exposed through the companion and is
 * built by SingletonHolder.
 */
package com.bytedance.ttgame.core.net

import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.TTHttpApi
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor

class TTHttpApiImpl : TTHttpApi {

    companion object {
        /**
         * The shared instance comes from SingletonHolder's initializer. The constructor is public,
         * so other instances can still be created directly.
         */
        val instance = SingletonHolder.holder
    }

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * needCommonParams, urlExt, query and tag are forwarded unchanged. The body is cast with as
     * String, so a null or non-String body throws instead of returning null.
     */
    override fun get(retrofit: IRetrofit, needCommonParams: Boolean, urlExt: String?, query: Map<String, String>?, headers: Map<String, String>?, tag: Any?): String {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "get", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "boolean", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.Object"), "java.lang.String")
        // A new proxy is created on every call; nothing is cached between requests.
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java)

        // A null header map gives an empty list rather than null. For example, {"A" to "1"}
        // becomes [Header("A", "1")], in the map's iteration order.
        val headersList = mutableListOf<Header>()
        if (headers != null) {
            headers.forEach {
                headersList.add(Header(it.key, it.value))
            }
        }

        // execute() is synchronous and blocks the calling thread until a response or an exception
        // arrives.
        val result = retrofitApi.get(needCommonParams, urlExt, query, headersList, tag).execute().body() as String
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "get", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "boolean", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.Object"), "java.lang.String")
        return result
    }

    /**
     * This overload sends queryMap in place of a typed body. A null cronetUrl or queryMap is
     * passed through as is.
     */
    override fun doPost(retrofit: IRetrofit, cronetUrl: String?, headers: Map<String, String>?, queryMap: Map<String, String>?): String {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "java.util.Map"), "java.lang.String")
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java)

        val headersList = mutableListOf<Header>()
        if (headers != null) {
            headers.forEach {
                headersList.add(Header(it.key, it.value))
            }
        }

        val result = retrofitApi.doPost(cronetUrl, headersList, queryMap).execute().body() as String
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "java.util.Map"), "java.lang.String")
        return result
    }

    /**
     * This overload posts raw bytes. It makes no choice about common params and leaves that to the
     * TTHttpRetrofitApi method it calls.
     */
    override fun doPost(retrofit: IRetrofit, cronetUrl: String?, headers: Map<String, String>?, httpBody: TTHttpApi.TTHttpBody): String {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody"), "java.lang.String")
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java)

        val headersList = mutableListOf<Header>()
        if (headers != null) {
            headers.forEach {
                headersList.add(Header(it.key, it.value))
            }
        }

        // The MIME type and the byte array come straight from TTHttpBody; no encoding or copying
        // is done here.
        val httpTypeBody = TypedByteArray(httpBody.type, httpBody.data)

        val result = retrofitApi.doPost(cronetUrl, headersList, httpTypeBody).execute().body() as String
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody"), "java.lang.String")
        return result
    }

    /**
     * This is the same as the typed-body doPost, except that addCommonParams is forwarded so the
     * caller decides whether common params are added.
     */
    override fun doPost(retrofit: IRetrofit, cronetUrl: String?, headers: Map<String, String>?, httpBody: TTHttpApi.TTHttpBody, addCommonParams: Boolean): String {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody", "boolean"), "java.lang.String")
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java)

        val headersList = mutableListOf<Header>()
        if (headers != null) {
            headers.forEach {
                headersList.add(Header(it.key, it.value))
            }
        }

        val httpTypeBody = TypedByteArray(httpBody.type, httpBody.data)

        val result = retrofitApi.doPost(cronetUrl, headersList, httpTypeBody, addCommonParams).execute().body() as String
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody", "boolean"), "java.lang.String")
        return result
    }

    /**
     * Unlike the other methods, the body is read as a TypedInput stream and returned as bytes, so
     * binary responses are not forced through a String.
     */
    override fun postDataStream(retrofit: IRetrofit, url: String?, headers: Map<String, String>?, httpBody: TTHttpApi.TTHttpBody, isAddCommonParam: Boolean): ByteArray {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "postDataStream", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody", "boolean"), "byte[]")
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java)

        val headersList = mutableListOf<Header>()
        if (headers != null) {
            headers.forEach {
                headersList.add(Header(it.key, it.value))
            }
        }

        val httpTypeBody = TypedByteArray(httpBody.type, httpBody.data)
        // The body is cast to TypedInput, so a null body throws before any stream is opened.
        val typedInput = retrofitApi.postDataStream(url, headersList, httpTypeBody, isAddCommonParam).execute().body() as TypedInput
        // in is a Kotlin keyword, so the accessor has to be written in backticks.
        val body = typedInput.`in`()
        val stream = try { body.readBytes() } finally { body.close() }
        // The stream is closed whether or not the read succeeds; if readBytes throws, onApiExit is
        // not reported.
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "postDataStream", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody", "boolean"), "byte[]")
        return stream
    }

    /**
     * A nested object holds the instance so that construction happens in that object's
     * initializer.
     */
    private object SingletonHolder {
        val holder = TTHttpApiImpl()
    }
}
