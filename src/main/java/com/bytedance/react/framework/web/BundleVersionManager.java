/*
 * Keeps a shared, process-wide list of the bundle version each locally downloaded channel holds,
 * read from the bundle.json in the newest version folder under the access-key directory. Callers
 * queue channel names into pending through updateChannels or getAllBundleVersion. One ExcuteTask
 * at a time drains that queue on a background thread, rescans those channels and merges the
 * results into bundleVersions. loadingStatus goes from -1 (never loaded) to 0 (scan running) to 1
 * (results ready). While it is 0, callbacks wait in versionCheckCallBacklist and are all answered
 * once pending is empty, each with a copy of bundleVersions rather than the live list.
 */
package com.bytedance.react.framework.web;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bytedance.geckox.utils.ResVersionUtils;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.react.framework.utils.BundleInfoFormat;
import com.bytedance.ttgame.rn.utils.JSONUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleVersionManager {
    private static BundleVersionManager mBundleVersionManager;

    /**
     * Entries built by updateBundleVersion hold the keys "channel" and "version"; each merge in
     * updateAllLocalChannels drops the older entry of a channel before adding its new one.
     */
    public static List<HashMap<String, String>> bundleVersions = Collections.synchronizedList(new ArrayList<HashMap<String, String>>());
    private static List<VersionCheckCallBack> versionCheckCallBacklist = Collections.synchronizedList(new ArrayList<VersionCheckCallBack>());
    /**
     * Channel names waiting for the next scan; doInBackground copies and clears them under the
     * list's lock, so names added later stay here for a follow-up task.
     */
    private static List<String> pending = Collections.synchronizedList(new ArrayList<String>());

    /**
     * -1 means no scan has started yet, 0 means a scan is running, and 1 means the last scan
     * finished with nothing left pending.
     */
    private static int loadingStatus = -1;

    public static BundleVersionManager getBVManager() {
        if (mBundleVersionManager == null) {
            mBundleVersionManager = new BundleVersionManager();
        }
        return mBundleVersionManager;
    }

    /**
     * Walks <rnPath>/<accessKey>/<channel>/<latest version>/res/bundle.json and returns null as
     * soon as any step is missing; for channel "home" with newest version folder 12 it reads
     * .../home/12/res/bundle.json and returns a map such as {channel=home, version=1.3}.
     */
    private HashMap<String, String> updateBundleVersion(String channel) {
        File channelDir = new File(new File(RNConfig.getRnPath(), WebOfflineConfig.getGeckoAdAccessKey()), channel);
        if (!channelDir.isDirectory()) {
            return null;
        }
        Long channelVersion = ResVersionUtils.getLatestChannelVersion(channelDir);
        if (channelVersion == null) {
            return null;
        }
        String channelVersionPath = channelDir.getAbsolutePath() + File.separator + channelVersion;
        if (!new File(channelVersionPath).exists()) {
            return null;
        }
        String resPath = channelVersionPath + File.separator + "res";
        if (!new File(resPath).exists()) {
            return null;
        }
        String bundlePath = resPath + File.separator + "bundle.json";
        if (!new File(bundlePath).exists()) {
            return null;
        }


        // Content that is missing or empty ends the method here with null, before any JSON
        // parsing.
        String content = BundleInfoFormat.getJson(BRNManager.newInstance().getApplicatonContext(), bundlePath, false);

        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 内容必须是合法的 json，否则返回 null
        JSONObject jsonObject;
        HashMap<String, Object> _jsonObject = null;

        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            jsonObject = null;
            e.printStackTrace();
        }

        if (jsonObject==null) {
            return null;
        }


        try {
            _jsonObject = JSONUtil.parseJSON2Map(jsonObject);
            // A valid bundle.json without a "version" key still yields an entry, with version
            // "0.0", so the channel is listed; a version that is present but empty yields null
            // instead.
            if (!_jsonObject.containsKey("version")) {
                HashMap versionMap = new HashMap();
                versionMap.put("channel", channel);
                versionMap.put("version", "0.0");
                return versionMap;
            }

            // A version value that is not a String makes this cast throw ClassCastException, which
            // the catch below absorbs, so the method returns null.
            String version = (String) _jsonObject.get("version");
            if (!TextUtils.isEmpty(version)) {
                HashMap versionMap = new HashMap();
                versionMap.put("channel", channel);
                versionMap.put("version", version);
                return versionMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Scans each given channel into the scratch list, merges the results into the shared
     * bundleVersions and empties the scratch list; nothing happens if the access-key folder is
     * gone or the scratch list is null.
     */
    private void updateAllLocalChannels(ArrayList<HashMap<String, String>> _bundleVersions, ArrayList<String> channels) {
        File accessKeyFile = new File(RNConfig.getRnPath(), WebOfflineConfig.getGeckoAdAccessKey());
        if (!accessKeyFile.exists()) {
            return;
        }
        if (_bundleVersions == null) {
            return;
        }

        // Each channel is scanned on its own, so an exception from one channel skips only that
        // channel and the rest are still read.
        if (channels != null && channels.size() > 0) {
            for (String channel : channels) {
                try {
                    HashMap<String, String> bundleVersion = updateBundleVersion(channel);
                    if (bundleVersion != null && bundleVersion.size() > 0) {
                        _bundleVersions.add(bundleVersion);
                    }
                } catch (Exception e) {
                }
            }
        }

        // Merge example: bundleVersions [a:1.0, b:2.0] with new [a:1.1] first loses a:1.0, then
        // gains a:1.1, giving [b:2.0, a:1.1]; channels not rescanned keep their old entries.
        if (bundleVersions.size() > 0) {
            for (HashMap<String, String> _bundleVersion : _bundleVersions) {
                if (_bundleVersion == null || !_bundleVersion.containsKey("channel")) {
                    continue;
                }
                String channel = _bundleVersion.get("channel");
                if (TextUtils.isEmpty(channel)) {
                    continue;
                }
                for (HashMap<String, String> bundleVersion : bundleVersions) {
                    if (bundleVersion == null || !bundleVersion.containsKey("channel")) {
                        continue;
                    }
                    if (!channel.equals(bundleVersion.get("channel"))) {
                        continue;
                    }
                    // Breaking right after the remove keeps the for-each from continuing over a
                    // list it just changed, and removes only the first old entry for that channel.
                    bundleVersions.remove(bundleVersion);
                    break;
                }
            }
        }
        // After addAll the scratch list is cleared, so the list doInBackground returns is empty by
        // the time onPostExecute runs, which is why that method reads bundleVersions instead.
        bundleVersions.addAll(_bundleVersions);
        _bundleVersions.clear();
    }

    /**
     * Queues one channel for rescanning, typically after a package activates; an empty name only
     * triggers a scan of whatever is already pending.
     */
    public void updateChannels(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            pending.add(channel);
        }

        // A running scan (status 0) is not started twice; when it ends, onPostExecute sees the new
        // pending name and starts another task.
        if (loadingStatus == -1 || loadingStatus == 1) {
            loadingStatus = 0;
            new ExcuteTask().execute();
        }
    }

    /**
     * Answers at once when results are ready, queues the callback while a scan runs, and on the
     * first call queues every entry of the access-key folder and starts the first scan.
     */
    public void getAllBundleVersion(VersionCheckCallBack callBack) {
        if (loadingStatus == 1) {
            List<HashMap<String, String>> bundleVersionsCopy = new ArrayList<>();
            bundleVersionsCopy.addAll(bundleVersions);
            if (callBack != null) {
                callBack.onResult(bundleVersionsCopy);
            }
        } else if (loadingStatus == 0) {
            if (callBack != null) {
                versionCheckCallBacklist.add(callBack);
            }
        } else if (loadingStatus == -1) {
            final File accessKeyFolder = new File(RNConfig.getRnPath(), WebOfflineConfig.getGeckoAdAccessKey());
            // With no access-key folder the callback gets an empty list and loadingStatus stays
            // -1, so a later call checks the folder again.
            if (!accessKeyFolder.exists()) {
                if (callBack != null) {
                    callBack.onResult(new ArrayList<HashMap<String, String>>());
                }
                return;
            }

            loadingStatus = 0;
            // Every entry of the folder is queued, files included; updateBundleVersion returns
            // null for anything that is not a directory, so such names add nothing.
            String channels[] = accessKeyFolder.list();
            if (channels != null && channels.length > 0) {
                for (String channel : channels) {
                    if (TextUtils.isEmpty(channel)) {
                        continue;
                    }
                    pending.add(channel);
                }
            }
            if (callBack != null) {
                versionCheckCallBacklist.add(callBack);
            }

            new ExcuteTask().execute();
        }
    }

    /**
     * Background scan of the pending channels; doInBackground runs off the main thread, and
     * onPostExecute runs back on it to either start another pass or answer the waiting callbacks.
     */
    public class ExcuteTask extends AsyncTask<Integer, Integer, ArrayList<HashMap<String, String>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Integer... params) {
            ArrayList<HashMap<String, String>> _bundleVersions = new ArrayList<>();

            ArrayList<String> channels = new ArrayList<>();
            // Copying and clearing under the list's own monitor means a name added by another
            // thread cannot slip in between addAll and clear and be lost.
            synchronized (pending) {
                channels.addAll(pending);
                pending.clear();
            }
            updateAllLocalChannels(_bundleVersions, channels);
            return _bundleVersions;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> _bundleVersions) {
            super.onPostExecute(_bundleVersions);

            // Names queued while this task ran cause another pass before any callback is answered,
            // so waiting callers get a list that includes those channels.
            if (pending.size() > 0) {
                loadingStatus = 0;
                new ExcuteTask().execute();
            } else {
                loadingStatus = 1;


                // Callbacks are copied out and the shared list cleared before any is called; a
                // callback that calls getAllBundleVersion again then sees status 1 and is answered
                // directly instead of joining this batch.
                List<VersionCheckCallBack> callbackList = new ArrayList<>();
                callbackList.addAll(versionCheckCallBacklist);
                versionCheckCallBacklist.clear();

                // A single copy is built and handed to every callback in this batch.
                ArrayList<HashMap<String, String>> bundleVersionsCopy = new ArrayList<>();
                bundleVersionsCopy.addAll(bundleVersions);

                for (VersionCheckCallBack callback : callbackList) {
                    if (callback != null) {
                        callback.onResult(bundleVersionsCopy);
                    }
                }
                callbackList.clear();
            }
        }
    }
}
