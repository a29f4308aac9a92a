package com.bytedance.ttgame.module.rn.listener;

/**
 * Reports the end of a window; ifManual tells a manual close from other closes.
 */
public interface GumihoWindowListener {
    /**
     * 页面层级结束给出的 信号回调
     * @param ifManual
     */
    public void onWindowClosed(boolean ifManual);

}
