/*
 * Plain model, without Gson annotations, carrying device, open id, token, role and server ids,
 * plus activities that each pair an activity id with its process ids. Its nested ActivityProcess
 * is a separate type from the top-level model of that name.
 */
package com.bytedance.ttgame.rn.model;

import java.util.List;

public class MarketActivityStatus {

    public String did;
    public String open_id;
    public String access_token;

    public String role_id;
    public String server_id;

    public List<ActivityProcess> activities;

    public static class ActivityProcess {
        public String activity_id;
        public List<String> process_ids;
    }
}
