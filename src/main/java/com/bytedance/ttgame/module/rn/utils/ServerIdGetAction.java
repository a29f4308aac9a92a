/*
 * Supplies MarketConfig's guest server id as the value substituted for the server_id placeholder.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.ttgame.rn.market.MarketConfig;

class ServerIdGetAction implements PreFetchParamsReplace.GetParamValueAction {

    @Override
    public String getValue() {
        return MarketConfig.GUEST_SERVER_ID;
    }
}
