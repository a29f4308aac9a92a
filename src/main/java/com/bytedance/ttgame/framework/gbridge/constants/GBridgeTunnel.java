package com.bytedance.ttgame.framework.gbridge.constants;

/**
 * tunnel is used to end call
 * Warning: do not change string of tunnel, cause we distinct the tunnel by string
 */
public interface GBridgeTunnel {
    public static final String TUNNEL_UNITY = "tunnel_unity";
    public static final String TUNNEL_CPP = "tunnel_cpp";
    public static final String TUNNEL_RN = "tunnel_rn";
    public static final String TUNNEL_ENDER = "tunnel_ender";
}
