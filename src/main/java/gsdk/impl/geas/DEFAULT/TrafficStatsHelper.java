/*
 * Counts the network packets this app sent and received over a time window. It queries
 * NetworkStatsManager summaries for Wi-Fi and for mobile, and sums the buckets whose uid matches
 * the app's. The app uid is looked up once through PackageManager and cached in a volatile static,
 * where -1 means not yet known. A failed query yields 0 for that network type instead of an
 * exception.
 */
package gsdk.impl.geas.DEFAULT;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

public class TrafficStatsHelper {

    private static volatile int cachedAppUid = -1;

    public static long getTotalPackets(Context context, long startTs, long endTs) {
        // Example: 120 Wi-Fi packets plus 30 mobile packets in the window gives 150.
        return getPacketsByNetworkType(context, startTs, endTs, ConnectivityManager.TYPE_WIFI)
                + getPacketsByNetworkType(context, startTs, endTs, ConnectivityManager.TYPE_MOBILE);
    }

    public static long getPacketsByNetworkType(Context context, long startTs, long endTs, int networkType) {
        // NetworkStatsManager needs API 23, so API 22 and below report 0.
        if (Build.VERSION.SDK_INT <= 22) return 0;
        long packets = 0;

        NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext()
                .getSystemService(Context.NETWORK_STATS_SERVICE);
        if (networkStatsManager == null) return 0;

        // One Bucket object is reused, and getNextBucket overwrites its fields on each step.
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();

        NetworkStats networkStatsSummary = null;
        try {
            // A thrown exception leaves the summary null, which skips the loop and returns 0.
            networkStatsSummary =
                    networkStatsManager.querySummary(networkType, null, startTs, endTs);
        } catch (Exception e) {
        }

        // sum the packets of the buckets that belong to this app's uid
        while (null != networkStatsSummary && networkStatsSummary.hasNextBucket()) {
            networkStatsSummary.getNextBucket(bucket);
            // getAppUid is called for every bucket but returns the cached uid once a lookup has
            // succeeded.
            if (getAppUid(context) == bucket.getUid()) {
                // Example: a matching bucket with 40 received and 10 transmitted packets adds 50.
                packets += bucket.getRxPackets();
                packets += bucket.getTxPackets();
            }
        }
        if (null != networkStatsSummary) {
            // The summary is closed only after iteration has finished.
            networkStatsSummary.close();
        }
        return packets;
    }

    private static int getAppUid(Context context) {
        if (cachedAppUid != -1) {
            return cachedAppUid;
        }

        PackageManager pm = context.getApplicationContext().getPackageManager();
        PackageInfo pi = null;
        // cachedAppUid is set only when package info is found. On NameNotFoundException it stays
        // -1, and the next call looks it up again.
        try {
            pi = pm.getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            if (pi != null) {
                cachedAppUid = pi.applicationInfo.uid;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return cachedAppUid;
    }
}
