/*
 * Stand-in for the Aliyun player (the player SDK is served only as an AAR). It decodes nothing:
 * prepare() takes the source's URL (an http(s) URL, else an error), and playback is its own clock,
 * a CLIP_MS long clip whose position goes on 500 ms each 500 ms of real time (a timer thread),
 * reported on the main thread, then completion. Nothing is rendered, so the trace id and surface
 * are not kept. States and callbacks as IPlayer names them.
 */
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.HttpUrl;

public class AliPlayer implements IPlayer {
    public static final long CLIP_MS = 10000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private OnErrorListener onError;
    private OnCompletionListener onCompletion;
    private OnStateChangedListener onStateChanged;
    private boolean autoPlay;
    private UrlSource source;
    private int state = idle;
    private long position;
    private Timer clock;

    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public void setTraceId(String traceId) { }
    public PlayerConfig getConfig() { return config; }
    public void setConfig(PlayerConfig config) { this.config = config; }
    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    /**
     * Dropped: this stub never reports loading begin or end, whereas the real player calls this
     * listener while it buffers.
     */
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) { }
    public void setOnStateChangedListener(OnStateChangedListener l) { onStateChanged = l; }
    public void setSurface(Surface surface) { }
    public void surfaceChanged() { }

    public void setDataSource(UrlSource source) {
        this.source = source;
        setState(initalized);
    }

    public void prepare() {
        setState(initalized);
        position = 0;
        main.post(() -> {
            if (source == null || source.getUri() == null || HttpUrl.parse(source.getUri()) == null) {
                setState(error);
                if (onError != null) onError.onError(new ErrorInfo("not an http(s) source: " + (source == null ? null : source.getUri())));
                return;
            }
            setState(prepared);
            if (onPrepared != null) onPrepared.onPrepared();
            if (autoPlay) start();
        });
    }

    public void start() {
        if (state == prepared || state == paused) {
            setState(started);
            clock = new Timer("aliplayer-clock", true);
            clock.schedule(new TimerTask() {
                @Override
                public void run() {
                    main.post(AliPlayer.this::tick);
                }
            }, 500, 500);
        }
    }

    public void pause() {
        if (state == started) {
            stopClock();
            setState(paused);
        }
    }

    public void stop() {
        stopClock();
        position = 0;
        if (state != idle && state != stopped) setState(stopped);
    }

    public void release() {
        stopClock();
        onPrepared = null; onInfo = null; onError = null; onCompletion = null; onStateChanged = null;
    }

    public void seekTo(long ms) {
        position = Math.max(0, Math.min(CLIP_MS, ms));
        if (onInfo != null) onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
    }

    public long getDuration() {
        return state == idle || state == initalized || state == error ? 0 : CLIP_MS;
    }

    private void tick() {
        if (state != started) return;
        position = Math.min(CLIP_MS, position + 500);
        if (onInfo != null) onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
        if (position >= CLIP_MS) {
            stopClock();
            setState(completion);
            if (onCompletion != null) onCompletion.onCompletion();
        }
    }

    private void stopClock() {
        if (clock != null) clock.cancel();
        clock = null;
    }

    private void setState(int state) {
        this.state = state;
        if (onStateChanged != null) onStateChanged.onStateChanged(state);
    }
}
