package gsdk.impl.geas.DEFAULT

import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager

/**
 * Signal strength as a level 0..4: from a GSM reading (ASU), or, on a device without telephony
 * (where no signal listener reports), from the Wi-Fi RSSI.
 */
internal object SignalConverter {
    private var wifi: WifiManager? = null

    /** ASU from a GSM reading given as ASU (0..31) or as dBm. */
    fun toAsu(strength: Int): Int = if (strength in 0..31 || strength == 99) strength else (strength + 113) / 2

    fun toLevel(asu: Int): Int = when {
        asu <= 2 || asu == 99 -> 0
        asu >= 12 -> 4
        asu >= 8 -> 3
        asu >= 5 -> 2
        else -> 1
    }

    fun shouldUseOwnLevel(context: Context): Boolean {
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) return false
        wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return true
    }

    /** The Wi-Fi level, or -1 when there is no reading. */
    @Suppress("DEPRECATION")
    fun currentLevel(): Int {
        val info = wifi?.connectionInfo ?: return -1
        return WifiManager.calculateSignalLevel(info.rssi, 5)
    }
}
