package com.bytedance.ttgame.main.internal.cache

import android.content.Context
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import org.json.JSONArray
import org.json.JSONObject

/**
 * 缓存服务
 */
interface ICacheService: IModuleApi {

    /**
     * 初始化模块
     */
    fun init(context: Context)

    /**
     * 存储 String 信息
     *
     */
    fun putString(repo: String, key: String, value: String?)

    /**
     * 获取 String 信息
     *
     * @return key.length <= 0 返回空，key 无效返回空
     */
    fun getString(repo: String, key: String, defValue: String?): String?

    /**
     * 获取 String 信息
     */
    fun optString(key: String, fallback: String): String?

    /**
     * 存储 StringSet 信息
     *
     */
    fun putStringSet(repo: String, key: String, values: MutableSet<String>?)

    /**
     * 获取 StringSet 信息
     *
     * @return key.length <= 0 返回空，key 无效返回空
     */
    fun getStringSet(repo: String, key: String, defValues: MutableSet<String>): Set<String>?

    /**
     * 存储 Int 信息
     *
     */
    fun putInt(repo: String, key: String, value: Int)

    /**
     * 获取 Int 信息
     *
     * @return key.length <= 0 返回空，key 无效返回空
     */
    fun getInt(repo: String, key: String, defValue: Int): Int?

    /**
     * 获取 Int 信息
     */
    fun optInt(key: String, fallback: Int): Int

    /**
     * 存储 Float 信息
     *
     */
    fun putFloat(repo: String, key: String, value: Float)

    /**
     * 获取 Float 信息
     *
     * @return key.length <= 0 返回空，key 无效返回空
     */
    fun getFloat(repo: String, key: String, defValue: Float): Float?

    /**
     * 存储 Long 信息
     *
     */
    fun putLong(repo: String, key: String, value: Long)

    /**
     * 获取 Long 信息
     *
     * @return key.length <= 0 返回空，key 无效返回空
     */
    fun getLong(repo: String, key: String, defValue: Long): Long?

    /**
     * 获取 Long 信息
     */
    fun optLong(key: String, fallback: Long): Long

    /**
     * 存储 Boolean 信息
     *
     */
    fun putBoolean(repo: String, key: String, value: Boolean)

    /**
     * 获取 Boolean 信息
     *
     * @return key.length <= 0 返回空，key 无效返回空
     */
    fun getBoolean(repo: String, key: String, defValue: Boolean): Boolean?

    /**
     * 获取 Boolean 信息
     */
    fun optBoolean(key: String, fallback: Boolean): Boolean

    /**
     * 获取 Double 信息
     */
    fun optDouble(key: String, fallback: Double): Double

    /**
     * 获取 JsonArray 信息
     */
    fun optJsonArray(key: String): JSONArray?

    /**
     * 获取 JsonObject 信息
     */
    fun optJsonObject(key: String): JSONObject?

    /**
     * 存储 byte[] 信息
     *
     */
    fun putBytes(repo: String, key: String, value: ByteArray)

    /**
     * 获取 byte[] 信息
     *
     * @return key.length <= 0 返回空，key 无效返回空
     */
    fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray?

    /**
     * 删除一个元素信息
     */
    fun remove(repo: String, key: String)

    /**
     * 判断是否包含对应 key 的值
     *
     */
    fun contains(key: String): Boolean

    /**
     * 判断是否包含对应 key 的值
     *
     */
    fun contains(repo: String, key: String): Boolean

    /**
     * 获取 cache 中所有信息
     *
     * @return !=null
     */
    fun getAll(repo: String): Map<String, *>?

    /**
     * 清空缓存，建议慎用
     */
    fun clear(repo: String)

    /**
     * 远程配置更新后，需要手动调用 update，触发对应的监听器
     */
    fun update()

    /**
     * 接收远程配置的更新，返回新的参数
     */
    fun addRemoteUpdateListener(key: String, listener: IRemoteConfigListener?, callbackOnMain: Boolean = true)

    /**
     * Named repos that can be passed as the repo argument of the methods above.
     */
    companion object {
        /**
         * 默认缓存库名
         */
        const val DEFAULT_REPO_NAME = "gsdk_cache_repo"


        /**
         * 远程配置缓存库
         */
        const val REMOTE_CONFIG = "_gsdk_remote_config_repo"
    }
}
