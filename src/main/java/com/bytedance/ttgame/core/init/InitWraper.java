/*
 * Holds two initialization success flags, both false until set.
 */
package com.bytedance.ttgame.core.init;

public class InitWraper {
    //初始化是否成功
    public boolean isDidInitSuccess;
    public boolean isChannelInitSuccess;

}
