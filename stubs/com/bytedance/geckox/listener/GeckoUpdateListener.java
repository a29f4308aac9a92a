/* Stand-in for GeckoX (the vendor's resource-package updater; its core is not in the tree): the steps of an update, told to the caller. */
package com.bytedance.geckox.listener;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;

import java.util.List;
import java.util.Map;

public abstract class GeckoUpdateListener {
    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> localChannels, Map<String, List<UpdatePackage>> serverChannels) {
    }

    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> localChannels, Throwable e) {
    }

    public void onUpdateStart(UpdatePackage updatePackage) {
    }

    public void onDownloadSuccess(UpdatePackage updatePackage) {
    }

    public void onDownloadFail(UpdatePackage updatePackage, Throwable e) {
    }

    public void onActivateSuccess(UpdatePackage updatePackage) {
    }

    public void onActivateFail(UpdatePackage updatePackage, Throwable e) {
    }

    public void onUpdating(String channel) {
    }

    public void onUpdateSuccess(String channel, long version) {
    }

    public void onUpdateFailed(String channel, Throwable e) {
    }

    public void onUpdateFinish() {
    }
}
