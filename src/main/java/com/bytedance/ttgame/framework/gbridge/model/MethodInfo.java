package com.bytedance.ttgame.framework.gbridge.model;

import java.lang.reflect.Method;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A registered bridge method: its call name and flags from GBridgeMethod, the method, the module
 * object it runs on and its parameters in declaration order.
 */
@Getter
@Setter
public class MethodInfo {
    private String callName;
    private boolean sync;
    private boolean mixCall;
    private boolean threading;
    private Method method;
    private Object obj;
    private List<ParamInfo> params;
}
