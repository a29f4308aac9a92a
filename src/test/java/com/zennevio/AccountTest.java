/*
 * Drives the account flows through C4BridgeActivity against the test server; each call clears
 * UnityPlayer.sent, runs a bridge method and waits for its A2U_ message to Unity. The tests cover
 * device login and its token, and a Google bind once a Google account is set. They also cover
 * moving an account to a second device by code and password, recovering the account of an older
 * stored device id, and a short QueryUid_V2 reply falling back to the stored last code. After each
 * test, the Google account, sign-in and cached device id are cleared.
 */
package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.unity3d.player.UnityPlayer;
import com.zennevio.sdk.utils.DeviceUtil;
import com.zennevio.unityBridge.C4BridgeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** Login, Google bind, account move, old-device recovery; the QueryUid reply rules. */
public class AccountTest extends AppTest {
    /**
     * Key into server.devices for this device's account code; the tokens expected below are "sg_"
     * followed by that code.
     */
    private static final String DEVICE = "zennevio_s_3f2a9c41d07b5e68";

    @After
    public void signOut() {
        // Unsets the account set by the bind test, signs the client out and drops DeviceUtil's
        // cached id, so the next test works out its device id again.
        System.clearProperty("google.account");
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        DeviceUtil.mFinalDeviceID = null;
    }

    /** Runs the call, waits for the method's next message to Unity and returns it. */
    private JSONObject call(Runnable call, String method) throws Exception {
        // Clearing first means the message found belongs to this call, not to one left over from
        // an earlier call.
        UnityPlayer.sent.clear();
        call.run();
        // The method name serves as the failure message, naming the reply that never came.
        assertTrue(method, waitFor(() -> message(method) != null));
        return new JSONObject(message(method));
    }

    private JSONObject login() throws Exception {
        return call(C4BridgeActivity::login, "A2U_LoginResult");
    }

    @Test
    public void loginGetsTheDeviceAccountFromTheServer() throws Exception {
        call(() -> C4BridgeActivity.init(server.url()), "A2U_InitResult");
        JSONObject result = login();
        // The expected token is "sg_" followed by the code the server holds for DEVICE.
        String token = "sg_" + server.devices.get(DEVICE);
        assertTrue(result.getBoolean("success"));
        assertEquals(token, result.getJSONObject("data").getString("accessToken"));
        assertFalse(result.getJSONObject("data").getBoolean("isGoogle"));
        assertEquals(token, C4BridgeActivity.getToken());
        assertFalse(C4BridgeActivity.getBindState());
        assertFalse(C4BridgeActivity.getMoveStatus());
        // login(true) returns the same token, so logging in again on this device keeps its
        // account.
        assertEquals(token, call(() -> C4BridgeActivity.login(true), "A2U_LoginResult").getJSONObject("data").getString("accessToken"));
    }

    @Test
    public void bindBindsTheSignedInGoogleAccount() throws Exception {
        call(() -> C4BridgeActivity.init(server.url()), "A2U_InitResult");
        login();
        // With no Google account set, bind fails with error state 10.
        JSONObject cancelled = call(C4BridgeActivity::bind, "A2U_BindResult");
        assertFalse(cancelled.getBoolean("success"));
        assertEquals("10", cancelled.getJSONObject("error").getString("state"));

        // With this id set, login reports isGoogle, and bind stores the id on the server account
        // for DEVICE.
        System.setProperty("google.account", "104857600012345");
        assertTrue(login().getJSONObject("data").getBoolean("isGoogle"));
        assertTrue(call(C4BridgeActivity::bind, "A2U_BindResult").getBoolean("success"));
        assertEquals("104857600012345", server.accounts.get(server.devices.get(DEVICE)).googleId);
        assertTrue(C4BridgeActivity.getBindState());
    }

    @Test
    public void moveTakesTheAccountToAnotherDevice() throws Exception {
        call(() -> C4BridgeActivity.init(server.url()), "A2U_InitResult");
        login();
        // The move code read here is also the account code the token is built from, as the final
        // check shows.
        String code = call(C4BridgeActivity::getMoveCode, "A2U_GetMoveCode").getJSONObject("data").getString("moveCode");
        assertTrue(call(() -> C4BridgeActivity.setMovePassWord(code, "k7pw"), "A2U_SetMovePwdResult").getBoolean("success"));
        // Copying puts the move code on the system clipboard, which is checked next.
        assertTrue(call(C4BridgeActivity::copyToClipboard, "A2U_CopySuccess").getBoolean("success"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a second device logs in to its own account, then takes the first one with code and password
        Settings.Secure.putString(activity.getContentResolver(), "android_id", "9b1e0c7d55aa4f20");
        // Clearing the cached id lets the new android_id take effect on the next login.
        DeviceUtil.mFinalDeviceID = null;
        assertNotEquals("sg_" + code, login().getJSONObject("data").getString("accessToken"));
        // A wrong password makes the move fail.
        assertFalse(call(() -> C4BridgeActivity.executeMovePassWord(code, "wrong"), "A2U_ExecuteMoveResult").getBoolean("success"));
        // A successful move sends two messages, the move result and a fresh login result, so both
        // are waited for after a single clear.
        UnityPlayer.sent.clear();
        C4BridgeActivity.executeMovePassWord(code, "k7pw");
        assertTrue(waitFor(() -> message("A2U_ExecuteMoveResult") != null && message("A2U_LoginResult") != null));
        assertTrue(new JSONObject(message("A2U_ExecuteMoveResult")).getBoolean("success"));
        // The second device now holds the moved account's token, and getMoveStatus reports true.
        assertEquals("sg_" + code, new JSONObject(message("A2U_LoginResult")).getJSONObject("data").getString("accessToken"));
        assertTrue(C4BridgeActivity.getMoveStatus());
    }

    @Test
    public void oldDeviceIdGetsItsAccountBack() throws Exception {
        call(() -> C4BridgeActivity.init(server.url()), "A2U_InitResult");
        login();
        // no id stored by an earlier version: the old id is the current one
        assertFalse(call(C4BridgeActivity::getOldAccountUserCode, "A2U_GetAccountResult").getBoolean("success"));

        // Once an older id is stored in the file, getOldAccountUserCode returns the server's code
        // for it.
        DeviceUtil.saveDeviceIDIntoFile(activity, "zennevio_r_5d1c");
        JSONObject account = call(C4BridgeActivity::getOldAccountUserCode, "A2U_GetAccountResult");
        String oldCode = server.devices.get("zennevio_r_5d1c");
        assertEquals(oldCode, account.getJSONObject("data").getString("userCode"));
        // Binding the old code to the current device makes the next login return the old account's
        // token.
        assertTrue(call(C4BridgeActivity::oldCodeBindNewCode, "A2U_OldBindNewResult").getBoolean("success"));
        assertEquals("sg_" + oldCode, login().getJSONObject("data").getString("accessToken"));
    }

    @Test
    public void oldDeviceIdGetsItsAccountBackBeforeAnyLogin() throws Exception {
        call(() -> C4BridgeActivity.init(server.url()), "A2U_InitResult");
        // The stored old id is looked up even though no login has been made yet.
        DeviceUtil.saveDeviceIDIntoFile(activity, "zennevio_r_5d1c");
        JSONObject account = call(C4BridgeActivity::getOldAccountUserCode, "A2U_GetAccountResult");
        assertEquals(server.devices.get("zennevio_r_5d1c"), account.getJSONObject("data").getString("userCode"));
    }

    @Test
    public void aQueryUidReplyOfTooFewFieldsLogsInWithTheLastCode() throws Exception {
        call(() -> C4BridgeActivity.init(server.url()), "A2U_InitResult");
        // The last code stored under lastLoginPuidInfo, which login uses when QueryUid_V2's reply
        // has too few fields.
        activity.getSharedPreferences("lastLoginPuidInfo", Context.MODE_PRIVATE).edit().putString("lastCode", "5EED00000001").commit();
        // Replaces the QueryUid_V2 handler with a reply whose private field has three |-separated
        // parts, the middle one echoing the request's deviceId.
        server.on("QueryUid_V2", form -> "{\"code\":0,\"private\":\"1|" + form.get("deviceId") + "|x\"}");
        JSONObject result = login();
        assertTrue(result.getBoolean("success"));
        // With that reply, the token is built from the stored last code and isGoogle is false.
        assertEquals("sg_5EED00000001", result.getJSONObject("data").getString("accessToken"));
        assertFalse(result.getJSONObject("data").getBoolean("isGoogle"));
    }
}
