/*
 * Notice-module error codes on top of ErrorCode, all negative and between -429999 and -420001.
 */
package com.bytedance.ttgame.module.notice.api.common;

import com.bytedance.ttgame.base.ErrorCode;

public class NoticeErrorCode extends ErrorCode {
    public final static int PARAM_ERROR = -420001;
    public final static int NETWORK_ERROR = -423001;
    public final static int SERVER_ERROR = -425000;
    public final static int UNKNOWN_ERROR = -429999;
}
