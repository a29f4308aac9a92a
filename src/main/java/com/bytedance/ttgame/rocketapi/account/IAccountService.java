package com.bytedance.ttgame.rocketapi.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.rocketapi.account.internal.BindInfo;
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Account operations of the SDK, where most results arrive asynchronously through callbacks
 * carrying a GSDKError.
 */
public interface IAccountService extends IModuleApi {

    /**
     * init
     *
     * @param context
     */
    @InternalApi
    void init(Context context);

    void initOnHomeActivity(Context context);

    /**
     * init after did is ready
     *
     * @param context
     * @param formatNum
     */
    void initAfterDidReady(Context context, String formatNum);

    /**
     * check if is login
     *
     * @return
     */
    boolean isLogin();

    /**
     * check if can auto login silently with cache
     *
     * @return
     */
    boolean isCanAutoLoginNoUI();

    /**
     * check if is bsdk pay
     *
     * @return
     */
    boolean isBsdkPay();

    /**
     * check if is bsdk account
     *
     * @return
     */
    boolean isBsdkAccount();

    /**
     * check if is cloud game
     *
     * @return
     */
    boolean isCloudRuntime();


    /**
     * 自定义事件
     *
     */
    void generalAction(JSONObject jsonObject);

    /**
     * use cache to login
     */
    void autoLoginNoUI(IAccountCallback<UserInfoResult> callback);

    /**
     * 显示账号登录界面
     *
     * @param activity
     * @param callback
     */
    @Deprecated
    void login(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * Preferred over the deprecated overload, because the panel callback reports when the user
     * closes the panel.
     */
    void login(Activity activity, IAccountCallback<UserInfoResult> callback, IPanelCallback panelCallback);

    /**
     * account login simply
     *
     * @param activity
     * @param userType
     * @param account
     * @param password
     * @param callback
     */
    void accountLoginWithUserType(Activity activity, int userType,
                                  String account, String password,
                                  IAccountCallback<UserInfoResult> callback);


    /**
     * cloud game login
     *
     * @param activity
     * @param callback
     */
    void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * Fast login with auth-token
     *
     * @param activity
     * @param userType
     * @param token
     * @param callback
     */
    void loginWithToken(Activity activity, int userType, String token, IAccountCallback<UserInfoResult> callback);

    /**
     * login without UI
     *
     * @param activity
     * @param userType
     * @param callback
     */
    void loginNoUI(Activity activity, int userType, IAccountCallback<UserInfoResult> callback);

    /**
     * bind third account
     *
     * @param activity
     * @param callback
     * @return
     */
    @Deprecated
    int bindUser(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * Preferred bind overload, which reports a user-closed panel through panelCallback.
     */
    int bindUser(Activity activity, IAccountCallback<UserInfoResult> callback, IPanelCallback panelCallback);

    void connectAccount(Activity activity, int bindType, IAccountCallback<UserInfoResult> callback);


    /**
     * bind third account silently
     *
     * @param activity
     * @param userType
     * @param callback
     */
    void authBindNoUI(Activity activity, int userType, IAccountCallback<UserInfoResult> callback);


    /**
     * unbind third account silently
     *
     * @param activity
     * @param userType
     * @param callback
     */
    void unBindNoUI(Activity activity, int userType, IAccountCallback<UserInfoResult> callback);


    /**
     * set account password
     *
     * @param activity
     * @param oldPwd
     * @param newPwd
     * @param callback
     */
    void modifyAccountPassword(Activity activity, String oldPwd, String newPwd,ICallback<AccountCodeResult> callback);

    /**
     * modify phone number account password
     * @param account
     * @param oldPwd
     * @param newPwd
     * @param callback
     */
    void modifyPasswordWithUserType(int userType, String account, String oldPwd, String newPwd,
                                    IAccountCallback<GSDKError> callback);

    /**
     * create a temporary account
     *
     * @param activity
     * @param callback
     */
    void createVisitor(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * release a guest account
     * @param callback returns the result
     */
    void releaseGuest(ICallback<ReleaseResult> callback);

    /**
     * account logout
     *
     * @param context
     * @param callback
     */
    void logout(Context context, IAccountCallback<UserInfoResult> callback);

    /**
     * get login history
     *
     * @param callback
     */
    void getHistoryAccount(IAccountCallback<List<ExtraData>> callback);

    /**
     * delete login history
     *
     * @param userId
     * @param callback
     */
    void deleteHistoryAccount(long userId, IAccountCallback<Boolean> callback);

    /**
     * 判断账号是否注册
     *
     * @param userType
     * @param account
     * @param callback
     */
    void isAccountRegistered(int userType, String account, IAccountCallback<RegisterInfo> callback);

    /**
     * switch account simply
     *
     * @param userId
     * @param callback
     */
    void switchAccountNoUI(long userId, ISwitchCallback<UserInfoResult> callback);

    /**
     * switch accounts
     *
     * @param activity
     * @param callback
     */
    @Deprecated
    void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback);

    /**
     * Preferred switch overload, which reports a user-closed panel through panelCallback.
     */
    void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback, IPanelCallback panelCallback);

    /**
     * judge age gate
     *
     * @param callback
     */
    void judgeAgeGate(IAccountCallback<AgeGateResult> callback);

    /**
     * toggle
     *
     * @param open
     */
    void modifyAgeGateStatus(boolean open);

    /**
     * query if open
     *
     * @return
     */
    boolean queryAgeGateStatus();

    /**
     * query latest user info
     *
     * @param callback
     */
    void getLatestUserInfo(Activity context, ILoginInfoCallback callback);

    /**
     * Synchronous counterpart of getLatestUserInfo that needs no Activity.
     */
    LatestUserInfo getLatestUserInfoSync();

    /**
     * auto login with poor network
     *
     * @param activity
     * @param callback
     */
    void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> callback);

    /**
     * 通过二维码授权登录
     *
     * @param activity
     * @param callback
     */
    void authLoginUsingQRCode(Activity activity, IQRCodeLoginCallback callback);

    /**
     * 修改cookie开关
     *
     * @param open
     * @param callback
     */
    void modifyCookieSwitchStatus(boolean open, ICallback<CookieResult> callback);

    /**
     * query cookie switch status
     *
     * @param callback
     */
    void queryCookieSwitchStatus(ICallback<CookieResult> callback);

    /**
     * account code login
     *
     * @param accountCode
     * @param password
     * @param callback
     */
    void accountCodeLogin(Activity activity, String accountCode, String password,
                          IAccountCallback<UserInfoResult> callback);

    /**
     * create account code
     *
     * @param code
     * @param pwd
     * @param callback
     */
    void createAccountCode(String code, String pwd,ICallback<AccountCodeResult> callback);


    /**
     * login with the last account
     *
     * @param callback
     */
    void lastAccountLogin(IAccountCallback<UserInfoResult> callback);

    /**
     * get SDK OpenID
     *
     * @param context
     * @return
     */
    String getSdkOpenId(Context context);

    /**
     * 强制换绑
     *
     * @param activity
     * @param bindType
     * @param callback
     */
    void forceRebindNoUI(Activity activity, int bindType,
                         int type, IAccountCallback<UserInfoResult> callback);

    /**
     * 切换账号类型静默操作
     *
     * @param activity
     * @param bindInfo
     * @param callback
     */
    void forceRebindNoUI(Activity activity, BindInfo bindInfo,
                         IAccountCallback<UserInfoResult> callback);


    /**
     * 获取邮件验证码
     *
     * @param activity
     * @param email
     * @param codeType
     * @param callback
     */
    void getEmailCode(Activity activity, String email, @AccountEmailCodeType.emailCodeType int codeType,
                      IAccountCallback<GSDKError> callback);

    /**
     * 绑定邮箱
     *
     * @param activity
     * @param code
     * @param password
     * @param callback
     */
    void bindEmail(Activity activity, String email, String code, String password,
                   IAccountCallback<UserInfoResult> callback);

    /**
     * Removes the email binding, confirmed with a verification code obtained through getEmailCode.
     */
    void unbindEmail(Activity activity, String email, String code, IAccountCallback<UserInfoResult> callback);

    /**
     * 手机号登录
     *
     * @param activity
     * @param phone
     * @param code
     * @param callback
     */
    void phoneLogin(Activity activity, String phone, String code, IAccountCallback<UserInfoResult> callback);

    /**
     * The phone code is obtained through getSMSCode with PhoneType.LoginOrBind.
     */
    void phoneBind(Activity activity, String phone, String code, IAccountCallback<UserInfoResult> callback);

    /**
     * The code is obtained through getSMSCode with PhoneType.Unbind.
     */
    void unbindPhone(Activity activity, String phone, String code, IAccountCallback<UserInfoResult> callback);

    /**
     * 取消注销
     *
     * @param callback
     */
    void cancelLogoff(IAccountCallback<GSDKError> callback);

    /**
     * register general callback
     *
     * @param callback
     */
    void registerGeneralCallback(ICallback<JSONObject> callback);

    /**
     * 获取绑定信息
     *
     * @param callback
     */
    void getAccountInfo(IAccountCallback<AccountInfo> callback);

    /**
     * 获取短信,pc验证码
     *
     * @param activity
     * @param phone
     * @param type     参考PhoneType
     * @param callback
     */
    void getSMSCode(Activity activity, String phone, @PhoneType.phoneType int type, ICallback<GSDKError> callback);

    /**
     * @param isFacebookEnabled
     */
    @Deprecated
    void setupFacebookAutoEnabled(boolean isFacebookEnabled);

    /**
     * Activity生命周期的方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Does nothing by default, so implementations only override it when they need new intents.
     */
    default void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * @param accountCode
     * @param pwd
     * @param smsCode
     * @param callback
     */
    void registerAccountWithUserType(Activity activity,
                                     int userType,
                                     String accountCode,
                                     String pwd,
                                     String smsCode,
                                     IAccountCallback<GSDKError> callback);


    /**
     * Does nothing by default and never invokes the callback unless it is overridden.
     */
    default void modifyAccountCode(String oldAccountCode, String newAccountCode, IAccountCallback<GSDKError> callback) {
    }

    /**
     * 展示年龄段弹窗
     *
     * @param activity
     * @param callback
     */
    void ageGate(Activity activity, IAgeGateCallback callback);

    /**
     * @param userId
     * @param callback
     */
    void querySdkOpenIdWithUserId(long userId, QuerySdkOpenIdCallback callback);

    /**
     * 获取BSDK用户信息上下文
     *
     * @return
     */
    BsdkUserInfoContext fetchBsdkUserInfoContext();

    /**
     * 创建继承码
     *
     * @param password
     * @param callback
     */
    void createSuccessionCode(String password, IAccountCallback<SuccessionCodeResult> callback);

    /**
     * Replaces the succession code, protected by the given password.
     */
    void changeSuccessionCode(Activity activity, String password, IAccountCallback<SuccessionCodeResult> callback);

    void querySuccessionCode(IAccountCallback<SuccessionCodeResult> callback);

    void loginNoUIWithSuccessionCode(Activity activity, SuccessionCodeInfo codeInfo,
                                     IAccountCallback<UserInfoResult> callback);

    /**
     * Exchanges a cloud game token for the user info; see LatestUserInfoForCloudGame.
     */
    void getLatestUserInfoForCloudGame(String token, IAccountCallback<LatestUserInfoForCloudGame> callback);


    void verifyActivationCodeWithoutUI(String activationCode, IAccountCallback<UserInfoResult> callback);
}
