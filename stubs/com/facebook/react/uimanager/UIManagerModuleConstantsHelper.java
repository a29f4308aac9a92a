/* Stand-in for React Native (engine): the packages whose view managers the UI manager lists. */
package com.facebook.react.uimanager;

import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;

public class UIManagerModuleConstantsHelper {
    public static final List<ReactPackage> PACKAGES = new ArrayList<>();

    public static void setPakcages(List<ReactPackage> packages) {
        PACKAGES.clear();
        PACKAGES.addAll(packages);
    }
}
