package com.bytedance.ttgame.framework.module.spi;

/**
 * Marker of every service the module manager loads and caches.
 */
public interface IService {
}
