/*
 * Wraps an OkHttp response body so that reading it reports download progress to the
 * ProgressListener registered for its URL. Type and length come straight from the wrapped body;
 * only source() is changed, wrapping the inner source in a counting ProgressSource.
 */
package com.zennevio.expandtools.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String url,ResponseBody responseBody){
        this.responseBody = responseBody;
        // The listener is looked up once here; a listener added to the map for this URL later is
        // not seen by this body.
        listener = ProgressInterceptor.progressListenerMap.get(url);
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is built once, so repeated source() calls share one buffer and one
        // running byte count.
        if(bufferedSource == null){
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource{

        long totalBytesRead = 0;
        int currentProgress;

        ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long fullLength = responseBody.contentLength();
            // At end of stream (-1) the count is set to the full length, so the last report has
            // isComplete true even when the length is unknown (-1): then progress is 100 and
            // totalBytesRead equals fullLength.
            if(bytesRead == -1){
                totalBytesRead = fullLength;
            }else{
                totalBytesRead += bytesRead;
            }
            // A known, non-zero length gives a percentage, e.g. 30000 of 120000 bytes gives 25; an unknown or
            // zero length reports 0 until end of stream, then 100.
            int progress = fullLength > 0 ? (int) (totalBytesRead * 100L / fullLength) : (bytesRead == -1 ? 100 : 0);
            // Reports only when the whole percent changes, so many small reads inside the same
            // percent give one callback.
            if(listener != null&&progress!= currentProgress){
                listener.onLoadProgress(totalBytesRead == fullLength,progress);
            }
            // After completion the listener is dropped, so later reads at end of stream report
            // nothing more.
            if(listener != null &&totalBytesRead == fullLength){
                listener = null;
            }
            currentProgress = progress;
            return bytesRead;
        }
    }
}
