/* Stand-in for the Aliyun player's InfoCode (the player SDK is served only as an AAR). */
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition
}
