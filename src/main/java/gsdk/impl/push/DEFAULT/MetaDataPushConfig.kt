/*
 * Supplies push-channel keys by reading string entries from the app's manifest meta-data. The
 * ApplicationInfo is fetched once at construction. Each getter reads its entries through
 * readMetaData, which logs each lookup and returns an empty string for anything missing.
 */
package gsdk.impl.push.DEFAULT

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Pair
import com.bytedance.ttgame.module.push.PushService

class MetaDataPushConfig(context: Context?) : com.ss.android.pushmanager.KeyConfiguration {
    /**
     * A null context or packageManager leaves this null, and every lookup then yields an empty
     * string.
     */
    private val appInfo: ApplicationInfo? =
        context?.run {
            packageManager?.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
        }

    /**
     * Bundle.getString returns null for non-string values, so a purely numeric manifest value,
     * parsed as an Integer, also comes back empty.
     */
    private fun readMetaData(name: String): String {
        val value = appInfo?.metaData?.getString(name) ?: ""
        PushService.getLogger().i("getMetaDataString","name: $name value: $value")
        PushService.getLogService().i("gsdk_push_service", "getMetaDataString, name: $name value: $value")
        return value
    }

    override fun getMiPushConfig(): Pair<String, String> =
        Pair(readMetaData("ttgame_push_mi_app_id"), readMetaData("ttgame_push_mi_app_key"))

    override fun getUmPushConfig(): com.ss.android.push.e<String, String, String>
            = com.ss.android.push.e.of(
        readMetaData("ttgame_push_umeng_app_key"),
        readMetaData("ttgame_push_umeng_app_secret"),
        "umeng"
    )

    override fun getMzPushConfig(): Pair<String, String>
            = Pair(readMetaData("ttgame_push_meizu_app_id"),
        readMetaData("ttgame_push_meizu_app_key"))

    override fun getOpPushConfig(): Pair<String, String>
            = Pair(readMetaData("ttgame_push_oppo_app_key"),
            readMetaData("ttgame_push_oppo_app_secret"))


    companion object
}
