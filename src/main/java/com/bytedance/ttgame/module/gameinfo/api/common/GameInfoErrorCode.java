/*
 * Integer error codes for game-info requests, all negative: -139999 for unknown errors, -138001
 * for JS failures or timeouts, -133001 for network failures, and -130001 to -130006 for parameter,
 * token, server-list, open_id, risk-control and server errors.
 */
package com.bytedance.ttgame.module.gameinfo.api.common;

import com.bytedance.ttgame.base.ErrorCode;

public class GameInfoErrorCode extends ErrorCode {
    public static final int UNKNOWN_ERROR = -139999;

    public static final int JS_ERROR = -138001;//JS耗时、异常错误

    public static final int NETWORK_ERROR = -133001;//网络请求错误

    public static final int PARAM_ERROR = -130001;//参数错误
    public static final int TOKEN_INVALID = -130002;//token 非法
    public static final int SERVER_LIST_EMPTY = -130003;//内部游戏服务器列表为空
    public static final int OPEN_ID_ERROR = -130004;//open_id 错误；
    public static final int RISK_CONTROL = -130005;//该open_id 被风控
    public static final int SERVER_ERROR = -130006;//服务端错误

}
