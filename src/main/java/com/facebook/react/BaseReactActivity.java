/*
 * Hosts one React Native screen inside an Activity. onCreate reads the component name, module,
 * bundle names and a parameter Bundle, either from the launching Intent or from saved state. It
 * registers the window with BRNWindowManager, then either finishes and shows a fallback web page
 * (when degrade is "1") or builds a BRNLayoutInit that sets up the root view and supplies the
 * ReactInstanceManager. Lifecycle, key, back, new-intent and activity-result callbacks are
 * forwarded to that manager, which getReactInstanceManager fetches lazily. An accelerometer
 * listener feeds ChangeOrientationHandler when the parameters ask for auto rotation, and
 * onSaveInstanceState writes back the fields that restoreParamsFromBundle reads.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.gumiho.sdk.R;
import com.bytedance.react.framework.core.BRNLayoutInit;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.DebugOptionsDialog;
import com.bytedance.react.framework.core.FloatingViewManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.WindowStateManager;
import com.bytedance.react.framework.floatingview.FloatingMagnetView;
import com.bytedance.react.framework.floatingview.MagnetViewListener;
import com.bytedance.react.framework.monitor.RNMonitorUtils;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.utils.notchutil.NotchScreenManager;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

/**
 * Subclasses must implement hideBottomUIMenu. The IBRNWindow methods let other code address this
 * screen by its window token, URL and scene type.
 */
public abstract class BaseReactActivity extends Activity
        implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, IBRNWindow {

    private static final String TAG = BaseReactActivity.class.getSimpleName();
    /**
     * Key in mComponentParams that selects auto rotation. A missing key or "0" disables the sensor
     * entirely. Any other value registers the listener, but only the three values below match a
     * rotation branch in the handler.
     */
    private static final String AUTO_ROTATE = "autoRotate";
    private static final String AUTO_ROTATE_PORTRAIT = "1";
    private static final String AUTO_ROTATE_LANDSCAPE = "2";
    private static final String AUTO_ROTATE_FULL = "3";

    /**
     * Passed to setupLayout as both the main component name and the last argument. It stays null
     * when the Intent lacks "rctModule".
     */
    protected String mComponentName = "";
    protected Bundle mComponentParams = null;
    protected String mComponentModule = "";
    protected ReactRootView mReactRootView;
    @Nullable
    protected String getMainComponentName() {
        return mComponentName;
    }
    /**
     * Also the fallback for bundleName when no "bundleName" is supplied.
     */
    String getComponentModule() {
        return mComponentModule;
    }
    // 降级标识
    protected String degrade = "2";
    /**
     * Web page opened when degrade is "1". It may be null if the Intent lacks "fallbackurl", which
     * TextUtils.isEmpty covers before use.
     */
    protected String mFallBackUrl = "";
    private String bundleName;
    private String commonBundle;
    private Bundle commonInfo;
    /**
     * Taken from the "fromWhere" extra and passed straight to setupLayout.
     */
    private int mode = 1;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Inner class, so it reads the outer mComponentParams on every message. Its activity reference
     * is cleared in onDestroy so queued messages cannot act on a destroyed Activity.
     */
    private class ChangeOrientationHandler extends Handler {
        private Activity activity;

        public ChangeOrientationHandler(Activity activity) {
            this.activity = activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // orientation changes are skipped on API 26
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                return;
            }
            // 1008: orientation-changed message from the sensor listener
            if (msg.what == 1008) {
                if (mComponentParams == null) {
                    return;
                }
                // autoRotate is read again for every message rather than cached, so each sensor
                // event sees the current parameters.
                String autoRotate = mComponentParams.getString(AUTO_ROTATE, "0");
                if ("0".equals(autoRotate)) {
                    return;
                }
                // arg1 is compared against four bands out of 0 to 360. For example, 90 falls in
                // 45–135 and selects reverse landscape in modes "2" or "3", and 270 falls in
                // 225–315 and selects landscape. The exact values 0, 45, 135, 225, 315 and 360
                // match no band and leave the orientation as it is.
                int orientation = msg.arg1;
                if (orientation > 45 && orientation < 135) {
                    if (AUTO_ROTATE_LANDSCAPE.equals(autoRotate)
                            || AUTO_ROTATE_FULL.equals(autoRotate)) {
                        if (activity != null && !activity.isFinishing()) {
                            // Checking the current request first avoids calling
                            // setRequestedOrientation again on every sensor tick while the device
                            // stays in the same band.
                            if (activity.getRequestedOrientation()
                                    != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                activity.setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                        }
                    }
                } else if (orientation > 135 && orientation < 225) {
                    if (AUTO_ROTATE_PORTRAIT.equals(autoRotate)
                            || AUTO_ROTATE_FULL.equals(autoRotate)) {
                        if (activity != null && !activity.isFinishing()) {
                            if (activity.getRequestedOrientation()
                                    != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                                activity.setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            }
                        }
                    }
                } else if (orientation > 225 && orientation < 315) {
                    // In mode "2" landscape is requested on every matching message. In mode "3" it
                    // is requested only when landscape is not already the requested orientation.
                    if (AUTO_ROTATE_LANDSCAPE.equals(autoRotate)
                            || (AUTO_ROTATE_FULL.equals(autoRotate)
                                    && activity.getRequestedOrientation()
                                            != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                } else if ((orientation > 315 && orientation < 360)
                        || (orientation > 0 && orientation < 45)) {
                    if (AUTO_ROTATE_PORTRAIT.equals(autoRotate)
                            || AUTO_ROTATE_FULL.equals(autoRotate)) {
                        if (activity != null && !activity.isFinishing()) {
                            if (activity.getRequestedOrientation()
                                    != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                activity.setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                        }
                    }
                }
            }
            // Messages with other codes fall through to the base Handler unchanged.
            super.handleMessage(msg);
        }
    }

    /**
     * Created only when autoRotate is not "0". It is kept so onDestroy can drop pending messages
     * and detach the activity.
     */
    private ChangeOrientationHandler mChangeOrientationHandler;
    /**
     * Kept only so onDestroy can unregister it; it stays null when no accelerometer exists.
     */
    private OrientationSensorListener mOrientationSensorListener;
    private PermissionListener mPermissionListener;
    /**
     * Built in onRequestPermissionsResult and run once at the next onResume, then cleared.
     */
    private Callback mPermissionsCallback;
    private ReactInstanceManager mReactInstanceManager;
    private AtomicBoolean mAtomicBoolean = new AtomicBoolean(false);
    private BRNLayoutInit mBRNLayoutInit;
    // 当前是否需要直接返回onCreate()
    private boolean mIsNeedReturnOnCreate = false;

    /**
     * Used in onKeyUp in debug mode to spot a double press of R, which reloads the JS bundle.
     */
    private DoubleTapReloadRecognizer mDoubleTapReloadRecognizer = new DoubleTapReloadRecognizer();

    /**
     * "1" keeps the navigation bar visible; any other value hides it with immersive sticky mode.
     */
    private String showNavigation = "0";
    /**
     * Set to "" rather than null by both getIntentData and restoreParamsFromBundle, so getRNUrl
     * never returns null after onCreate.
     */
    private String mRNUrl;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are applied again whenever focus returns, because the system can
        // clear them while focus is elsewhere.
        if (hasFocus) {
            setFullScreen(this, showNavigation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the window is full screen from its
        // first layout.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        NotchScreenManager.getInstance().setDisplayInNotch(getWindow());
        // A fresh launch reads the Intent. A recreation reads saved state instead, reports the
        // page open again, and restarts the page timer.
        if (savedInstanceState == null) {
            getIntentData();
        } else {
            restoreParamsFromBundle(savedInstanceState);
            if (mComponentParams != null) {
                RNPerformanceMonitorUtils.reportOpenUrl(
                        mComponentParams.getString("rnUrl"), getComponentModule(),
                        mComponentParams.getString("moduleVersion"),
                        mComponentParams.getString("rnSceneType", "0.0"), 1);
                // This new start time is what setRNPageStartTime receives further down, so timing
                // after recreation is measured from this moment.
                mComponentParams.putLong("rnPageStartTime", System.currentTimeMillis());
            }
        }
        // Registration happens before the degrade check, so even a degraded instance is added;
        // onDestroy removes it.
        BRNWindowManager.addWindow(this);
        // finish() does not stop onCreate. Execution still sets the content view, full-screen
        // flags and close button, then returns at the mIsNeedReturnOnCreate check, so no sensor or
        // React setup happens.
        if ("1".equals(degrade)) {
            mIsNeedReturnOnCreate = true;
            if (!TextUtils.isEmpty(mFallBackUrl)) {
                RNMonitorUtils.rnLoadFailMonitor(-2, "degrade h5");
                BRNManager.newInstance().showWebView(this, mFallBackUrl, "", false);
            }
            finish();
        }
        setContentView(R.layout.activity_base_rn);

        // The floating view is keyed by the window token and removed in onDestroy. Tapping it
        // opens DebugOptionsDialog; only option index 1 does anything, showing the layout's debug
        // options.
        FloatingViewManager.getInstance().initFloatingView(
                getWindowToken(), getWindow(), new MagnetViewListener() {
                    @Override
                    public void onRemove(FloatingMagnetView magnetView) {}

                    @Override
                    public void onClick(FloatingMagnetView magnetView) {
                        DebugOptionsDialog.show(BaseReactActivity.this, new
                                DebugOptionsDialog.OptionSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int index) {
                                        if (index == 1) {
                                            if (mBRNLayoutInit != null) {
                                                mBRNLayoutInit.showDebugOption();
                                            }
                                        }
                                    }
                                }
                        );
                    }
                }
        );

        // showNavigation must be read before setFullScreen runs below and again in onResume and
        // onWindowFocusChanged.
        if (mComponentParams != null) {
            showNavigation = mComponentParams.getString("showNavigation", "0");
        }
        setFullScreen(this, showNavigation);
        mReactRootView = findViewById(R.id.rrv_root);
        findViewById(R.id.rn_close_iv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        if (mIsNeedReturnOnCreate) {
            return;
        }
        if (mComponentParams != null) {
            // getBoolean yields false when "ShowClose" is absent, so the close button is made
            // visible only on an explicit true.
            if (mComponentParams.getBoolean("ShowClose")) {
                findViewById(R.id.rn_close_iv).setVisibility(View.VISIBLE);
            }
            String autoRotate = mComponentParams.getString(AUTO_ROTATE, "0");
            if (!"0".equals(autoRotate)) {
                // The sensor is sampled at SENSOR_DELAY_UI, and registration is skipped when the
                // device has no sensor service or no accelerometer.
                mChangeOrientationHandler = new ChangeOrientationHandler(this);
                SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                if (sm != null) {
                    Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    if (sensor != null) {
                        OrientationSensorListener listener = new OrientationSensorListener(
                                mChangeOrientationHandler);
                        sm.registerListener(
                                listener, sensor, SensorManager.SENSOR_DELAY_UI);
                        mOrientationSensorListener = listener;
                    }
                }
            }
        }

        // The fallback URL, root view, URL, scene type and start time are handed over before
        // setupLayout is called.
        mBRNLayoutInit = new BRNLayoutInit(false, this);
        mBRNLayoutInit.setFallBackUrl(mFallBackUrl);
        mBRNLayoutInit.setRootView(mReactRootView);
        if (mComponentParams != null) {
            mBRNLayoutInit.setRNUrl(mRNUrl);
            mBRNLayoutInit.setSceneType(mComponentParams.getString("rnSceneType", "0"));
            // Uses the time put at recreation, or now when a fresh launch supplied no
            // "rnPageStartTime".
            mBRNLayoutInit.setRNPageStartTime(
                    mComponentParams.getLong(
                            "rnPageStartTime", System.currentTimeMillis()
                    )
            );
        }
        mBRNLayoutInit.setupLayout(getMainComponentName(), getComponentModule(), bundleName,
                commonBundle, commonInfo, mode, this, mComponentParams, getMainComponentName());
        // Cached here, but it may still be null at this point, so getReactInstanceManager asks the
        // layout again later.
        mReactInstanceManager = mBRNLayoutInit.getReactInstanceManager();
    }

    /**
     * Returns null on the degrade path, since mBRNLayoutInit is never created; every caller in
     * this class null-checks the result.
     */
    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null && null != mBRNLayoutInit) {
            mReactInstanceManager = mBRNLayoutInit.getReactInstanceManager();
        }
        return mReactInstanceManager;
    }

    /**
     * Branches by API level. Level 21 and above clears the translucent flags, sets layout flags
     * and makes both bars transparent. Levels 19–20 use translucent bars. Levels 12–18 can only
     * hide the navigation bar. In every branch the navigation-hiding flags are added only when
     * showNavigation is not "1".
     */
    public static void setFullScreen(Activity activity, String showNavigation) {
        Window mWindow = activity.getWindow();
        if (!"1".equals(showNavigation)) {
            // 隐藏虚拟按键，并且全屏
            WindowManager.LayoutParams params = mWindow.getAttributes();
            // Written through the window attributes as well as the decor view below, so the hide
            // request is present on every API level.
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            mWindow.setAttributes(params);
        }

        //在activity之内使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //SYSTEM_UI_FLAG_IMMERSIVE_STICKY 隐藏navigationbar， 隐藏后，再拉出来是瞬时的
            //SYSTEM_UI_FLAG_HIDE_NAVIGATION 隐藏navigationbar
            int vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (!"1".equals(showNavigation)) {
                vis |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            mWindow.getDecorView().setSystemUiVisibility(vis);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the transparent status and
            // navigation bar colours that follow to take effect.
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(Color.TRANSPARENT);
            mWindow.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWindow.addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                if (!"1".equals(showNavigation)) {
                    mWindow.getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            } else { //4.4以下版本隐藏状态栏和导航栏
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB &&
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    if (!"1".equals(showNavigation)) {
                        mWindow.getDecorView()
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * After this runs, mComponentParams is never null. mWindowToken, commonBundle and mRNUrl are
     * never null, and bundleName falls back to the module name. mComponentName, mComponentModule,
     * mFallBackUrl and commonInfo may still be null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mComponentName = intent.getStringExtra("rctModule");
        mComponentModule = intent.getStringExtra("rctModuleName");
        // A missing or empty extra gives "2", which loads normally. Only "1" triggers the fallback
        // path in onCreate.
        degrade = TextUtils.isEmpty(intent.getStringExtra("degrade")) ? "2" : intent.getStringExtra("degrade");
        mFallBackUrl = intent.getStringExtra("fallbackurl");
        mComponentParams = intent.getBundleExtra("ParamBundle");
        if (mComponentParams == null) {
            mComponentParams = new Bundle();
        }
        // The window token comes from the parameter Bundle, not from a top-level Intent extra.
        mWindowToken = mComponentParams.getString("windowId");
        if (TextUtils.isEmpty(mWindowToken)) {
            mWindowToken = "";
        }
        bundleName = intent.getStringExtra("bundleName");
        if (TextUtils.isEmpty(bundleName)) {
            bundleName = getComponentModule();
        }
        commonBundle = intent.getStringExtra("commonBundle");
        if (TextUtils.isEmpty(commonBundle)) {
            commonBundle = "";
        }
        mode = intent.getIntExtra("fromWhere", 1);
        commonInfo = intent.getBundleExtra("commonInfo");
        mRNUrl = intent.getStringExtra("rnUrl");
        if (mRNUrl == null) {
            mRNUrl = "";
        }
    }

    @Override
    protected void onPause() {
        // PAUSE is sent before super.onPause, while RESUME in onResume is sent after
        // super.onResume.
        WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.PAUSE);
        super.onPause();
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.RESUME);
        setFullScreen(this, showNavigation);
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
        // Permission results are applied here rather than when they arrive, so the listener runs
        // once the Activity is back in the foreground.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs after super.onDestroy, in order: floating view, window registry, sensor
        // listener, handler, then the layout.
        super.onDestroy();
        FloatingViewManager.getInstance().destroyFloatingView(getWindowToken(), getWindow());
        BRNWindowManager.removeWindow(this);
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sm != null && mOrientationSensorListener != null) {
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // Unregisters only for the accelerometer, the same sensor the listener was
                // registered on.
                sm.unregisterListener(mOrientationSensorListener, sensor);
            }
        }

        if (mChangeOrientationHandler != null) {
            // Removes queued orientation messages and detaches the activity, so a message already
            // posted by the sensor listener does nothing afterwards.
            mChangeOrientationHandler.removeMessages(1008);
            mChangeOrientationHandler.setActivity(null);
        }
        if (mBRNLayoutInit != null) {
            mBRNLayoutInit.ondestory(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }

        // handle Share Result
        BRNManager.newInstance().handleShareResultOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In debug mode, a fast-forward key press is tracked so that holding it reaches
        // onKeyLongPress below.
        if (getReactInstanceManager() != null && BRNManager.newInstance().isDebug()) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                event.startTracking();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if ((reactInstanceManager != null) && BRNManager.newInstance().isDebug()) {
            // In debug mode the Menu key opens the dev options dialog, and a double press of R
            // reloads JS.
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                reactInstanceManager.showDevOptionsDialog();
                return true;
            }
            // The recognizer is assigned at declaration, so the assertion holds; it throws only if
            // the field were nulled.
            boolean didDoubleTapR = Assertions.assertNotNull(mDoubleTapReloadRecognizer).didDoubleTapR(keyCode, getCurrentFocus());
            if (didDoubleTapR) {
                reactInstanceManager.getDevSupportManager().handleReloadJS();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager != null && BRNManager.newInstance().isDebug()) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                reactInstanceManager.showDevOptionsDialog();

                return true;
            }
        }

        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager != null) {
            getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // When a React instance exists, the Activity's own onNewIntent is skipped and the intent
        // goes only to React.
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager != null) {
            reactInstanceManager.onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    /**
     * Reads the keys written by onSaveInstanceState. It runs in onCreate and again in
     * onRestoreInstanceState with the same Bundle. As in getIntentData, a missing parameter Bundle
     * is replaced with an empty one.
     */
    private void restoreParamsFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        mComponentName = savedInstanceState.getString("rctModule");
        mComponentModule = savedInstanceState.getString("rctModuleName");
        degrade = TextUtils.isEmpty(savedInstanceState.getString("degrade")) ? "2" : savedInstanceState.getString("degrade");
        mFallBackUrl = savedInstanceState.getString("fallbackurl");
        mComponentParams = savedInstanceState.getBundle("rctModuleParams");
        if (mComponentParams == null) {
            mComponentParams = new Bundle();
        }
        mWindowToken = savedInstanceState.getString("windowId", "");
        mRNUrl = savedInstanceState.getString("rnUrl", "");
        commonInfo = savedInstanceState.getBundle("commonInfo");
        // Defaults to 0 when the key is absent, unlike the Intent path's default of 1;
        // onSaveInstanceState always writes it.
        mode = savedInstanceState.getInt("fromWhere");
        commonBundle = savedInstanceState.getString("commonBundle", "");
        bundleName = savedInstanceState.getString("bundleName", "");
        if (TextUtils.isEmpty(bundleName)) {
            bundleName = mComponentModule;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreParamsFromBundle(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The parameters are saved under "rctModuleParams", the key restoreParamsFromBundle reads,
        // not the Intent key "ParamBundle".
        outState.putString("rctModule", mComponentName);
        outState.putString("rctModuleName", mComponentModule);
        outState.putBundle("rctModuleParams", mComponentParams);
        outState.putString("degrade", degrade);
        outState.putString("fallbackurl", mFallBackUrl);
        outState.putString("windowId", mWindowToken);
        outState.putString("rnUrl", mRNUrl);
        outState.putBundle("commonInfo", commonInfo);
        outState.putInt("fromWhere", mode);
        outState.putString("commonBundle", commonBundle);
        outState.putString("bundleName", bundleName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        // Only a callback is stored here; it runs at the next onResume. The listener is dropped
        // only when it returns true, so one returning false stays for later results.
        mPermissionsCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (mPermissionListener != null
                        && mPermissionListener.onRequestPermissionsResult(
                        requestCode, permissions, grantResults
                )
                ) {
                    mPermissionListener = null;
                }
            }
        };
    }

    /**
     * Encodes with UTF-8 form encoding. Null or empty input is returned unchanged, and on an
     * exception the original string is returned.
     */
    private String urlEncode(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLEncoder.encode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    @Override
    public boolean show() {
        return false;
    }

    @Override
    public boolean hide() {
        return false;
    }

    @Override
    public boolean isShow() {
        return true;
    }

    public abstract void hideBottomUIMenu();

    @Override
    public boolean onBackPress() {
        return false;
    }

    /**
     * Set from "windowId" in the parameters or saved state. It keys the calls to
     * WindowStateManager and FloatingViewManager, and an empty value is kept as "".
     */
    private String mWindowToken = "";

    @Override
    public void close() {
        finish();
    }

    @Override
    public String getWindowToken() {
        return mWindowToken;
    }

    @Override
    public void sentMessageToRN(String event, String message) {
        // The event is emitted through RCTDeviceEventEmitter. It is dropped without notice if the
        // layout, root view, instance manager or JS context is not ready yet.
        if (mBRNLayoutInit != null && mReactRootView != null) {
            ReactInstanceManager reactInstanceManager = getReactInstanceManager();
            if (reactInstanceManager != null) {
                ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
                if (currentReactContext != null) {
                    currentReactContext
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(event, message);
                }
            }
        }
    }

    @Override
    public String getRNUrl() {
        return mRNUrl;
    }

    @Override
    public int getType() {
        // For example, "2" yields 2, while a missing key yields 0. A non-integer such as "0.0",
        // the default used when reporting the page open, throws NumberFormatException and yields
        // 0.
        if (mComponentParams != null) {
            String type = mComponentParams.getString("rnSceneType", "0");
            try {
                return Integer.parseInt(type);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public String getInGameId() {
        if (mComponentParams != null) {
            // Returns "" when the key is missing, so callers never get null while the parameters
            // exist.
            return mComponentParams.getString("inGameID", "");
        }
        return "";
    }

    @Override
    public String getParentWindowCallbackID() {
        // This window reports no parent callback.
        return "";
    }

    @Override
    public Window getAndroidWindow() {
        return getWindow();
    }

    @Override
    public void showWindow(Activity activity) {

    }
}
