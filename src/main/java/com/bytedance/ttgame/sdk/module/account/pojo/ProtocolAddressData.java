package com.bytedance.ttgame.sdk.module.account.pojo;

/** What ICloudService.loadCloudInfo hands its callback; nothing in the tree reads a field of it yet. */
public class ProtocolAddressData {
}
