/*
 * Hosts a React Native surface inside an Activity's window in one of three forms: a draggable
 * container, a container placed at fixed margins, or a full-screen root view that is built first
 * and attached later by openWindowFullScreen. Each create method points the shared BRNLayoutInit
 * at a CustomReactRootView, runs setupLayout, builds a LifecycleManager bound to this activity and
 * window, and resumes the React host with this object as back-button handler. WINDOW_STATUS and
 * shouldClose together decide whether close tears everything down at once or waits until the
 * window is opened. Both close and destroyWindow unregister the lifecycle callbacks and drop the
 * activity reference.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import com.bytedance.gumiho.sdk.R;
import com.bytedance.react.framework.core.BRNLayoutInit;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.DebugOptionsDialog;
import com.bytedance.react.framework.core.FloatingViewManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.WindowStateManager;
import com.bytedance.react.framework.floatingview.FloatingMagnetView;
import com.bytedance.react.framework.floatingview.MagnetViewListener;
import com.bytedance.react.framework.view.CustomReactRootView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Serves as the back-button handler passed to onHostResume, so React's default back action reaches
 * invokeDefaultOnBackPressed and closes the window.
 */
public class BRNWindowView implements IBRNWindow, DefaultHardwareBackBtnHandler {
    public static final String TAG = "BRNWindowCreator";
    private Activity mActivity;
    private CustomReactRootView mRootView;
    private BRNLayoutInit mBRNLayoutInit;
    private ViewGroup mContainer;
    private String mWindowToken;
    private String mRNUrl;
    private Bundle mParams;
    private boolean shouldClose;
    /**
     * Compared with == against int literals, so it is unboxed each time; it stays 0 between
     * createRNWindowFullScreen and openWindowFullScreen, which is what makes close defer.
     */
    private Integer WINDOW_STATUS = 0; //0为关闭，1为开启

    /**
     * Offset between the finger's raw screen position and the container's margins at ACTION_DOWN;
     * each ACTION_MOVE subtracts it so the grabbed point stays under the finger.
     */
    private int xDelta;
    private int yDelta;
    /**
     * Registered with the Application rather than the activity, so it keeps receiving events until
     * close or destroyWindow unregisters it.
     */
    private LifecycleManager activityLifecycleCallbacks;

    public BRNWindowView(Activity activity) {
        mActivity = activity;
        mBRNLayoutInit = new BRNLayoutInit(true, this);
    }

    /**
     * Returns a fresh LifecycleManager that reacts only to the given activity; the instance
     * manager may be null when setupLayout did not produce one.
     */
    public static LifecycleManager createActivityLifecycleCallbacks(Activity activity, ReactInstanceManager reactInstanceManager, BRNWindowView window) {
        LifecycleManager callbacks = new LifecycleManager();
        callbacks.setInstanceManager(reactInstanceManager, window, activity);
        return callbacks;
    }

    /**
     * Unlike the Fix and FullScreen variants, this ignores the call while a window is open instead
     * of replacing it.
     */
    public void createRNWindowMove(String rnUrl, String appName, String templateID, String appKey, Bundle launchOptions, int packageType, ViewGroup.LayoutParams lp) {
        if (WINDOW_STATUS==1) {
            Log.d(TAG,"已有一个弹窗了");
            return;
        }

        mContainer = (ViewGroup) mActivity.getLayoutInflater().inflate(R.layout.layout_rn_window_move,null);
        // addContentView assigns WRAP_CONTENT params, which are read back and overwritten with the
        // caller's width and height.
        mActivity.getWindow().addContentView(mContainer,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));

        ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
        layoutParams.height = lp.height;
        layoutParams.width = lp.width;
        mContainer.setLayoutParams(layoutParams);

        // The drag handler casts to FrameLayout.LayoutParams, which holds because addContentView
        // attached the container with FrameLayout params.
        setOnTouchListener(mContainer);

        mRootView = mContainer.findViewById(R.id.react_root_view);
        mBRNLayoutInit.setRootView(mRootView);
        // rnUrl is passed both as the bundle source and as the last argument; no extra params are
        // given.
        mBRNLayoutInit.setupLayout(rnUrl, appName, templateID, appKey, launchOptions, packageType, mActivity,null, rnUrl);
        WINDOW_STATUS = 1;

        // Registers activityLifecycleCallbacks built for the current activity and instance
        // manager.
        activityLifecycleCallbacks = createActivityLifecycleCallbacks(mActivity, mBRNLayoutInit.getReactInstanceManager(), this);
        mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        if (mBRNLayoutInit.getReactInstanceManager()!=null) {
            mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity,this);
        }
    }

    /**
     * Replaces an open window: the current one is destroyed and a new container is built. If a
     * window is open but has no container, as after the full-screen path, the call returns without
     * doing anything.
     */
    public void createRNWindowFix(String rnUrl, String appName, String templateID, String appKey, Bundle launchOptions, int packageType, ViewGroup.LayoutParams lp) {
        if (WINDOW_STATUS==1) {
            Log.d(TAG,"已有一个弹窗了");
            if (mContainer == null) {
                return;
            }
            ((ViewGroup) mContainer.getParent()).removeView(mRootView);
            // destroyWindow nulls mActivity, so the activity is saved here and restored right
            // after, letting the new container be inflated into the same activity.
            Activity activity = mActivity;
            destroyWindow();
            mActivity = activity;
            mRootView = null;
        }

        // The cast requires the root of layout_rn_window_fix to be a FrameLayout.
        mContainer = (FrameLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_rn_window_fix,null);
        mActivity.getWindow().addContentView(mContainer,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        layoutParams.width = lp.width;
        layoutParams.height = lp.height;
        // Margins are in pixels, so the container sits 100 px from the left and 300 px from the
        // top of the content frame.
        layoutParams.leftMargin = 100;
        layoutParams.topMargin = 300;
        mContainer.setLayoutParams(layoutParams);

        mRootView = mContainer.findViewById(R.id.react_root_view);
        mBRNLayoutInit.setRootView(mRootView);
        WINDOW_STATUS = 1;

        mBRNLayoutInit.setupLayout(rnUrl, appName, templateID, appKey, launchOptions, packageType,
                mActivity, null, rnUrl);

        activityLifecycleCallbacks = createActivityLifecycleCallbacks(mActivity, mBRNLayoutInit.getReactInstanceManager(), this);
        mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        if (mBRNLayoutInit.getReactInstanceManager()!=null) {
            mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity,this);
        }

    }

    /**
     * Builds the full-screen root view and loads the bundle but does not attach it;
     * openWindowFullScreen does that. params must be non-null, since it is read directly; a
     * missing rnPageStartTime reads as 0 and a missing rnSceneType as "0".
     */
    public void createRNWindowFullScreen(String rnUrl, String bundleUrl, String appName, String templateID, String appKey, Bundle launchOptions, int packageType,Bundle params) {
        if (WINDOW_STATUS==1) {
            Log.d(TAG,"已有一个弹窗了");
            if (mContainer == null) {
                return;
            }
            ((ViewGroup) mContainer.getParent()).removeView(mRootView);
            Activity activity = mActivity;
            destroyWindow();
            mActivity = activity;
            mRootView = null;
        }

        // Only false when no window was open but a root view was already built and not yet opened;
        // the call is then skipped and the earlier view stays pending.
        if (mRootView == null) {
            this.mRNUrl = rnUrl;
            this.mParams = params;
            shouldClose = false;
            // Keeping the status at 0 until openWindowFullScreen means a close arriving in between
            // only sets shouldClose.
            WINDOW_STATUS = 0;

            mRootView = new CustomReactRootView(mActivity);

            mBRNLayoutInit.setRootView(mRootView);
            mBRNLayoutInit.setRNUrl(rnUrl);
            mBRNLayoutInit.setRNPageStartTime(params.getLong("rnPageStartTime"));
            mBRNLayoutInit.setSceneType(params.getString("rnSceneType","0"));
            mBRNLayoutInit.setupLayout(bundleUrl, appName, templateID, appKey, launchOptions, packageType,
                    mActivity, params, bundleUrl);
            if (mBRNLayoutInit != null) {
                // The callbacks are only built here; openWindowFullScreen registers them with the
                // Application.
                activityLifecycleCallbacks = createActivityLifecycleCallbacks(mActivity, mBRNLayoutInit.getReactInstanceManager(), this);

                if (mBRNLayoutInit.getReactInstanceManager() != null) {
                    mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity,this);
                }
            }
        }
    }

    /**
     * Does nothing until createRNWindowFullScreen has built a root view; otherwise attaches it
     * full-size and completes any close requested before it was shown.
     */
    public void openWindowFullScreen(){
        if (mRootView != null) {
            WINDOW_STATUS =1;
            //保证 rootview 不会加载两层
            if (mRootView.getParent()!=null) {
                ViewParent parent = mRootView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mRootView);
                }
            }
            mActivity.getWindow().addContentView(mRootView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Unregistering first means repeated opens leave a single registration of the same
            // callbacks.
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

            //替换callback
            Window.Callback callback = mActivity.getWindow().getCallback();
            // Wraps the activity's window callback only once; getParentWindowCallbackID later
            // reads the id from this wrapper.
            if (callback !=null && !(callback instanceof RNWindowCallback)) {
                mActivity.getWindow().setCallback(new RNWindowCallback(mActivity.getWindow().getCallback()));
            }

            if (mBRNLayoutInit.getReactInstanceManager() != null) {
                mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity, this);
            }

            if (mParams != null) {
                // The view is still attached but GONE, so isShow reports false until show() is
                // called.
                if (mParams.getBoolean("RN_NEED_HIDE",false) || BRNPreloadViewManager.isPreloadViewMode(mParams)) {
                    mRootView.setVisibility(View.GONE);
                }
            }

            // Tapping the floating view opens DebugOptionsDialog; only option index 1 acts, by
            // calling showDebugOption, and removal of the floating view is ignored.
            FloatingViewManager.getInstance().initFloatingView(getWindowToken(), mActivity.getWindow(), new MagnetViewListener() {
                @Override
                public void onRemove(FloatingMagnetView magnetView) {

                }
                @Override
                public void onClick(FloatingMagnetView magnetView) {
                    DebugOptionsDialog.show(mActivity, new DebugOptionsDialog.OptionSelectListener() {
                        @Override
                        public void onOptionsSelect(int optionIndex) {
                            if (optionIndex == 1) {
                                if (mBRNLayoutInit !=null) {
                                    mBRNLayoutInit.showDebugOption();
                                }
                            }
                        }
                    });
                }
            });

            // A close requested while the status was 0 only set shouldClose; the status is now 1,
            // so this call performs the full teardown.
            if (shouldClose) {
                close();
            }
        }
    }

    private void setOnTouchListener(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Raw coordinates are screen-relative, so they do not shift as the view moves.
                // Example: down at (400,500) with margins (100,300) gives deltas (300,200); a move
                // to (450,560) sets margins (150,360).
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        xDelta = X - lParams.leftMargin;
                        yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = X - xDelta;
                        layoutParams.topMargin = Y - yDelta;
                        view.setLayoutParams(layoutParams);
                        break;
                }
                // Returning true for every action keeps the rest of the gesture coming to this
                // container.
                return true;
            }
        });
    }

    /**
     * Unlike close, this keeps mBRNLayoutInit and does not remove the window from
     * BRNWindowManager, so the Fix and FullScreen paths can reuse the layout init after restoring
     * mActivity.
     */
    public void destroyWindow() {
        if (mBRNLayoutInit != null) {
            mBRNLayoutInit.ondestory(mActivity);
        }

        if (mContainer != null) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }

        WINDOW_STATUS = 0;

        activityLifecycleCallbacks.setInstanceManager(null, null, null);
        mActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        activityLifecycleCallbacks = null;
        mActivity = null;
    }

    public void setWindowToken(String windowToken) {
        this.mWindowToken = windowToken;
    }

    @Override
    public void sentMessageToRN(String eventName, String params) {
        // Becomes a no-op after close, which nulls both fields; events sent before a React context
        // exists are dropped.
        if (mBRNLayoutInit == null || mRootView == null) {
            return;
        }

        ReactInstanceManager instanceManager = mBRNLayoutInit.getReactInstanceManager();
        if (instanceManager != null) {
            ReactContext reactContext = instanceManager.getCurrentReactContext();
            if (reactContext != null) {
                // The payload is emitted as a single string through the device event emitter,
                // under eventName.
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName,params);
            }
        }
    }

    @Override
    public void showWindow(Activity ctx) {
        openWindowFullScreen();
    }

    /**
     * Always reports true and sends PAUSE, even when there is no root view to hide.
     */
    @Override
    public boolean hide() {

        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }

        WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.PAUSE);
        return true;
    }

    @Override
    public boolean show() {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
            WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.RESUME);
            return true;
        }
        return false;
    }

    @Override
    public String getRNUrl() {
        return mRNUrl;
    }

    /**
     * Falls back to 0 when params are missing or rnSceneType is not an integer, e.g. "2" gives 2
     * and "abc" gives 0.
     */
    @Override
    public int getType() {
        int sceneType = 0;
        if (mParams != null) {
            String scene = mParams.getString("rnSceneType","0");
            try {
                sceneType = Integer.parseInt(scene);
            } catch (NumberFormatException e) {

            }
        }
        return sceneType;
    }

    @Override
    public boolean isShow() {
        return mRootView!=null && mRootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getInGameId() {
        String inGameId = "";
        if (mParams != null) {
            inGameId = mParams.getString("inGameID", "");
        }
        return inGameId;
    }

    /**
     * With a React instance the press goes to React and true is returned; React may call
     * invokeDefaultOnBackPressed, which closes the window. Without one, the press goes to the
     * activity and false is returned.
     */
    @Override
    public boolean onBackPress() {
        if (mBRNLayoutInit!=null && mBRNLayoutInit.getReactInstanceManager()!=null) {
            mBRNLayoutInit.getReactInstanceManager().onBackPressed();
            return true;
        }
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
        return false;
    }

    /**
     * Returns an empty string when there is no activity or its window callback was not wrapped by
     * openWindowFullScreen.
     */
    @Override
    public String getParentWindowCallbackID() {
        if (mActivity != null) {
            Window.Callback callback = mActivity.getWindow().getCallback();
            if (callback !=null && (callback instanceof RNWindowCallback)) {
                return ((RNWindowCallback)mActivity.getWindow().getCallback()).getWindowCallbackId();
            }
        }
        return "";
    }

    @Override
    public Window getAndroidWindow() {
        if (mActivity != null) {
            return mActivity.getWindow();
        }
        return null;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        close();
    }

    /**
     * Example: close right after createRNWindowFullScreen finds status 0 and shouldClose false, so
     * it only sets shouldClose; the later openWindowFullScreen then calls close again and the
     * first branch runs.
     */
    @Override
    public void close() {
        //已经回调了关闭弹窗，但是窗口还没弹起，由于没有很方便吧等待逻辑，通过变量判断
        if (!(WINDOW_STATUS==0) || shouldClose) {
            // Reads mActivity directly, so this branch relies on the activity still being set.
            FloatingViewManager.getInstance().destroyFloatingView(getWindowToken(), mActivity.getWindow());
            WINDOW_STATUS = 0;
            shouldClose = false;
            // hide sends PAUSE to React before the instance is destroyed below.
            if (isShow()) {
                hide();
            }

            if (mBRNLayoutInit != null) {
                mBRNLayoutInit.ondestory(mActivity);
            }

            BRNWindowManager.removeWindow(this);
            if (mRootView != null) {
                ViewGroup parent = (ViewGroup) mRootView.getParent();
                if (parent != null) {
                    parent.removeView(mRootView);
                }
                mRootView = null;
            }
            if (mContainer !=null) {
                ViewGroup parent = (ViewGroup) mContainer.getParent();
                if (parent != null) {
                    parent.removeView(mContainer);
                }
            }
            // From here on, methods guarded on mBRNLayoutInit or mRootView do nothing.
            mBRNLayoutInit = null;

            if (activityLifecycleCallbacks!=null) {
                activityLifecycleCallbacks.setInstanceManager(null, null, null);
            }
            // Callbacks are unregistered only while the activity is still known; destroyWindow may
            // already have cleared it.
            if (mActivity != null) {
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }
            activityLifecycleCallbacks = null;
            mActivity = null;
        } else {
            shouldClose = true;
        }
    }

    @Override
    public String getWindowToken() {
        return mWindowToken;
    }
}
