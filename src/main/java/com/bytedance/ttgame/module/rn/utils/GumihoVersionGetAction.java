/*
 * Supplies the BRN manager's Gumiho version string as the value substituted for the gumiho_version
 * placeholder.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;

class GumihoVersionGetAction implements PreFetchParamsReplace.GetParamValueAction {

    @Override
    public String getValue() {
        return BRNManager.newInstance().getGumihoVersion();
    }
}
