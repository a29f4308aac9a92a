/*
 * Marker with no members; parseEntity returns its implementations for a parsed call tag.
 */
package com.bytedance.ttgame.module.apimonitor;

interface CallingEntity {

}
