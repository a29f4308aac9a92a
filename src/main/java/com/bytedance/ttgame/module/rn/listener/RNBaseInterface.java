package com.bytedance.ttgame.module.rn.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.ttgame.module.rn.RnConfig;
import com.bytedance.ttgame.rn.market.IFissionUrlListener;

import java.util.List;
import java.util.Map;

/**
 * Entry points the host game calls into the RN module. Most take the host Activity, and results
 * come back through the listener passed in.
 */
public interface RNBaseInterface {
    /**
     * BRNInitConfig 初始化rn所需的所有binding方法。
     *
     * @param context 上下文
     * @param config BRN配置
    * @return boolean true or false
     */
    boolean init(Application context, RnConfig config);

    /**
     * 检查更新
     * @param activity
     */
    void initBundlePackages(Activity activity);


    /**
     * 获取分裂游戏市场url
     * @param listener IFissionUrlListener
     */
    void getFissionUrl(IFissionUrlListener listener);

    /**
     * 开启招募码
     * @param activity
     */
    void invitationPreBind(Activity activity);

    /**
     * 发送RN EventEmitter.emit事件
     * @param moduleName RN 入口moduleName
     * @param event event
     * @param params params
     */
    public void sendEventToRN(Activity activity,String moduleName, String event , String params);
    /**
     * 拷贝commonBundle
     * @param activity 宿主
     */
    public void copyCommonBundle( Context activity);

    /**
     * 点击显示测试工程
     * @param activity 宿主
     */
    public void showTestPage(Activity activity);

    /**
     * 打开页面
     * @param bundle 页面需要的数据
     */
    public void openPage(Activity activity,Bundle bundle );


    /**
     * 初始化rn游戏
     * @param activity
     * @param info 游戏信息
     */
    public void updateGameConfig(Activity activity, GameInfo info , IRNConfigListener listener);


    /**
     * 根据key查询配置值
     * @param key 配置key
     * @param listener 回调
     */
    public void queryConfigValueByKey(Activity activity,String key, GumihoConfigListener listener);
    /**
     * 开启人脸核验,整个流程封装好，调用者提供市场url和一个结果回调
     * @param activity
     */
    void openFaceCheck(Activity activity, String requestParam, GumihoMarketListener listener);
    /**
     *  1. 需要人脸核验操作时，先获取市场url，再打开WebView,原生不控制WebView打开关闭
     *  2. 核验成功后，H5通过调用原生API唤起该函数，并抛出结果
     * @param url 市场url，直接使用原生接口拿到
     */
    void openFaceVerify(Activity activity, String url, GumihoActivityListener listener);


    /**
     * 通知图标点击场景
     * @param activity
     */
    public void notifyIconClickSceneDid(Activity activity);
    /**
     * 游戏对局结束通知
     * @param activity
     */
    public void gameWarDidFinish(Activity activity);

    /**
     * 传递游戏信息，或者watch回调 推送rn消息用
     * @param activity
     * @param gameInfoString
     */
    public void gameHomeDidLoadWithRoleId(Activity activity,GameInfo gameInfoString);

    /**
     * 打开市场页面 根据urlPath
     *
     * @return true-打开，false-不应该打开
     */
    boolean appOpenMarketUrl(Activity activity, String urlPath, String featureName, Map<String, ?> params, GumihoPageListener listener);

    /**
     * 根据id 获取market 页面
     *
     * @param id 请求id
     * @param listener 监听接口
     */
    void fetchActivityUrlById(String id,GumihoMarketListener listener);

    /**
     * 关闭指定的RN窗口
     *
     * @param pageName
     * @param listener 回调接口
     */
    boolean closeRNWindow(Activity activity, String pageName, GumihoWindowListener listener);


    /**
     * 获取当前处于open状态，即栈内有效窗口，最后的元素是当前窗口
     *  @return List<IBRNWindow>
     */
    List<IBRNWindow> getOpenWindowList();


    /**
     * 获取首页红点文案接口
     *
     * @param listener 回调接口
     */
    void queryActivityNotify(Activity activity,GumihoConfigListener listener);

    /**
     * 获取首页红点文案接口
     *
     * @param texts 多个id,用符号隔开
     * @param listener 回调接口
     */
    void queryActivityNotifyById(Activity activity,String texts, GumihoConfigListener listener);

    /**
     * 隐藏RN页面
     *
     * @param fileName 页面窗口文件名
     * @param listener 回调接口
     */
    void hideRNWindow(Activity activity,String fileName, BRNWindowManager.IOperationWindowListener listener);

    /**
     * 显示RN页面
     *
     * @param pageName
     * @param IOperationWindowListener
     */
    void showRNWindow(Activity activity,String pageName, BRNWindowManager.IOperationWindowListener IOperationWindowListener);

    /**
     * 获取场景数据
     * @param activity
     * @param sceneId
     * @param listener
     */
    void getSceneData(Activity activity,String sceneId, GumihoDataListener listener);
    /**
     * 查询首页红点文案数据
     *
     * @param customTexts
     * @param listener
     */
    void queryActivityNotifyById(Activity activity,String customTexts, GumihoNotifyListener listener);

    /**
     * 查询类型（首页tab页）的红点文案
     *
     * @param type
     * @param listener
     */
    void queryActivityNotifyByType(Activity activity,String type, GumihoConfigListener listener);

    /**
     * 查询类型（首页tab页）的红点文案
     *
     * @param type
     * @param listener
     */
    void queryActivityNotifyByType(Activity activity,String type, GumihoNotifyListener listener);

    /**
     * 关闭所有窗口
     * @param activity
     */
    void popAllWindow(Activity activity);


}
