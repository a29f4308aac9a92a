/*
 * Builds an immutable set of push settings through a fluent Builder. Each Builder setter stores
 * one value and returns the same Builder, and build() passes the Builder to the private
 * constructor, whose init block copies every value across. The public properties have private
 * setters, so a built config cannot be changed from outside. Nullable host and strategy inputs
 * become empty strings, and the awaken black list is kept as JSON text.
 */
package com.bytedance.ttgame.module.push.api

import android.text.TextUtils

import org.json.JSONArray

class PushConfig private constructor(builder: Builder) {

    var appOverseaHost = ""
        private set
    var appDomesticHost = ""
        private set
    var appName = ""
        private set
    var appLogChannel = ""
        private set
    var pushAid = 0
        private set
    var blackList = ""
        private set
    var redBadgeShow = false
        private set
    var redMaxShowTime = 0
        private set
    var redStrategy = ""
        private set
    var fakeAppId = 0
        private set

    /**
     * Stays null when the Builder setter was never called or was given null, unlike the string
     * fields, which default to empty.
     */
    var channelId: String? = null
        private set
    var channelName: String? = null
        private set

    init {
        pushAid = builder.pushAid
        appLogChannel = builder.applogChannel
        channelId = builder.channelId
        channelName = builder.channelName
        // The parsed JSONArray is stored as its JSON text, so an untouched Builder yields "[]"
        // here rather than an empty string.
        blackList = builder.blackList.toString()
        appName = builder.pushAppName
        appOverseaHost = builder.appOverseaHost
        appDomesticHost = builder.appDomesticHost
        redBadgeShow = builder.redBadgeShow
        redMaxShowTime = builder.redMaxShowTime
        redStrategy = builder.redStrategy
        fakeAppId = builder.fakeAppId
    }

    override fun toString(): String {
        return "PushConfig(appLogChannel='$appLogChannel', pushAid=$pushAid, channelId=$channelId, channelName=$channelName, " +
                "blackList='$blackList', appName='$appName', appOverseaHost='$appOverseaHost'," +
                "appDomesticHost='$appDomesticHost', redBadgeShow=$redBadgeShow, redMaxShowTime=$redMaxShowTime, " +
                "redStrategy='$redStrategy', fakeAppId='$fakeAppId')"
    }

    /**
     * pushAppName is the only required value; every other field keeps its default (empty string,
     * 0, false or an empty JSONArray) unless a setter is called.
     */
    class Builder(val pushAppName: String) {
        var applogChannel = ""
            private set
        var pushAid = 0
            private set
        var channelId: String? = null
            private set
        var channelName: String? = null
            private set
        var blackList = JSONArray()
            private set
        var appOverseaHost = ""
            private set
        var appDomesticHost = ""
            private set
        var redBadgeShow = false
            private set
        var redMaxShowTime = 0
            private set
        var redStrategy = ""
            private set
        var fakeAppId = 0
            private set


        fun applogChannel(appLogChannel: String): Builder {
            this.applogChannel = appLogChannel
            return this
        }

        fun pushAid(pushAid: Int): Builder {
            this.pushAid = pushAid
            return this
        }

        fun pushChannelName(channelName: String?): Builder {
            this.channelName = channelName
            return this
        }

        fun pushChannelId(channelId: String?): Builder {
            this.channelId = channelId
            return this
        }

        /**
         * Parses a JSON array string. Null or empty input returns early and keeps the current
         * list; unparseable input such as "abc" prints the stack trace and also keeps it, so a bad
         * value never stops the chain.
         */
        fun awakenBlackList(blackList: String?): Builder {
            try {
                if (TextUtils.isEmpty(blackList)) {
                    return this
                }
                this.blackList = JSONArray(blackList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return this
        }

        /**
         * Null becomes an empty string so the config field stays non-null.
         */
        fun setAppOverseaHost(appOverseaHost: String?): Builder {
            this.appOverseaHost = appOverseaHost ?: ""
            return this
        }

        fun setAppDomesticHost(appDomesticHost: String?): Builder {
            this.appDomesticHost = appDomesticHost ?: ""
            return this
        }

        fun showRedBadge(redBadgeShow: Boolean): Builder {
            this.redBadgeShow = redBadgeShow
            return this
        }

        fun showRedTime(redMaxShowTime: Int): Builder {
            this.redMaxShowTime = redMaxShowTime
            return this
        }

        fun setRedBadgeStrategy(redStrategy: String?): Builder {
            this.redStrategy = redStrategy ?: ""
            return this
        }

        fun fakeAppId(fakeAppId: Int): Builder {
            this.fakeAppId = fakeAppId
            return this
        }

        /**
         * Each call creates a new PushConfig from the Builder's current values; later setter calls
         * do not change configs already built.
         */
        fun build(): PushConfig {
            return PushConfig(this)
        }
    }
}
