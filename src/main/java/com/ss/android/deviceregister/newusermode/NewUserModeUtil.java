/*
 * Persists one string in two places so it can be read back later. setData adds a marker prefix,
 * then writes the string XOR-encoded as the primary clipboard clip and unencoded as a user-data
 * entry on the app's account. getData tries the clipboard first and falls back to the account. It
 * returns the text after the marker, or an empty string when neither source carries it. The
 * account found by the lookup is kept in a static field shared by every call, and setAccount can
 * preset it.
 */
package com.ss.android.deviceregister.newusermode;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.utility.XorUtils;
import com.ss.android.common.util.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class NewUserModeUtil {
    /**
     * Marker that separates data written here from any other clipboard or account content;
     * setData(ctx, "x") stores "newUserModeUtil:x" and getData reads back "x".
     */
    private static final String DATA_PREFIX = "newUserModeUtil:";
    /**
     * Once set, by setAccount or by a successful lookup, findAccount returns this and never
     * queries AccountManager again.
     */
    private static Account sCachedAccount;

    public static void setData(Context context,String data) {
        String dataWithPrefix = DATA_PREFIX + data;
        copyToClipboard(context,dataWithPrefix);
        saveToAccount(context,dataWithPrefix);
    }

    public static String getData(Context context) {
        String clipboardData = readFromClipboard(context);
        // The clipboard wins only when it carries the marker; other clip text, such as text the
        // user copied, is ignored and the account is tried.
        if (clipboardData != null && clipboardData.startsWith(DATA_PREFIX)) {
            return clipboardData.substring(DATA_PREFIX.length());
        }
        String accountData = readFromAccount(context);
        if (accountData != null && accountData.startsWith(DATA_PREFIX)) {
            return accountData.substring(DATA_PREFIX.length());
        }
        return "";

    }

    public static void setAccount(Account account){
        sCachedAccount = account;
    }

    /**
     * Looks for an account whose type is the package name and whose name equals the app label
     * string; returns null when the label can't be resolved, either value is empty, or no account
     * matches.
     */
    private static Account findAccount(Context context) {
        if(sCachedAccount != null){
            return sCachedAccount;
        }
        AccountManager am = AccountManager.get(context);
        String type = context.getPackageName();
        int labelRes = context.getApplicationInfo().labelRes;
        String accountName;
        try {
            // A labelRes of 0 means the label is not a resource; getString then throws, and the
            // lookup gives up through the null check below.
            accountName = context.getString(labelRes);
        } catch (Throwable e) {
            Logger.e("getAccount:", e);
            accountName = null;
        }
        if(TextUtils.isEmpty(accountName) || TextUtils.isEmpty(type)){
            return null;
        }
        Account[] accounts = am.getAccountsByType(type);
        for (Account account : accounts) {
            if (account != null) {
                //Cache the first account whose name matches the app label
                if (accountName.equals(account.name)) {
                    sCachedAccount = account;
                    break;
                }
            }
        }
        // Still null when nothing matched, so the next call repeats the whole lookup.
        return sCachedAccount;
    }

    private static void saveToAccount(Context context, final String data){
        try {
            AccountManager am = AccountManager.get(context);
            Account account = findAccount(context);
            if(am == null || account == null){
                Logger.d("OnEncryptToAccount: failed");
                return;
            }
            // Stored as-is, not XOR-encoded, unlike the clipboard copy.
            am.setUserData(account, NewUserModeConstants.KEY_NEW_USER_MODE_ACCOUNT, data);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String readFromAccount(Context context) {
        String localId = "";
        try {
            AccountManager am = AccountManager.get(context);
            Account account = findAccount(context);
            // A null account makes getUserData throw, which is caught here; the result may also be
            // null when no entry exists, so getData checks for null.
            localId = am.getUserData(account, NewUserModeConstants.KEY_NEW_USER_MODE_ACCOUNT);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return localId;
    }

    private static void copyToClipboard(Context context, String token) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                // The clip holds the XOR-encoded form; readFromClipboard reverses it with the
                // matching XorUtils call.
                ClipData data = ClipData.newPlainText("", XorUtils.encryptWithXor(token));
                cmb.setPrimaryClip(data);
            }
        } catch (Throwable e) {
            Logger.e("fail to encryptToClipboard", e);
        }
    }

    private static String readFromClipboard(final Context context) {
        final Callable<String> task = new Callable<String>() {
            @Override
            public String call() {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    ClipData data = cmb.getPrimaryClip();
                    if (data != null && data.getItemCount() > 0) {
                        ClipData.Item item = data.getItemAt(0);
                        String token = item.getText().toString();
                        return XorUtils.decryptWithXor(token);
                    }
                }
                return null;
            }
        };
        String token = null;
        try {
            // The first attempt runs on the calling thread.
            token = task.call();
        } catch (Throwable throwable) {
            // On the main thread there is no other thread to retry on, so a failure yields null.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return null;
            }
            // Clipboard access failed off the main thread: retry on the main thread and wait
            final String[] tokens = new String[1];
            final CountDownLatch latch = new CountDownLatch(1);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failure leaves tokens[0] null, and countDown still runs, so the
                        // waiting thread is always released.
                        tokens[0] = task.call();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    latch.countDown();
                }

            });
            try {
                // Blocks without a time limit until the main thread has run the task; if
                // interrupted, the result is whatever tokens[0] holds at that moment, possibly
                // null.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            token = tokens[0];
        }
        return token;
    }

}
