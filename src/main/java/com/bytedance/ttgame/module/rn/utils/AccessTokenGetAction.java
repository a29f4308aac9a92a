/*
 * Supplies the BRN manager's access token as the value substituted for the access_token
 * placeholder.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;

class AccessTokenGetAction implements PreFetchParamsReplace.GetParamValueAction {

    @Override
    public String getValue() {
        return BRNManager.newInstance().getAccessToken();
    }
}
