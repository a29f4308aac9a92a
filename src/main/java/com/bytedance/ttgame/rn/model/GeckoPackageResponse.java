/*
 * Gson model for the package-config response: a code and message, plus data holding a mode string,
 * a configuration-level string and the list of GeckoPackage entries.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * description:各个包配置的响应类
 */
public class GeckoPackageResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public GeckoBundle data;


    public class GeckoBundle {

         /**
         * 0 所有包都不开启
         * 1.0 只拉取rn包，其余包全关闭（可以是rn包没配置到option上）
         * 2.0 只拉取gecko包，其余包全关闭（可以是gecko包没配置到option上）
         */
        @SerializedName("mode")
        public String mode;

        @SerializedName("gumiho_conf_level")
        public String gumiho_conf_level;

        /**
         * The JSON key "list" maps to the field named packages.
         */
        @SerializedName("list")
        public List<GeckoPackage> packages;


    }
}
