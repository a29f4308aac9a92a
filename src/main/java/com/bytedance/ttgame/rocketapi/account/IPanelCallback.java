package com.bytedance.ttgame.rocketapi.account;

/**
 * Called when the user closes a login, bind or switch panel.
 */
public interface IPanelCallback {
    public void OnPanelClosedByUser();
}
