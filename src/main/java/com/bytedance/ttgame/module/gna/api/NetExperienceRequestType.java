package com.bytedance.ttgame.module.gna.api;

/**
 * These are plain int constants, so createRequest accepts any int. Valid values run 0 to 5. A
 * missing "reqType" in the bridge parses to 0, which is DNS_RESOLVE_TARGET.
 */
public class NetExperienceRequestType {
    /**
     * dns resolve
     */
    public static final int DNS_RESOLVE_TARGET = 0;
    /**
     * a race of connection
     */
    public static final int RACE_TARGETS = 1;
    /**
     * accelerate target
     */
    public static final int ACCELERATE_TARGET = 2;
    /**
     * diagnose target
     */
    public static final int DIAGNOSE_TARGET = 3;
    /**
     * another version of diagnose
     */
    public static final int DIAGNOSE_V2_TARGET = 4;
    /**
     * raw detection of targets
     */
    public static final int RAW_DETECT_TARGETS = 5;

}
