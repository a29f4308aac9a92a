/* Stand-in for the vendor's utility library (closed): the members this project calls. */
package com.bytedance.common.utility.concurrent;

public class NamedThread extends Thread {
    public NamedThread(Runnable runnable, String name, boolean daemon) {
        super(runnable, name);
        setDaemon(daemon);
    }
}
