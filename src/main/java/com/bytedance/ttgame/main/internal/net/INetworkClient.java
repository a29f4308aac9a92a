package com.bytedance.ttgame.main.internal.net;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * 网络请求 client 接口
 *
 */
public interface INetworkClient {

    /**
     * get 请求
     *
     * @param url 请求地址
     * @return 请求结果
     */
    public String get (String url, Map<String, String> header) throws Exception;

    /**
     * post 请求
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return 请求结果
     */
    public String post(String url, List<Pair<String, String>> params, Map<String, String> headers);

    /**
     * Sends raw bytes as the body. Unlike the params overload, it declares checked exceptions.
     */
    public String post(String url, byte[] data, Map<String, String> headers) throws Exception;

    /**
     * Returns the response as bytes. isCompress is passed through to the implementation.
     */
    public byte[] postDataStream(String url, byte[] data, Map<String, String> headers, boolean isCompress) throws Exception;
}
