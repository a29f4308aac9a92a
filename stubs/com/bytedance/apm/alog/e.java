/* Stand-in for the APM core, the game SDK vendor's performance monitor (closed): the members this project calls. */
package com.bytedance.apm.alog;

/** Asked to write buffered logs to their files before an upload. */
public interface e {
    void flushAlogDataToFile();
}
