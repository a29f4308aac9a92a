/*
 * Defines four int codes for kinds of goods, numbered 1 to 4, as static constants in a plain
 * class.
 */
package com.bytedance.ttgame.rocketapi.pay;

public class GoodsType {
    // 一次性购买
    public static final int GoodsTypeDirectBuy = 1;

    // 虚拟商品购买
    public static final int GoodsTypeInApp = 2;

    // 订阅服务
    public static final int GoodsTypeSubscribe = 3;

    // 兑换码
    public static final int GoodsTypeExchangeCode = 4;
}
