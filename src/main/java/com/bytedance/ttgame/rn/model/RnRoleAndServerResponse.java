/*
 * Plain model holding a friend's uid and role id, plus a role's and server's ids and names.
 */
package com.bytedance.ttgame.rn.model;

public class RnRoleAndServerResponse {
    public String friend_uid;
    public String friend_role_id;
    public String role_id;
    public String role_name;
    public String server_name;
    public String server_id;
}
