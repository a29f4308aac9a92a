/*
 * Supplies the BRN manager's app id as the value substituted for the sdk_app_id placeholder.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;

class SDKAppIdGetAction implements PreFetchParamsReplace.GetParamValueAction {

    @Override
    public String getValue() {
        return BRNManager.newInstance().getAppID();
    }
}
