/*
 * Supplies the BRN manager's server device id as the value substituted for the device_id
 * placeholder.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;

class DeviceIdGetAction implements PreFetchParamsReplace.GetParamValueAction {

    @Override
    public String getValue() {
        return BRNManager.newInstance().getServerDeviceId();
    }
}
