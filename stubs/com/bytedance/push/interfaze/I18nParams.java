/* Stand-in for the push SDK's international parameters (the vendor push SDK is closed). */
package com.bytedance.push.interfaze;

public interface I18nParams {
    String getAppLanguage();

    String getAppRegion();
}
