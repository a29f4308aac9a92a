/*
 * Wraps a native service adapter that is reached through a long handle. The handle starts at 0;
 * init() creates it from the context's adapter and then runs native init. setAccAddress, start,
 * stop and command forward to native code only after that, and until then they silently return.
 * Every read and write of the handle happens under mMpaServiceAdapterLock. The private on* methods
 * hand results to the callbacks stored by registerCallbacks, each on a newly started thread.
 */
package com.ttnet.gsdk.net.impl;

import com.ttnet.gsdk.org.chromium.base.Log;
import com.ttnet.gsdk.org.chromium.base.annotations.JNINamespace;
import com.ttnet.gsdk.org.chromium.base.annotations.NativeClassQualifiedName;

import java.util.List;

@JNINamespace("cronet")
public final class GameSdkMpaServiceImpl extends GameSdkMpaService {
  private static final String TAG = GameSdkMpaServiceImpl.class.getSimpleName();
  /**
   * Supplies the native context adapter handle that init() passes when it creates the service
   * adapter.
   */
  private GameSdkContext mRequestContext;
  private final Object mMpaServiceAdapterLock = new Object();
  /**
   * Native handle; 0 means not yet created. It is read and written only while holding
   * mMpaServiceAdapterLock.
   */
  private long mMpaServiceAdapter;
  /**
   * The callback fields are written by registerCallbacks and read on worker threads without the
   * lock.
   */
  private ICallback mInitCallback;
  private ISetAddressCallback mAccAddressCallback;
  private ICallback mStopCallback;

  public GameSdkMpaServiceImpl(GameSdkContext context) {
    mRequestContext = context;
  }

  @Override
  public void registerCallbacks(
      ICallback initCallback, ISetAddressCallback accAddCallback, ICallback stopCallback) {
    // A null argument keeps the previously registered callback, so passing null cannot clear a
    // callback, and callbacks can be registered one at a time.
    if (initCallback != null) {
      this.mInitCallback = initCallback;
    }
    if (accAddCallback != null) {
      this.mAccAddressCallback = accAddCallback;
    }
    if (stopCallback != null) {
      this.mStopCallback = stopCallback;
    }
  }

  @Override
  public void init() {
    synchronized (mMpaServiceAdapterLock) {
      // The adapter is created once. A repeated init() reuses the handle but still calls
      // nativeInit each time.
      if (mMpaServiceAdapter == 0) {
        mMpaServiceAdapter = nativeCreateMpaServiceAdapter(mRequestContext.getGameSdkContextAdapter());
      }
      nativeInit(mMpaServiceAdapter);
    }
  }

  @Override
  public void setAccAddress(List<String> accAddresses, String input, boolean canProxy) {
    synchronized (mMpaServiceAdapterLock) {
      // Before init() has created the adapter, this call does nothing and reports nothing.
      if (mMpaServiceAdapter == 0) {
        return;
      }
      // The list is copied into a String[] for the native call. A null list throws
      // NullPointerException here while the lock is held.
      nativeSetAccAddress(mMpaServiceAdapter, accAddresses.toArray(new String[accAddresses.size()]),
          input, canProxy);
    }
  }

  @Override
  public void start(String input) {
    synchronized (mMpaServiceAdapterLock) {
      if (mMpaServiceAdapter == 0) {
        return;
      }

      nativeStart(mMpaServiceAdapter, input);
    }
  }

  @Override
  public void stop(String input) {
    synchronized (mMpaServiceAdapterLock) {
      if (mMpaServiceAdapter == 0) {
        return;
      }

      nativeStop(mMpaServiceAdapter, input);
    }
  }

  @Override
  public void command(String funcName, String json) {
    synchronized (mMpaServiceAdapterLock) {
      if (mMpaServiceAdapter == 0) {
        return;
      }
      nativeCommand(mMpaServiceAdapter, funcName, json);
    }
  }

  private void onInitFinish(boolean success, String error) {
    final boolean isSuccess = success;
    final String extraMsg = error;
    // The parameters are copied into finals for the anonymous Runnable. The callback runs off the
    // calling thread, and any exception it throws is logged instead of propagating.
    postToSubThread(new Runnable() {
      @Override
      public void run() {
        try {
          if (mInitCallback != null) {
            mInitCallback.onFinish(isSuccess, extraMsg);
          }
        } catch (Exception e) {
          Log.e(TAG, "Exception in callback: ", e);
        }
      }
    });
  }

  private void onSetAccAddressFinish(boolean success, String error, String accAddressInfo) {
    final boolean isSuccess = success;
    final String extraMsg = error;
    final String accAddrInfo = accAddressInfo;
    postToSubThread(new Runnable() {
      @Override
      public void run() {
        try {
          if (mAccAddressCallback != null) {
            mAccAddressCallback.onFinish(isSuccess, extraMsg, accAddrInfo);
          }
        } catch (Exception e) {
          Log.e(TAG, "Exception in callback: ", e);
        }
      }
    });
  }

  private void onStopped(boolean success, String stopInfo) {
    final boolean isSuccess = success;
    final String info = stopInfo;
    postToSubThread(new Runnable() {
      @Override
      public void run() {
        try {
          if (mStopCallback != null) {
            mStopCallback.onFinish(isSuccess, info);
          }
        } catch (Exception e) {
          Log.e(TAG, "Exception in callback: ", e);
        }
      }
    });
  }

  /**
   * Each post starts a separate thread, so callbacks can run concurrently and their relative order
   * is not guaranteed.
   */
  private void postToSubThread(Runnable task) {
    Thread thread = new Thread(task);
    thread.setName("GameSdkMpaService_Thread");
    thread.start();
  }

  /**
   * The returned handle is stored in mMpaServiceAdapter and passed as the first argument to every
   * other native method.
   */
  private native long nativeCreateMpaServiceAdapter(long gameSdkCtxAdapter);

  @NativeClassQualifiedName("GameSdkMpaServiceAdapter")
  private native void nativeInit(long gameSdkMpaServiceAdapter);

  @NativeClassQualifiedName("GameSdkMpaServiceAdapter")
  private native void nativeStart(long gameSdkMpaServiceAdapter, String input);

  @NativeClassQualifiedName("GameSdkMpaServiceAdapter")
  private native void nativeStop(long gameSdkMpaServiceAdapter, String input);

  @NativeClassQualifiedName("GameSdkMpaServiceAdapter")
  private native void nativeSetAccAddress(
      long gameSdkMpaServiceAdapter, String[] accAddresses, String input, boolean canProxy);

  @NativeClassQualifiedName("GameSdkMpaServiceAdapter")
  private native void nativeCommand(long gameSdkMpaServiceAdapter, String funcName, String json);
}
