/*
 * Static helpers for the React Native loading code. They build JSON response strings with Gson,
 * convert between JSON text, Maps and Android Bundles, copy an asset file or unpack a zip archive
 * into a directory, and report where a module's bundle is found and its version. Every response
 * helper goes through assembleResponse and then encodeToJson, so a Gson failure yields an empty
 * string rather than an exception. Bundle lookup checks native storage first and asks about assets
 * only when that check fails, and the resulting code 0, 1 or 2 drives both getBundleInfo and
 * getModuleVersion. unZip is synchronized on the class, so only one extraction runs at a time.
 */
package com.bytedance.react.framework;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNLoaderManager;
import com.bytedance.react.framework.core.BRNLogger;
import com.bytedance.react.framework.model.BRNBundleInfo;
import com.bytedance.react.framework.model.RNResponse;
import com.bytedance.react.framework.utils.BundleInfoFormat;
import com.bytedance.react.framework.utils.CpuUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class RNUtil {

    /**
     * Log tag used by every BRNLogger call in this class.
     */
    private static final String TAG = RNUtil.class.getSimpleName();

    /**
     * Asset file that parseConfigDouYinKey reads.
     */
    private static final String CONFIG_FILE_NAME = "config.json";

    /**
     * 组装返回消息
     *
     * @param code    状态码信息
     * @param data    数据信息
     * @param errMsg 消息信息
     * @return 组装后的消息体
     */
    public static RNResponse assembleResponse(int code, String errMsg, Object data) {
        // Fields are assigned as given. Gson omits null fields by default, so a null errMsg or
        // data leaves that key out of the encoded JSON.
        RNResponse baseResponse = new RNResponse();
        baseResponse.code = code;
        baseResponse.msg = errMsg;
        baseResponse.data = data;
        return baseResponse;
    }

    /**
     * 获取失败消息
     *
     * @return 组装好的错误消息体
     */
    public static String getErrorRsp() {
        // Delegates with an empty message, giving code -1, msg "" and an empty data object.
        return getErrorRsp("");
    }

    /**
     * 获取成功消息
     *
     * @return 组装好的成功消息体
     */
    public static String getSuccessRsp() {
        return getSuccessRsp("");
    }

    /**
     * 获取失败消息
     *
     * @param data 数据信息
     * @return 组装好的错误消息体
     */
    public static String getErrorRsp(String data) {
        // The string argument becomes msg, not data. data is a bare Object, which Gson writes as
        // {}, so the data key is still present.
        RNResponse response = assembleResponse(-1, data, new Object());
        return encodeToJson(response);
    }

    /**
     * 获取成功消息
     *
     * @param data 数据信息
     * @return 组装好的成功消息体
     */
    public static String getSuccessRsp(String data) {
        // Same shape as the error response but with code 0. The String argument is again the
        // message, and data is an empty object.
        RNResponse response = assembleResponse(0, data, new Object());
        return encodeToJson(response);
    }

    /**
     * 获取成功消息
     *
     * @param data 数据信息
     * @return 组装好的成功消息体
     */
    public static String getSuccessRsp(Object data) {
        // Unlike the String overload, the argument here is the payload and msg is fixed to
        // "success". A String argument binds to the String overload, so it reaches this one only
        // when cast to Object.
        RNResponse response = assembleResponse(0, "success", data);
        return encodeToJson(response);
    }

    /**
     * json字符串转bundle
     *
     * @param paramsJson json
     * @return bundle
     */
    public static Bundle convertJsonToBundle(String paramsJson) {
        // Every non-null value is stored as its toString form, and keys whose JSON value is null
        // are dropped. For example, {"a":1,"b":{"c":2},"d":null} gives a="1" and b="{\"c\":2}",
        // with no d. Any parse failure returns an empty Bundle.
        try {
            Bundle queryParamsBundle = new Bundle();
            JSONObject jsonObject = new JSONObject(paramsJson);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!jsonObject.isNull(key)) {
                    queryParamsBundle.putString(key, jsonObject.get(key).toString());
                }
            }
            return queryParamsBundle;
        } catch (Exception e) {
            return new Bundle();
        }
    }

    /**
     * 添加参数
     *
     * @param bundle      Bundle对象
     * @param queryParams 参数
     */
    public static void putParamsToBundle(Bundle bundle, Map<String, ? extends Object> queryParams) {
        // Boxed primitives and Strings keep their type in the Bundle. JSONObject and JSONArray are
        // stored as their JSON text, and any other object is serialized by Gson, so a List of 1
        // and 2 is stored as the string "[1,2]". Entries with a null key or value are skipped. An
        // existing value under the same key is replaced.
        Gson gson = new Gson();

        for (Map.Entry<String, ? extends Object> entry : queryParams.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }

            if (entry.getValue() instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) entry.getValue());
            } else if (entry.getValue() instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) entry.getValue());
            } else if (entry.getValue() instanceof Float) {
                bundle.putFloat(entry.getKey(), (Float) entry.getValue());
            } else if (entry.getValue() instanceof Double) {
                bundle.putDouble(entry.getKey(), (Double) entry.getValue());
            } else if (entry.getValue() instanceof String) {
                bundle.putString(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Short) {
                bundle.putShort(entry.getKey(), (Short) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else {
                if (entry.getValue() instanceof JSONObject) {
                    bundle.putString(entry.getKey(), ((JSONObject) entry.getValue()).toString());
                } else if (entry.getValue() instanceof JSONArray) {
                    bundle.putString(entry.getKey(), ((JSONArray) entry.getValue()).toString());
                } else {
                    bundle.putString(entry.getKey(), gson.toJson(entry.getValue()));
                }
            }
        }

    }

    public static String convertBundleToJson(Bundle bundle) {
        // A null or empty Bundle gives an empty string, not "{}".
        if (bundle == null) {
            return "";
        }

        Set<String> keySet = bundle.keySet();
        if (keySet == null || keySet.isEmpty()) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        for (String key : keySet) {
            try {
                // From KitKat on, JSONObject.wrap turns arrays, collections and maps in the Bundle
                // into JSON values. Earlier releases lack wrap, so the raw value is put as it is.
                if (Build.VERSION.SDK_INT >= Build
                    .VERSION_CODES.KITKAT) {
                    jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
                } else {
                    jsonObject.put(key, bundle.get(key));
                }
            } catch (JSONException e) {
                // A value that JSONObject rejects, such as a NaN double, drops only its own key,
                // and the remaining keys are still written.
                continue;
            }
        }
        return jsonObject.toString();
    }

    /**
     * json字符串转Map
     *
     * @param paramsJson json
     * @return json
     */
    public static Map<String, String> decodeFromJson(String paramsJson) {
        // Same conversion as convertJsonToBundle, but into a Map of strings. On any parse failure
        // it returns null rather than an empty map, so callers must check the result.
        try {
            JSONObject jsonObject = new JSONObject(paramsJson);
            Iterator<String> iterator = jsonObject.keys();
            Map<String, String> queryParamsMap = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!jsonObject.isNull(key)) {
                    queryParamsMap.put(key, jsonObject.get(key).toString());
                }
            }
            return queryParamsMap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 当前设备是否支持RN
     *
     * @return true：支持 false：不支持
     */
    public static boolean isSupportRN() {
        // Both conditions must hold: Jelly Bean or later, and a passing CpuUtils check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }

        if (!CpuUtils.checkIfSupportReactNativeLib()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies one asset into dir under the same relative name. A plain file sitting at the dir path
     * is replaced by a directory. Failures are only logged, and the caller gets no result.
     */
    public static void copyFileFromAssets(Context context, String sourceData, String dir) {
        if (context == null) {
            return;
        }
        BRNLogger.i(TAG, "start to copyFileFromAssets, from:" + sourceData + ", to:" + dir);
        File poseFile = new File(dir);
        if (!poseFile.exists()) {
            poseFile.mkdirs();
        } else if (poseFile.isFile()) {
            poseFile.delete();
            poseFile.mkdirs();
        }
        File distFile = new File(dir + File.separator + sourceData);
        // If the target already exists, the whole directory is deleted and recreated, so any other
        // files in dir are removed as well.
        if (distFile.exists()) {
            deleteFolder(poseFile);
            poseFile.mkdirs();
        }

        AssetManager assets = context.getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(sourceData);
            out = new FileOutputStream(distFile);

            int bytesRead;
            byte[] buffer = new byte[2048];
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }

            BRNLogger.i(TAG, "copyFileFromAssets, success");
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partial file so that a failed copy does not leave a truncated target
            // behind.
            distFile.delete();
            BRNLogger.e(TAG, "copyFileFromAssets IOException :" + e.toString());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                BRNLogger.e(TAG, e.toString());
            }
        }
    }

    /**
     * Works depth first: children are removed before their directory, because File.delete only
     * removes empty directories.
     */
    public static void deleteFolder(File folder) {
        if (!folder.exists()) {
            return;
        }

        if (folder.isFile()) {
            folder.delete();
        } else if (folder.isDirectory()) { // 如果是文件夹
            File files[] = folder.listFiles(); // 获取文件夹下所有文件
            if (files == null || files.length == 0) { // 文件夹下无文件时，删除文件夹
                folder.delete();
            } else { // 文件夹下有文件时递归
                for (int i = 0; i < files.length; i++) {
                    deleteFolder(files[i]);
                }
                folder.delete(); // 最后删除文件夹
            }
        }
    }

    private static String getRnBundleZipFileName() {
        return RNConfig.getRnPath() + File.separator + "rn_bundle.zip";
    }

    /**
     * Defaults removeDirFirst to true, so directories named in the archive are cleared before
     * extraction.
     */
    public static boolean unZip(String zipPath, String destDir) {
        return unZip(zipPath, destDir, true);
    }

    /**
     * Returns false only when the archive cannot be opened. A failure on a single entry is logged,
     * its partial file is deleted and extraction moves on, so true does not mean every entry was
     * written.
     */
    public static synchronized boolean unZip(String zipPath, String destDir, boolean removeDirFirst) {
        BRNLogger.i(TAG, "start to unZip file :" + zipPath + ", to:" + destDir);

        ZipFile zipFile = null;
        Enumeration<?> enumeration = null;
        try {
            zipFile = new ZipFile(zipPath);
            enumeration = zipFile.entries();
        } catch (Exception e) {
            BRNLogger.e(TAG, "unZip Exception:" + e);
        }

        if (zipFile == null || enumeration == null) {
            return false;
        }

        File destDirFile = new File(destDir);
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        ZipEntry zipEntry = null;

        // Entries are handled in archive order. With removeDirFirst, a directory entry that
        // appears after files already extracted into it deletes those files.
        while (enumeration.hasMoreElements()) {
            zipEntry = (ZipEntry) enumeration.nextElement();

            // 目录
            if (zipEntry.isDirectory()) {
                //判断是否存在相对路径
                if (zipEntry.getName() != null && zipEntry.getName().contains("../")) {
                    // Entry names containing "../" are skipped, and so is any entry whose resolved
                    // path falls outside destDir.
                    continue;
                }
                String destOutDir = destDir + File.separator + zipEntry.getName();
                File toFile = new File(destOutDir);
                if (!isInsideDir(destDirFile, toFile)) {
                    continue;
                }

                if (removeDirFirst && toFile.exists()) {
                    deleteFolder(toFile);
                }
                toFile.mkdirs();
            } else {
                // 文件
                //判断是否存在相对路径
                if (zipEntry.getName() != null && zipEntry.getName().contains("../")) {
                    continue;
                }
                String destPath = destDir + File.separator + zipEntry.getName();
                File fromFile = new File(destPath);
                if (!isInsideDir(destDirFile, fromFile)) {
                    continue;
                }
                // Parent directories are created here because a file entry may come without a
                // preceding directory entry.
                if (!fromFile.getParentFile().exists()) {
                    fromFile.getParentFile().mkdirs();
                }

                if (fromFile.exists()) {
                    // An existing file is removed before it is rewritten from the archive.
                    fromFile.delete();// 存在即删除
                }
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = zipFile.getInputStream(zipEntry);
                    out = new FileOutputStream(fromFile);
                    int bytesRead;
                    byte[] buffer = new byte[2048];
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    fromFile.delete();
                    BRNLogger.e(TAG, "copy zipEntry file error :" + e.toString());
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                        BRNLogger.e(TAG, e.toString());
                    }
                }
            }
        }
        // The archive stays open until every entry has been read, then it is closed.
        try {
            zipFile.close();
        } catch (IOException e) {
            BRNLogger.e(TAG, e.toString());
        }
        BRNLogger.i(TAG, "unZip file complete");
        return true;
    }

    /**
     * Compares canonical paths, which resolve "." and ".." parts and symlinks. The separator is
     * appended before the prefix test so that /data/app2 does not count as inside /data/app. The
     * base directory itself counts as inside. An IOException while resolving either path counts as
     * outside.
     */
    private static boolean isInsideDir(File baseDir, File target) {
        try {
            String base = baseDir.getCanonicalPath();
            String path = target.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            BRNLogger.e(TAG, "resolve zipEntry path error :" + e.toString());
            return false;
        }
    }

    /**
     * 获取bundle信息
     */
    public static HashMap<String, Object> getBundleInfo(Context context, String moduleName) {

        // A null or empty name returns null before any lookup.
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }

        // Only element 0 of each check result is read, as a found flag. Assets are checked only
        // when native storage has nothing, so fromPos is 1 for native, 2 for assets and 0 for
        // neither. With 0, BundleInfoFormat is not called and the map holds only fromWhere.
        boolean[] nativeBundleInfoArr = BRNLoaderManager.checkNativeBundleInfo(moduleName);

        int fromPos = 0;
        if (!nativeBundleInfoArr[0]) {
            boolean[] assetBundleInfoArr = BRNLoaderManager.checkAssetBundleInfo(context, moduleName);
            if (assetBundleInfoArr[0]) {
                fromPos = 2;
            }
        } else {
            fromPos = 1;
        }
        HashMap<String, Object> result = null;
        if (fromPos != 0) {
            result = BundleInfoFormat.parseBundleInfo(context, moduleName, fromPos);
        }

        if (result == null) {
            // A null parse result still gets a map, so the fromWhere key is set whenever a name
            // was given.
            result = new HashMap<>();
        }

        // 0：未找到 1：native 2：asset
        result.put("fromWhere", fromPos);

        return result;
    }

    /**
     * 获取模块版本
     *
     * @param moduleName rn模块名称
     * @return 模块版本
     */
    public static String getModuleVersion(Context context, String moduleName) {

        if (TextUtils.isEmpty(moduleName)) {
            // "0.0" is the fallback for an empty name, a module found in neither place, or an
            // exception while reading version info.
            return "0.0";
        }

        boolean[] nativeBundleInfoArr = BRNLoaderManager.checkNativeBundleInfo(moduleName);
        int fromWhere = 0;
        if (!nativeBundleInfoArr[0]) {
            boolean[] assetBundleInfoArr = BRNLoaderManager.checkAssetBundleInfo(context, moduleName);
            if (assetBundleInfoArr[0]) {
                fromWhere = 2;
            }
        } else {
            fromWhere = 1;
        }
        if (fromWhere == 0) {
            return "0.0";
        }

        BRNBundleInfo brnBundleInfo = null;
        try {
            // The boolean tells BundleInfoFormat whether to read from assets (true) or native
            // storage (false). Exceptions are swallowed and leave the "0.0" fallback in place.
            brnBundleInfo = BundleInfoFormat.getPluginVersion(context, moduleName,
                fromWhere == 2);
        } catch (Exception e) {
        }

        String moduleVersion = "0.0";
        if (brnBundleInfo != null) {
            moduleVersion = brnBundleInfo.version;
        }

        return moduleVersion;

    }

    /**
     * 判断模块JS文件是否存在
     *
     * @param moduleName 模块名称
     * @return true 存在 false 不存在
     */
    public static boolean jsFileExits(String moduleName) {
        // A module counts as present when its path is an existing directory with at least one
        // entry. For a plain file, list returns null, so the result is false.
        String jsZipPath = RNConfig.getModulePath(moduleName);
        if (TextUtils.isEmpty(jsZipPath)) {
            return false;
        }
        File jsFile = new File(jsZipPath);
        if (jsFile.exists()) {
            String[] files = jsFile.list();
            if (files != null && files.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 对象转json
     *
     * @param object 对象
     * @return json
     */
    public static String encodeToJson(Object object) {
        String encodeStr = "";
        try {
            // A new Gson instance is created on each call. Any exception during serialization is
            // printed, and "" is returned.
            Gson gson = new Gson();
            encodeStr = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    /**
     * (读取assets下的config.json文件，解析出其中的aweme_platform_key)
     *
     * @param mContext 上下文
     */
    public static String parseConfigDouYinKey(Context mContext) {
        // Reads config.json in a single read sized by available(), decodes it as UTF-8 and returns
        // channel.aweme_platform_key as a string. Gson maps JSON numbers to Double, so a numeric
        // 123 comes back as "123.0". A missing file, channel object or key ends in a caught
        // exception and a null result.
        String douYinKey = null;
        InputStream is = null;
        try {
            is = mContext.getAssets().open(CONFIG_FILE_NAME);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(json);
            JsonObject asJsonObject = jsonObject.getAsJsonObject("channel");
            Type mapType = new TypeToken<Map<String, Object>>() {}.getType();
            Map<String, Object> map = new Gson().fromJson(asJsonObject, mapType);
            douYinKey = map.get("aweme_platform_key").toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return douYinKey;
    }

    /**
     * json转Map
     *
     * @param json json
     * @return map
     */
    public static Map<String, Object> jsonToMap(String json) {
        // Unlike decodeFromJson, values keep their org.json types (Integer, JSONObject, JSONArray
        // and so on). A JSONException gives an empty map rather than null.
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> nameItr = jsonObject.keys();
            while (nameItr.hasNext()) {
                String name = nameItr.next();
                if (!jsonObject.isNull(name)) {
                    map.put(name, jsonObject.get(name));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * 转换bundle中的boolean
     *
     * @param bundle the bundle
     * @param key    the key
     * @return boolean
     */
    public static boolean convertBundleValueToBool(Bundle bundle, String key) {
        // Stringifies whatever is stored under key, so true or "TRUE" become true, while "1",
        // "yes" or a stored null become false. The entry is then overwritten with that boolean, so
        // later reads see a real boolean. A missing key returns false and leaves the Bundle
        // untouched.
        if (bundle.containsKey(key)) {
            String value = String.valueOf(bundle.get(key));
            boolean realBool;
            try {
                realBool = Boolean.parseBoolean(value);
            } catch (Exception e) {
                realBool = false;
            }
            bundle.putBoolean(key, realBool);
            return realBool;
        } else {
            return false;
        }
    }
}
