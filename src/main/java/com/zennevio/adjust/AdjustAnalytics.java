/*
 * Implements the IAnalytics plugin by passing each call, with its arguments unchanged, to the
 * AdjustSDK singleton. Constructing an instance runs initSDK on that singleton. Every method
 * except isSupportMethod delegates this way.
 */
package com.zennevio.adjust;

import com.zennevio.sdk.plugin.IAnalytics;

public class AdjustAnalytics implements IAnalytics {
    /**
     * Each new instance calls initSDK again on the shared singleton.
     */
    public AdjustAnalytics() {
        AdjustSDK.getInstance().initSDK();
    }

    @Override
    public void onPurchaseEvent(String eventName,double amount) {
        //付款事件
        AdjustSDK.getInstance().doPayEvent(eventName,amount);
    }

    @Override
    public void onCustomEvent(String eventName,String tokenParams) {
        //其他事件
        AdjustSDK.getInstance().doStringEvent(eventName,tokenParams);
    }
    /**
     * Firebase purchases go through firebasetrackPay, separate from the doPayEvent path used by
     * onPurchaseEvent.
     */
    @Override
    public void onFbPurchaseEvent(String eventName,double amount) {
        //付款事件
        AdjustSDK.getInstance().firebasetrackPay(eventName,amount);
    }

    @Override
    public void onFbCustomEvent(String eventName,String tokenParams) {
        //其他事件
        AdjustSDK.getInstance().firebasetrackLog(eventName,tokenParams);
    }
    @Override
    public void getAttribution() {
        //轮询获取归因
        AdjustSDK.getInstance().getAttribution();
    }
    @Override
    public void sendTeaLog(String logInfo) {
        //发送统计接口
        AdjustSDK.getInstance().sendTeaLog(logInfo);
    }

    @Override
    public String getSdkId() {
        //获取sdk_id
        return AdjustSDK.getInstance().getSdkId();
    }

    @Override
    public String getAdvertiseId() {
        //获取广告id
        return AdjustSDK.getInstance().getGoogleAdId();
    }

    @Override
    public String getFirebaseId() {
        return AdjustSDK.getInstance().getFirebaseId();
    }

    @Override
    public boolean isSupportMethod(String functionName) {
        // Returns true for any name, including null, without looking at it.
        return true;
    }
}
