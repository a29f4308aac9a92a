package com.bytedance.ttgame.framework.module.spi;

/**
 * description: Module Service. It is used as the interface between the business side and the module 
 */
public interface IModuleApi extends IService {

}
