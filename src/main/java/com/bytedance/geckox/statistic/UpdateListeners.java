/*
 * Builds the EventListener instances that turn pipeline callbacks into per-channel update
 * statistics. Each stage callback reads the Pair of download Uri and UpdatePackage that
 * RetryFullDownloadInterceptor or RetryPatchDownloadInterceptor put on the chain. It uses the
 * package's channel to fetch the shared ChannelUpdateData from the StatisticDataManager for the
 * interceptor's pipeline id. It then stamps a success flag and an uptime timestamp, plus the
 * throwable's message on failure. Download listeners also record start times, URLs and ids, and
 * they append a DownloadFailRecords entry with its elapsed time for each failure. The listeners
 * keep no fields of their own, so all state lives in the managers and one listener can serve many
 * pipelines.
 */
package com.bytedance.geckox.statistic;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.interceptors.RetryFullDownloadInterceptor;
import com.bytedance.geckox.interceptors.RetryPatchDownloadInterceptor;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.statistic.model.ChannelUpdateData;
import com.bytedance.geckox.statistic.model.StatisticModel;
import com.bytedance.geckox.utils.NetUtils;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;
import com.bytedance.pipeline.listener.EventListener;

/**
 * Every factory returns a new anonymous listener on each call; each override calls the
 * EventListener base method first, and callbacks that are not overridden use the base behaviour.
 */
class UpdateListeners {

    /**
     * 上报统计数据
     */
    static EventListener uploadStatisticListener(final GeckoConfig config) {
        // If several of these callbacks fire for one pipeline, upload is called once per callback,
        // each time with the same manager.
        return new EventListener() {
            @Override
            public <T> void onPipelineEnd(Chain<T> chain, Interceptor interceptor) {
                /*不管成功不成功都上报*/
                super.onPipelineEnd(chain, interceptor);
                // getById creates an empty manager if no stage listener has recorded anything for
                // this pipeline id yet, so upload can receive a manager with no channels.
                UploadStatistic.upload(config, StatisticDataManager.getById(interceptor.getPipelineId()));
            }

            @Override
            public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onException(chain, interceptor, t);
                UploadStatistic.upload(config, StatisticDataManager.getById(interceptor.getPipelineId()));
            }

            @Override
            public <T> void onChainException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onChainException(chain, interceptor, t);
                UploadStatistic.upload(config, StatisticDataManager.getById(interceptor.getPipelineId()));
            }
        };
    }

    /**
     * 全量包下载
     */
    static EventListener downloadFullListener(final Context context) {
        // The timings depend on onStart having run for the same pipeline and channel before onEnd
        // or onException, since those read fullDownloadStart from the shared record.
        return new EventListener() {

            @Override
            public <T> void onStart(Chain<T> chain, Interceptor interceptor) {
                super.onStart(chain, interceptor);
                // Precondition: RetryFullDownloadInterceptor must already have put its Pair on the
                // chain, with first as the download Uri and second as the package; second is
                // dereferenced without a null check.
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryFullDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());
                channelData.fullDownloadUrl = downloadPair.first.toString();
                // ac is overwritten on every download start, so it holds the network state from
                // the most recent full or patch download for this channel.
                channelData.ac = NetUtils.getNetworkState(context);
                // SystemClock.uptimeMillis is monotonic and does not follow wall-clock changes, so
                // End minus Start gives a duration; it does not advance during deep sleep.
                channelData.fullDownloadStart = SystemClock.uptimeMillis();
                // getFullPackage() is dereferenced directly, so the package must carry a full
                // package when this stage runs.
                channelData.fullId = downloadPair.second.getFullPackage().getId();

                //channel 不能为空，如果出现为空的情况，直接用包的 channel
                channelData.channel = downloadPair.second.getChannel();

                // The access key and group name are overwritten only when the package has a
                // non-empty value, so a value already in the record survives a package that lacks
                // one.
                if (!TextUtils.isEmpty(downloadPair.second.getAccessKey())) {
                    channelData.accessKey = downloadPair.second.getAccessKey();
                }

                if (!TextUtils.isEmpty(downloadPair.second.getGroupName())) {
                    channelData.groupName = downloadPair.second.getGroupName();
                }
            }

            @Override
            public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
                super.onEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryFullDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                // The channel record is looked up again from the package instead of being kept
                // from onStart, because the listener instance holds no per-pipeline state.
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());
                // Only the success flag and end time change here; the URL, start time and ids
                // written by onStart stay as they were.
                channelData.fullDownloadSuccess = true;
                channelData.fullDownloadEnd = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onException(chain, interceptor, t);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryFullDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                //记录下载失败的链接，方便分析
                String downloadUrl = downloadPair.first.toString();

                // If onEnd later fires on the same record, it sets this back to true, while the
                // failure list keeps every earlier failure.
                channelData.fullDownloadSuccess = false;
                channelData.fullDownloadEnd = SystemClock.uptimeMillis();

                //计算每个失败链接的耗时
                long costTime = channelData.fullDownloadEnd - channelData.fullDownloadStart;
                // Example: fullDownloadStart 10000 and fullDownloadEnd 10450 give a costTime of
                // 450 ms, stored with the URL and t.getMessage(), which may be null. One entry is
                // appended per failure, and nothing here clears the list.
                channelData.fullDownloadFailed.add(new StatisticModel.PackageStatisticModel.DownloadFailRecords(downloadUrl, t.getMessage(), costTime));
            }
        };
    }

    /**
     * patch 下载
     */
    static EventListener downloadPatchListener(final Context context) {
        // Same shape as the full download listener, except that it reads the Pair from
        // RetryPatchDownloadInterceptor and writes the patch fields.
        return new EventListener() {

            @Override
            public <T> void onStart(Chain<T> chain, Interceptor interceptor) {
                super.onStart(chain, interceptor);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                // Unlike the full download listener, this one copies no access key or group name;
                // among these listeners only the full download onStart sets them.
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                //记录下载的链接，方便分析
                channelData.patchDownloadUrl = downloadPair.first.toString();
                channelData.ac = NetUtils.getNetworkState(context);
                channelData.patchDownloadStart = SystemClock.uptimeMillis();
                // Both ids are recorded, and getPatch() and getFullPackage() are dereferenced
                // directly, so the package must carry both a patch and a full package at this
                // stage.
                channelData.patchId = downloadPair.second.getPatch().getId();
                channelData.fullId = downloadPair.second.getFullPackage().getId();

                //channel 不能为空，如果出现为空的情况，直接用包的 channel
                channelData.channel = downloadPair.second.getChannel();
            }

            @Override
            public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
                super.onEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                // patchDownloadEnd minus patchDownloadStart gives the patch download duration; for
                // example, 8200 − 8000 = 200 ms.
                channelData.patchDownloadSuccess = true;
                channelData.patchDownloadEnd = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onException(chain, interceptor, t);

                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());
                //记录下载失败的链接，方便分析
                String downloadUrl = downloadPair.first.toString();

                channelData.patchDownloadSuccess = false;
                channelData.patchDownloadEnd = SystemClock.uptimeMillis();

                //计算每个失败链接的耗时
                long costTime = channelData.patchDownloadEnd - channelData.patchDownloadStart;
                // As with full downloads, costTime uses the latest patchDownloadStart, and one
                // DownloadFailRecords entry is appended for each failure.
                channelData.patchDownloadFailed.add(new StatisticModel.PackageStatisticModel.DownloadFailRecords(downloadUrl, t.getMessage(), costTime));
            }
        };
    }

    /**
     * patch 下载成功后，根据MD5校验
     */
    static EventListener checkPatchMD5Listener() {
        // patchMD5CheckEnd is written on success and on failure.
        return new EventListener() {
            // There is no onStart override, so the check gets no start time of its own, only
            // patchMD5CheckEnd.
            @Override
            public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
                super.onEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.patchMD5CheckSuccess = true;
                channelData.patchMD5CheckEnd = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onException(chain, interceptor, t);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.patchMD5CheckSuccess = false;
                channelData.patchMD5CheckEnd = SystemClock.uptimeMillis();
                // The reason is t.getMessage(), which is null for throwables created without a
                // message.
                channelData.patchMD5CheckFailedReason = t.getMessage();
            }
        };
    }

    /**
     * patch merge 合包
     */
    static EventListener mergeListener() {
        // Reads the patch Pair, so it depends on RetryPatchDownloadInterceptor having produced
        // output earlier in the same chain.
        return new EventListener() {
            @Override
            public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
                super.onEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                // Success stamps patchMergeEnd only; like the other post-download stages, the
                // merge has no recorded start time.
                channelData.patchMergeSuccess = true;
                channelData.patchMergeEnd = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onException(chain, interceptor, t);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.patchMergeSuccess = false;
                channelData.patchMergeEnd = SystemClock.uptimeMillis();
                // A later failure reported by checkMergedMD5Listener writes this same reason field
                // and replaces this message.
                channelData.patchMergeFailedReason = t.getMessage();
            }
        };
    }

    /**
     * patch merge 合包 校验 MD5
     */
    static EventListener checkMergedMD5Listener() {
        // Records the merged MD5 check in patchMergeSuccess and patchMergeFailedReason, the fields
        // mergeListener also writes, and keeps only its end time separately in
        // patchMergedCheckEnd. Whichever of the two stages reports last decides the flag.
        return new EventListener() {
            @Override
            public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
                super.onEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.patchMergeSuccess = true;
                channelData.patchMergedCheckEnd = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onException(chain, interceptor, t);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.patchMergeSuccess = false;
                channelData.patchMergedCheckEnd = SystemClock.uptimeMillis();
                channelData.patchMergeFailedReason = t.getMessage();
            }
        };
    }

    /**
     * 全量下载完校验 MD5
     */
    static EventListener checkFullMD5Listener() {
        // Mirrors the patch MD5 check: no start time, just a flag, an end time and the failure
        // message, all read through the RetryFullDownloadInterceptor Pair.
        return new EventListener() {
            @Override
            public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
                super.onEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryFullDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.fullMD5CheckSuccess = true;
                channelData.fullMD5CheckEnd = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onException(chain, interceptor, t);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryFullDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.fullMD5CheckSuccess = false;
                channelData.fullMD5CheckEnd = SystemClock.uptimeMillis();
                channelData.fullMD5CheckFailedReason = t.getMessage();
            }
        };
    }

    /**
     * 激活全量包
     */
    static EventListener activeFullSingleFileListener() {
        // Reports the rename that activates a full single file through the fullUnZip fields, so
        // single-file and zip packages show this final step under the same names.
        return new EventListener() {
            @Override
            public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
                super.onEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryFullDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.fullUnZipSuccess = true;
                channelData.fullUnZipEnd = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onException(chain, interceptor, t);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryFullDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.fullUnZipSuccess = false;
                channelData.fullUnZipEnd = SystemClock.uptimeMillis();
                channelData.fullUnZipFailedReason = t.getMessage();
            }
        };
    }

    /**
     * 激活合并后的patch包
     */
    static EventListener activeMergedSingleFileListener() {
        // The merged single-file rename is likewise reported through the patchMergedUnZip fields,
        // which unzipMergedListener also writes.
        return new EventListener() {
            @Override
            public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
                super.onEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.patchMergedUnZipSuccess = true;
                channelData.patchMergedUnZipEnd = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onException(chain, interceptor, t);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.patchMergedUnZipSuccess = false;
                channelData.patchedUnZipFailedReason = t.getMessage();
                channelData.patchMergedUnZipEnd = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * 全量包解压
     */
    static EventListener unzipFullListener() {
        // Unlike the other stage listeners, this one stamps success in onPipelineEnd rather than
        // onEnd, and it records failures from both onException and onChainException with identical
        // writes.
        return new EventListener() {
            @Override
            public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onException(chain, interceptor, t);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryFullDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.fullUnZipSuccess = false;
                channelData.fullUnZipEnd = SystemClock.uptimeMillis();
                channelData.fullUnZipFailedReason = t.getMessage();
            }

            @Override
            public <T> void onChainException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onChainException(chain, interceptor, t);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryFullDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.fullUnZipSuccess = false;
                channelData.fullUnZipEnd = SystemClock.uptimeMillis();
                channelData.fullUnZipFailedReason = t.getMessage();
            }

            // Sets success to true and stamps fullUnZipEnd when the pipeline end is reported. If
            // this fires after an exception callback, it overwrites that false flag but leaves
            // fullUnZipFailedReason in place.
            @Override
            public <T> void onPipelineEnd(Chain<T> chain, Interceptor interceptor) {
                super.onPipelineEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryFullDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.fullUnZipSuccess = true;
                channelData.fullUnZipEnd = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * 解压合并后的patch包
     */
    static EventListener unzipMergedListener() {
        // Same structure as unzipFullListener, but for the merged patch zip: it reads the patch
        // Pair and writes the patchMergedUnZip fields.
        return new EventListener() {
            // onEnd only delegates to the base class; the success record is written in
            // onPipelineEnd instead.
            @Override
            public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
                super.onEnd(chain, interceptor);
            }

            @Override
            public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onException(chain, interceptor, t);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.patchMergedUnZipSuccess = false;
                channelData.patchMergedUnZipEnd = SystemClock.uptimeMillis();
                channelData.patchedUnZipFailedReason = t.getMessage();
            }

            // A chain-level exception is recorded exactly like an interceptor exception, so either
            // path leaves a false flag, an end time and the message.
            @Override
            public <T> void onChainException(Chain<T> chain, Interceptor interceptor, Throwable t) {
                super.onChainException(chain, interceptor, t);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.patchMergedUnZipSuccess = false;
                channelData.patchMergedUnZipEnd = SystemClock.uptimeMillis();
                channelData.patchedUnZipFailedReason = t.getMessage();
            }

            // Success is stamped at pipeline end. If the exception callbacks ran earlier for this
            // pipeline, this overwrites their false flag but keeps patchedUnZipFailedReason.
            @Override
            public <T> void onPipelineEnd(Chain<T> chain, Interceptor interceptor) {
                super.onPipelineEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> downloadPair = chain.getOutputForType(RetryPatchDownloadInterceptor.class);
                final StatisticDataManager manager = StatisticDataManager.getById(interceptor.getPipelineId());
                ChannelUpdateData channelData = manager.getChannelData(downloadPair.second.getChannel());

                channelData.patchMergedUnZipSuccess = true;
                channelData.patchMergedUnZipEnd = SystemClock.uptimeMillis();
            }
        };
    }

}
