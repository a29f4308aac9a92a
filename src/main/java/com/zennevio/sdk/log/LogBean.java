package com.zennevio.sdk.log;

/** One event log entry: msgInfo is a JSON text such as {"eventType":1,"eventInfo":"app start"}. */
public class LogBean {
    public String msgInfo;

    public LogBean(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    @Override
    public String toString() {
        return "LogBean{msgInfo=" + msgInfo + "}";
    }
}
