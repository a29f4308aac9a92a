/*
 * Counts the network packets the running app sent and received in a time range by summing the
 * per-UID buckets that NetworkStatsManager reports and keeping only those whose UID matches the
 * app's. The app UID is looked up from PackageManager once and cached in a static field for later
 * calls. An API level below 23, a missing service or a failed query yields 0.
 */
package gsdk.impl.geas.DEFAULT;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class NetworkTrafficUtil {

    /**
     * -1 marks the UID as not yet known; volatile makes a value stored by one thread visible to
     * others.
     */
    private static volatile int cachedUid = -1;

    /**
     * Total packets received and sent by this app on network types 1 and 0.
     */
    public static long getTotalPackets(Context context, long startTime, long endTime) {
        // Types 1 and 0 are the ConnectivityManager Wi-Fi and mobile constants, so the total
        // covers both.
        return getPacketCount(context, startTime, endTime, 1)
                + getPacketCount(context, startTime, endTime, 0);
    }

    /**
     * Packets received and sent by this app on the given network type in the time range.
     */
    public static long getPacketCount(Context context, long startTime, long endTime, int networkType) {
        long rxPackets = 0;
        long txPackets = 0;
        // NetworkStatsManager is only available from API 23
        if (Build.VERSION.SDK_INT <= 22) {
            return 0;
        }
        NetworkStatsManager networkStatsManager = (NetworkStatsManager)
                context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        if (networkStatsManager == null) {
            return 0;
        }

        NetworkStats networkStats = null;
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        try {
            // A null subscriber id is passed; a thrown exception leaves networkStats null, the
            // loop below is skipped and 0 is returned.
            networkStats = networkStatsManager.querySummary(networkType, null, startTime, endTime);
        } catch (Exception e) {
            networkStats = null;
        }

        while (networkStats != null && networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);
            int uid = bucket.getUid();

            // getAppUid is called for every bucket but reads the cache after the first successful
            // lookup.
            if (getAppUid(context) == uid) {
                rxPackets += bucket.getRxPackets();
                txPackets += bucket.getTxPackets();
            }
        }
        if (networkStats != null){
            networkStats.close();
        }
        return rxPackets + txPackets;
    }


    private static int getAppUid(Context context) {
        if (cachedUid != -1) {
            return cachedUid;
        }
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getApplicationContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                // If the lookup fails the cache stays -1, so the next call tries again.
                cachedUid = packageInfo.applicationInfo.uid;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return cachedUid;
    }


}
