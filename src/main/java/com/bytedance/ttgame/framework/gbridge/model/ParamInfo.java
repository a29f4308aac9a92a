package com.bytedance.ttgame.framework.gbridge.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A bridge method parameter: its GBridgeParam name, type (full and simple name) and whether it may
 * be missing.
 */
@Getter
@Setter
public class ParamInfo {
    private String name;
    private String type;
    private String simpleType;
    private boolean optional;
}
