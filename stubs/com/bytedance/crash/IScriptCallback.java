/* Stand-in for the npth crash SDK: the game's script stack, asked for when a crash happens. */
package com.bytedance.crash;

public interface IScriptCallback {
    String getScriptStackWhenCrash();
}
