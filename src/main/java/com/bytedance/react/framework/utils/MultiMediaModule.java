/*
 * Lets a React Native module take a photo with the camera or pick one from the gallery, then
 * answers its Callback with the image's path, width, height and MIME type. openCamera or
 * openGallery starts the external activity. The host must forward the result to onActivityResult
 * on the same instance, because the camera target is kept in fields between the two calls.
 * formatMap reads only the image header to build the reply, and the callback is cleared after it
 * is first invoked.
 */
package com.bytedance.react.framework.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.facebook.react.bridge.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MultiMediaModule {

    /**
     * Single-use reply channel: set in the constructor and set to null after any success or error
     * reply, so later results are ignored.
     */
    private Callback mCallback = null;
    public final static int CAMERA_REQUEST_CODE = 10091;
    public static final int OPEN_GALLERY_PIC_CODE = 10092;
    private File photoFile = null;
    private Uri photoUri = null;

    public MultiMediaModule(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (mCallback != null) {
                mCallback.invoke(RNUtil.getErrorRsp());
                mCallback = null;
            }

            return;
        }
        if (mCallback == null) {
            return;
        }
        if (requestCode == CAMERA_REQUEST_CODE) {
            // A null path makes formatMap read the image from photoUri through the content
            // resolver; openCamera leaves photoFile unset on Android Q and later.
            String absoluteFilePath = photoFile != null ? photoFile.getAbsolutePath() : null;
            HashMap<String, Object> formatMap = formatMap(activity, photoUri, absoluteFilePath);
            // A null map means formatMap has already sent the error reply and cleared the
            // callback, so nothing more is sent.
            if (formatMap == null) {
                return;
            }
            if (mCallback != null) {
                mCallback.invoke(RNUtil.getSuccessRsp(formatMap));
                mCallback = null;
            }
        } else if (requestCode == OPEN_GALLERY_PIC_CODE) {
            // Gallery results carry the chosen image as a content Uri; a missing Uri is reported
            // as an error.
            Uri dataUri = data.getData();
            if (dataUri != null) {
                HashMap<String, Object> formatMap = formatMap(activity, dataUri, null);
                if (formatMap == null) {
                    return;
                }
                if (mCallback != null) {
                    mCallback.invoke(RNUtil.getSuccessRsp(formatMap));
                    mCallback = null;
                }
            } else {
                mCallback.invoke(RNUtil.getErrorRsp());
                mCallback = null;
                return;
            }
        }

    }

    /**
     * With inJustDecodeBounds set, BitmapFactory fills outWidth, outHeight and outMimeType without
     * allocating pixels. With no photoPath, the image is streamed from imageUrl and the Uri string
     * becomes "path". With a photoPath, the file is decoded and its path is reported, but an empty
     * map is returned when imageUrl is null. Open or read failures send the error reply and return
     * null.
     */
    private HashMap<String, Object> formatMap(Activity activity, Uri imageUrl, String photoPath) {
        HashMap<String, Object> formatMap = new HashMap<>();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inDither = true;
            if (TextUtils.isEmpty(photoPath)) {
                InputStream inputStream = activity.getContentResolver().openInputStream(imageUrl);
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
            } else {
                if (imageUrl == null) {
                    return formatMap;
                }
                BitmapFactory.decodeFile(photoPath, options);
            }
            int height = options.outHeight;
            int width = options.outWidth;
            String mimeType = options.outMimeType;
            if (TextUtils.isEmpty(photoPath)) {
                formatMap.put("path", imageUrl.toString());
            } else {
                if (imageUrl != null)
                    formatMap.put("path", photoPath);
            }
            formatMap.put("height", height);
            formatMap.put("width", width);
            formatMap.put("mimetype", mimeType);
        } catch (FileNotFoundException e) {
            mCallback.invoke(RNUtil.getErrorRsp());
            mCallback = null;
            return null;
        } catch (IOException e) {
            mCallback.invoke(RNUtil.getErrorRsp());
            mCallback = null;
            return null;
        }
        return formatMap;
    }

    /**
     * 启动相机
     *
     * @param requestCode 请求码
     */
    public boolean openCamera(Activity activity, int requestCode, boolean isType) {
        // Points EXTRA_OUTPUT at a new target: a MediaStore row on Android Q and later, otherwise
        // a file in the app's external Pictures/temp directory. There, isType true gives the fixed
        // name TEMP_Picture.jpg and false gives a timestamped name. Returns false only when no
        // activity handles the capture intent; if no Uri could be made, it still returns true but
        // starts nothing.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                photoUri = createImageUri(activity);
            } else {
                photoFile = createFile(activity, !isType);
                if (photoFile != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android N, files are shared through a FileProvider whose authority
                        // must match a provider declared in the manifest. The authority is built
                        // from the defined package name when one is set, otherwise from the app
                        // ID.
                        String appID = BRNManager.newInstance().getAppID();
                        String definedPkg = BRNManager.newInstance().getDefinedPackageName();
                        if (TextUtils.isEmpty(definedPkg)){
                            photoUri = FileProvider.getUriForFile(activity, "com.bytedance.rn.brnprovider_"+appID, photoFile);
                        }else{
                            photoUri = FileProvider.getUriForFile(activity, definedPkg + ".rn.brnprovider", photoFile);
                        }
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }
            System.out.println("photoUri = " + photoUri);
            if (photoUri != null) {
                // Before Lollipop the grant flag added below does not cover a Uri passed only
                // through EXTRA_OUTPUT, so each matching camera package is granted read and write
                // access explicitly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    List<ResolveInfo> resInfoList = activity.getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, requestCode);
            }
            return true;
        }
        return false;
    }

    /**
     * 适配Q
     */
    private Uri createImageUri(Activity activity) {
        // Inserts an image row, named after the current time in milliseconds, under
        // Pictures/preventpro in shared storage; the camera writes into the returned content Uri.
        String filename = System.currentTimeMillis() + "";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/preventpro");
        }
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/JPEG");
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 创建图片文件，存储未挂载时返回 null
     */
    private File createImageFile(Activity activity) throws IOException {
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        File storageDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "Pictures" + File.separator + "temp");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File file = new File(storageDir, imageName);
        String state = EnvironmentCompat.getStorageState(file);
        return Environment.MEDIA_MOUNTED.equals(state) ? file : null;
    }

    /**
     * @param isTemp true 时使用时间戳文件名，否则使用固定文件名 TEMP_Picture.jpg
     */
    private File createFile(Activity activity, boolean isTemp) {
        // Puts the file in a temp folder under the app's external Pictures directory. The fixed
        // name TEMP_Picture.jpg is reused on every shot, while timestamped names change once per
        // second.
        File storageDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        final File temp = new File(storageDir, "temp");

        if (!temp.exists()) {
            temp.mkdir();
        }
        File file = null;
        if (!isTemp) {
            file = new File(temp, "TEMP_Picture.jpg");
        } else {
            String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
            file = new File(temp, imageName);
        }
        // An earlier file with the same name is removed so the camera's output starts from an
        // empty target.
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    /**
     * 打开相册
     *
     * @param requestCode 请求码
     */
    public void openGallery(Activity activity, int requestCode) {
        // Asks for a single openable image through the system chooser. The result is handled by
        // onActivityResult only when requestCode is OPEN_GALLERY_PIC_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Pick an image"), requestCode);
    }

}
