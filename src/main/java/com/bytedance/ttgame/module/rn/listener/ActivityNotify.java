package com.bytedance.ttgame.module.rn.listener;

import com.google.gson.annotations.SerializedName;

/**
 * 营销活动红点文案结构
 */
public class ActivityNotify {
    /**
     * One notify entry per activity id, as returned by the notify queries.
     */
    @SerializedName("id")
    public String id; //营销活动对应id
    @SerializedName("notify")
    public Notify notify = new Notify();

    public static class Notify {
        /**
         * notify 内容
         * type: 1 红点
         * custom: 自定义文案
         * count: 0 or count
         */
        @SerializedName("type")
        public int type; //显示类型 红点 or 自定义文案
        @SerializedName("custom")
        public String custom; //自定义文案
        @SerializedName("count")
        public int count; //红点数量

    }
}
