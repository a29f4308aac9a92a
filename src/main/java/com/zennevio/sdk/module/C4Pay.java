/*
 * Lazily created singleton that loads the payment plugin for slot 2 from PluginFactory and hands
 * purchase requests to it. pay logs the incoming PayParams, copies part of them into a C4PayInfo
 * and passes that to the plugin; offsetOrder and queryProducts forward directly. Without a plugin
 * set by init, all three return without doing anything.
 */
package com.zennevio.sdk.module;

import android.text.TextUtils;

import com.zennevio.sdk.PayParams;
import com.zennevio.sdk.base.PluginFactory;
import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.plugin.IPay;
import com.zennevio.sdk.verify.C4PayInfo;

import java.util.Map;

public class C4Pay {

    private static C4Pay instance;
    private IPay payPlugin;

    public static C4Pay getInstance() {
        if (instance == null) {
            instance = new C4Pay();
        }
        return instance;
    }

    public void init() {
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
        if (payPlugin == null) {
            CLog.e("have not pay plugin");
        }
    }

    public void pay(PayParams payParams) {
        if (payPlugin == null) {
            return;
        }
        CLog.d("****PayParams Print Begin****");
        // Product id, price, server id and currency are logged at warn level, the rest at debug.
        CLog.w("productId=" + payParams.getProductId());
        CLog.d("productName=" + payParams.getProductName());
        CLog.d("productDesc=" + payParams.getProductDesc());
        CLog.w("price=" + payParams.getPrice());
        CLog.w("serverId=" + payParams.getServerId());
        CLog.d("serverName=" + payParams.getServerName());
        CLog.d("roleId=" + payParams.getRoleId());
        CLog.d("roleName=" + payParams.getRoleName());
        CLog.d("roleLevel=" + payParams.getRoleLevel());
        CLog.w("currency=" + payParams.getCurrency());
        CLog.d("orderID=" + payParams.getOrderId());
        C4PayInfo c4PayInfo = new C4PayInfo();
        c4PayInfo.setProductName(payParams.getProductName());
        // The server id, not the product description, is placed in the description field; role
        // fields and currency are only logged and never passed on.
        c4PayInfo.setDescription(payParams.getServerId());
        c4PayInfo.setProductId(payParams.getProductId());
        c4PayInfo.setPrice(payParams.getPrice());
        c4PayInfo.setOrderId(payParams.getOrderId());
        // Null or empty extras are normalized to an empty string, so the plugin never receives
        // null here.
        if (TextUtils.isEmpty(payParams.getExtra())) {
            CLog.d("Extras=空字符");
            c4PayInfo.setExtras("");
        } else {
            CLog.d("Extras=" + payParams.getExtra());
            c4PayInfo.setExtras(payParams.getExtra());
        }
        CLog.d("****PayParams Print End****");
        payPlugin.pay(c4PayInfo);
    }

    public void offsetOrder() {
        if (payPlugin == null) {
            return;
        }
        payPlugin.offset();
    }

    public void queryProducts(Map<String, String> productIds) {
        if (payPlugin == null) {
            return;
        }
        payPlugin.queryProduct(productIds);
    }
}
