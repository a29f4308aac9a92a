/*
 * Supplies the framework's native modules and view managers to a React instance, and
 * BRNPreloadFullPack adds it to each preloaded manager. Native modules are listed as ModuleSpecs
 * whose Providers build a module only when get is called, each bound to the
 * ReactApplicationContext passed in. View managers are built at once on each createViewManagers
 * call. getReactModuleInfoProvider supplies module metadata through LazyReactPackage's reflection
 * helper rather than a hand-written provider.
 */
package com.bytedance.react.framework.core;

import com.bytedance.react.framework.LinearGradient.LinearGradientManager;
import com.bytedance.react.framework.lottie.LottieAnimationViewManager;
import com.bytedance.react.framework.modules.AuthApi;
import com.bytedance.react.framework.modules.CameraRollModule;
import com.bytedance.react.framework.modules.DownloadManagerModule;
import com.bytedance.react.framework.modules.LoadScriptModule;
import com.bytedance.react.framework.modules.MultipeMediaModule;
import com.bytedance.react.framework.modules.NotchScreenModule;
import com.bytedance.react.framework.modules.PermissionsFragmentModule;
import com.bytedance.react.framework.modules.RNSoundModule;
import com.bytedance.react.framework.modules.RNWindowManagerModule;
import com.bytedance.react.framework.modules.RouteModule;
import com.bytedance.react.framework.reactnativefs.RNFSManager;
import com.bytedance.react.framework.scratchview.RNTScratchViewManager;
import com.bytedance.react.framework.viewshot.RNViewShotModule;
import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.reactnativecommunity.viewpager.ReactViewPagerManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Provider;

public class BRNReactPackage extends LazyReactPackage {

    /**
     * Returns twelve specs in a fixed order; the context parameter is final so that the anonymous
     * Providers can capture it.
     */
    @Override
    protected List<ModuleSpec> getNativeModules(final ReactApplicationContext reactApplicationContext) {
        List<ModuleSpec> nativeModules = new ArrayList<>();

        // The class given with each Provider lets the spec be identified by module class before
        // the Provider constructs anything.
        nativeModules.add(
            ModuleSpec.nativeModuleSpec(
                AuthApi.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        // Each call to get builds a new module bound to the captured context;
                        // listing the spec alone creates nothing.
                        return new AuthApi(reactApplicationContext);
                    }
                }));
        nativeModules.add(
                ModuleSpec.nativeModuleSpec(
                        RouteModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new RouteModule(reactApplicationContext);
                            }
                        }));
        nativeModules.add(
                ModuleSpec.nativeModuleSpec(
                        MultipeMediaModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new MultipeMediaModule(reactApplicationContext);
                            }
                        }));
        nativeModules.add(
                ModuleSpec.nativeModuleSpec(
                        DownloadManagerModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new DownloadManagerModule(reactApplicationContext);
                            }
                        }));
        nativeModules.add(
                ModuleSpec.nativeModuleSpec(
                        RNSoundModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new RNSoundModule(reactApplicationContext);
                            }
                        }));
        nativeModules.add(
                ModuleSpec.nativeModuleSpec(
                        LoadScriptModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new LoadScriptModule(reactApplicationContext);
                            }
                        }));
        nativeModules.add(
                ModuleSpec.nativeModuleSpec(
                        RNWindowManagerModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new RNWindowManagerModule(reactApplicationContext);
                            }
                        }));
        nativeModules.add(
                ModuleSpec.nativeModuleSpec(
                        RNViewShotModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new RNViewShotModule(reactApplicationContext);
                            }
                        }));
        nativeModules.add(
                ModuleSpec.nativeModuleSpec(
                        PermissionsFragmentModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new PermissionsFragmentModule(reactApplicationContext);
                            }
                        }));
        nativeModules.add(
                ModuleSpec.nativeModuleSpec(
                        RNFSManager.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new RNFSManager(reactApplicationContext);
                            }
                        }));
        nativeModules.add(
                ModuleSpec.nativeModuleSpec(
                        CameraRollModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new CameraRollModule(reactApplicationContext);
                            }
                        }));
        nativeModules.add(
                ModuleSpec.nativeModuleSpec(
                        NotchScreenModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new NotchScreenModule(reactApplicationContext);
                            }
                        }));
        return nativeModules;
    }

    /**
     * Unlike the native modules, the four view managers are built eagerly on every call and take
     * no context argument.
     */
    @Override
    @Nonnull
    public List<ViewManager> createViewManagers(
            @Nonnull ReactApplicationContext reactContext) {
        List<ViewManager> managers=new ArrayList<>();
        managers.add(new ReactViewPagerManager());
        managers.add(new LottieAnimationViewManager());
        managers.add(new RNTScratchViewManager());
        managers.add(new LinearGradientManager());
        return managers;
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Delegates to the reflection helper, which looks up a provider class generated for this
        // package instead of building one here.
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }
}
