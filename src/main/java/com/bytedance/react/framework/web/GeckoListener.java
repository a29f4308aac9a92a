/*
 * Receives the Gecko client's update callbacks and turns them into monitoring reports, log events
 * and preload requests for each channel. After a version check it sorts the registered channels
 * into three groups. Local channels the server offers no update for are reported finished and
 * preloaded at once, channels the server offers are reported started with their outcome coming
 * from the download callbacks, and channels found nowhere are reported failed. Download timing
 * uses the start times GeckoClientManager records in onUpdateStart. A successful activation
 * rescans the channel's version through BundleVersionManager and notifies the game, while download
 * and activation failures still preload the channel.
 */
package com.bytedance.react.framework.web;

import android.util.Log;
import android.util.Pair;

import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.RNLogUtil;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GeckoListener extends GeckoUpdateListener {

    private final static String TAG = "GeckoListener";

    /**
     * Writes one "rn_activity_request" log event; callbacks send it with status "begin" at their
     * start and, in most of them, "end" at their close.
     */
    private void reportCheckSuccessLog(String status, String method, Map<String, List<Pair<String, Long>>> localChannelMap, Map<String, List<UpdatePackage>> serverChannelMap) {
        JSONObject values = new JSONObject();
        try {
            values.put("requestGeckoPackageList", localChannelMap);
            values.put("updatePackageList", serverChannelMap);
            values.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RNLogUtil.reportLog("rn_activity_request", method, values);
    }

    /**
     * Same event shape as reportCheckSuccessLog but with the error message in place of the server
     * map; a null throwable logs an empty error.
     */
    private void reportCheckFailLog(String status, String method, Map<String, List<Pair<String, Long>>> localChannelMap, Throwable throwable) {
        JSONObject values = new JSONObject();
        try {
            values.put("requestGeckoPackageList", localChannelMap);
            values.put("error", throwable == null ? "" : throwable.getMessage());
            values.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RNLogUtil.reportLog("rn_activity_request", method, values);
    }

    /**
     * Per-package form: logs only the channel name and status, with an empty name for a null
     * package.
     */
    private void reportSuccessLog(String status, String method, UpdatePackage updatePackage) {
        JSONObject values = new JSONObject();
        try {
            values.put("moduleName", updatePackage == null ? "" : updatePackage.getChannel());
            values.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RNLogUtil.reportLog("rn_activity_request", method, values);
    }

    private void reportFailLog(String status, String method, UpdatePackage updatePackage, Throwable throwable) {
        JSONObject values = new JSONObject();
        try {
            values.put("moduleName", updatePackage == null ? "" : updatePackage.getChannel());
            values.put("status", status);
            values.put("error", throwable == null ? "" : throwable.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RNLogUtil.reportLog("rn_activity_request", method, values);
    }


    /**
     * 上报不存在的channel
     */
    private static void reportNotExistChannel(List<Pair<String, Long>> localChannels, List<UpdatePackage> serverChannels) {
        // A registered channel counts as missing only when it is in neither the local list nor the
        // server's update list; each such channel gets a start report immediately followed by a
        // failure with code -1 and the text "channel not exist".
        List<CheckRequestBodyModel.TargetChannel> channels = GeckoClientManager.getChannels();
        for (CheckRequestBodyModel.TargetChannel channel : channels) {
            if (channel.channelName == null) {
                continue;
            }

            if (checkExistInLocal(channel.channelName, localChannels)) {
                continue;
            }
            if (checkExistInServer(channel.channelName, serverChannels)) {
                continue;
            }

            RNPerformanceMonitorUtils.reportGeckoDownloadStart(channel.channelName, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channel.channelName));
            RNPerformanceMonitorUtils.reportGeckoDownloadFailed(channel.channelName, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channel.channelName), -1, "channel not exist");
        }
    }

    /**
     * 预加载无需更新的 channel
     */
    private static void preloadLocalNotUpdateChannel(List<Pair<String, Long>> localChannels) {
        // Marks each local channel as updated and preloads it; null pairs and pairs without a name
        // are skipped.
        if (localChannels == null) {
            return;
        }

        for (Pair<String, Long> channelInfo : localChannels) {
            if (channelInfo == null || channelInfo.first == null) {
                continue;
            }
            BRNPreloadViewManager.getInstance().addUpdatedModule(channelInfo.first);
            RNConfig.perload(channelInfo.first);
        }
    }

    /**
     * 上报不需要更新的 channel
     */
    private static void reportNotUpdateChannel(List<Pair<String, Long>> localChannels) {
        if (localChannels == null) {
            return;
        }

        // Local channels with no update are reported started and finished at once with cost 0,
        // since nothing is downloaded for them.
        for (Pair<String, Long> channelInfo : localChannels) {
            if (channelInfo == null || channelInfo.first == null) {
                continue;
            }
            RNPerformanceMonitorUtils.reportGeckoDownloadStart(channelInfo.first, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channelInfo.first));
            RNPerformanceMonitorUtils.reportGeckoDownloadFinish(channelInfo.first, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channelInfo.first), 0L);
        }
    }

    /**
     * 上报需要更新的 channel
     */
    private static void reportUpdateChannel(List<UpdatePackage> channels) {
        if (channels == null) {
            return;
        }

        // Only the start is reported here; onDownloadSuccess or onDownloadFail reports how the
        // download ended.
        for (UpdatePackage updatePackage : channels) {
            if (updatePackage == null || updatePackage.getChannel() == null) {
                continue;
            }
            RNPerformanceMonitorUtils.reportGeckoDownloadStart(updatePackage.getChannel(), RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), updatePackage.getChannel()));
        }
    }

    /**
     * Linear search by channel name; a null list or null entries count as absent, and callers
     * ensure channelName is not null before calling.
     */
    private static boolean checkExistInServer(String channelName, List<UpdatePackage> serverChannels) {
        if (serverChannels != null) {
            for (UpdatePackage updatePackage : serverChannels) {
                if (updatePackage == null) {
                    continue;
                }

                if (channelName.equals(updatePackage.getChannel())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same search over the local (name, version) pairs, matching on the pair's first element.
     */
    private static boolean checkExistInLocal(String channelName, List<Pair<String, Long>> localChannels) {
        if (localChannels != null) {
            for (Pair<String, Long> channelInfo : localChannels) {
                if (channelInfo == null) {
                    continue;
                }

                if (channelName.equals(channelInfo.first)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Example: registered [a, b, c], local [a, b], server update [b]: a is reported started and
     * finished with cost 0 and preloaded, b is reported started and waits for its download, and c
     * is reported failed as not existing.
     */
    @Override
    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> localChannelMap, Map<String, List<UpdatePackage>> serverChannelMap) {
        Log.d(TAG, "onCheckServerVersionSuccess: ");


        String accessKey = WebOfflineConfig.getGeckoAdAccessKey();
        List<Pair<String, Long>> localChannels = null;
        List<UpdatePackage> serverChannels = null;

        if (localChannelMap != null) {
            localChannels = localChannelMap.get(accessKey);
        }

        if (serverChannelMap != null) {
            serverChannels = serverChannelMap.get(accessKey);
        }

        List<Pair<String, Long>> notUpdateChannels = new ArrayList<>();
        reportCheckSuccessLog("begin", "onCheckServerVersionSuccess", localChannelMap, serverChannelMap);

        // With no server list every local channel counts as not updated; with both lists, only
        // local channels missing from the server list do, and with no local list the group stays
        // empty.
        if (localChannels != null && serverChannels == null) {
            notUpdateChannels.addAll(localChannels);
        } else if (localChannels != null && serverChannels != null) {
            for (Pair<String, Long> channelInfo : localChannels) {
                if (channelInfo == null || channelInfo.first == null) {
                    continue;
                }

                if (!checkExistInServer(channelInfo.first, serverChannels)) {
                    notUpdateChannels.add(channelInfo);
                }
            }
        }

        reportNotUpdateChannel(notUpdateChannels);
        preloadLocalNotUpdateChannel(notUpdateChannels);

        if (serverChannels != null) {
            reportUpdateChannel(serverChannels);
        }

        // Uses the raw per-key lists, so when both are null every registered channel is reported
        // as not existing.
        reportNotExistChannel(localChannels, serverChannels);
        reportCheckSuccessLog("end", "onCheckServerVersionSuccess", localChannelMap, serverChannelMap);
    }

    @Override
    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> map, Throwable throwable) {
        Log.d(TAG, "onCheckServerVersionFail: ");

        reportCheckFailLog("begin", "onCheckServerVersionFail", map, throwable);

        String accessKey = WebOfflineConfig.getGeckoAdAccessKey();
        if (map != null) {
            preloadLocalNotUpdateChannel(map.get(accessKey));
        }
        List<CheckRequestBodyModel.TargetChannel> channels = GeckoClientManager.getChannels();
        for (CheckRequestBodyModel.TargetChannel channel : channels) {
            if (channel.channelName == null) {
                continue;
            }

            RNPerformanceMonitorUtils.reportGeckoDownloadStart(channel.channelName, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channel.channelName));
            // Code -1 with the throwable's message, or a fixed text when there is no throwable.
            RNPerformanceMonitorUtils.reportGeckoDownloadFailed(channel.channelName, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channel.channelName), -1, throwable == null ? "check server version failed" : throwable.getMessage());
        }

        reportCheckFailLog("end", "onCheckServerVersionFail", map, throwable);
    }

    @Override
    public void onDownloadSuccess(UpdatePackage updatePackage) {
        reportSuccessLog("begin", "onDownloadPackageSuccess", updatePackage);
        Log.d(TAG, "onDownloadPackageSuccess: id=" + updatePackage.getChannelIndex());
        if (updatePackage != null && updatePackage.getChannel() != null) {
            long startTime = GeckoClientManager.getInstance().getStartTime(updatePackage.getChannel());
            long cost = -1;

            // getStartTime gives -1 when no start was recorded for this channel, which leaves cost
            // at -1.
            if (startTime > 0) {
                cost = System.currentTimeMillis() - startTime;
            }

            RNPerformanceMonitorUtils.reportGeckoDownloadFinish(updatePackage.getChannel(), RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), updatePackage.getChannel()), cost);
        }
        reportSuccessLog("end", "onDownloadPackageSuccess", updatePackage);
    }

    @Override
    public void onDownloadFail(UpdatePackage updatePackage, Throwable e) {
        reportFailLog("begin", "onDownloadPackageFail", updatePackage, e);

        if (updatePackage != null && updatePackage.getChannel() != null) {
            Log.d(TAG, "onDownloadPackageFail:" + updatePackage.getChannelIndex());
        }

        RNPerformanceMonitorUtils.reportGeckoDownloadFailed(updatePackage.getChannel(), RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), updatePackage.getChannel()), -1, e == null ? "" : e.getMessage());
        RNConfig.perload(updatePackage.getChannel());
        BRNPreloadViewManager.getInstance().addUpdatedModule(updatePackage.getChannel());

        reportFailLog("end", "onDownloadPackageFail", updatePackage, e);
    }

    @Override
    public void onActivateSuccess(UpdatePackage updatePackage) {
        reportSuccessLog("begin", "onActivatePackageSuccess", updatePackage);

        if (updatePackage == null || updatePackage.getChannel() == null) {
            return;
        }
        BRNPreloadViewManager.getInstance().addUpdatedModule(updatePackage.getChannel());
        RNConfig.perload(updatePackage.getChannel(), true);

        Log.d(TAG, "onActivatePackageSuccess:" + updatePackage.getChannelIndex());
        // updateChannels queues the channel and starts a rescan unless one is running, in which
        // case that task picks the channel up when it ends.
        BundleVersionManager.getBVManager().updateChannels(updatePackage.getChannel());

        HashMap map = new HashMap();
        map.put("scene_type", "2");
        BRNManager.newInstance().sendMessageToGame("refresh_icon", map, "");
    }

    @Override
    public void onActivateFail(UpdatePackage updatePackage, Throwable throwable) {
        reportFailLog("begin", "onActivatePackageFail", updatePackage, throwable);

        if (updatePackage == null || updatePackage.getChannel() == null) {
            return;
        }

        Log.d(TAG, "onActivatePackageFail:" + updatePackage.getChannelIndex());
        BRNPreloadViewManager.getInstance().addUpdatedModule(updatePackage.getChannel());
        RNConfig.perload(updatePackage.getChannel());
    }

    @Override
    public void onUpdateStart(UpdatePackage updatePackage) {
        Log.d(TAG, "onStartDownload:");

        if (updatePackage == null || updatePackage.getChannel() == null) {
            return;
        }

        GeckoClientManager.getInstance().putStartTime(updatePackage.getChannel());
    }

    @Override
    public void onUpdateSuccess(String channel, long version) {
        Log.d(TAG, "onUpdateSuccess:" + channel);
    }

    @Override
    public void onUpdateFailed(String channel, Throwable throwable) {
        Log.d(TAG, "onUpdateFailed:" + channel);
        Log.d(TAG, "onUpdateFailed: e:" + throwable.toString());
    }
}
