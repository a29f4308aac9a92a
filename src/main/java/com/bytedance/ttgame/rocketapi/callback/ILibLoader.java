package com.bytedance.ttgame.rocketapi.callback;

/**
 * The result tells the SDK whether loading succeeded.
 */
public interface ILibLoader {
    /**
     * GSDK 通过该接口调用 game 的 lib loader
     * @param libName 需要加载的 lib 名字
     * @return true 加载成功，false 加载失败
     */
    boolean loadLibrary(String libName);
}
