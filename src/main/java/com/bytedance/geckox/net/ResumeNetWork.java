/*
 * Downloads a file over HTTP with resume support, keeping the byte offset reached for each URL in
 * a small breakpoint file under the app's files directory. downloadFile reads that offset and
 * requests the remaining bytes with a Range header. It writes each chunk at its absolute offset
 * into the given BufferOutputStream and records the new offset after every chunk. On a full read
 * the breakpoint is zeroed and deleted. On any other failure the breakpoint stays, so the next
 * call resumes from it.
 */
package com.bytedance.geckox.net;

import android.content.Context;
import android.net.Uri;

import com.bytedance.geckox.buffer.stream.BufferOutputStream;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.utils.CloseableUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 支持断点续传的network
 */
public class ResumeNetWork extends DefaultNetWork {
    /**
     * Holds one breakpoint file per URL path.
     */
    private File breakPointDir;

    public ResumeNetWork(Context context) {
        breakPointDir = new File(context.getFilesDir(), "gecko-resume-net-work");
        breakPointDir.mkdirs();
    }

    @Override
    public void downloadFile(String url, long position, BufferOutputStream inputStream) throws Exception {
        long readSize = 0;
        File breakPointFile = null;
        RandomAccessFile raf = null;
        try {
            // Names the file after the URL path with slashes turned into dashes, so /a/b.zip
            // becomes -a-b.zip.
            String filename = Uri.parse(url).getPath().replace("/", "-");
            breakPointFile = new File(breakPointDir, filename);
            raf = new RandomAccessFile(breakPointFile, "rw");
            long breakPoint = 0;
            // An empty file means there is no earlier progress. Otherwise its first eight bytes
            // hold the offset as a long.
            if (raf.length() != 0) {
                breakPoint = raf.readLong();
            }
            readSize = breakPoint;
        } catch (Exception e) {
            // Any failure while reading the breakpoint leaves readSize at 0, so the download
            // starts from the beginning.
            GeckoLogger.w("gecko-debug-tag", "read break point failed:" + url, e);
        }
        // breakPoint为本次下载文件的起点index
        long writeIndex = readSize;
        Response response = null;
        BufferedInputStream bis = null;
        int code = 0;
        try {
            // 申请配置下载请求，配置断点信息
            Request request = new Request.Builder()
                    .get()
                    .url(url)
                    .addHeader("RANGE", "bytes=" + writeIndex + "-")
                    .build();
            // For example, if an earlier attempt stored 4096, the request asks for bytes=4096- and
            // the first chunk of a 206 reply is written at offset 4096.
            response = mDownloadClient.newCall(request).execute();
            code = response.code();
            // 200 carries the full content and 206 the requested range. Any other code aborts the
            // download.
            if (code != 200 && code != 206) {
                throw new RuntimeException("unexpected http code");
            }
            if (code == 200) {
                // 服务端未按range返回，完整内容从0开始写入
                readSize = 0;
            }
            ResponseBody body = response.body();
            bis = new BufferedInputStream(body.byteStream());

            int bufferSize = 1024 * 2;
            byte[] buffer = new byte[bufferSize];
            int count = 0;
            while (true) {
                count = bis.read(buffer, 0, bufferSize);
                //读到流尾
                if (count == -1) {
                    // Reaching the end of the stream means the file is complete, so the breakpoint
                    // is cleared before returning.
                    reset(breakPointFile, raf);
                    return;
                }
                //写入
                inputStream.write(readSize, buffer, 0, count);
                inputStream.flush();
                //记录已读取数据的大小
                readSize += count;

                // Saving the offset after each chunk of at most 2 KB means an interrupted download
                // loses only the chunk in flight. A failure here is just logged and the download
                // continues.
                try {
                    if (raf != null) {
                        raf.seek(0);
                        raf.writeLong(readSize);
                    }
                } catch (Exception e) {
                    GeckoLogger.w("gecko-debug-tag", "write break point failed", e);
                }
            }
        } catch (Exception e1) {
            // Every failure, including a bad status, is rethrown as a RuntimeException carrying
            // the HTTP code (0 if no response arrived) and the URL.
            throw new RuntimeException("downloadFile failed, code: " + code + ", url:" + url + ", caused by:" + e1.getMessage(), e1);
        } finally {
            CloseableUtils.close(bis);
            // Closing raf again after reset has no effect, since closing an already-closed
            // RandomAccessFile does nothing.
            CloseableUtils.close(raf);
        }
    }

    /**
     * Writes 0 before deleting, so if deletion fails the leftover file still tells the next call
     * to start from the beginning.
     */
    private void reset(File breakPointFile, RandomAccessFile raf) {
        //把断点文件设置为0，如果是完整的文件直接删除
        try {
            if (raf != null) {
                raf.seek(0);
                raf.writeLong(0);
            }
        } catch (Exception e) {
            GeckoLogger.w("gecko-debug-tag", "resume-network-reset:", e);
        }
        if (breakPointFile != null && !breakPointFile.delete()) {
            GeckoLogger.d("gecko-debug-tag", "delete break point file failed", breakPointFile.getAbsolutePath());
        }
        CloseableUtils.close(raf);
    }
}
