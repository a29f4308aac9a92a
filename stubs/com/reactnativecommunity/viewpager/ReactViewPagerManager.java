/* Stand-in for the React Native view pager (community library): the manager of its view. */
package com.reactnativecommunity.viewpager;

import com.facebook.react.uimanager.ViewManager;

public class ReactViewPagerManager extends ViewManager {
    @Override
    public String getName() {
        return "RNCViewPager";
    }
}
