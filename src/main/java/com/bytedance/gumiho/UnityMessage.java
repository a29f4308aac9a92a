package com.bytedance.gumiho;

import java.util.Map;

/**
 * One message from the RN layer to the game: an action name, its parameters and a free text.
 */
public class UnityMessage {
    private String action;
    private Map params;
    private String message;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
