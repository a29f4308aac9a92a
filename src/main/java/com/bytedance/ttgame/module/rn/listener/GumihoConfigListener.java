/*
 * Receives either a string result on success or an error code and message.
 */
package com.bytedance.ttgame.module.rn.listener;

public interface GumihoConfigListener {
    /**
     * 请求成功的回调函数
     * @param data
     */
    public void onsuccess(String data);

    public void onfailed(int code, String msg);


}
