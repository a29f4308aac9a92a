/*
 * Maps string keys to FloatingView instances through a lazily created singleton, and forwards
 * attach, detach, listener and removal calls to the view stored under each key. Every method does
 * nothing unless canUseFloatingView is true, which holds only while RNConfig.USE_RELEASE_BUNDLE is
 * false. initFloatingView runs the steps in the order add, set listener, attach;
 * destroyFloatingView runs detach, clear listener, remove.
 */
package com.bytedance.react.framework.core;

import android.view.Window;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.floatingview.FloatingView;
import com.bytedance.react.framework.floatingview.MagnetViewListener;

import java.util.concurrent.ConcurrentHashMap;

public class FloatingViewManager {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static FloatingViewManager INSTANCE;
    private ConcurrentHashMap<String, FloatingView> map;

    public static FloatingViewManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FloatingViewManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FloatingViewManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The map exists only if floating views were allowed when this ran; every method checks the
     * flag before touching it.
     */
    private FloatingViewManager() {
        if(canUseFloatingView()){
            map = new ConcurrentHashMap<>();
        }
    }

    public void attach(String key, Window window) {
        if(canUseFloatingView())
            if (map.get(key) != null) {
                map.get(key).attach(window);
            }
    }

    public void detach(String key, Window window) {
        if(canUseFloatingView())
            if (map.get(key) != null) {
                map.get(key).detach(window);
            }
    }

    /**
     * Creates the view for a key on first use, then calls add() on it every time, even when the
     * view already existed.
     */
    public void add(String key) {
        if(canUseFloatingView()) {
            if (map.get(key) == null) {
                map.put(key, new FloatingView());
            }
            map.get(key).add();
        }
    }

    /**
     * Calls remove() on the view and then drops the key, so a later add creates a new view.
     */
    public void remove(String key) {
        if(canUseFloatingView())
            if (map.get(key) != null) {
                map.get(key).remove();
                map.remove(key);
            }
    }

    public void setListener(String key, MagnetViewListener listener) {
        if(canUseFloatingView())
            if (map.get(key) != null) {
                map.get(key).listener(listener);
            }
    }

    public void initFloatingView(String key, Window window,MagnetViewListener magnetViewListener){
        if(canUseFloatingView()){
            add(key);
            setListener(key,magnetViewListener);
            attach(key,window);
        }
    }


    public void destroyFloatingView(String key, Window window){
        if(canUseFloatingView()){
            detach(key,window);
            setListener(key,null);
            remove(key);
        }
    }


    /**
     * After release the map is empty again, so later calls while floating views are enabled start
     * from a clean state.
     */
    public void release() {
        if (this.map != null) {
            this.map.clear();
        }
        this.map = canUseFloatingView() ? new ConcurrentHashMap<String, FloatingView>() : null;
    }

    public static boolean canUseFloatingView(){
        return !RNConfig.USE_RELEASE_BUNDLE;
    }
}
