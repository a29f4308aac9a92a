/*
 * Loads a module's bundle.json, either from the APK assets under react/<moduleName>/ or from the
 * module directory that RNConfig reports, and returns it as raw text, a Gson-built BRNBundleInfo
 * or a HashMap. parseBundleInfotoGson is the shared path: it picks the location, checks that the
 * file exists, then reads it through getJson. The other two entry points only convert its text,
 * and each returns null when the file is absent or the text is empty.
 */
package com.bytedance.react.framework.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.core.BRNLoaderManager;
import com.bytedance.react.framework.model.BRNBundleInfo;
import com.bytedance.ttgame.rn.utils.JSONUtil;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleInfoFormat {
    public static BRNBundleInfo getPluginVersion(Context context,String moduleName,boolean isAssets){
        // An empty string from getJson, which is what a failed read gives, is treated like a
        // missing file, so callers get null rather than an empty BRNBundleInfo.
        String gsonStr = parseBundleInfotoGson(context,moduleName,isAssets);
        if (TextUtils.isEmpty(gsonStr)){
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gsonStr, BRNBundleInfo.class);
    }

    public static String parseBundleInfotoGson(Context context,String moduleName, boolean isFromAssets) {
        String bundleInfoPath;
        boolean isExist = false;
         if(isFromAssets){
             // Asset paths are relative to the assets root, so this becomes
             // react/<moduleName>/bundle.json; whether it exists is decided by BRNLoaderManager
             // rather than by opening the file here.
             bundleInfoPath = "react" + File.separator + moduleName + File.separator + "bundle.json";
             isExist = BRNLoaderManager.checkAssetBundleVersionExist(context,moduleName);
         }else {
             String moudlePath = RNConfig.getModulePath(moduleName);
             if(TextUtils.isEmpty(moudlePath)){
                 return null;
             }
             bundleInfoPath = moudlePath + File.separator + "bundle.json";
             File jsBundle = new File(bundleInfoPath);
             isExist = jsBundle.exists();
         }
        if(!isExist){
            return null;
        }
        return getJson(context,bundleInfoPath,isFromAssets);
    }
    /*
     * @params context must not null
     * @params moduleName input real packagename
     * @params type 2 reads the bundle info from assets
     * @return if can not got json,return null,else return hashmap
     */
    public static HashMap<String,Object> parseBundleInfo(Context context, String moduleName,int type) {
        // Only type 2 reads from assets; every other value reads from the module directory. Parse
        // failures are logged and turned into null, so a null result covers a missing file,
        // unparsable JSON and a failed map conversion alike.
        String jsonString = parseBundleInfotoGson(context,moduleName,(type == 2));
        if(TextUtils.isEmpty(jsonString)){
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null){
            return null;
        }
        try {
            return JSONUtil.parseJSON2Map(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getJson(Context context,String path,boolean isFromAssets) {
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            if(isFromAssets){
                AssetManager am = context.getAssets();
                reader = new BufferedReader(new InputStreamReader(am.open(path)));
            }else {
                File file = new File(path);
                FileInputStream in = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(in));
            }
            String line = null;
            // readLine drops line breaks, so the lines are joined with no separator; JSON still
            // parses because breaks only act as whitespace there.
            while((line = reader.readLine()) != null){
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
}
