/* Stand-in for React Native (engine): holds the native modules by name, the scripts "loaded" (read,
 * not run) and calls a module's @ReactMethod as the JS bridge would (callFunction). */
package com.facebook.react.bridge;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstanceImpl implements CatalystInstance {
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    /** The scripts loaded, as source URLs, in order. */
    public final List<String> scripts = new ArrayList<>();
    private final Bundle bundleInfo;
    private String sourceURL;
    private boolean destroyed;

    public CatalystInstanceImpl(ReactContext context, Bundle bundleInfo) {
        this.bundleInfo = bundleInfo;
        context.initializeWithInstance(this);
    }

    public void addModules(List<NativeModule> list) {
        for (NativeModule m : list) {
            modules.put(m.getName(), m);
            m.initialize();
        }
    }

    /**
     * Opens the asset and reads one byte, where React Native runs the whole script in its JS
     * engine.
     */
    public void loadScriptFromAsset(Context ctx, String assetURL) throws IOException {
        try (InputStream in = ctx.getAssets().open(assetURL.replace("assets://", ""))) {
            in.read();
        }
        loaded(assetURL);
    }

    /**
     * Only checks that the file exists, and nothing is run.
     */
    public void loadScriptFromFile(String fileName, String url) throws IOException {
        if (!new File(fileName).isFile()) {
            throw new IOException("Unable to load script " + fileName);
        }
        loaded(url);
    }

    private void loaded(String url) {
        if (sourceURL == null) {
            sourceURL = url;
        }
        scripts.add(url);
    }

    /** Calls module.method(args) as JS does; the module's result comes back through its callback or promise. */
    public void callFunction(String module, String method, Object... args) throws Exception {
        // React Native's callFunction goes the other way, calling a function of a JS module.
        NativeModule m = getNativeModule(module);
        for (Method f : m.getClass().getMethods()) {
            if (f.getName().equals(method) && f.isAnnotationPresent(ReactMethod.class) && f.getParameterCount() == args.length) {
                f.invoke(m, args);
                return;
            }
        }
        throw new NoSuchMethodException(module + "." + method);
    }

    @Override
    public String getSourceURL() { return sourceURL; }

    @Override
    public Bundle getBundleInfo() { return bundleInfo; }

    @Override
    public void showDebugOption() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        for (NativeModule m : modules.values()) {
            if (type.isInstance(m)) {
                return (T) m;
            }
        }
        return null;
    }

    @Override
    public NativeModule getNativeModule(String name) { return modules.get(name); }

    @Override
    public Collection<NativeModule> getNativeModules() { return modules.values(); }

    @Override
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            for (NativeModule m : modules.values()) {
                m.onCatalystInstanceDestroy();
            }
        }
    }
}
