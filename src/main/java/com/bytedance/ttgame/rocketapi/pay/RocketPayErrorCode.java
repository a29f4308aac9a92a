/*
 * Collects the negative int codes that a payment flow reports, each a public static constant with
 * its own comment. Codes from -390000 to -390014 form one group, though no constant takes -390003
 * or -390004. Network, server, in-app purchase, login-state and Google Play errors sit at separate
 * values further down. The codes are plain ints with no enum type, so any int can be compared
 * against them.
 */
package com.bytedance.ttgame.rocketapi.pay;

public class RocketPayErrorCode {


    /**
     * 参数异常
     */
    public static final int PARAM_ERROR                     = -390000;

    /**
     * 未知异常
     */
    public static final int UNKNOWN_ERROR                   = -390001;

    /**
     * 配置JSON解析异常
     */
    public static final int CONFIG_JSON_ERROR               = -390002;


    /**
     * 防沉迷拦截
     */
    public static final int SHARK_BLOCK_ERROR               = -390005;


    /**
     * 游客不允许进行支付
     */
    public static final int VISITOR_NOT_ALLOW_ERROR         = -390006;

    /**
     * 未实名支付异常
     */
    public static final int NOT_REAL_NAME_ERROR             = -390007;

    /**
     * 年龄限制异常
     */
    public static final int NOT_AGE_ERROR                   = -390008;

    /**
     * 收银台取消
     */
    public static final int PAY_CANCEL_CODE                 = -390009;

    /**
     * 支付中
     */
    public static final int PAY_PROCESSING_CODE             = -390010;

    /**
     * 补单失败
     */
    public static final int PAY_QUERY_REWARD_ERROR          = -390011;


    /**
     * 收银台调用频率限制
     */
    public static final int PAY_CLIENT_LIMIT_FREQUENCY      = -390012;

    /**
     * 支付失败
     */
    public static final int PAY_FAILED                      = -390013;

    /**
     * 不支持支付接口问题
     */
    public static final int PAY_CLIENT_NOT_SUPPORT          = -390014;

    /**
     * 网络异常
     */
    public static final int NET_WORK_ERROR                  = -393001;

    /**
     * 服务器异常
     */
    public static final int SERVER_ERROR                    = -397000;

    /**
     * 内购失败
     */
    public static final int PAY_FAILED_CODE                 = -398000;

    /**
     * 登录态不正确
     */
    public static final int PAY_NOT_LOGIN_ERROR             = -399800;

    /**
     * google play 错误
     */
    public static final int GOOGLE_ERROR                    = -399000;
}
