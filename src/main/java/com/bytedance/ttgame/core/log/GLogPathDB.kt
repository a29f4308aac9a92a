/*
 * Keeps a per-module trail of path records in Keva repos and sends it as one log event. Each
 * module owns two repos, suffixed _0 and _1, and a key in the shared basic repo names the one
 * being written. insert fills that repo; once it reaches the size limit, insert flips the key and
 * empties the other repo, so the older full repo survives until the new one fills. getPathData
 * merges both repos into text, uploadPathData sends that text and then clear empties both. init
 * gives Keva the application context.
 */
package com.bytedance.ttgame.core.log

import android.content.Context
import android.util.Log
import com.bytedance.keva.Keva
import com.bytedance.keva.KevaBuilder
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import org.json.JSONObject

object GLogPathDB {

    private val TAG = "GLogPathDB"

    private const val BASIC_REPO_NAME = "gsdk_path_basic"

    private const val REPO_PREFIX = "gsdk_path_"

    private const val indexEndSuffix = "_index"

    private val FILE_MAX_COUNT_LOCAL = 500

    /**
     * Read lazily on an insert from the cached gsdk_middleware settings. It stays null while the
     * cache service or that object is missing, is looked up again on the next insert, and 500 is
     * used meanwhile.
     */
    private var fileMaxCount: Int? = null

    fun init(context: Context){
        KevaBuilder.getInstance().setContext(context.applicationContext)
    }


    fun insert(moduleName: String, pathInfo: GLogPathData){
        Log.d(TAG, "--------insert: ${System.currentTimeMillis()}, ${pathInfo.hashCode()}")

        // The active index defaults to 0 until the module first switches repos.
        val index = Keva.getRepo(BASIC_REPO_NAME, 1)
                .getInt("${moduleName}${indexEndSuffix}", 0)
        val repoName = REPO_PREFIX + moduleName + "_" + index
        val repo = Keva.getRepo(repoName, 1)
        // Keys join the step and the record's hash code, so records with an equal step and hash
        // share a key.
        repo.storeStringJustDisk(pathInfo.currentStep.toString() + "_" + pathInfo.hashCode(), pathInfo.toString())
        val count = Keva.getRepo(repoName, 1).count()
        if (fileMaxCount == null) {
            fileMaxCount = ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")?.optInt("gsdk_backtrack_file_count", FILE_MAX_COUNT_LOCAL)
        }
        // Two repos per module are used in turn: when the current one is full, switch to the other and clear it
        if (count >= (fileMaxCount ?: FILE_MAX_COUNT_LOCAL)) {
            // Example with a limit of 500: repo _0 reaching 500 entries makes _1 active and
            // empties it, so the next insert lands in _1 while _0 keeps its 500.
            val anotherIndex = if (index == 0) 1 else 0
            Keva.getRepo(BASIC_REPO_NAME, 1)
                    .storeInt("${moduleName}${indexEndSuffix}", anotherIndex)
            Keva.getRepo(REPO_PREFIX + moduleName + "_" + anotherIndex, 1).clear()
            Log.d(TAG, "------$repoName count has reached max ")
        }

        Log.d(TAG, "--------insert: ${System.currentTimeMillis()}, ${pathInfo.hashCode()}")
    }



    fun uploadPathData(moduleName: String) {
        val pathDataStr = getPathData(moduleName)
        ModuleManager.getService(ICoreInternalService::class.java)?.let {
            it.sendLog("gsdk_backtrack_${moduleName}_info", JSONObject().apply {
                put(moduleName, pathDataStr)
            })
        }

        // Both repos are emptied after the send attempt, even if the core service was not found;
        // the active index in the basic repo is left unchanged.
        clear(moduleName)
    }

    fun getPathData(moduleName: String): String {
        val index = Keva.getRepo(BASIC_REPO_NAME, 1)
                .getInt("${moduleName}${indexEndSuffix}", 0)
        val anotherIndex = if (index == 0) 1 else 0
        val currentInfo = Keva.getRepo(REPO_PREFIX + moduleName + "_" + index, 1).all.values
        val anotherInfo = Keva.getRepo(REPO_PREFIX + moduleName + "_" + anotherIndex, 1).all.values
        Log.d(TAG, "-----getPathData: currentInfoSize${currentInfo.size}")
        Log.d(TAG, "-----getPathData: anotherInfoSize${anotherInfo.size}")
        val pathData = StringBuffer()
        // The larger repo comes first, and on equal sizes the inactive one leads. Each collection
        // is appended through its own toString, so the result is two bracketed lists back to back.
        if (currentInfo.size > anotherInfo.size) {
            pathData.append(currentInfo)
            pathData.append(anotherInfo)
        } else {
            pathData.append(anotherInfo)
            pathData.append(currentInfo)
        }
        return pathData.toString()
    }

    fun clear(moduleName: String) {
        Log.d(TAG, "-----clearData: $moduleName")
        for (index in 0..1) {
            Keva.getRepo(REPO_PREFIX + moduleName + "_" + index, 1).clear()
        }
    }
}
