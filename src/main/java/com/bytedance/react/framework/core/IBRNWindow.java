package com.bytedance.react.framework.core;

import android.app.Activity;
import android.view.Window;

/**
 * Contract for a managed RN window; getWindowToken must be unique, since the manager finds and
 * removes windows by it.
 */
public interface IBRNWindow {
    /**
     * 窗口类型
     */
    int getType();

    /**
     * 每个窗体唯一标识
     */
    String getWindowToken();

    /**
     * 获取窗口 rn url
     */
    String getRNUrl();

    /**
     * 展示窗口，window 会在入口页面使用，rndialog 亦然
     */
    void showWindow(Activity activity);


    /**
     * 关闭窗口
     */
    void close();


    /**
     * 只有window才有
     */
    Window getAndroidWindow();

    /**
     * 获取上一次窗体的jsCallBackID
     */
    String getParentWindowCallbackID();


    /**
     * 给 rn 返回消息
     *
     * @param eventType 事件类型
     * @param message   消息内容，字符串类型
     */
    void sentMessageToRN(String eventType, String message);


    /**
     * 检测窗口是否可关闭
     */
    boolean onBackPress();

    /**
     * 是否可显示
     */
    boolean isShow();

    /**
     * 显示窗口
     */
    boolean show();

    /**
     * 隐藏窗口
     */
    boolean hide();

    /**
     * 获取该窗体上的inGameId
     */
    String getInGameId();

}
