package com.bytedance.apm6.service;

/**
 * Builds a service lazily. ServiceManager calls create at most once per registration and then
 * drops the factory.
 */
public interface ServiceFactory<T> {
    T create();
}
