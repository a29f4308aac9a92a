/*
 * Carries a lookup's outcome: either a list of bundle strings or an error message.
 */
package com.bytedance.react.framework.acitive;

import java.util.List;

public interface ResultCallback {
    void onsucess(List<String> bundleList);

    void onfail(String errMsg);
}
