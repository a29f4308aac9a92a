/*
 * Holds the server path constants for package update, statistics and push-task ack requests.
 * WS_ACK_STATIC_URL has a %s slot in its push_task segment that String.format fills.
 */
package com.bytedance.geckox.net;

public class Api {

    /**
     * 静态统计URL
     */
    public static final String JSON_STATIC_URL = "/gecko/server/packages/stats";

    public static final String SCHEMA_HTTPS = "https://";

    public static final String UPDATE_URL = "/gecko/server/v2/package";
    public static final String UPDATE_URL_V3 = "/gecko/server/v3/package";
    /**
     * 推送任务ack的静态统计url
     */
    public static final String WS_ACK_STATIC_URL = "gecko/server/push_task/%s/stats";
}
