/*
 * Collects device facts for an SDK: a persistent device ID, a hardware tier, memory and CPU
 * figures, the IP address, the GL version and storage diagnostics. The ID path runs getDeviceUUID
 * to getDeviceUUID_new, which caches in mFinalDeviceID and prefers android_id. Otherwise it falls
 * to getDeviceUUID_old, which searches SP, an internal properties file and an SD card properties
 * file, then writes the winner back to all three through saveDeviceIDIntoFile. getDeviceEnd caches
 * its tier in the static deviceEnd, built from getTotalMemory and getMaxCpuFreq. The storage
 * probes create directories and files as a side effect of checking them.
 */
package com.zennevio.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.provider.Settings;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.log.LogBean;
import com.zennevio.sdk.log.LogManage;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtil {
	/**
	 * Sentinel meaning the tier has not been computed yet; getDeviceEnd recomputes whenever
	 * deviceEnd holds it.
	 */
	public static final int DEVICEINFO_UNKNOWN = -1;
	/**
	 * Cached tier from getDeviceEnd (1, 2 or 3); setting it back to DEVICEINFO_UNKNOWN forces a
	 * fresh measurement.
	 */
	public static int deviceEnd = DEVICEINFO_UNKNOWN;
	/**
	 * In-memory device ID shared by getDeviceUUID_new calls; its prefix records whether it came
	 * from android_id or from a random UUID, and it is null until the first successful lookup.
	 */
	public static String mFinalDeviceID;

	/**
	 * 生成随机UUID
	 * 
	 * @return
	 */
	public static String generateUUID() {
		// A fresh random UUID string on each call; nothing is stored.
		return UUID.randomUUID().toString();
	}

	/**
	 * 获取设备型号
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceProductName(Context context) {
		// Spaces in the model become hyphens, so MANUFACTURER "Maker" and MODEL "X 1" give
		// "Maker_X-1".
		String str2 = Build.MODEL.replaceAll(" ", "-");
		return Build.MANUFACTURER + "_" + str2;
	}

	//保存ID一份到SP，一份到内部存储，一份到SD卡目录下
	public static void saveDeviceIDIntoFile(Context context,String token)
	{
		// Writes the same token to SP and to a "user_token" property in two AccessToken.properties
		// files, internal and external. Failures are only printed, and the external write is still
		// attempted after an internal failure.
		SPUtils.setSPConfig("UserAccessToken",token);

		//内存文件目录
		String inteneralDir = Environment.getDataDirectory().getAbsoluteFile() + ("/data/" + context.getPackageName() + "/files");
		File dir = new File(inteneralDir + File.separator);
		File userTokenFile = new File(inteneralDir + File.separator + "AccessToken.properties");

		if (!dir.exists())
		{
			// The mkdirs result is ignored; if the directory still cannot be made, the
			// FileOutputStream below throws and the catch prints it.
			dir.mkdirs();
		}

		// Loading the existing file first keeps any other keys it holds when it is rewritten.
		Properties properties = new Properties();
		if (userTokenFile.exists())
		{
			FileInputStream istr = null;
			FileOutputStream ostr = null;
			try {
				istr = new FileInputStream(userTokenFile);
				properties.load(istr);
				properties.setProperty("user_token",token);
				// Opening for output only after load matters, because the constructor truncates
				// the file.
				ostr = new FileOutputStream(userTokenFile);
				properties.store(ostr, "This value will be updated every time");
				ostr.close();
				istr.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The finally closes cover the path where an exception skipped the explicit closes
				// above.
				closeQuietly(istr);
				closeQuietly(ostr);
			}
		}
		else
		{
			try {
				// A new file gets only the user_token entry.
				FileOutputStream ostr = new FileOutputStream(userTokenFile);
				properties.setProperty("user_token",token);
				properties.store(ostr, "This value will be updated every time");
				ostr.close();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		//sd卡文件创建
		String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		File file = new File(externalDir + File.separator+"sgData"+File.separator + "AccessToken.properties");
		File dirsd = new File(externalDir+File.separator+"sgData"+File.separator);
		if (!dirsd.exists())
		{
			dirsd.mkdirs();
		}

		Properties properties2 = new Properties();
		if(file.exists())
		{
			FileInputStream istr = null;
			FileOutputStream ostr = null;
			try
			{
				istr = new FileInputStream(file);
				properties2.load(istr);
				properties2.setProperty("user_token",token);

				ostr = new FileOutputStream(file);
				properties2.store(ostr, "This value will be updated every time");

				ostr.close();
				istr.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				closeQuietly(istr);
				closeQuietly(ostr);
			}
		}
		else
		{
			try {
				FileOutputStream ostr = new FileOutputStream(file);
				properties2.setProperty("user_token",token);
				properties2.store(ostr, "This value will be updated every time");

				ostr.close();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Used in finally blocks where a stream may never have been opened (null) or may already be
	 * closed; close errors are swallowed.
	 */
	private static void closeQuietly(Closeable c)
	{
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	public static String getDeviceUUID(Context context)
	{
		// Public entry point; all ID requests go through the cached logic in getDeviceUUID_new.
		return getDeviceUUID_new(context);
	}

	public static String getDeviceUUID_new(Context context)
	{

		// A cached random ID (prefix "zennevio_r") is upgraded to an SSAID-based "zennevio_s_" ID
		// once a usable android_id appears. A cached "zennevio_s_" ID is returned unchanged. The
		// upgrade only changes the in-memory value; nothing is written to storage here.
		if(mFinalDeviceID!= null)
		{
			//已有随机ID时，再尝试获取SSAID
			if (mFinalDeviceID.contains("zennevio_r"))
			{
				// android_id is re-read on every call while the cached ID is random, so an
				// SSAID-based ID replaces it as soon as one is available.
				String	deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
				// null and two fixed literal values are treated as an unusable android_id here and
				// in the first-call path below.
				if(deviceId != null && !deviceId.equals("9774d56d682e549c") && !deviceId.equals("0000000000000000"))
				{
					mFinalDeviceID = "zennevio_s_"+ deviceId;
				}
			}

			return mFinalDeviceID;
		}

		// First call with no cached ID: choose the source from android_id and the storage flag in
		// C4SDK.allowStorage.
		String	deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
		if(deviceId == null || deviceId.equals("9774d56d682e549c") ||deviceId.equals("0000000000000000"))
		{
			// Without storage permission the ID is a temporary UUID kept only in SP under
			// "zennevio_temp_id". mFinalDeviceID stays null, so every call goes back through SP
			// instead of the cache.
			if (!C4SDK.allowStorage) {
				//不允许存储时，使用缓存在SP中的临时ID
				mFinalDeviceID = null;
				String fixedTimeStr =  SPUtils.getSPConfig("zennevio_temp_id", "");
				if (fixedTimeStr == "")
				{
					// Temporary ID format is a prefix plus a random UUID; it is written to SP so
					// later calls in this state reuse it.
					fixedTimeStr = "zennevio_temp_"+UUID.randomUUID().toString();
					SPUtils.setSPConfig("zennevio_temp_id", fixedTimeStr);
				}
				deviceId = fixedTimeStr;
				return deviceId;
			}
			else {
				//如果允许存储，那么old生成方法会给rand
				deviceId = getDeviceUUID_old(context, true);
				mFinalDeviceID = deviceId;
			}
		}
		else
		{
			// Usable android_id gives a prefixed ID that is cached and returned without touching
			// storage.
			mFinalDeviceID = "zennevio_s_"+ deviceId;
			deviceId = mFinalDeviceID;
		}

		return deviceId;
	}

	/**
	 * 从存储中的标记读取设备ID，读取失败时生成新的ID，
	 * 使用了SP、私有目录和SD目录，
	 * 该方法入口是一个带allowFileSave参数的,默认是false
	 * @param context
	 * @return
	 */
	public static String getDeviceUUID_old(Context context) {
		// The one-argument form uses allowFileSave false, which skips the "zennevio_android_id" SP
		// key and falls back to getDeviceUUID on a miss.
		return getDeviceUUID_old(context,false);
	}
	/**
	 * With allowFileSave true, a complete miss produces a random ID without calling back into
	 * getDeviceUUID, so the call from getDeviceUUID_new cannot loop back. With false, a miss calls
	 * getDeviceUUID, which may in turn call this method with true.
	 */
	public static String getDeviceUUID_old(Context context,boolean allowFileSave)
	{
		String token = null;

		//内存文件目录
		String inteneralDir = Environment.getDataDirectory().getAbsoluteFile() + ("/data/" + context.getPackageName() + "/files");
		File dir = new File(inteneralDir + File.separator);
		File userTokenFile = new File(inteneralDir + File.separator + "AccessToken.properties");

		// Lookup order: SP "zennevio_android_id" (only when allowFileSave), then SP
		// "UserAccessToken", then the internal file, then the SD card file. The first non-empty
		// value wins, and an empty SP string counts as missing.
		if (allowFileSave) {
			token  =  SPUtils.getSPConfig("zennevio_android_id", "");
			if(token.equals("")){
				token = null;
			}
		}
		if(token == null) {
			//读取SP中保存的token
			token = SPUtils.getSPConfig("UserAccessToken", "");
			if (token.equals("")) {
				token = null;
			}
		}

		//SP中获取到了就不用再读内部文件
		if(token == null)
		{
			// The internal directory is created even on this read-only path.
			if (!dir.exists())
			{
				dir.mkdirs();
			}
			// check内部存储为true
			if (userTokenFile.exists())
			{
				FileInputStream fileInputStream = null;
				try {
					Properties properties = new Properties();
					fileInputStream = new FileInputStream(userTokenFile);
					properties.load(fileInputStream);
					// A file without a user_token entry leaves token null, so the SD card copy is
					// tried next.
					token = properties.getProperty("user_token", null);
					fileInputStream.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					closeQuietly(fileInputStream);
				}
			}
		}

		if(token==null)
		{
			//外部SD卡文件
			String outDir = Environment.getExternalStorageDirectory().getAbsolutePath();
			File file = new File(outDir + File.separator+"sgData"+File.separator + "AccessToken.properties");
			// check外部存储为true
			if (file.exists())
			{
				FileInputStream fileInputStream = null;
				try
				{
					Properties properties = new Properties();
					fileInputStream = new FileInputStream(file);
					properties.load(fileInputStream);
					// Only the first non-null source is used; the SD file is read only when SP and
					// the internal file both gave nothing.
					token = properties.getProperty("user_token", null);
					fileInputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					closeQuietly(fileInputStream);
				}
			}
		}
		// Stays empty when a stored ID was found; a non-empty value marks a newly produced ID and
		// triggers the event below.
		String errorLogStr = "";
		if (token==null)
		{
			// Random IDs use a prefix that getDeviceUUID_new's cache check recognises, so the ID
			// can later be upgraded to the android_id form.
			if (allowFileSave) {
				token = "zennevio_r_" + UUID.randomUUID().toString();
				errorLogStr = "call getDeviceUUID_new exception random for device ID = " + token;
			}
			else {
				token = getDeviceUUID(context);
				errorLogStr = "call getDeviceUUID_old Get SSAID for device ID = " + token;
			}
		}
		// A stored ID equal to this one literal is discarded and replaced with a random ID, which
		// is then saved over it.
		if(token.equals("zennevio_s_0000000000000000")) {
			token = "zennevio_r_" + UUID.randomUUID().toString();
			errorLogStr = "reset exception deviceID zennevio_s_0000000000000000 to = " + token;
		}
		// Runs on every call, even when the token came from SP, so all three stores are rewritten
		// with the first value found.
		saveDeviceIDIntoFile(context,token);

		//新生成ID时上报事件
		if(!errorLogStr.equals(""))
		{
			JSONObject jsonObject = new JSONObject();
			try
			{
				jsonObject.put("eventType",23);
				jsonObject.put("eventInfo",errorLogStr);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			String infoValue = jsonObject.toString();
			LogBean logBean = new LogBean(infoValue);
			LogManage.getInstance().eventTracker(logBean);
		}
		return token;
	}


	/**
	 * Joins four storage probes into one labelled string in the order [1] to [4]. The probes
	 * create sgData directories and an empty girl.cfg file as they check.
	 */
	public static String getCrashFileStatus(Activity ctx)
	{
		//[1] 外部Storage
		String outsdFileStatus = getExternalStorageStatus();
		//[2]sd卡的Public folder
		String publicFileStatus = getPublicDirectoryStatus();
		//[3] sd卡的Direct
		String sdcardstate = Environment.getExternalStorageState();
		String filestatus3="sdcardState="+sdcardstate;
		//[4]内存
		String intenalFileStatus = getexStorageStateStatus(ctx);

		String info_crash_common = " [1]=getExternalStorageStatus="+ outsdFileStatus
				+ " [2]=getPublicDirectoryStatus="+ publicFileStatus
				+ " [3]="+ filestatus3
				+ " [4]=internalStorage="+ intenalFileStatus;

		return  info_crash_common;
	}

	public static String getexStorageStateStatus(Activity ctx)
	{
		File storeDir = null;
		// Checks an sgData folder inside getFilesDir; if creating it fails, the read and write
		// flags reported are those of the parent files directory.
		storeDir = ctx.getFilesDir();

		File dir = new File(storeDir.getAbsolutePath()+File.separator+"sgData"+File.separator);

		String logstr_1 = "";
		if (!dir.exists()) {
			if(!dir.mkdirs())
				logstr_1 = "internalStorage mkdirs return false,internalStorage canRead = "+storeDir.canRead()+" canWrite = "+storeDir.canWrite();
			else
				logstr_1 = "internalStorage mkdirs return true";
		}
		else
			logstr_1 = "internalStorage was exist canRead = "+dir.canRead()+" canWrite = "+dir.canWrite();

		logstr_1 += " FullPath="+dir.getAbsolutePath();
		return logstr_1;
	}

	public static String getExternalStorageStatus(){
		String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Writability is tested by creating or truncating this file.
		File file = new File(externalDir + File.separator+"sgData"+File.separator + "girl.cfg");
		File dir = new File(externalDir+File.separator+"sgData"+File.separator);
		File dirRoot = new File(externalDir+File.separator);

		String logstr_1 = "";
		if (!dir.exists()) {
			if(!dir.mkdirs())
				logstr_1 = "ExternalStorage mkdirs return false";
			else
				logstr_1 = "ExternalStorage no Dir";
		}

		if(dir.exists()) {
			// Preset so that an IOException from close, which the empty catch ignores, still
			// leaves a meaningful message; a successful open overwrites the mkdirs message.
			logstr_1 = "ExternalStorage open IOException";
			try {
				FileOutputStream fos = new FileOutputStream(file);
				fos.close();
				logstr_1 = "ExternalStorage open succ";
			} catch (FileNotFoundException e) {
				logstr_1 = "ExternalStorage open FileNotFoundException";
			} catch (IOException e) {
			}
		}

		// Prefixes the root's read and write flags, so the final text reads permissions, then
		// status, then path.
		logstr_1 = " externalRootDir canRead = "+dirRoot.canRead()+" canWrite = "+dirRoot.canWrite()+" "+logstr_1;
		logstr_1 += " FullPath ="+dir.getAbsolutePath();
		return logstr_1;
	}

	public static String getPublicDirectoryStatus()
	{
		// Same check as getexStorageStateStatus, applied to an sgData folder in the public
		// Downloads directory.
		String publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		File dir1 = new File(publicDirectory+File.separator+"sgData"+File.separator);
		String logstr_1 = "";

		if (!dir1.exists()) {
			if(!dir1.mkdirs())
				logstr_1 = "publicDir mkdirs return false";
			else
				logstr_1 = "publicDir mkdirs return true";
		}
		else
			logstr_1 = "publicDir was exist canRead = "+dir1.canRead()+" canWrite = "+dir1.canWrite();

		logstr_1 += " FullPath="+dir1.getAbsolutePath();
		return logstr_1;
	}

	public static String getAssetsFileList()
	{
		String secondFilename_str= "";

		// Empty result when the SP path is unset or its assets folder is missing; names "a" and
		// "b" would give "_a_b".
		String lastPath  =  SPUtils.getSPConfig("StorageFullPath", "");
		if(!"".equals(lastPath))
		{
			lastPath += "/assets";
			File dir2 = new File(lastPath );
			if(dir2.exists()) {

				String[] files = dir2.list();
				for (String secondFilename : files) {
					secondFilename_str += "_" + secondFilename;
				}
			}
		}

		return  secondFilename_str;
	}

	public static String getFileStatus(String rootDir, String filename)
	{
		// Status moves from "no Dir" to "has Dir" to an open result; only a file that already
		// exists is opened.
		String statusValue = filename+" no Dir";
		File mRootDir = new File(rootDir);
		if (mRootDir.exists()) {
			statusValue = filename+" has Dir";
			File filePointer = new File(mRootDir+"/"+filename);
			if (filePointer.exists()) {

				try {
					// Append mode tests write access without truncating the existing content.
					FileOutputStream fos = new FileOutputStream(filePointer,true);
					fos.close();
					statusValue = filename+" open succ";
				}
				catch (FileNotFoundException e) {
					e.printStackTrace();
					statusValue = filename+" open FileNotFoundException";
				}
				catch (IOException e) {
					e.printStackTrace();
					statusValue = filename+" open IOException";
				}
			}
		}
		return statusValue;
	}

	public static String getPackageFileStatus()
	{
		//定位一下app目录
		String packageDir = SPUtils.getSPConfig("StorageFullPath", "");
		// Unlike getFileStatus, this opens without append, so girl.cfg is created if absent or
		// truncated if present.
		String statusValue = "PackageFile no Dir";
		if(!"".equals(packageDir)){

			File mRootDir = new File(packageDir);
			if (mRootDir.exists()) {
				statusValue = "PackageFile has Dir";
				File filePointer = new File(packageDir+"/girl.cfg");
				try {
					FileOutputStream fos = new FileOutputStream(filePointer);
					fos.close();
					statusValue = "PackageFile open succ";
				}
				catch (FileNotFoundException e) {
					statusValue = "PackageFile open FileNotFoundException";
				}
				catch (IOException e) {
					statusValue = "PackageFile open IOException";
				}
			}
		}

		// Appended in every case; with no SP path the text ends in ",FullPath:/girl.cfg".
		statusValue += ",FullPath:"+ packageDir +"/girl.cfg";
		return statusValue;
	}



	/**
	 * 获取设备配置
	 *
	 * 3，高端
	 * 2，中端
	 * 1，低端
	 * @param ctx
	 * @return
	 */
	public static int getDeviceEnd(Context ctx) {

		// Reads the cache into a local so the check and the fast return use one value.
		int deviceEnd = DeviceUtil.deviceEnd;
		if (deviceEnd == DeviceUtil.DEVICEINFO_UNKNOWN) {
			// 获取所在设备的cpu和内存
			long totalMemory = getTotalMemory(ctx) / 1024 / 1024 / 1024;

			int maxCpuFreq = getMaxCpuFreq();

			// Under 2 GiB is always low end, whatever the CPU speed.
			if (totalMemory >= 0 && totalMemory < 2) {
				DeviceUtil.deviceEnd = 1;
				return 1;
			}
			// Frequency is in kHz, so 2600000 is 2.6 GHz. Example: 4 GiB and 2.2 GHz fail this
			// test but pass the next, giving 2. A failed read of -1 leaves the choice to memory
			// alone.
			if (maxCpuFreq >= 2600000 || totalMemory >= 6) {
				DeviceUtil.deviceEnd = 3;
				return 3;
			} else {
				if (maxCpuFreq >= 2000000 || totalMemory >= 3) {
					DeviceUtil.deviceEnd = 2;
					return 2;
				}
				DeviceUtil.deviceEnd = 1;
				return 1;
			}
		} else {
			return deviceEnd;
		}

	}

	public static long getTotalMemory(Context context) {
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(outInfo);
		// totalMem is in bytes; getDeviceEnd converts it to GiB.
		return outInfo.totalMem;
	}

	public static long getAvaiMemory(Context context) {
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(outInfo);
		// Currently available system memory in bytes, as reported by ActivityManager.
		return outInfo.availMem;
	}

	/**
	 * 获取内存大小
	 */
	public static void getMemoryInfo() {

		// Measures on a background thread and returns at once; the result leaves only through
		// sendSDKMessage and the log.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Debug.MemoryInfo info = new Debug.MemoryInfo();
				Debug.getMemoryInfo(info);

				JSONObject jsonObject = new JSONObject();

				// 进程所占用内存，1K = 1024，精确到小数点后2位
				DecimalFormat df = new DecimalFormat("#0.00");

				try {
					// Debug.MemoryInfo values are in KB, so dividing by 1024 gives MB with two
					// decimals.
					jsonObject.put("dalvikPss", df.format(info.dalvikPss / 1024.0));
					jsonObject.put("dalvikPrivateDirty", df.format(info.dalvikPrivateDirty / 1024.0));
					jsonObject.put("dalvikSharedDirty", df.format(info.dalvikSharedDirty / 1024.0));

					jsonObject.put("nativePrivateDirty", df.format(info.nativePrivateDirty / 1024.0));
					jsonObject.put("nativePss", df.format(info.nativePss / 1024.0));
					jsonObject.put("nativeSharedDirty", df.format(info.nativeSharedDirty/ 1024.0));

					jsonObject.put("otherPrivateDirty", df.format(info.otherPrivateDirty / 1024.0));
					jsonObject.put("otherPss", df.format(info.otherPss / 1024.0));
					jsonObject.put("otherSharedDirty",df.format(info.otherSharedDirty / 1024.0));

					jsonObject.put("totalPrivateClean", df.format(info.getTotalPrivateClean() / 1024.0));
					jsonObject.put("totalPrivateDirty",df.format(info.getTotalPrivateDirty() / 1024.0));
					jsonObject.put("totalPss", df.format(info.getTotalPss() / 1024.0));
					jsonObject.put("totalSwappablePss",df.format(info.getTotalSwappablePss() / 1024.0));
					jsonObject.put("totalSharedClean",df.format(info.getTotalSharedClean() / 1024.0));
					jsonObject.put("totalSharedDirty", df.format(info.getTotalSharedDirty() / 1024.0));

					// The native heap calls return bytes, hence two divisions to reach MB.
					jsonObject.put("getNativeHeapAllocatedSize", df.format(Debug.getNativeHeapAllocatedSize() / 1024.0 /1024.0));
					jsonObject.put("getNativeHeapFreeSize", df.format(Debug.getNativeHeapFreeSize() / 1024.0 / 1024.0));
					jsonObject.put("getNativeHeapSize", df.format(Debug.getNativeHeapSize() / 1024.0 / 1024.0));

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Sent even after a put failure, carrying whatever keys were added before it.
				C4SDK.getInstance().sendSDKMessage("run_memory",jsonObject.toString());
				CLog.i("getMemoryInfo:" + jsonObject.toString());
			}
		}).start();

	}


	/**
	 * 获取GPU版本
	 * @param context
	 * @return
	 */
	public static int getGLversion(Context context)
	{
		final ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion packs the major version into the upper 16 bits and the minor into the
		// lower, so 0x00030000 means 3.0.
		int glVersion = info.reqGlEsVersion;
		return glVersion;
	}

	/**
	 * 获得ip地址
	 * @param context
	 * @return
	 */
	public static String getIpAddress(Context context)
	{
		// Null context, no active network, or a type other than Wi-Fi or mobile all give "".
		if(context == null) return "";

		final ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		  final NetworkInfo activeNetwork =conMgr.getActiveNetworkInfo();

		if( activeNetwork != null && activeNetwork.isConnected()==true )
		{
			try {
				if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
				{
					final WifiManager wifiService = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
					final WifiInfo wifiInfo = wifiService.getConnectionInfo();
					final int ipAddress = wifiInfo.getIpAddress();
					// WifiInfo reports the IPv4 address as an int with the first octet in the
					// lowest byte, which intIP2StringIP decodes.
					return intIP2StringIP(ipAddress);
				}
				else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					// On mobile, the first non-loopback address of any interface is returned,
					// which can be an IPv6 address.
					for(Enumeration<NetworkInterface> mEnumeration=NetworkInterface.getNetworkInterfaces();
						mEnumeration.hasMoreElements();
					)
					{
						NetworkInterface mNetworkInterface = mEnumeration.nextElement();
						for(Enumeration<InetAddress> mInetAddresses = mNetworkInterface.getInetAddresses();
						    mInetAddresses.hasMoreElements();
						)
						{
							InetAddress  mInetAddress = mInetAddresses.nextElement();
							if(!mInetAddress.isLoopbackAddress() && mInetAddress instanceof InetAddress){
								return mInetAddress.getHostAddress();
							}
						}
					}
				}
			}catch(SocketException e)
			{
				e.printStackTrace();
			}
		}
		return "";

	}

	public static String intIP2StringIP(int ip) {
		return (ip & 0xFF) + "." +
				((ip >> 8) & 0xFF) + "." +
				((ip >> 16) & 0xFF) + "." +
				(ip >> 24 & 0xFF);
	}


	/**
	 * 获取设备CPU核心数目
	 * Gets the number of cores available in this device, across all processors.
	 * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
	 * @return The number of cores, or -1 if failed to get result
	 */
	public static int getNumCores() {
		// Tries the "possible" range file, then the "present" one, then counts cpuN directories,
		// stopping at the first result other than -1.
		int cores = -1;
		try {
			// Get directory containing CPU info
			cores = getCoresFromFileInfo("/sys/devices/system/cpu/possible");
			if (cores == -1) {
				cores = getCoresFromFileInfo("/sys/devices/system/cpu/present");
			}
			if (cores == -1) {
				cores = getCoresFromCPUFileList();
			}
		} catch (Exception e) {
		}
		return cores;
	}

	/**
	 * Tries to read file contents from the file location (via cat) to determine the number of cores on device
	 * @param locationPath the location of the file with CPU information
	 * @return Number of cores, or -1 if failed to get result
	 */
	private static int getCoresFromFileInfo(String locationPath) {
		InputStream is = null;
		try {
			String fileContents = "";
			// The file is read through a cat subprocess, in 24-byte chunks appended to one string.
			String[] args = {"/system/bin/cat", locationPath};
			is = new ProcessBuilder(args).start().getInputStream();
			byte[] re = new byte[24];
			int len;
			while ((len = is.read(re)) != -1) {
				fileContents += new String(re, 0, len);
			}
			return getCoresFromFileString(fileContents.trim());
		} catch(Exception e) {
			return -1;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) { }
			}
		}
	}

	/**
	 * Converts from a CPU core information format to number of cores.
	 * This is thought to be in the format "0-N" where N is a number
	 * one less than number of cores.
	 * @param str CPU core information
	 * @return The number of cores represented by this string, or -1 if it is not in that format
	 */
	private static int getCoresFromFileString(String str) {
		// Only the form "0-N" is accepted, so "0-7" gives 8 while "0" or "0-3,5" give -1.
		if (str == null || !str.matches("0-[\\d]+$")) {
			return -1;
		}
		return Integer.valueOf(str.substring(2)) + 1;
	}

	/**
	 * Gets number of cores by looking at how many entries there are in the CPU
	 * information directory
	 * @return Number of cores as calculated by an imprecise heuristic
	 */
	private static int getCoresFromCPUFileList() {
		// A null listing throws here, and getNumCores then returns -1 through its catch.
		return new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
	}

	/**
	 * Pattern to recognize CPU information name for a possible CPU
	 */
	private static final FileFilter CPU_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			String path = pathname.getName();
			// Names such as "cpu0" or "cpu12" pass, while "cpufreq" or "cpuidle" fail the digit
			// check.
			if (path.startsWith("cpu")) {
				for (int i = 3; i < path.length(); i++) {
					if (!Character.isDigit(path.charAt(i))) {
						return false;
					}
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * 读取得到CPU信息:最大CPU FREQ
	 *
	 * @return 最大CPU FREQ
	 */
	public static int getMaxCpuFreq() {
		// Returns -1 when both sources fail; otherwise the value is in kHz.
		int result = -1;
		// 通过读取系统文件“/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq”获取
		InputStream is = null;
		int freqfile_result = -1;
		try {
			String result2 = "";
			// First source: cpu0's maximum frequency file, read through a cat subprocess.
			String[] args = {"/system/bin/cat",  "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};

			ProcessBuilder cmd = new ProcessBuilder(args);

			Process process = cmd.start();
			is = process.getInputStream();
			byte[] re = new byte[24];
			while (is.read(re) != -1){
				result2 += new String(re);
			}
			freqfile_result = Integer.parseInt(result2.trim());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

				}
			}
		}

		// 读取失败时从/proc/cpuinfo中解析cpu MHz
		if(freqfile_result == -1){
			FileInputStream fis;

			try {
				fis = new FileInputStream("/proc/cpuinfo");
				try {
					int infofile_result = parseFileForValue("cpu MHz", fis);
					// freqfile_result is -1 here, so any parsed MHz value of 0 or more replaces
					// it. A parse result of -1 gives -1000, which is not larger, and -1 is kept.
					if(infofile_result * 1000 > freqfile_result)
						freqfile_result = infofile_result * 1000;
				} catch (Exception e) {
					e.printStackTrace();
					return result;
				} finally{
					fis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		}

		result = freqfile_result;
		return result;
	}

	/**
	 * Helper method for reading values from system files, using a minimised buffer.
	 *
	 * @param textToMatch Text in the system files to read for.
	 * @param fis FileInputStream of the system file.
	 *
	 * @return A numerical value following textToMatch in specified file, or -1 if not found.
	 */
	private static int parseFileForValue(String textToMatch, FileInputStream fis) {
		// Only the first read, at most 1024 bytes, is searched, so later lines of a long file are
		// never seen.
		byte[] buffer = new byte[1024];
		try
		{
			int length = fis.read(buffer);
			for(int i = 0; i < length; i++) {
				// A match may start only at the buffer start or just after a newline, so the text
				// is found only at the beginning of a line.
				if(buffer[i] == '\n' || i == 0) {
					if(buffer[i] == '\n') i++;
					for(int j = i; j < length; j++) {
						int textIndex = j - i;
						//Text doesn't match query at some point.
						if(buffer[j] != textToMatch.charAt(textIndex)){
							break;
						}
						//Text matches query here.
						if(textIndex == textToMatch.length() - 1){
							// j is the index of the last matching character; extractValue scans
							// forward from it for the number.
							return extractValue(buffer, j);
						}
					}
				}
			}
		}
		//Ignore any exceptions and simply return -1 (below).
		catch (Exception e) {}

		return -1;
	}

	/**
	 * Helper method used by {@link #parseFileForValue(String, FileInputStream) parseFileForValue}. Parses the next available number after the match in the file being read and returns it as an integer.
	 * @param index The index in the buffer array to begin looking.
	 * @return The next number on that line in the buffer, returned as an int. Returns -1 upon failure.
	 */
	private static int extractValue(byte[] buffer, int index) {
		// Takes the first run of digits on the same line, so "cpu MHz : 1804.000" gives 1804
		// because the '.' ends the run.
		while (index < buffer.length && buffer[index] != '\n') {
			if(Character.isDigit(buffer[index]))
			{
				int start = index;
				index++;
				while (index < buffer.length && Character.isDigit(buffer[index])) {
					index++;
				}
				// Builds the string from the byte range; the digit bytes are ASCII, so each byte
				// maps to one character.
				String str = new String(buffer, 0, start, index - start);
				return Integer.parseInt(str);
			}
			index++;
		}
		return -1;
	}

	/**
	 * MD5加密
	 * @param s
	 * @return
	 */
	public static String GetMd5(String s) {
		byte[] unencodedBytes;
		try
		{

			// Hashes the UTF-8 bytes, and the result is 32 lowercase hex characters; a null s
			// throws NullPointerException.
			unencodedBytes = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		}
		catch(NoSuchAlgorithmException e) {
			// This should never really happen... MD5 should be supported.
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		}
		catch (UnsupportedEncodingException e)
		{
			// This should never really happen... UTF-8 should be supported.
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder builder = new StringBuilder(unencodedBytes.length * 2);

		for(byte unencodedByte : unencodedBytes)
		{
			int intval = unencodedByte & 0xFF;
			// Pads bytes below 16 so each byte takes two characters: 0x0a gives "0a" rather than
			// "a".
			if(intval < 0x10) {
				builder.append('0');
			}
			builder.append(Integer.toHexString(intval));
		}
		return builder.toString();
	}

	public static boolean isTabletDevice(Context activityContext)
	{
		// Only size classes above LARGE pass, so a LARGE screen returns false.
		return (activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 判是否是模拟器
	 * @return 是--true 否-- false
	 */
	public static boolean isEmulator() {
		String hardware = android.os.Build.HARDWARE;
		// True when the hardware name contains either of the two board names checked here; no
		// other emulator signs are tested.
		boolean isX86Device = hardware.contains("goldfish") || hardware.contains("ranchu");
		return isX86Device;
	}

}
