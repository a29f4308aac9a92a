/*
 * React Native fragment whose main component name is the inherited mComponentName field.
 */
package com.bytedance.react.framework;

import com.facebook.react.BaseReactFragment;

public class GReactNativeFragment extends BaseReactFragment {
    @Override
    protected String getMainComponentName() {
        return mComponentName;
    }
}
