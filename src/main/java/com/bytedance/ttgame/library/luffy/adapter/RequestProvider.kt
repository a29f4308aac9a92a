/*
 * Source of remote configs; update skips a null or unsuccessful result.
 */
package com.bytedance.ttgame.library.luffy.adapter

interface RequestProvider {

    fun request(): RequestData?
}
