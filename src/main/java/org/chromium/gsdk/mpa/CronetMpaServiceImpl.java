/*
 * Bridges IMpaService to a service created from a game SDK context, and only registerCallbacks
 * creates the context and the service. The caller's three callbacks are stored in fields, while
 * the service receives three fixed inner callbacks that forward to whatever caller callbacks are
 * stored when they fire. registerCallbacks must come first, because init and setAccAddress only
 * check whether the service exists and otherwise report failure through the stored callbacks.
 * mStarted, guarded by a lock on the class object that all instances share, turns repeated start
 * calls into no-ops and makes a stop without a matching start report failure. command is forwarded
 * only when the service exists and is otherwise dropped.
 */
package org.chromium.gsdk.mpa;

import com.bytedance.gsdk.frameworks.baselib.network.http.cronet.mpa.IMpaService;
import com.ttnet.gsdk.net.impl.GameSdkContext;
import com.ttnet.gsdk.net.impl.GameSdkMpaService;

import java.util.List;

import org.chromium.gsdk.engine.GameSdkClient;

public class CronetMpaServiceImpl implements IMpaService {

    private static final String TAG = CronetMpaServiceImpl.class.getSimpleName();
    private GameSdkMpaService mTTNetMpaService;

    private ICallback mOuterInitCallback;
    private ISetAddressCallback mOuterAccAddressCallback;
    private ICallback mOuterStopCallback;
    private boolean mStarted;
    private GameSdkContext sGameSdkContext;

    @Override
    public void registerCallbacks(ICallback initCallback,
            ISetAddressCallback accAddressCallback, ICallback stopCallback) {
        if (!createMpaService()) {
            if (mOuterInitCallback != null) {
                mOuterInitCallback.onFinish(false, "Create MpaService Failed");
            }
            return;
        }

        // A null argument keeps the callback stored earlier, so callers can replace one callback
        // without resending the others.
        if (initCallback != null) {
            mOuterInitCallback = initCallback;
        }
        if (accAddressCallback != null) {
            mOuterAccAddressCallback = accAddressCallback;
        }
        if (stopCallback != null) {
            mOuterStopCallback = stopCallback;
        }
        // The service always gets the same inner callbacks, so replacing a caller callback only
        // changes which field they read.
        mTTNetMpaService.registerCallbacks(mCronetInitCallback, mCronetAccAddressCallback,
                mCronetStopCallback);
    }

    private GameSdkMpaService.ICallback mCronetInitCallback = new GameSdkMpaService.ICallback() {
        @Override
        public void onFinish(boolean success, String msg) {
            //这里回调给业务层
            if (mOuterInitCallback != null) {
                mOuterInitCallback.onFinish(success, msg);
            }
        }
    };
    private GameSdkMpaService.ISetAddressCallback mCronetAccAddressCallback = new GameSdkMpaService.ISetAddressCallback() {
        @Override
        public void onFinish(boolean success, String msg, String address) {
            // This takes the same class lock as start and stop, so forwarding an address result
            // never overlaps a change to mStarted from any instance.
            synchronized (CronetMpaServiceImpl.class) {
                //这里回调给业务层
                if (mOuterAccAddressCallback != null) {
                    mOuterAccAddressCallback.onFinish(success, msg, address);
                }
            }
        }
    };
    private GameSdkMpaService.ICallback mCronetStopCallback = new GameSdkMpaService.ICallback() {
        @Override
        public void onFinish(boolean success, String msg) {
            synchronized (CronetMpaServiceImpl.class) {
                if (mOuterStopCallback != null) {
                    mOuterStopCallback.onFinish(success, msg);
                }
            }
        }
    };

    private boolean createMpaService() {
        if (!loadCronetKernel()) {
            return false;
        }
        // The service is created once and reused on every later registerCallbacks call.
        if (mTTNetMpaService == null) {
            mTTNetMpaService = sGameSdkContext.createTTMpaService();
        }
        return true;
    }

    /**
     * The context is kept after the first non-null result, while a null result or caught Throwable
     * leaves it null so a later call retries.
     */
    private boolean loadCronetKernel() {
        if (null != sGameSdkContext) {
            return true;
        }

        try {
            GameSdkClient.tryCreateGameSdkContext(true);
            sGameSdkContext = GameSdkClient.getGameSdkContext();
            if (null != sGameSdkContext) {
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    @Override
    public void init() {
        // Before a successful registerCallbacks the service is null, so this reports "Create
        // MpaService Failed" to a stored init callback, or does nothing if none is stored.
        if (mTTNetMpaService == null) {
            if (mOuterInitCallback != null) {
                mOuterInitCallback.onFinish(false, "Create MpaService Failed");
            }
            return;
        }
        mTTNetMpaService.init();
    }

    @Override
    public void setAccAddress(List<String> accAddress, String lowerTierAddress, boolean isIP) {
        if (mTTNetMpaService == null) {
            if (mOuterAccAddressCallback != null) {
                // On failure, lowerTierAddress is passed back as the address argument so the
                // caller can tell which request failed.
                mOuterAccAddressCallback.onFinish(false, "MPA service should init first.", lowerTierAddress);
            }
            return;
        }
        mTTNetMpaService.setAccAddress(accAddress, lowerTierAddress, isIP);
    }

    @Override
    public void start(String account) {
        // The flag is set before the service is checked, so calling start("a") with no service
        // still marks the service started and drops the call; a later start is ignored, and the
        // next stop clears the flag and reports "MPA service should init first."
        synchronized (CronetMpaServiceImpl.class) {
            if (mStarted) {
                return;
            }
            mStarted = true;
        }
        if (mTTNetMpaService != null) {
            mTTNetMpaService.start(account);
        }
    }

    @Override
    public void stop(String account) {
        synchronized (CronetMpaServiceImpl.class) {
            // A stop with no matching start reports "MPA service has stopped." and never reaches
            // the service.
            if (!mStarted) {
                if (mOuterStopCallback != null) {
                    mOuterStopCallback.onFinish(false, "MPA service has stopped.");
                }
                return;
            }
            mStarted = false;
        }
        if (mTTNetMpaService == null) {
            if (mOuterStopCallback != null) {
                mOuterStopCallback.onFinish(false, "MPA service should init first.");
            }
            return;
        }
        mTTNetMpaService.stop(account);
    }

    @Override
    public void command(String id, String data) {
        // Without a service the command is dropped and no callback is invoked.
        if (mTTNetMpaService != null) {
            mTTNetMpaService.command(id, data);
        }
    }
}
