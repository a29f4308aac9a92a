/*
 * Wraps Google Sign-In for the SDK's login and bind flows and ties a device id to the user. `init`
 * registers an activity-result hook and builds one shared sign-in client. Login and bind screens
 * then report back through that hook by request code, and the result handlers pass the account id,
 * or an empty string, to `C4SDK`. `oldBindSSAID` posts a device-id mapping request and retries
 * itself until a shared failure counter runs out.
 */
package com.zennevio.google;

import android.content.Intent;

import com.zennevio.sdk.ActivtyLifeCircle;
import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.base.ISDKCallback;
import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.log.LogBean;
import com.zennevio.sdk.log.LogManage;
import com.zennevio.sdk.net.DisposeDataListener;
import com.zennevio.sdk.net.IHttpCallBack;
import com.zennevio.sdk.verify.C4Proxy;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装google SDK的类
 */
public class GoogleSDK {
    /**
     * Counts consecutive `oldBindSSAID` failures across all calls, because it is static. It is
     * reset to 0 on success and after the fallback.
     */
    private static int mChangeDvidTimes = 0;

    //google登陆
    private final int RC_SIGN_IN = 50;
    /**
     * Lets `onActivityResult` tell a bind sign-in apart from a plain login sign-in, since both
     * launch the same sign-in intent.
     */
    private final int RC_SIGN_BIND = 51;

    private static GoogleSDK instance;

    /**
     * Created on first call and reused after that, so the client and lifecycle hook below are
     * built once per process.
     */
    public static GoogleSDK getInstance() {
        if (instance == null) instance = new GoogleSDK();
        return instance;
    }

    /**
     * Built in `initLogin`. Every sign-in, logout and bind method dereferences it, so `init` must
     * run first.
     */
    GoogleSignInClient mGoogleSignInClient;

    /**
     * Must run before any other sign-in method. It registers the hook that receives sign-in screen
     * results, then builds the client.
     */
    public void init() {
        C4SDK.getInstance().setActivityLiftCircles(new ActivtyLifeCircle(){
            @Override
            public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // -1 is `Activity.RESULT_OK`. Any other result code, including back-press, is
                // reported as a login cancel rather than a failure.
                if (requestCode == RC_SIGN_IN) {
                    if(resultCode == -1) {
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                        handleSignInResult(task);
                    }else{
                        C4SDK.getInstance().onLoginCancel("GP");
                    }
                }

                // A non-OK bind result is reported as a bind with an empty id.
                if (requestCode == RC_SIGN_BIND) {
                    if(resultCode == -1) {
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                        handleSignBindResult(task);
                    } else{
                        C4SDK.getInstance().onBindResult("","GP");
                    }
                }
            }
        });
        initLogin();
    }

    /**
     * Builds the client only when it is absent, so repeated calls reuse it.
     */
    public void initLogin() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        if (mGoogleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestId()
                    .build();

            // Build a GoogleSignInClient with the options specified by gso.
            mGoogleSignInClient = GoogleSignIn.getClient(C4SDK.getInstance().getContext(), gso);
        }

        // Starts a silent sign-in whose returned task is not observed here. Later calls read the
        // cached account through `getLastSignedInAccount`.
        mGoogleSignInClient.silentSignIn();
    }

    public void bindGoogle() {
        logoutAndLogin();
    }

    /**
     * With a cached account it reports that id straight away and shows no UI. Otherwise the result
     * arrives later through the `RC_SIGN_IN` branch of the hook.
     */
    public void GoogleLogin() {
        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(C4SDK.getInstance().getContext());
        if(account==null) {
            CLog.i("Google GoogleLogin");
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            C4SDK.getInstance().getContext().startActivityForResult(signInIntent, RC_SIGN_IN);
        }else{
            CLog.i("Google checkPhoneGoogleAccount");
            checkPhoneGoogleAccount(account);
        }
    }

    private void checkPhoneGoogleAccount(GoogleSignInAccount account) {
        C4SDK.getInstance().onLoginResult(account.getId(),"GP");
    }


    /**
     * Calls `onLogout` once `signOut` completes, without checking whether the task succeeded.
     */
    public void GoogleLogout() {
        mGoogleSignInClient.revokeAccess();
        mGoogleSignInClient.signOut().addOnCompleteListener(C4SDK.getInstance().getContext(),
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        C4SDK.getInstance().onLogout();
                        mGoogleSignInClient.revokeAccess();
                    }
        });
    }

    /**
     * Launches the bind sign-in only inside the `signOut` completion listener. The bind flow
     * therefore starts from a signed-out client, and its result takes the `RC_SIGN_BIND` path.
     */
    public void logoutAndLogin() {
        mGoogleSignInClient.signOut().addOnCompleteListener(C4SDK.getInstance().getContext(),
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                        C4SDK.getInstance().getContext().startActivityForResult(signInIntent, RC_SIGN_BIND);
                    }
        });
    }


    /**
     * `getResult` throws `ApiException` when sign-in failed. A null account and a thrown error
     * both report an empty id, so each result yields exactly one `onLoginResult` call.
     */
    private void handleSignInResult( Task<GoogleSignInAccount> task) {
        CLog.d("Google Login ActivityReuslt");
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                C4SDK.getInstance().onLoginResult(account.getId(), "GP");
            } else {
                C4SDK.getInstance().onLoginResult("", "GP");
            }
        } catch (ApiException e) {
            C4SDK.getInstance().onLoginResult("", "GP");
            CLog.w("signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Mirrors `handleSignInResult` but reports through `onBindResult`.
     */
    private void handleSignBindResult( Task<GoogleSignInAccount> task) {
        CLog.d("Google Bind ActivityReuslt");
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                C4SDK.getInstance().onBindResult(account.getId(), "GP");
            } else {
                C4SDK.getInstance().onBindResult("", "GP");
            }
        } catch (ApiException e) {
            C4SDK.getInstance().onBindResult("", "GP");
            CLog.w("signBindResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Stores the device id and a user code taken from its MD5 text before sign-in.
     */
    public void login() {
        CLog.i("Google login start");
        String devId = DeviceUtilGoogle.getDeviceUUID(C4SDK.getInstance().getContext());
        C4SDK.getInstance().setCurDeviceId(devId);

        String user_desgin_code = DeviceUtilGoogle.GetMd5(devId);
        // Keeps the characters at indexes 8 to 19, twelve in all, upper-cased. The hash string
        // needs at least 20 characters or `substring` throws.
        String user_code = user_desgin_code.substring(8,20).toUpperCase();
        C4SDK.getInstance().setUserCode(user_code);

        GoogleLogin();
    }

    /**
     * Sets the same device id and user code as `login`, then skips Google entirely and queries
     * with an empty account id.
     */
    public void guestLogin() {
        CLog.i("Google guest login start");

        String devId = DeviceUtilGoogle.getDeviceUUID(C4SDK.getInstance().getContext());
        C4SDK.getInstance().setCurDeviceId(devId);

        String user_desgin_code = DeviceUtilGoogle.GetMd5(devId);
        String user_code = user_desgin_code.substring(8,20).toUpperCase();
        C4SDK.getInstance().setUserCode(user_code);

        C4SDK.getInstance().doQueryUid_V2("", "GP");
    }


    /**
     * On any outcome it eventually calls `callback.onSuccess`. It either reports the mapped id
     * from the server, or reports `newId` after repeated failures.
     */
    public void oldBindSSAID(String newId, String oldId, ISDKCallback callback) {
        CLog.d("oldBindSSAID");
        C4Proxy.oldDeviceAndSSAIDBindingLogic(newId, oldId, new IHttpCallBack(new DisposeDataListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing `code` or a nonzero `code` counts as a failure and consumes a
                    // retry.
                    if (!jsonObject.has("code") || !(jsonObject.getInt("code") == 0)) {
                        onFailure(response);
                        return;
                    }
                    String privateStr = jsonObject.getString("private");
                    String[] sKeyList = privateStr.split("\\|");
                    // The `private` field must split on `|` into exactly three parts, for example
                    // `a|b|c`, which gives a mapped id of `c`.
                    if (sKeyList.length != 3) {
                        onFailure(response);
                        return;
                    }
                    String mappedDeviceId = sKeyList[2];
                    //记录新老dvid都成功的情况下的event
                    C4SDK.getInstance().setMappedDeviceID(mappedDeviceId);
                    JSONObject successLog = new JSONObject();
                    String successMsg = "call oldDeviceAndSSAIDBindingLogic new_dvid = "+newId +" old_dvid = "+oldId+" result success = " + response;
                    try {
                        successLog.put("eventType", 23);
                        successLog.put("eventInfo", successMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogBean successEvent = new LogBean(successLog.toString());
                    LogManage.getInstance().eventTracker(successEvent);
                    mChangeDvidTimes = 0;
                    callback.onSuccess(response);

                } catch (Exception e) {
                    // Parse errors, such as a missing `private` key, go to `onFailure` and so
                    // count toward the retry limit.
                    e.printStackTrace();
                    onFailure(response);
                }
            }

            @Override
            public void onFailure(String response) {
                // The counter reaches 1, 2 and 3 on the first three failures, and each of those
                // retries. The fourth failure makes it 4, which is greater than 3, so it falls
                // back. That gives four requests at most.
                mChangeDvidTimes += 1;
                if (mChangeDvidTimes > 3) {
                    // Falls back to the new id as the mapped id when the server never confirms a
                    // mapping.
                    C4SDK.getInstance().setMappedDeviceID(newId);
                    JSONObject failLog = new JSONObject();
                    String failMsg = "call oldDeviceAndSSAIDBindingLogic new_dvid = "+newId +" old_dvid = "+oldId+" result = Keep Failing";
                    try {
                        failLog.put("eventType", 23);
                        failLog.put("eventInfo", failMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogBean failEvent = new LogBean(failLog.toString());
                    LogManage.getInstance().eventTracker(failEvent);
                    mChangeDvidTimes = 0;
                    // Reports through `onSuccess` even here, so callers proceed the same way on
                    // fallback.
                    callback.onSuccess(response);
                } else {
                    // Retries immediately with the same arguments and callback, with no delay.
                    oldBindSSAID(newId, oldId, callback);
                }
            }
        }));
    }
}
