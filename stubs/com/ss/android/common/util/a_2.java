/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.ss.android.common.util;

/** AppLog's logger. */
public interface a_2 {
    void v(String msg, Throwable tr);

    void d(String msg, Throwable tr);

    void i(String msg, Throwable tr);

    void w(String msg, Throwable tr);

    void e(String msg, Throwable tr);
}
