package com.bytedance.ttgame.module.rn.listener;

/**
 * Page open lifecycle. onFailed is the alternative to the created callbacks.
 */
public interface GumihoPageListener {
    /**
     * 成功回调
     * 页面生命周期 pageCreated 回调接口
     */
    public void onPageCreated();
    /**
     * 构建完window后的回调函数
     * @param pageName pageName
     */
    public void onWindowCreated(String pageName);

    /**
     * 打开页面失败的回调
     */
    public void onFailed();

}
