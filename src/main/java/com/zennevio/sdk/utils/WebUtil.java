/*
 * Loads a JSON web-resource configuration from app storage, or from the bundled asset when that
 * fails, and keeps the text in ConfigStr. It turns each entry under "web" into a WebResource and
 * passes the map to C4SDK. For each image it starts a background check that downloads the file
 * through C4Proxy when it is missing or its MD5 differs. A separate background sweep then removes
 * files in the "web" directory that the config no longer names. If getConfigVersion has already
 * filled ConfigStr, loadLocalWebSDKParams reuses that text; otherwise it reads the files itself.
 */
package com.zennevio.sdk.utils;

import android.app.Activity;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.api.IC4SDKListener;
import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.verify.C4Proxy;
import com.zennevio.sdk.web.WebResource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WebUtil {

    /**
     * Cached config text, written by getConfigVersion on a worker thread and read by
     * loadLocalWebSDKParams; an empty value means no config has been read yet.
     */
    public static String ConfigStr = "";

    //默认的json配置
    public static String default_Json = "{\"config\":{\"config_version\":\"0.0.1\",\"sdk_version\":\"1.0.1\",\"max_download_num\":3},\"resource\":{\"web\":{\"yg/forum\":{\"backgroud_image\":{\"x\":0,\"y\":0,\"width\":200,\"height\":200,\"zIndex\":1,\"type\":\"backgroud_image\",\"webviewType\":3,\"key\":\"yg/forum\",\"url\":\"https://game.example/image/forum_bg.png\",\"name\":\"forum_bg\",\"extra\":\"json串\"},\"loading\":{\"x\":0,\"y\":0,\"width\":200,\"height\":200,\"zIndex\":1,\"type\":\"loading\",\"webviewType\":3,\"key\":\"yg/forum\",\"url\":\"https://game.example/image/forum_loading.png\",\"name\":\"forum_bg\",\"extra\":\"json串\"},\"load_failed\":{\"x\":0,\"y\":0,\"width\":200,\"height\":200,\"zIndex\":1,\"type\":\"load_failed\",\"webviewType\":3,\"key\":\"yg/forum\",\"url\":\"https://game.example/image/forum_failed.png\",\"name\":\"forum_bg\",\"extra\":\"json串\"},\"custom_font\":{\"type\":\"custom_font\",\"webviewType\":3,\"key\":\"yg/forum\",\"url\":\"https://game.example/font/custom_font_name.ttf\",\"name\":\"YGF\",\"extra\":\"json串\"}}}}}";

    /**
     * File names to keep under files/web. Each loadLocalWebSDKParams call replaces it with a new
     * set, which is then handed to deleteFileExceptName.
     */
    public static HashSet<String> hashSet;

    /**
     * Reads the config and reports its version on a new thread, so listener.complete is called off
     * the caller's thread. The result is always reported as success, even when the fallback value
     * is used.
     */
    public static void getConfigVersion(Activity mContext, IC4SDKListener listener) {
        CLog.i("---------------getConfigVersion");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = getLocalFile(mContext);
                // The asset copy is used when the stored file is absent, unreadable (getLocalFile
                // then gives "") or not valid JSON.
                if (TextUtils.isEmpty(str) || !GsonUtil.isJson(str)) {
                    str = getAssetsFile(mContext);
                }
                ConfigStr = str;
                try {
                    // getString throws JSONException when str is not a JSON object or has no
                    // top-level "config_version", which sends control to the catch below.
                    String version = new JSONObject(str).getString("config_version");
                    listener.complete(true, version);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CLog.i("获取本地存储配置文件失败，改为获取assets");
                    // On failure ConfigStr is reset to the asset text and the listener still gets
                    // success with "0.0.1". A caller cannot tell this fallback apart from a config
                    // whose version really is "0.0.1".
                    ConfigStr = getAssetsFile(mContext);
                    listener.complete(true, "0.0.1");
                }
            }
        }).start();
    }


    /**
     * Reads files/c4_web_config.json whole, in 1024-byte chunks. It returns "" when the file does
     * not exist or any exception occurs. ByteArrayOutputStream.toString() decodes with the
     * platform default charset.
     */
    private static String getLocalFile(Activity mContext) {//获取本地存储的配置文件
        CLog.i("---------------getLocalFile");
        try {
            File file = new File(mContext.getFilesDir() + File.separator + "c4_web_config.json");
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                byte[] b = new byte[1024];
                int n;
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                while ((n = inputStream.read(b)) != -1) {
                    byteStream.write(b, 0, n);
                }
                inputStream.close();
                return byteStream.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Reads the bundled asset c4_web_config.json as UTF-8, sizing the buffer from available() and
     * reading once; any exception gives "".
     */
    private static String getAssetsFile(Activity context) {
        CLog.i("---------------getAssetsFile");
        AssetManager am = context.getAssets();
        InputStream in = null;
        try {
            in = am.open("c4_web_config.json");
            int len = in.available();
            byte[] buffer = new byte[len];
            in.read(buffer);
            in.close();
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Overwrites files/c4_web_config.json with the bytes of json; failures are only logged.
     * ConfigStr is left unchanged, so a later loadLocalWebSDKParams sees the new file only while
     * ConfigStr is still empty.
     */
    public static void writeConfig(String json) {//写入本地配置文件
        CLog.i("---------------writeConfig");
        try {
            File file = new File(C4SDK.getInstance().getContext().getFilesDir(), "c4_web_config.json");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(json.getBytes());
            fileOutputStream.close();
        } catch (IOException e) {
            CLog.i(" writeConfig 写入配置文件失败");
            e.printStackTrace();
        }
    }


    public static void loadLocalWebSDKParams() {
        CLog.i("---------------loadLocalWebSDKParams");
        // A non-empty cached value is used as is, even if it is not valid JSON; the next check
        // handles that case.
        if (TextUtils.isEmpty(ConfigStr)) {//未读取过配置时用本地存储的配置
            ConfigStr = getLocalFile(C4SDK.getInstance().getContext());
        }
        if (TextUtils.isEmpty(ConfigStr) || !GsonUtil.isJson(ConfigStr)) {//配置读取失败用assets下的配置
            ConfigStr = getAssetsFile(C4SDK.getInstance().getContext());
        }
        CLog.i("使用的配置为:" + ConfigStr);
        // A fresh set per call, so names dropped from the config are no longer protected from
        // deletion.
        hashSet = new HashSet<>();//记录需要保留的文件名
        HashMap<String, WebResource> map = new HashMap<>();//传给sdk的参数
        try {
            JSONObject jsonObject = new JSONObject(ConfigStr);
            // Any missing key or wrong type throws and jumps to the catch. That skips the
            // remaining entries, the cleanup and setWebSDKParams. Entries handled before the
            // failure have already started their download checks.
            JSONObject webJsonObject = jsonObject.getJSONObject("web");
            Iterator<String> keys = webJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject resourceObj = webJsonObject.getJSONObject(key);
                WebResource webResource = new WebResource();
                // Each entry needs background_image, loading and load_failed objects, each with
                // name, url and md5. loading and load_failed also need text, an int fontSize and
                // textColor.
                JSONObject background_image = resourceObj.getJSONObject("background_image");
                String backgroundImageName = background_image.getString("name");
                String backgroundImageUrl = background_image.getString("url");
                String backgroundMd5 = background_image.getString("md5");
                webResource.setBackground_name(backgroundImageName);
                webResource.setBackground_url(backgroundImageUrl);

                JSONObject loadImageObj = resourceObj.getJSONObject("loading");
                String loadImageName = loadImageObj.getString("name");
                String loadImageUrl = loadImageObj.getString("url");
                String loadImageText = loadImageObj.getString("text");
                String loadImageMd5 = loadImageObj.getString("md5");
                int fontSizeLoad = loadImageObj.getInt("fontSize");
                String colorLoad = loadImageObj.getString("textColor");

                webResource.setLoading_text(loadImageText);
                webResource.setLoading_text_color(colorLoad);
                webResource.setLoading_text_size(fontSizeLoad);
                webResource.setLoading_name(loadImageName);
                webResource.setLoading_url(loadImageUrl);

                JSONObject load_failedObj = resourceObj.getJSONObject("load_failed");
                String load_failedName = load_failedObj.getString("name");
                String load_failedUrl = load_failedObj.getString("url");
                String load_failedText = load_failedObj.getString("text");
                String load_failedMd5 = load_failedObj.getString("md5");
                int fontSizeLoadFailed = load_failedObj.getInt("fontSize");
                String colorFailed = load_failedObj.getString("textColor");

                webResource.setLoadFailed_text_color(colorFailed);
                webResource.setLoadFailed_text_size(fontSizeLoadFailed);
                webResource.setLoadFailed_text(load_failedText);
                webResource.setLoadFailed_name(load_failedName);
                webResource.setLoadFailed_url(load_failedUrl);

                // HashSet.add already ignores duplicates, so a file name shared by several entries
                // is kept once.
                if (!hashSet.contains(load_failedName)) {
                    hashSet.add(load_failedName);
                }
                if (!hashSet.contains(backgroundImageName)) {
                    hashSet.add(backgroundImageName);
                }
                if (!hashSet.contains(loadImageName)) {
                    hashSet.add(loadImageName);
                }
                //文件是否存在
                checkFileExistAndMD5(load_failedName, load_failedUrl, load_failedMd5);
                //文件是否存在
                checkFileExistAndMD5(backgroundImageName, backgroundImageUrl, backgroundMd5);
                //文件是否存在
                checkFileExistAndMD5(loadImageName, loadImageUrl, loadImageMd5);
                // The map is keyed by the entry key, for example "yg/forum"; a JSONObject cannot
                // hold two entries with the same key.
                map.put(key, webResource);
            }
            // The cleanup starts on its own thread after the per-file check threads, so its order
            // relative to their downloads is not fixed.
            deleteFileExceptName(hashSet);
            // The SDK receives the map only when every entry parsed without error.
            C4SDK.getInstance().setWebSDKParams(map);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * On a new thread, creates files/web if needed and rejects names that resolve outside it. It
     * then downloads the file when it is missing or when its MD5 differs from the configured one,
     * ignoring case.
     */
    private static void checkFileExistAndMD5(String name, String url, String md5) {
        CLog.i("---------------checkFileExistAndMD5");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File targetFileDir = new File(C4SDK.getInstance().getContext().getFilesDir() + File.separator + "web");
                if (!targetFileDir.exists()) {//校验目录是否存在，不存在则创建
                    targetFileDir.mkdirs();
                }
                File resourceFile = new File(targetFileDir, name);
                // Example: the name "../c4_web_config.json" resolves to files/c4_web_config.json,
                // which is outside files/web/, so it is logged and skipped without any download.
                if (!isInsideDir(targetFileDir, resourceFile)) {
                    CLog.i("文件名无效：" + name);
                    return;
                }
                CLog.i("---------------checkFile:" + resourceFile.getAbsolutePath());
                if (!resourceFile.exists()) {//文件不存在
                    CLog.i("文件" + name + "不存在触发下载");
                    C4Proxy.downloadFile(name, url);//存储路径&下载路径
                } else {//文件存在，校验md5
                    // getFileMd5 returns a word such as "ionull" on failure. That does not match a
                    // configured hex digest, so a read error normally leads to a re-download.
                    String fileMd5 = getFileMd5(resourceFile);
                    if (!fileMd5.equalsIgnoreCase(md5)) {//校验文件不通过重新下载
                        CLog.i("文件" + name + "MD5不对" + fileMd5 + "触发下载");
                        C4Proxy.downloadFile(name, url);//存储路径&下载路径
                    }
                }

            }
        }).start();
    }


    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The appended separator
     * stops a sibling such as files/webx from matching files/web. The directory itself, from a
     * name of "" or ".", fails because its canonical path has no trailing separator. An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * On a new thread, deletes each direct child of files/web whose exact name is not in set.
     * File.delete fails on a non-empty subdirectory, and failed deletions are silently skipped.
     */
    public static void deleteFileExceptName(HashSet<String> set) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File targetFileDir = new File(C4SDK.getInstance().getContext().getFilesDir() + File.separator + "web");
                if (targetFileDir.exists()) {//校验目录是否存在，不存在则不用删除了
                    File[] files = targetFileDir.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            String fileName = f.getName();
                            if (!set.contains(fileName)) {
                                boolean isDeleted = f.delete();
                                if (isDeleted)
                                    CLog.i("删除文件：" + fileName);
                            }
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * Streams the file through MD5 in 1024-byte blocks and returns 32 lowercase hex characters. A
     * null or missing file gives "null", and each exception type gives its own marker string.
     */
    public static String getFileMd5(File file) {
        if (file != null && file.exists()) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                FileInputStream fileInputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fileInputStream.read(buffer)) != -1) {
                    md5.update(buffer, 0, len);
                }
                fileInputStream.close();
                byte[] temp = md5.digest();
                StringBuffer buffer1 = new StringBuffer();
                for (byte b : temp) {
                    // The mask turns a signed byte into 0..255, so byte -1 prints as "ff" and not
                    // as a negative number.
                    buffer1.append(String.format("%02x", b & 0xff));
                }
                return buffer1.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "filenull";
            } catch (IOException e) {
                e.printStackTrace();
                return "ionull";
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "md5null";
            }

        }
        return "null";
    }

}
