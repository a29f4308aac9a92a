/*
 * Root command interface: an implementor only has to supply its name.
 */
package com.bytedance.ttgame.module.webview.api.aidl;

public interface Command {

    String name();

}
