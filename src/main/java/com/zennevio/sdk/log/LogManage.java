/*
 * Persists behaviour log entries as JSON in a file in the app's files directory and sends single
 * events to the server on a background thread. init must run first: it supplies the Context used
 * to locate the file and creates the single-thread executor that eventTracker submits to.
 * saveToFile, readFile, deleteFile and handleLog all lock on the one shared instance, so file
 * writes, reads and deletes never overlap. The file holds one JSON array, which saveToFile
 * overwrites whole and readFile parses back.
 */
package com.zennevio.sdk.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zennevio.sdk.net.DisposeDataListener;
import com.zennevio.sdk.net.IHttpCallBack;
import com.zennevio.sdk.utils.GsonUtil;
import com.zennevio.sdk.verify.C4Proxy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogManage {
    public static final String TAG = "C4SDK_LOG";
    /**
     * Created eagerly at class load, so getInstance never returns null, but its fields stay null
     * until init is called.
     */
    private static LogManage INSTANCE = new LogManage();
    private final static String fileName = "sdk.log";
    private Context mContext;
    private ExecutorService singleThread;

    public static LogManage getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // A single worker runs queued events one at a time in submission order.
        singleThread = Executors.newSingleThreadExecutor();
    }

    public void saveToFile(List<LogBean> logBeans) {
        synchronized (this) {
            // Copies the caller's list before serializing, so later changes to that list do not
            // reach the file.
            List<LogBean> arrayList = new ArrayList<LogBean>(logBeans);
            File saveFile = new File(mContext.getFilesDir() + "/" + fileName);
            if (!saveFile.exists()) {
                saveFile.getParentFile().mkdirs();
                try {
                    saveFile.createNewFile();
                } catch (IOException e) {
                    Log.e(TAG, "写log创建文件失败");
                }
            }
            FileWriter fw = null;
            try {
                // Opened with append set to false, so each call replaces the previous contents
                // with the whole list as one JSON array followed by a newline.
                fw = new FileWriter(saveFile, false);
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write(GsonUtil.toJson(arrayList));
                bw.newLine();
                bw.close();
                fw.close();
                Log.d(TAG, "行为日志写入成功");
            } catch (Exception e) {
                Log.d(TAG, "行为日志写入失败:" + e.getMessage());
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public List<LogBean> readFile() {
        synchronized (this) {
            // 打开文件
            String filePath = mContext.getFilesDir() + "/" + fileName;
            File file = new File(filePath);
            StringBuffer sb = new StringBuffer();
            // 读取文件中的内容
            // 1.定义一个输入流
            // 2.把输入流变成读取流
            // 3.读取文件中的值，并把值存入StringBuffer对象中
            InputStream is = null;
            try {
                is = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(is, "UTF-8"); // 读取中文
                BufferedReader reader = new BufferedReader(isr); // 把输入流变成缓冲流便于读取
                String line;
                // Lines are joined with no separator, which is enough to rebuild the single-line
                // JSON that saveToFile writes.
                while (null != (line = reader.readLine())) {
                    sb.append(line);
                }
                is.close();
            } catch (FileNotFoundException e) {
                Log.d(TAG, "The File doesn't not exist.");
                return new Vector<LogBean>();
            } catch (EOFException eofEx) {
                Log.d(TAG, eofEx.getMessage());
                return new Vector<LogBean>();
            } catch (IOException ex) {
                Log.d(TAG, ex.getMessage());
                return new Vector<LogBean>();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            // gson解析json为对象
            List<LogBean> logs;
            // A missing file, a read error or an empty file all give an empty list rather than
            // null.
            if (TextUtils.isEmpty(sb)) {
                return new Vector<LogBean>();
            } else {
                logs = GsonUtil.fromJsonList(sb.toString(), LogBean.class);
            }
            return logs;
        }
    }

    private void deleteFile() {
        synchronized (this) {
            File deleteFile = new File(mContext.getFilesDir() + "/" + fileName);
            deleteFile.delete();
        }
    }

    //发送log
    private void handleLog(LogBean logBean) {
        synchronized (this) {
            // The lock covers only issuing the request; the success and failure bodies are just
            // logged.
            C4Proxy.sendLog(logBean, new IHttpCallBack(new DisposeDataListener() {
                @Override
                public void onSuccess(String result) {
                    Log.d(TAG, result);
                }

                @Override
                public void onFailure(String error) {
                    Log.d(TAG, error);
                }
            }));
        }
    }

    public void eventTracker(final LogBean log) {
        CLog.i("eventlog = " + log.toString());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Events that are null or have an empty msgInfo are dropped without sending.
                if (log != null) {
                    if (!TextUtils.isEmpty(log.msgInfo)) {
                        handleLog(log);
                    }
                }
            }
        };
        // Before init the executor is null, and the event is silently dropped.
        if (singleThread != null) {
            singleThread.execute(runnable);
        }
    }
}
