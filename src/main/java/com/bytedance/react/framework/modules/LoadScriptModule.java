/*
 * Lets JS load further bundles into the running catalyst instance, or read a bundle file back as
 * text. load resolves the current module name, finds the requested bundle's file name and version
 * in RNUtil's bundle info, and checks the host's common version against the bundle's dependence
 * range. It then hands off to BRNLoaderManager.loadBusiness and settles the promise. loadAsString
 * reads from assets or from the RNConfig module directory, chosen by the source URL scheme. It
 * confines the path with isWithin and returns the text with line breaks removed.
 */
package com.bytedance.react.framework.modules;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNLoaderManager;
import com.bytedance.react.framework.utils.VersionCompareUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

@ReactModule(name = LoadScriptModule.name)
public class LoadScriptModule extends ReactContextBaseJavaModule{
    public final static String name = "LoadScriptModule";

    public LoadScriptModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return name;
    }

    /**
     * start and end are regex fragments, not literals, so metacharacters must be escaped by the
     * caller. The group is greedy and runs to the last end on a line. For example,
     * cutString("a[x]b[y]c", "\\[", "\\]") returns "x]b[y". Since . does not cross line breaks,
     * each line may match separately and the loop keeps the last match. With no match at all, the
     * original string comes back, and null or empty input is returned unchanged.
     */
    public static String cutString(String originalStr, String start, String end) {
        if (TextUtils.isEmpty(originalStr)) {
            return originalStr;
        }

        String tempStr = originalStr;
        String resultStr = originalStr;

        String regex = start + "(.*)" + end;//分组
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(tempStr);
        while (matcher.find()) {
            resultStr = matcher.group(1);
        }

        return resultStr;
    }

    @ReactMethod
    public void load(ReadableMap readableMap, Promise promise) {

        // bundleName is the only required key; without it the promise is rejected before anything
        // else is read.
        if (readableMap.hasKey("bundleName") == false) {
            promise.reject("failed");
            return;
        }

        String bundleName = readableMap.getString("bundleName");

        boolean reload_sync = false;
        if (readableMap.hasKey("sync")) {
            reload_sync = readableMap.getBoolean("sync");
        }

        CatalystInstance catalystInstance = getReactApplicationContext().getCatalystInstance();
        // Only a CatalystInstanceImpl is accepted, because bundle info and loading below rely on
        // it; null or any other implementation rejects.
        if (catalystInstance == null || catalystInstance instanceof CatalystInstanceImpl == false) {
            promise.reject("failed");
            return;
        }

        Bundle bundleInfo = catalystInstance.getBundleInfo();
        // The bundle info's "module" entry names the running module; an absent entry yields "" and
        // triggers the URL fallback.
        String moduleName = bundleInfo.getString("module", "");
        if (TextUtils.isEmpty(moduleName)) {
            // fall back to the parent directory name of the source URL
            String sourceUrl = catalystInstance.getSourceURL();
            if (!TextUtils.isEmpty(sourceUrl)) {
                int lastIndex = sourceUrl.lastIndexOf("/");
                if (lastIndex >= 0) {
                    String subStringOne = sourceUrl.substring(0, lastIndex);
                    if(!TextUtils.isEmpty(subStringOne)) {
                        int subIndex = subStringOne.lastIndexOf("/");
                        if (subIndex >= 0) {
                            subIndex = subIndex + 1;
                            // The parent segment is taken between the last two slashes. For
                            // example, "/data/rn/home/index.bundle" gives subStringOne
                            // "/data/rn/home" and moduleName "home". An empty parent segment, as
                            // in "a//b", leaves moduleName empty, and the call is rejected below.
                            if (subIndex < subStringOne.length()) {
                                moduleName = sourceUrl.substring(subIndex, subStringOne.length());
                            }
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(moduleName)) {
            promise.reject("failed");
            return;
        }

        ReactApplicationContext reactApplicationContext = getReactApplicationContext();
        if (reactApplicationContext == null) {
            promise.reject("failed");
            return;
        }

        String fileName = "";
        String bundleVersion = "0.0";
        // commonVersion defaults to "0.0", which switches off the dependence range check further
        // down.
        String bundleSdkVersion = bundleInfo.getString("commonVersion", "0.0");
        boolean isLoad = true;
        HashMap moduleInfo = null;
        // The bundle info for the running module holds a "modules" map keyed by bundle name. Each
        // entry may carry fileName, version and a dependence map with minVersion and maxVersion.
        HashMap<String, Object> bundle = RNUtil.getBundleInfo(reactApplicationContext, moduleName);
        HashMap<String, Object> moduleList = null;
        if (bundle != null) {
            moduleList = (HashMap<String, Object>) bundle.get("modules");
        }
        if (moduleList != null) {
            moduleInfo = moduleList != null ? (HashMap) moduleList.get(bundleName) : null;
            if (moduleInfo != null) {
                if (moduleInfo.containsKey("fileName")) {
                    fileName = (String)moduleInfo.get("fileName");
                    // A null or empty fileName is normalised to "", which makes the check after
                    // this block reject.
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = "";
                    }
                }

                if (moduleInfo.containsKey("version")) {
                    bundleVersion = (String)moduleInfo.get("version");
                    if (TextUtils.isEmpty(bundleVersion)) {
                        bundleVersion = "0.0";
                    }
                }

                // The range is checked only when both the common version and a dependence map with
                // both bounds exist; otherwise isLoad stays true. Bounds of "0.0" and "0.0" mean
                // no constraint. Any other pair requires compareVersion to place the common
                // version at or above minVersion and at or below maxVersion.
                if (!"0.0".equals(bundleSdkVersion) && moduleInfo.containsKey("dependence")) {
                    HashMap dependence = (HashMap)moduleInfo.get("dependence");
                    if (dependence != null && dependence.containsKey("minVersion") && dependence.containsKey("maxVersion")) {
                        String maxVersion = (String)dependence.get("maxVersion");
                        String minVersion = (String)dependence.get("minVersion");
                        if ("0.0".equals(minVersion) && "0.0".equals(maxVersion)) {
                            isLoad = true;
                        } else if (VersionCompareUtils.compareVersion(bundleSdkVersion, minVersion) >= 0 && VersionCompareUtils.compareVersion(bundleSdkVersion, maxVersion) <= 0) {
                            isLoad = true;
                        } else {
                            isLoad = false;
                        }
                    }
                }
            }
        }

        // Reaching here with an empty fileName covers several cases: no bundle info, no modules
        // map, no entry for bundleName, and an entry without a usable fileName.
        if (TextUtils.isEmpty(fileName) || !isLoad) {
            promise.reject("failed");
            return;
        }

        Bundle bundle_bak = new Bundle();
        // The resolved version is passed under the key "bundleVerion" as spelled, alongside the
        // file name given to loadBusiness.
        bundle_bak.putString("bundleVerion", bundleVersion);

        boolean bResult = BRNLoaderManager.loadBusiness(catalystInstance, moduleName, bundleName,
                fileName, bundle_bak, getCurrentActivity(), getReactApplicationContext());

        // Success resolves with true; every failure path in this method rejects with the bare
        // message "failed" and no detail.
        if (bResult) {
            promise.resolve(bResult);
        } else {
            promise.reject("failed");
        }
    }

    @ReactMethod
    public void loadAsString(ReadableMap readableMap, Callback successCallback, Callback failCallback) {
        // Both "bundleName" and the key "mouldeName", spelled as is, are required before anything
        // is read.
        if (readableMap.hasKey("bundleName") == false || readableMap.hasKey("mouldeName") == false) {
            failCallback.invoke();
            return;
        }

        String bundleName = readableMap.getString("bundleName");
        String moduleName = readableMap.getString("mouldeName");
        // Requiring moduleName to equal its own File name rules out separators, so "a/b" or "../x"
        // fails here. For example, new File("../x").getName() is "x".
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(moduleName)
                || !moduleName.equals(new File(moduleName).getName())) {
            failCallback.invoke();
            return;
        }
        CatalystInstance instance = getReactApplicationContext().getCatalystInstance();
        String sourceUrl = instance.getSourceURL();
        boolean isAssets = false;
        if (!TextUtils.isEmpty(sourceUrl)) {
            isAssets = sourceUrl.startsWith("assets://");
        }

        if (getCurrentActivity() == null) {
            failCallback.invoke();
            return;
        }

        if (instance == null || instance instanceof CatalystInstanceImpl == false) {
            failCallback.invoke();
            return;
        }
        String data = "";
        if (isAssets) {
            String modulePath = "react" + File.separator + moduleName;
            String filePath = modulePath + File.separator + bundleName;
            // Both paths are canonicalised against the same working directory, so a bundleName
            // such as "../other/x" that leaves react/<module> is refused.
            if (!isWithin(modulePath, filePath)) {
                failCallback.invoke();
                return;
            }
            data = getFromAssets(getCurrentActivity(), filePath);
        } else {
            String modulePath = RNConfig.getModulePath(moduleName);
            if (TextUtils.isEmpty(modulePath)) {
                failCallback.invoke();
                return;
            }
            String filePath = modulePath + File.separator + bundleName;
            if (!isWithin(modulePath, filePath)) {
                failCallback.invoke();
                return;
            }
            File file = new File(filePath);
            // A missing file yields "" from readFileData and ends in the fail callback below.
            data = readFileData(file);
        }

        // Empty content is treated like a failure, so an empty bundle file cannot reach the
        // success callback.
        if (!TextUtils.isEmpty(data)) {
            successCallback.invoke(data);
        } else {
            failCallback.invoke();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. The appended
     * separator stops a sibling such as /base2 from passing as inside /base, and the base
     * directory itself does not count as within. A resolution error returns false.
     */
    private static boolean isWithin(String basePath, String filePath) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the file contents with line breaks and empty lines dropped; a read error returns
     * an empty string.
     */
    private static String readFileData(File file) {
        StringBuffer sb = new StringBuffer();
        if (file == null || !file.exists()) {
            return "";
        }
        FileInputStream in = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        try {
            in = new FileInputStream(file);
            // No charset is given, so the bytes are decoded with the platform default encoding.
            inputStreamReader = new InputStreamReader(in);
            reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    sb.append(line);
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            // An I/O error discards what was read so far, so the caller gets "" rather than a
            // partial file.
            sb.setLength(0);
        } finally {
            // in, inputStreamReader and reader are closed in turn; closing a stream that is
            // already closed has no effect, so the repeated closes are harmless.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reads an asset as text the way readFileData reads a file, dropping line breaks and empty
     * lines. It uses the platform default charset. A null context or any exception, such as a
     * missing asset, returns "".
     */
    public static String getFromAssets(Context c, String fileName) {
        if (c == null) {
            return "";
        }
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(c.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    Result += line;
                }
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
