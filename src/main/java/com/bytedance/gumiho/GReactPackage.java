/*
 * Registers this program's React Native native modules lazily and declares no view managers.
 * getNativeModules returns one ModuleSpec per module class. Each spec carries a Provider that
 * builds its module from the captured ReactApplicationContext only when get() is called, so a
 * module is not constructed while the package is merely being registered. Module metadata is
 * supplied by the LazyReactPackage helper that reads it by reflection from this package.
 */
package com.bytedance.gumiho;

import com.bytedance.gumiho.modules.PayModule;
import com.bytedance.gumiho.modules.RNDebugModule;
import com.bytedance.gumiho.modules.RNDouYinModule;
import com.bytedance.gumiho.modules.RNEnvironmentModule;
import com.bytedance.gumiho.modules.RNEventModule;
import com.bytedance.gumiho.modules.RNHttpRequestModule;
import com.bytedance.gumiho.modules.RNShareModule;
import com.bytedance.gumiho.modules.RNUtilModule;
import com.bytedance.gumiho.modules.RNUtilsModule;
import com.bytedance.ttgame.module.rn.modules.BRNPreFetchModule;
import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

public class GReactPackage extends LazyReactPackage {
    @Override
    protected List<ModuleSpec> getNativeModules(final ReactApplicationContext reactContext) {
        // Ten specs are added, one for each module class. Adding a module means appending another
        // nativeModuleSpec entry with a matching Provider.
        List<ModuleSpec> moduleSpecList = new ArrayList<>();
        // The class argument lets the framework identify the module without creating it. The
        // Provider runs only on demand.
        moduleSpecList.add(ModuleSpec.nativeModuleSpec(RNUtilModule.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new RNUtilModule(reactContext);
                    }
                }));
        // Comes from a different package than the other modules but is registered the same way.
        moduleSpecList.add(ModuleSpec.nativeModuleSpec(BRNPreFetchModule.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new BRNPreFetchModule(reactContext);
                    }
                }));
        moduleSpecList.add(ModuleSpec.nativeModuleSpec(RNDebugModule.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new RNDebugModule(reactContext);
                    }
                }));
        moduleSpecList.add(ModuleSpec.nativeModuleSpec(RNDouYinModule.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new RNDouYinModule(reactContext);
                    }
                }));
        moduleSpecList.add(ModuleSpec.nativeModuleSpec(RNEnvironmentModule.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new RNEnvironmentModule(reactContext);
                    }
                }));
        moduleSpecList.add(ModuleSpec.nativeModuleSpec(RNEventModule.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new RNEventModule(reactContext);
                    }
                }));
        moduleSpecList.add(ModuleSpec.nativeModuleSpec(RNHttpRequestModule.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new RNHttpRequestModule(reactContext);
                    }
                }));
        moduleSpecList.add(ModuleSpec.nativeModuleSpec(RNShareModule.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new RNShareModule(reactContext);
                    }
                }));
        moduleSpecList.add(ModuleSpec.nativeModuleSpec(RNUtilsModule.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new RNUtilsModule(reactContext);
                    }
                }));
        // Last spec in the list. A module that is not listed here is not exposed by this package.
        moduleSpecList.add(ModuleSpec.nativeModuleSpec(PayModule.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new PayModule(reactContext);
                    }
                }));
        return moduleSpecList;
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        // Returns an empty list, so this package adds no native UI components.
        return Collections.emptyList();
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Metadata for the lazy specs is obtained by reflection on this package instead of from a
        // hand-written provider, so it has to match the module classes listed above.
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }
}
