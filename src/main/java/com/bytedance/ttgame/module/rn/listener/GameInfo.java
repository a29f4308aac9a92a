/*
 * Holds server and role identifiers and names as public fields; the getters return them unchanged,
 * and nothing checks them for null or empty values.
 */
package com.bytedance.ttgame.module.rn.listener;

public class GameInfo {

    public String serverName ;
    public String getServerId() {
        return serverId;
    }

    public String getServername() {
        return serverName;
    }

    public String getRoleid() {
        return roleId;
    }

    public String getRolename() {
        return roleName;
    }

    public String serverId ;
    public String roleId ;
    public String roleName ;
}
