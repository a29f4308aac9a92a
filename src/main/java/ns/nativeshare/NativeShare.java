/*
 * Sends a local file to other apps through the system chooser, and separately guesses a file's
 * MIME type from media metadata. shareFile builds an ACTION_SEND intent. On Android N and above
 * its stream Uri comes from a FileProvider; on older versions it is a plain file Uri. getMimeType
 * is static and does not depend on the sharing path.
 */
package ns.nativeshare;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Method;

public class NativeShare{

    /**
     * Starts from "text/plain" and keeps it when path is null. When setDataSource throws
     * IllegalStateException, the assignment never runs, so the default also survives. For example,
     * a plain text file is rejected by the retriever and yields "text/plain". Any other value
     * comes straight from extractMetadata.
     */
    public static String getMimeType(String path) {
        Log.d("NativeShare getMimeType", String.valueOf(path));
        String metadataMimeType = "text/plain";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (path != null) {
            try {
                retriever.setDataSource(path);
                metadataMimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (IllegalStateException e) {
                Log.e("NativeShare getMimeType err1",  Log.getStackTraceString(e));
            } catch (IllegalArgumentException e) {
                Log.e("NativeShare getMimeType err2",  Log.getStackTraceString(e));
                metadataMimeType = "text/plain";
            } catch (RuntimeException e) {
                Log.e("NativeShare getMimeType err3", Log.getStackTraceString(e));
                metadataMimeType = "text/plain";
            }
        }
        // Release runs whether or not setDataSource succeeded, freeing the retriever's native
        // resources; a failure here is only logged.
        try {
            retriever.release();
        } catch (Exception e) {
            Log.e("NativeShare getMimeType release", Log.getStackTraceString(e));
        }
        return metadataMimeType;
    }

    /**
     * A missing file only shows a toast and starts no activity.
     */
    public void shareFile(Context context, String filepath, String dialogTitle) {
		Log.d("NativeShare shareFile", filepath);
        File file = new File(filepath);
        if (!file.exists()) {
            Toast.makeText(context.getApplicationContext(), "not found file", Toast.LENGTH_LONG).show();
        } else {
            Uri uri = null;
            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_SEND);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // NEW_TASK is required when the context passed in is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The wildcard type lets every app that accepts sends appear, whatever the file's real
			// type.
			intent.setType("*/*");
            context.startActivity(Intent.createChooser(intent, dialogTitle));
        }
    }

    private static Uri forceGetFileUri(File shareFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method disableDeathOnFileUriExposureMethod = StrictMode.class.getDeclaredMethod("disableDeathOnFileUriExposure");
                disableDeathOnFileUriExposureMethod.invoke(null);
            } catch (Exception e) {
                Log.e("NativeShare forceGetFileUri", Log.getStackTraceString(e));
            }
        }
        return Uri.parse("file://" + shareFile.getAbsolutePath());
    }
}
