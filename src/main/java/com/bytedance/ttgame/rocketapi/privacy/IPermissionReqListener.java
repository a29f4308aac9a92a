package com.bytedance.ttgame.rocketapi.privacy;

/** Told the outcome of IMainInternalService.requestPermission; nothing in the tree implements or calls it yet. */
public interface IPermissionReqListener {
}
