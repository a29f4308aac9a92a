/*
 * Exposes the SDK to the game through one facade. Most calls are forwarded to the core, user, pay,
 * analytics, expand and gsdk modules after being posted to the main thread with
 * C4SDK.runOnMainThread. A call that takes a callback stores it in a per-feature field, replacing
 * the previous one. The IListener installed by init later maps the SDK's integer result codes onto
 * those fields, so init must run before any stored callback can be reached that way. The share and
 * mail helpers build ACTION_SEND intents, expose local files through a FileProvider whose
 * authority is the package name plus ".fileProvider", and report local failures with a toast.
 */
package com.zennevio.sdk.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.PayParams;
import com.zennevio.sdk.ShareParams;
import com.zennevio.sdk.base.Constant;
import com.zennevio.sdk.base.IListener;
import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.log.LogBean;
import com.zennevio.sdk.log.LogManage;
import com.zennevio.sdk.module.C4Analytics;
import com.zennevio.sdk.module.C4Expand;
import com.zennevio.sdk.module.C4Gsdk;
import com.zennevio.sdk.module.C4Pay;
import com.zennevio.sdk.module.C4User;
import com.zennevio.sdk.utils.DeviceUtil;
import com.zennevio.sdk.utils.GUtils;
import com.zennevio.sdk.utils.TraceUtil;
import com.zennevio.sdk.verify.C4UserInfo;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds at most one listener per feature at a time, so two overlapping calls of the same kind (two
 * pay calls, for example) leave only the later listener to receive results.
 */
public class C4Platform {

    /**
     * These three ints are public selectors for callers; none of the methods shown reads them.
     */
    public static final int GOOGLE = 1;
    
    public static final int FACEBOOK = 2;
    
    public static final int TWITTER = 3;

    /**
     * Request code passed to startActivityForResult by share, which targets a single app package.
     */
    private int TWEET_CODE = 20240301;

    /**
     * Request code shared by shareText, shareAll and shareLine, so a result handler cannot tell
     * these three apart by code alone.
     */
    private int SHARE_TEXT_CODE = 20241029;

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static C4Platform instance;

    /**
     * Each listener field below is written only by its matching public method, and is read only
     * inside the callbacks registered by setSdkListener, except where a method completes it
     * immediately.
     */
    private IC4SDKListener c4bindListener;
    private IC4SDKListener c4initListener;

    private IC4SDKListener c4payListener;

    private IC4SDKListener c4shareListener;

    private IC4SDKListener c4getAccountListener;

    private IC4SDKListener c4uploadPicListener;

    private IC4SDKLoginListener c4loginListener;

    private IC4AdjustListener c4AdjustListener;
    
    private IC4QueryListener c4QueryListener;

    /**
     * Returns the same object on every call once it has been created; the first call builds it.
     */
    public static C4Platform getInstance() {
        if (instance == null) {
            instance = new C4Platform();
            return instance;
        }
        return instance;
    }

    /**
     * Registers the one callback through which C4SDK reports outcomes, and routes each result code
     * to the listener field for that feature. Codes that match no case are dropped in the default
     * branch.
     */
    private void setSdkListener() {
        C4SDK.getInstance().setSDKListener(new IListener() {
            @Override
            public void onResult(final int code, final String msg) {
                // The code switch runs inside a posted runnable, so every onResult dispatch
                // reaches game listeners on the main thread whatever thread the SDK reports from.
                C4SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (code) {
                            // Each case completes its listener only if it is non-null; when it is
                            // null the result is silently discarded.
                            case -10000:
                                if (C4Platform.this.c4initListener != null)
                                    C4Platform.this.c4initListener.complete(false, msg);
                                break;
                            case -20026:
                            case -20028:
                            case -20029:
                            case -20036:
                            case -20038:
                            case -20039:
                                if (C4Platform.this.c4loginListener != null)
                                    C4Platform.this.c4loginListener.complete(false, null, msg);
                                break;
                            // These codes first start a logout and then report failure to the bind
                            // listener. The logout is posted, so it runs after this runnable
                            // finishes. The group -20030 to -20032 below behaves the same way.
                            case -20001:
                            case -20008:
                                C4Platform.this.logout();
                                if (C4Platform.this.c4bindListener != null)
                                    C4Platform.this.c4bindListener.complete(false, msg);
                                break;
                            case -30000:
                            case -30001:
                            case -30003:
                            case -30007:
                            case -30008:
                            case -30012:
                            case -30013:
                            case -30014:
                            case -30015:
                                if (C4Platform.this.c4payListener != null)
                                    C4Platform.this.c4payListener.complete(false, msg);
                                break;
                            // The query listener gets the SDK's generic error JSON rather than
                            // msg, with an empty string in place of the order id.
                            case -30016:
                                if(C4Platform.this.c4QueryListener != null)
                                    C4Platform.this.c4QueryListener.complete(false, "", C4SDK.getInstance().errorJson());
                                break;
                            case -4:
                                if (C4Platform.this.c4shareListener != null)
                                    C4Platform.this.c4shareListener.complete(false, msg);
                                break;
                            case -25001:
                            case -25002:
                                if (C4Platform.this.c4getAccountListener != null)
                                    C4Platform.this.c4getAccountListener.complete(false, msg);
                                break;
                            case -20030:
                            case -20031:
                            case -20032:
                                C4Platform.this.logout();
                                if (C4Platform.this.c4bindListener != null) {
                                    C4Platform.this.c4bindListener.complete(false, msg);
                                }
                                break;
                            case -40004:
                                if (C4Platform.this.c4shareListener != null)
                                    C4Platform.this.c4shareListener.complete(false, msg);
                                break;
                            case -10005:
                            case -10006:
                                if (C4Platform.this.c4initListener != null)
                                    C4Platform.this.c4initListener.complete(false, msg);
                                break;
                            // Success of init: the gsdk log tags are added only when an init
                            // listener is set, and they are added before the listener is told, so
                            // the game sees init complete with the tags already applied.
                            case 10:
                                if (C4Platform.this.c4initListener != null) {
                                    C4Gsdk.getInstance().addLogTags();
                                    C4Platform.this.c4initListener.complete(true, msg);
                                }

                                break;
                            // The success codes 25, 30, 40, 50 and 70 each pass msg straight to
                            // their listener with true. Their failures arrive through the negative
                            // codes listed above.
                            case 25: // c4_getAccountUserCode
                                if (C4Platform.this.c4getAccountListener != null)
                                    C4Platform.this.c4getAccountListener.complete(true, msg);
                                break;
                            case 30:
                                if (C4Platform.this.c4payListener != null)
                                    C4Platform.this.c4payListener.complete(true, msg);
                                break;
                            case 40:
                                if (C4Platform.this.c4bindListener != null)
                                    C4Platform.this.c4bindListener.complete(true, msg);
                                break;
                            case 50: // 用户分享成功
                                if (C4Platform.this.c4shareListener != null)
                                    C4Platform.this.c4shareListener.complete(true, msg);
                                break;
                            case 70:
                                if(C4Platform.this.c4uploadPicListener != null) 
                                    C4Platform.this.c4uploadPicListener.complete(true, msg);
                                break;
                            // Both 71 and 72 report upload failure with the SDK's message.
                            case 71:
                            case 72:
                               if (C4Platform.this.c4uploadPicListener != null)
                                   C4Platform.this.c4uploadPicListener.complete(false, msg);
                               break;
                            default:
                                break;
                        }
                    }
                });
            }

            // Login success is not acted on here; the login listener is completed from
            // onAuthResult, which carries the user info.
            @Override
            public void onLoginResult(String loginResult) {

                CLog.d("SDK 登录成功,不用做处理，在onAuthResult中处理登录成功");
            }

            @Override
            public void onSwitchAccount(String custom) {
                CLog.d("SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                CLog.d(custom);
            }

            // Completes the login listener with the user info and the SDK's success JSON. Failures
            // reach the same listener through the negative codes in onResult, with null info.
            @Override
            public void onAuthResult(final C4UserInfo info) {
                // 调整到主线程回调
                C4SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (C4Platform.this.c4loginListener != null) {
                            C4Platform.this.c4loginListener.complete(true, info, C4SDK.getInstance().successJson());
                        }
                    }
                });
            }

            @Override
            public void onLogout() {
            }

            // Unlike onResult, this is not posted to the main thread, so the query listener runs
            // on whichever thread the SDK calls this method from.
            @Override
            public void onQueryResult(String orderId) {
                if (C4Platform.this.c4QueryListener != null) {
                    C4Platform.this.c4QueryListener.complete(true, orderId, C4SDK.getInstance().successJson());
                }
            }

            // Passes the attribution parameters straight through, on the calling thread, to the
            // listener stored by getAdjustAttribution.
            @Override
            public void onAdjustResult(IC4AdjustListener.AdjustParams params) {
                if (C4Platform.this.c4AdjustListener != null) {
                    C4Platform.this.c4AdjustListener.complete(params);
                }
            }

            @Override
            public void onSwitchAccount() {

            }
        });
    }

    /**
     * A null listener makes init return at once, so neither the result routing nor the SDK itself
     * gets initialised. The listener must be stored before setSdkListener, because the SDK may
     * report a result during init or onCreate.
     */
    public void init(final Activity activity, IC4SDKListener listener) {
        if (listener == null) {
            return;
        }
        this.c4initListener = listener;
        // Registers the routing callback again on every init call; the routing reads this object's
        // fields, so calling init twice is harmless as far as these methods show.
        setSdkListener();
        C4SDK.getInstance().init(activity);
        C4SDK.getInstance().onCreate();
    }

    /**
     * The listener is stored before the login is posted, so the result codes routed in
     * setSdkListener find it. A null listener aborts the call without starting a login.
     */
    public void login(final Activity activity, IC4SDKLoginListener listener) {
        if (listener == null) {
            return;
        }
        this.c4loginListener = listener;

        // Sets the SDK's current context to the activity before the work is posted, so the module
        // call on the main thread sees the new activity.
        C4SDK.getInstance().setContext(activity);
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4User.getInstance().login();
            }
        });

    }

    /**
     * Does the same as the two-argument login, but isGuest picks the guest flow instead of the
     * normal one when the runnable runs.
     */
    public void login(final Activity activity, final boolean isGuest, IC4SDKLoginListener listener) {
        if (listener == null) {
            return;
        }
        this.c4loginListener = listener;

        C4SDK.getInstance().setContext(activity);
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isGuest) {
                    C4User.getInstance().guestLogin();
                } else {
                    C4User.getInstance().login();
                }
            }
        });

    }

    /**
     * Has no listener and no guard, and is also called from the routing code after certain
     * failures.
     */
    public void logout() {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4User.getInstance().logout();
            }
        });
    }

    /**
     * The pay result comes back through codes 30 (success) and the -300xx group (failure). Order
     * details travel in data unchanged.
     */
    public void pay(final Activity activity, final PayParams data, IC4SDKListener listener) {
        if (listener == null) {
            return;
        }
        this.c4payListener = listener;

        C4SDK.getInstance().setContext(activity);
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Pay.getInstance().pay(data);
            }
        });
    }

    /**
     * Runs on the caller's thread with no listener. The chooser result comes back to the activity
     * under SHARE_TEXT_CODE.
     */
    public void shareText(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivityForResult(Intent.createChooser(intent, "share"), SHARE_TEXT_CODE);
    }

    /**
     * Shares text plus one image file with a single app package. A missing file, or a missing
     * target app, ends in a toast, and the share listener is not completed in either case.
     */
    public void share(final Activity context, final ShareParams params, IC4SDKListener listener) {
        if(listener == null) {
            return;
        }
        
        this.c4shareListener = listener;
        C4SDK.getInstance().setContext(context);
        
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, params.getContent());

                // The FileProvider authority must match the one declared in the host app's
                // manifest, or getUriForFile throws.
                String authority = context.getPackageName() + ".fileProvider";
                File imagePath = new File(params.getBitmapPath());

                // A null or empty bitmap path ends here, because such a file does not exist.
                if (!imagePath.exists()) {
                    Toast.makeText(context, "file not exists", Toast.LENGTH_LONG).show();
                    return;
                }

                Uri contentUri = FileProvider.getUriForFile(context, authority, imagePath.getAbsoluteFile());
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.setType("image/*");

                // Restricting the intent to one package skips the chooser. If that app is not
                // installed, startActivityForResult throws ActivityNotFoundException, which the
                // catch below turns into a toast.
                shareIntent.setPackage("com.twitter.android");

                try {
                    context.startActivityForResult(shareIntent, TWEET_CODE);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "please install twitter and login", Toast.LENGTH_LONG).show();
                } 
            }
        });
    }

    public void shareAll(final Activity context, final ShareParams params, IC4SDKListener listener) {
        if(listener == null) return;
        
        this.c4shareListener = listener;
        C4SDK.getInstance().setContext(context);

        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Adds the current time as an extra, so each share intent carries a value that
                // differs from the previous one.
                shareIntent.putExtra("unique_id", System.currentTimeMillis());
                shareIntent.putExtra(Intent.EXTRA_TEXT, params.getContent());

                String authority = context.getPackageName() + ".fileProvider";
                File imagePath = new File(params.getBitmapPath());

                // Checks the path only for emptiness, not for existence. A non-empty path to a
                // missing file still produces a content URI, and getUriForFile may throw on a path
                // outside the provider's roots.
                if(!params.getBitmapPath().isEmpty()) {
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, authority, imagePath.getAbsoluteFile()));
                    if(!params.getContent().isEmpty()) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, params.getContent());
                    }
                } else {
                    if(!params.getContent().isEmpty()) {
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, params.getContent());
                    }
                }
                
                // The read grant is set on both the inner intent and the chooser, so the app
                // picked in the chooser can open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    Intent chooserIntent = Intent.createChooser(shareIntent, "Share");
                    // Lets the chooser start in a new task each time instead of reusing an
                    // existing one.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivityForResult(chooserIntent, SHARE_TEXT_CODE);
                } catch (Exception e) {
                    Toast.makeText(context, "share fail: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Behaves like share, including the missing-file and missing-app toasts, but targets a
     * different fixed package and reports under SHARE_TEXT_CODE.
     */
    public void shareLine(final Activity context, final ShareParams params, IC4SDKListener listener) {
        if (listener == null) {
            return;
        }
        this.c4shareListener = listener;
        C4SDK.getInstance().setContext(context);

        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, params.getContent());

                String authority = context.getPackageName() + ".fileProvider";
                File imagePath = new File(params.getBitmapPath());

                if (!imagePath.exists()) {
                    Toast.makeText(context, "file not exists", Toast.LENGTH_LONG).show();
                    return;
                }

                Uri contentUri = FileProvider.getUriForFile(context, authority, imagePath.getAbsoluteFile());
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.setType("image/*");

                shareIntent.setPackage("jp.naver.line.android");

                try {
                    context.startActivityForResult(shareIntent, SHARE_TEXT_CODE);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "please install line and login", Toast.LENGTH_LONG).show();
                } 
            }
        });
    }

    /**
     * The outcome of binding arrives through code 40 for success, and through -20001, -20008 and
     * -20030 to -20032, which also trigger a logout before reporting failure.
     */
    public void bindThird(Activity activity, IC4SDKListener listener) {
        if (listener == null) {
            return;
        }
        this.c4bindListener = listener;
        C4SDK.getInstance().setContext(activity);
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4User.getInstance().bind();
            }
        });
    }

    /**
     * A null listener or an empty id or password is logged and ignored. In that case the listener,
     * if present, is never called.
     */
    public void setMovePwd(String userId, String pwd, IC4SDKListener listener) {
        if (listener == null) {
            CLog.e("setMovePwd method listener is null");
            return;
        }

        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(pwd)) {
            CLog.e("setMovePwd params is null");
            return;
        }
        C4SDK.getInstance().setMovePwd(userId, pwd, listener);
    }

    /**
     * Uses the same guards as setMovePwd. The listener goes straight to the SDK call and is not
     * stored in a field here.
     */
    public void executeMove(String userId, String pwd, IC4SDKListener listener) {
        if (listener == null) {
            CLog.e("executeMove method listener is null");
            return;
        }

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(pwd)) {
            CLog.e("executeMove params is null");
            return;
        }

        C4SDK.getInstance().executeMove(userId, pwd, listener);
    }

    /**
     * Returns the first non-empty id in this order: the mapped id, the current device id, then the
     * id from C4User. For example, if the mapped id is empty and the current id is "abc", the
     * result is "abc".
     */
    public String getDeviceID(Context ctx) {
        String mappedId = C4SDK.getInstance().getMappedDeviceID();
        if (!TextUtils.isEmpty(mappedId)) {
            return C4SDK.getInstance().getMappedDeviceID();
        } else if (!TextUtils.isEmpty(C4SDK.getInstance().getCurDeviceId())) {
            return C4SDK.getInstance().getCurDeviceId();
        } else
            return C4User.getInstance().getDeviceId();

    }

    /**
     * Posts the event and its value to the analytics module. onAdjustEvent makes the same
     * analytics call but runs it on the caller's thread.
     */
    public void onEventTrack(final String event, final String value) {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Analytics.getInstance().onCustomEvent(event, value);
            }
        });
    }

    /**
     * Sends the event to the local log tracker rather than to the analytics module. A null or
     * empty name is ignored.
     */
    public void onCustomTrack(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        LogBean logBean = new LogBean(eventName);
        LogManage.getInstance().eventTracker(logBean);

    }

    /**
     * The attribution comes back asynchronously through onAdjustResult, which reads the listener
     * stored here.
     */
    public void getAdjustAttribution(IC4AdjustListener listener) {
        if(listener == null) {
            return;
        }
        this.c4AdjustListener = listener;

        C4Analytics.getInstance().getAttribution();
    }

    /**
     * This group and the id getters below run directly on the caller's thread, with no main-thread
     * hop.
     */
    public void sendTeaLogByAdjust(String key) {
        C4Analytics.getInstance().sendTeaLog(key);
    }

    public void onAdjustEvent(String event, String jsons) {
        C4Analytics.getInstance().onCustomEvent(event, jsons);
    }

    public void onFirebaseEvent(String eventName, String json) {
        C4Analytics.getInstance().onFbCustomEvent(eventName, json);
    }

    public void onAdjustPayEvent(String eventName, double amount) {

        C4Analytics.getInstance().onPurchaseEvent(eventName, amount);
    }

    public void onFirebasePayEvent(String eventName, double amount) {
        C4Analytics.getInstance().onFbPurchaseEvent(eventName, amount);
    }

    public String getAdjustId() {
        return C4Analytics.getInstance().getSdkId();
    }

    public String getAdvertiseId() {
        return C4Analytics.getInstance().getAdvertiseId();
    }

    /**
     * Builds a support mail whose body has the error log lines first, then a dashed separator,
     * then the role and device details. Files listed in screenPath are attached, and a mail app is
     * launched. A missing mail app or bad screenPath JSON produces a toast.
     */
    public void SendEmail(final Activity context, String role_id, String roleName, String state, String recharge, String sendto, JSONArray errorlog, String screenPath) {

        PackageInfo pinfo = GUtils.getPackageInfo(context);
        // 渠道号获取方式，使用平台化子渠道
        String channelId = C4SDK.getInstance().getSubChannel()+"-"+pinfo.versionCode;
        // Gives a channel id of the form subChannel-versionCode plus a fixed suffix. For example,
        // sub channel "s1" with versionCode 12 yields "s1-12-Unity".
        channelId += "-Unity";

        CLog.w("SendEmail = " + recharge);

        final String mailaddress = "mailto:" + sendto;

        // Uses the platform line separator and falls back to "\n" if the property is absent.
        String lineSeparator = System.getProperty("line.separator", "\n");
        String msg = "※以下は削除しないでください" + lineSeparator;
        msg += "サーバーID:" + role_id + lineSeparator;
        msg += "プレイヤーID:" + roleName + lineSeparator;
        msg += "最終ログイン時間:" + state + lineSeparator;
        msg += "バージョン:" + recharge +"(" + channelId + ")" + lineSeparator;
        msg += "ユーザエージェント:" + lineSeparator;
        msg += "Product Model:" + android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK + "," + android.os.Build.VERSION.RELEASE;

        final String descContent;
        // Adds each entry of the error log followed by a separator. An entry that cannot be read
        // as a string is skipped after its stack trace is printed. An empty array gives an empty
        // prefix before the dashes.
        if (errorlog != null) {
            // 错误日志逐行拼接，读取失败的行跳过
            String errorMessage = "";
            for (int i = 0; i < errorlog.length(); i++) {
                try {
                    errorMessage += errorlog.getString(i) + lineSeparator;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            descContent = errorMessage + "---------------" + msg;
        } else {
            // With no error log, two blank lines are left above the separator.
            descContent = lineSeparator + lineSeparator + "---------------" + msg;
        }

        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String subject6 = "放置少女お問い合わせ";

                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setData(Uri.parse(mailaddress));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendto});
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject6);
                    intent.putExtra(Intent.EXTRA_TEXT, descContent);
                    // screenPath must be a JSON array of file path strings. Only entries that
                    // exist and are regular files become content URIs; the rest are dropped
                    // silently.
                    if (!TextUtils.isEmpty(screenPath)) {
                        ArrayList<Uri> files = new ArrayList<>(); //这里多个文件的uri
                        JSONArray pathArray = new JSONArray(screenPath);
                        for (int i = 0; i < pathArray.length(); i++) {
                            String uriStr = pathArray.getString(i);
                            File file = new File(uriStr);//传入文件path
                            if (file.exists() && file.isFile()) {
                                String authority = context.getPackageName() + ".fileProvider";
                                Uri uri = FileProvider.getUriForFile(context, authority, file);
                                files.add(uri);
                            }
                        }
                        // Attaches the list even when it is empty, for example when every listed
                        // path was missing.
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    }
                    intent.setType("text/plain");
                    context.startActivity(intent);

                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                } catch (JSONException ex) {
                    Toast.makeText(context, "email file error.", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Reads the "filepath" field from the JSON, shares that file through a chooser, and shows a
     * toast when the file is missing. Malformed JSON and any other exception are only printed.
     */
    public void ShareGameLog(final Activity context, final String json) {

        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsObj = new JSONObject(json);
                    // A missing key gives "", which never exists, so the call ends in the "not
                    // exists" toast.
                    String uriStr = jsObj.optString("filepath", "");
                    File file = new File(uriStr);//传入文件path
                    if (file.exists()) {
                        String authority = context.getPackageName() + ".fileProvider";
                        Uri uri = FileProvider.getUriForFile(context, authority, file);

                        Intent shareIntent = new Intent();
                        //设置分享行为
                        shareIntent.setAction(Intent.ACTION_SEND);

                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);//传入文件uri
                        shareIntent.setType("text/plain");//分享文件类型
                        // NEW_TASK is set with setFlags, which replaces any earlier flags, so only
                        // the flag added on the next line is combined with it.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(shareIntent, "send"));
                    } else
                        Toast.makeText(context, String.format("The file %s not exists!", uriStr), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This and the following gsdk wrappers only post the call to the main thread. They return
     * before the call runs and give no result back.
     */
    public void udpStart(String content) {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Gsdk.getInstance().startUdp(content);
            }
        });

    }

    public void udpEnd() {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Gsdk.getInstance().endUdp();
            }
        });

    }

    public void jw_init(final boolean debug) {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Gsdk.getInstance().jw_init(debug);
            }
        });

    }

    public void jw_updateInfo(final String roleId, final String serverId, final String roleName, final String serverName, final String realGirlId, final String girlPuid, final String custom) {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Gsdk.getInstance().jw_updateInfo(roleId, serverId, roleName, serverName, realGirlId, girlPuid, custom);
            }
        });

    }

    public void jw_openHomeShow() {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Gsdk.getInstance().jw_openHomeShow();
            }
        });

    }

    public void jw_getIconClick() {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Gsdk.getInstance().jw_getIconClick();
            }
        });

    }


    public void jw_openMarketUrl(final String url, final String inGameId) {

        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Gsdk.getInstance().jw_openMarketUrl(url, inGameId);
            }
        });

    }

    public void jw_close() {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Gsdk.getInstance().jw_close();
            }
        });

    }

    public void jw_getRedById(final String activityId) {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Gsdk.getInstance().jw_getRedById(activityId);
            }
        });

    }

    /**
     * Passes the title, content, time value and repeat flag unchanged to the gsdk local push call.
     */
    public void localPush(final String title, final String content, final int time, final boolean repeat) {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Gsdk.getInstance().localPush(title, content, time, repeat);
            }
        });

    }

    public void cleanPush() {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Gsdk.getInstance().cleanPush();
            }
        });

    }

    /**
     * Posts the three crash strings unchanged. Because the report runs later on the main thread,
     * it is not sent synchronously within this call.
     */
    public void reportCrash(final String content, final String crash, final String stack) {

        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Gsdk.getInstance().reportCrash(content, crash, stack);
            }
        });
    }


    // 获取机型
    public int getDeviceEnd(Context context) {
        // Returns DeviceUtil's value unchanged.
        return DeviceUtil.getDeviceEnd(context);
    }

    // 清除目录文件
    public void removeDirFile(String rootPath, boolean isFocus) {
        // isFocus true selects the asynchronous removal, and false selects the synchronous one
        // that runs on the caller's thread.
        if (isFocus)
            C4SDK.getInstance().removeDirFileAsync(rootPath);
        else
            C4SDK.getInstance().removeDirFileSync(rootPath);
    }

    /**
     * Returns the gsdk device id as it is, without the fallbacks used by getDeviceID.
     */
    public String getGsdkDid() {
        String value = C4Gsdk.getInstance().getDid();
        return value;
    }

    // 网络诊断
    public void traceNet(Activity activity, String domain, String appId, TraceUtil.TraceCallback traceCallback) {
        // 是否为子线程
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            CLog.e("请在子线程调用该接口! -- traceNet --");
            return;
        }
        TraceUtil.getInstance().traceNetwork(activity, domain, appId, traceCallback);
    }

    /**
     * Stores the version used by the log module through Constant.
     */
    public void setAppVersion(String ver) {
        Constant.setLogAppVersion(ver);
    }

    /**
     * Only the Google channel starts the lookup, whose result returns through codes 25 and
     * -25001/-25002. Any other channel fails at once with the SDK's error JSON, on the caller's
     * thread.
     */
    public void getOldAccountUserCode(IC4SDKListener callback) {
        if(callback == null) {
            return;
        }

        c4getAccountListener = callback;
        if(C4SDK.getInstance().isGoogleChannel()) {
            C4SDK.getInstance().getAccountUserCode();
        } else {
            c4getAccountListener.complete(false, C4SDK.getInstance().errorJson());
        }
    }

    /**
     * Uses the same channel check as getOldAccountUserCode. On other channels the callback gets
     * false and the error JSON immediately. The callback is not stored in a field here.
     */
    public void useOldAccountInfo(IC4SDKListener callback) {
        if(C4SDK.getInstance().isGoogleChannel()) {
            C4SDK.getInstance().oldIdBindNewId(callback);
        } else {
            callback.complete(false, C4SDK.getInstance().errorJson());
        }
    }


    /**
     * Posts the pay module's order offset call, which takes no listener and returns no result
     * here.
     */
    public void offsetOrder() {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Pay.getInstance().offsetOrder();
            }
        });

    }

    /**
     * 播放网络视频
     * @param videoUrl
     */
    public void showVideo(String traceId, String videoUrl) {
        // The trace id and the URL are passed unchanged to the expand module on the main thread.
        C4SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                C4Expand.getInstance().showVideo(traceId, videoUrl);
            }
        });

    }

    /**
     * Passes the URL and the width and height values unchanged to the expand module.
     */
    public void openPic(String picUrl, int width, int height) {
        C4SDK.getInstance().runOnMainThread(new Runnable() {
           @Override
           public void run() {
               C4Expand.getInstance().openPic(picUrl, width, height);
           }
       });
    }

    /**
     * The listener is stored without a null check. Results arrive through code 70 for success and
     * 71/72 for failure, and are dropped if the listener is null.
     */
    public void uploadPic(int level, IC4SDKListener listener) {
        this.c4uploadPicListener = listener;
        C4SDK.getInstance().runOnMainThread(new Runnable() {
           @Override
            public void run() {
               C4Expand.getInstance().uploadPic(level);
           }
        });
    }


    
    /**
     * Forwards the type and message directly to C4SDK on the caller's thread.
     */
    public void sendMsgToGame(String type, String msg) {
        C4SDK.getInstance().sendSDKMessage(type, msg);
    }

    /**
     * This wrapper and the ones after it call gsdk directly on the caller's thread, unlike the
     * posted wrappers above.
     */
    public void traceNet_Bytedance(String domain, String appId) {
        C4Gsdk.getInstance().trace_Bytedance(domain, appId);
    }

    public void diagnosisNet_Bytedance(String domain, String domain1) {
        C4Gsdk.getInstance().diagnosis_Bytedance(domain, domain1);
    }

    public void addTags(String key, String value) {
        C4Gsdk.getInstance().addTags(key ,value);
    }

    public void uploadAlog(String server, String uploadUrl) {
        C4Gsdk.getInstance().uploadAlog(server, uploadUrl);
    }

    /**
     * Returns the analytics module's value unchanged.
     */
    public String getFirebaseId() {
        return C4Analytics.getInstance().getFirebaseId();
    }
}
