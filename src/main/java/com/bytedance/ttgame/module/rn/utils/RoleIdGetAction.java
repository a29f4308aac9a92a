/*
 * Supplies MarketConfig's guest role id as the value substituted for the role_id placeholder.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.ttgame.rn.market.MarketConfig;

class RoleIdGetAction implements PreFetchParamsReplace.GetParamValueAction {

    @Override
    public String getValue() {
        return MarketConfig.GUEST_ROLE_ID;
    }
}
