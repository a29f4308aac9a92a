/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.bytedance.applog.monitor;

import java.util.List;

/** Uploads AppLog's monitor events; true when taken. */
public interface b {
    boolean onUpload(List<d> list);
}
