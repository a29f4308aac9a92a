/*
 * Exposes local notification scheduling to a game through bridge calls: each annotated method
 * receives named parameters, builds a Calendar from time fields where needed, and forwards the
 * request to the IPushService looked up through ServiceManager. The scheduling methods answer
 * later through the GBridgeContext they receive, sending a JSON object that holds either the
 * notification identifier or the error fields. Removal and enable calls send nothing back, while
 * the notification-state check returns its boolean directly. The service is looked up again on
 * every call, and getBridgeTunnel reports the tunnel name given at construction.
 */
package com.bytedance.ttgame.module.push.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Each call builds its own Calendar and callback, so nothing carries over between requests and the
 * methods may be called in any order; the removal calls take the same identifier string that the
 * schedule calls pass to the service.
 */
public class PushModule implements BaseModule {

    private static final String TAG = "PushModule";
    private String mTunnel;
    private IApplicationProvider mGameApplication;

    /**
     * These keys name both the bridge parameters read into each method and the fields written into
     * JSON replies, so renaming one changes what callers must send or read.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_TIME_INTERVAL = "timeInterval";
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";
    private static final String KEY_HOUR = "hour";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_SECOND = "second";
    private static final String KEY_WEEKDAY = "weekday";
    private static final String KEY_CODE = "code";
    private static final String KEY_WEEK = "week";
    private static final String KEY_MESSAGE = "message";

    /**
     * The tunnel string is kept as given and later returned by getBridgeTunnel; the application
     * provider is stored for the module's lifetime.
     */
    public PushModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    /**
     * Schedules one notification after timeInterval, which is passed to the service untouched, so
     * its unit is whatever addLocalNotification expects.
     */
    @GBridgeMethod(callName = "localPushCountdownOnce")
    public void localPushCountdownOnce(
            @GBridgeParam(KEY_TITLE) String title,
            @GBridgeParam(KEY_BODY) String body,
            @GBridgeParam(KEY_TIME_INTERVAL) long timeInterval,
            @GBridgeParam(KEY_IDENTIFIER) String identifier,
            @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushCountdownOnce");

        // The result arrives later through the callback, not as a return value; bridgeContext is
        // final so that the anonymous callback can capture it.
        ServiceManager.get().getService(IPushService.class).addLocalNotification(
                title, body, timeInterval, identifier, new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject result = new JSONObject();
                        // The callback's identifier parameter shadows the method's, so the reply
                        // carries the value the service reports, for example {"identifier":
                        // "daily_bonus"} when that identifier was scheduled.
                        BaseModule.add(result, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFail(GSDKError error) {
                        SdkLog.d(TAG, "onFail, error: " + error.toString());
                        JSONObject result = new JSONObject();
                        // A failure reply has five keys taken from GSDKError, and success and
                        // failure both go through the same callBackResult, so callers tell them
                        // apart by whether "code" or "identifier" is present.
                        BaseModule.add(result, KEY_CODE, error.getCode());
                        BaseModule.add(result, KEY_MESSAGE, error.getMessage());
                        BaseModule.add(result, "extraErrorCode", error.getExtraErrorCode());
                        BaseModule.add(result, "extraErrorMessage", error.getExtraErrorMessage());
                        BaseModule.add(result, "additionalInfo", error.getAdditionalInfo());
                        bridgeContext.callBackResult(result);
                    }
                });
    }

    /**
     * Schedules a single notification for an absolute local date and time, with the same reply
     * format as the countdown call.
     */
    @GBridgeMethod(callName = "localPushTimingOnce")
    public void localPushTimingOnce(
            @GBridgeParam(KEY_TITLE) String title,
            @GBridgeParam(KEY_BODY) String body,
            @GBridgeParam(KEY_YEAR) int year,
            @GBridgeParam(KEY_MONTH) int month,
            @GBridgeParam(KEY_DAY) int day,
            @GBridgeParam(KEY_HOUR) int hour,
            @GBridgeParam(KEY_MINUTE) int minute,
            @GBridgeParam(KEY_SECOND) int second,
            @GBridgeParam(KEY_IDENTIFIER) String identifier,
            @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingOnce");

        // getInstance starts from the current moment in the default time zone, so any field not
        // set below, such as milliseconds, keeps its current value.
        Calendar dateTime = Calendar.getInstance();
        dateTime.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so a bridge month of 1 to 12 becomes 0 to 11; for
        // example, month 3 is stored as 2, which is March.
        dateTime.set(Calendar.MONTH, month - 1);
        // This calendar stays lenient, so out-of-range values roll over instead of failing; for
        // example, day 32 with month 1 resolves to February 1.
        dateTime.set(Calendar.DAY_OF_MONTH, day);
        dateTime.set(Calendar.HOUR_OF_DAY, hour);
        dateTime.set(Calendar.MINUTE, minute);
        dateTime.set(Calendar.SECOND, second);

        // The Calendar object itself is handed to the service, which does its own conversion to a
        // firing time.
        ServiceManager.get().getService(IPushService.class).
                addLocalNotification(title, body, dateTime, identifier, new PushInfo("", ""),
                        new ILocalPushCallback() {
                            @Override
                            public void onSuccess(String identifier) {
                                SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                                JSONObject result = new JSONObject();
                                BaseModule.add(result, KEY_IDENTIFIER, identifier);
                                bridgeContext.callBackResult(result);
                            }

                            @Override
                            public void onFail(GSDKError error) {
                                SdkLog.d(TAG, "onFail, erroor: " + error);
                                JSONObject result = new JSONObject();
                                BaseModule.add(result, KEY_CODE, error.getCode());
                                BaseModule.add(result, KEY_MESSAGE, error.getMessage());
                                BaseModule.add(result, "extraErrorCode", error.getExtraErrorCode());
                                BaseModule.add(result, "extraErrorMessage", error.getExtraErrorMessage());
                                BaseModule.add(result, "additionalInfo", error.getAdditionalInfo());
                                bridgeContext.callBackResult(result);
                            }
                        });
    }

    /**
     * Asks for a repeating notification driven by timeInterval; how the interval sets the first
     * firing and the repeat period is left to addRepeatLocalNotification.
     */
    @GBridgeMethod(callName = "localPushCountdownRepeat")
    public void localPushCountdownRepeat(
            @GBridgeParam(KEY_TITLE) String title,
            @GBridgeParam(KEY_BODY) String body,
            @GBridgeParam(KEY_TIME_INTERVAL) long timeInterval,
            @GBridgeParam(KEY_IDENTIFIER) String identifier,
            @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushCountdownRepeat");

        ServiceManager.get().getService(IPushService.class).
                addRepeatLocalNotification(title, body, timeInterval, identifier,
                        new PushInfo("", ""), new ILocalPushCallback() {
                            @Override
                            public void onSuccess(String identifier) {
                                SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                                JSONObject result = new JSONObject();
                                BaseModule.add(result, KEY_IDENTIFIER, identifier);
                                bridgeContext.callBackResult(result);
                            }

                            @Override
                            public void onFail(GSDKError error) {
                                SdkLog.d(TAG, "onFail, error: " + error);
                                JSONObject result = new JSONObject();
                                BaseModule.add(result, KEY_CODE, error.getCode());
                                BaseModule.add(result, KEY_MESSAGE, error.getMessage());
                                BaseModule.add(result, "extraErrorCode", error.getExtraErrorCode());
                                BaseModule.add(result, "extraErrorMessage", error.getExtraErrorMessage());
                                BaseModule.add(result, "additionalInfo", error.getAdditionalInfo());
                                bridgeContext.callBackResult(result);
                            }
                        });
    }

    /**
     * Schedules a daily repeat at a time of day; only hour, minute and second are set, so the
     * calendar's date stays today's and the service decides how to use it.
     */
    @GBridgeMethod(callName = "localPushTimingRepeatDay")
    public void localPushTimingRepeatDay(
            @GBridgeParam(KEY_TITLE) String title,
            @GBridgeParam(KEY_BODY) String body,
            @GBridgeParam(KEY_HOUR) int hour,
            @GBridgeParam(KEY_MINUTE) int minute,
            @GBridgeParam(KEY_SECOND) int second,
            @GBridgeParam(KEY_IDENTIFIER) String identifier,
            @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingRepeatDay");

        Calendar dateTime = Calendar.getInstance();
        // HOUR_OF_DAY is the 24-hour field, so hour runs from 0 to 23; for example, hour 21 means
        // 9 PM.
        dateTime.set(Calendar.HOUR_OF_DAY, hour);
        dateTime.set(Calendar.MINUTE, minute);
        dateTime.set(Calendar.SECOND, second);
        ServiceManager.get().getService(IPushService.class).
                addRepeatDayLocalNotification(title, body, dateTime, identifier, new PushInfo("", ""),
                        new ILocalPushCallback() {
                            @Override
                            public void onSuccess(String identifier) {
                                SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                                JSONObject result = new JSONObject();
                                BaseModule.add(result, KEY_IDENTIFIER, identifier);
                                bridgeContext.callBackResult(result);
                            }

                            @Override
                            public void onFail(GSDKError error) {
                                SdkLog.d(TAG, "onFail, error: " + error);
                                JSONObject result = new JSONObject();
                                BaseModule.add(result, KEY_CODE, error.getCode());
                                BaseModule.add(result, KEY_MESSAGE, error.getMessage());
                                BaseModule.add(result, "extraErrorCode", error.getExtraErrorCode());
                                BaseModule.add(result, "extraErrorMessage", error.getExtraErrorMessage());
                                BaseModule.add(result, "additionalInfo", error.getAdditionalInfo());
                                bridgeContext.callBackResult(result);
                            }
                        });
    }

    /**
     * Schedules a weekly repeat. The value bound to KEY_WEEKDAY arrives in a parameter named week
     * and goes straight into DAY_OF_WEEK, so callers must use Calendar's numbering, where Sunday
     * is 1 and Saturday is 7.
     */
    @GBridgeMethod(callName = "localPushTimingRepeatWeek")
    public void localPushTimingRepeatWeek(
            @GBridgeParam(KEY_TITLE) String title,
            @GBridgeParam(KEY_BODY) String body,
            @GBridgeParam(KEY_WEEKDAY) int week,
            @GBridgeParam(KEY_HOUR) int hour,
            @GBridgeParam(KEY_MINUTE) int minute,
            @GBridgeParam(KEY_SECOND) int second,
            @GBridgeParam(KEY_IDENTIFIER) String identifier,
            @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingRepeatWeek");

        Calendar dateTime = Calendar.getInstance();
        // Setting DAY_OF_WEEK alone moves the date within the current week as the calendar's
        // locale defines that week; for example, weekday 2 set on a Thursday resolves to that
        // week's Monday.
        dateTime.set(Calendar.DAY_OF_WEEK, week);
        dateTime.set(Calendar.HOUR_OF_DAY, hour);
        dateTime.set(Calendar.MINUTE, minute);
        dateTime.set(Calendar.SECOND, second);

        ServiceManager.get().getService(IPushService.class).
                addRepeatWeekLocalNotification(title, body, dateTime, identifier, new PushInfo("", ""),
                        new ILocalPushCallback() {
                            @Override
                            public void onSuccess(String identifier) {
                                SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                                JSONObject result = new JSONObject();
                                BaseModule.add(result, KEY_IDENTIFIER, identifier);
                                bridgeContext.callBackResult(result);
                            }

                            @Override
                            public void onFail(GSDKError error) {
                                SdkLog.d(TAG, "onFail, error: " + error);
                                JSONObject result = new JSONObject();
                                BaseModule.add(result, KEY_CODE, error.getCode());
                                BaseModule.add(result, KEY_MESSAGE, error.getMessage());
                                BaseModule.add(result, "extraErrorCode", error.getExtraErrorCode());
                                BaseModule.add(result, "extraErrorMessage", error.getExtraErrorMessage());
                                BaseModule.add(result, "additionalInfo", error.getAdditionalInfo());
                                bridgeContext.callBackResult(result);
                            }
                        });
    }

    /**
     * Schedules a monthly repeat either on a fixed day of the month or on the nth weekday of the
     * month, and tells the service which form through repeatType.
     */
    @GBridgeMethod(callName = "localPushTimingRepeatMonth")
    public void localPushTimingRepeatMonth(
            @GBridgeParam(KEY_TITLE) String title,
            @GBridgeParam(KEY_BODY) String body,
            @GBridgeParam(KEY_YEAR) int year,
            @GBridgeParam(KEY_MONTH) int month,
            @GBridgeParam(KEY_DAY) int day,
            @GBridgeParam(KEY_WEEK) int week,
            @GBridgeParam(KEY_WEEKDAY) int weekDay,
            @GBridgeParam(KEY_HOUR) int hour,
            @GBridgeParam(KEY_MINUTE) int minute,
            @GBridgeParam(KEY_SECOND) int second,
            @GBridgeParam(KEY_IDENTIFIER) String identifier,
            @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingRepeatMonth");

        // repeatType 1 marks the day-of-month form; it becomes 2 below only when a nonzero week is
        // given.
        int repeatType = 1;
        Calendar dateTime = Calendar.getInstance();

        /// Reject out-of-range fields instead of rolling them over
        dateTime.setLenient(false);

        /// A zero year keeps the current one
        if (year != 0) {
            dateTime.set(Calendar.YEAR, year);
        }

        /// A zero month keeps the current one
        if (month != 0) {
            dateTime.set(Calendar.MONTH, month - 1);
        }

        // A zero week selects the day-of-month form and ignores weekDay, while any other week
        // ignores day; for example, week 0 with day 15 means the 15th, while week 2 with weekDay 6
        // means the Friday of the month's second week.
        if (week == 0) {
            dateTime.set(Calendar.DAY_OF_MONTH, day);
        } else {
            repeatType = 2;
            // WEEK_OF_MONTH numbering depends on the locale's first day of the week and its
            // minimal days in the first week, so week 1 can be a partial week. Because leniency is
            // off, set does not check values; a bad combination throws IllegalArgumentException
            // only when the fields are next computed, such as by getTime.
            dateTime.set(Calendar.WEEK_OF_MONTH, week);
            dateTime.set(Calendar.DAY_OF_WEEK, weekDay);
        }
        dateTime.set(Calendar.HOUR_OF_DAY, hour);
        dateTime.set(Calendar.MINUTE, minute);
        dateTime.set(Calendar.SECOND, second);

        // repeatType is passed ahead of the title, and the reply format matches the other
        // scheduling calls.
        ServiceManager.get().getService(IPushService.class).
                addRepeatMonthLocalNotification(repeatType, title, body, dateTime, identifier,
                        new PushInfo("", ""),
                        new ILocalPushCallback() {
                            @Override
                            public void onSuccess(String identifier) {
                                SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                                JSONObject result = new JSONObject();
                                BaseModule.add(result, KEY_IDENTIFIER, identifier);
                                bridgeContext.callBackResult(result);
                            }

                            @Override
                            public void onFail(GSDKError error) {
                                SdkLog.d(TAG, "onFail, error: " + error);
                                JSONObject result = new JSONObject();
                                BaseModule.add(result, KEY_CODE, error.getCode());
                                BaseModule.add(result, KEY_MESSAGE, error.getMessage());
                                BaseModule.add(result, "extraErrorCode", error.getExtraErrorCode());
                                BaseModule.add(result, "extraErrorMessage", error.getExtraErrorMessage());
                                BaseModule.add(result, "additionalInfo", error.getAdditionalInfo());
                                bridgeContext.callBackResult(result);
                            }
                        });
    }

    /**
     * Cancels by the identifier the schedule calls used; no context is taken, so the caller gets
     * neither a result nor an error.
     */
    @GBridgeMethod(callName = "localPushRemoveIdentifier")
    public void localPushRemoveIdentifier(
            @GBridgeParam(KEY_IDENTIFIER) String identifier) {
        SdkLog.v(TAG, "localPushRemoveIdentifier");
        ServiceManager.get().getService(IPushService.class).removeLocalNotification(identifier);
    }

    /**
     * Clears every local notification through the service, again without a reply.
     */
    @GBridgeMethod(callName = "localPushRemoveAllIdentifier")
    public void localPushRemoveAllIdentifier() {
        SdkLog.v(TAG, "localPushRemoveAllIdentifier");
        ServiceManager.get().getService(IPushService.class).removeAllLocalNotification();
    }

    /**
     * Declared sync and returns the service's boolean as its own return value, unlike the
     * scheduling calls, which reply through a context callback.
     */
    @GBridgeMethod(callName = "areNotificationEnabled", sync = true)
    public boolean areNotificationEnabled() {
        SdkLog.v(TAG, "areNotificationEnabled");
        return ServiceManager.get().getService(IPushService.class).areNotificationEnabled();
    }

    /**
     * showDialog is forwarded as is, so what enabling does with it is decided by the service.
     */
    @GBridgeMethod(callName = "enableNotification")
    public void enableNotification(@GBridgeParam("showDialog") boolean showDialog) {
        SdkLog.v(TAG, "enableNotification");
        ServiceManager.get().getService(IPushService.class).enableNotification(showDialog);
    }

    /**
     * Returns the tunnel string stored by the constructor, unchanged.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
