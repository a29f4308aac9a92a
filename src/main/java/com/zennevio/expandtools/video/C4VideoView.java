/*
 * Video player view that wraps an AliPlayer with a SurfaceView, a seek bar, time labels and a play
 * button. setAliPlayer must be called first: it creates and configures the player, registers its
 * listeners, sets the URL, binds the surface and calls prepare(). Every state the player reports
 * is stored in PlayState and drives setPlayButtonStatus, which picks the play button icon, the
 * loading spinner and whether the overlay is forced visible. Position reports move the seek bar as
 * a percent of the duration, and releasing the seek bar maps the percent back to milliseconds.
 * Taps on the surface toggle the overlay, and the public pause, resume and exit methods let an
 * activity follow its lifecycle.
 */
package com.zennevio.expandtools.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.zennevio.expandtools.R;

import java.util.Formatter;
import java.util.Locale;

public class C4VideoView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout layout_head;
    private RelativeLayout layout_foot;
    private SurfaceView surfaceView;

    private ImageView img_back;


    private TextView tv_current;
    private TextView tv_total;
    private SeekBar seekBar;


    private ImageView img_play;

    private AliPlayer aliPlayer;

    private ProgressBar pg_progress;

    /**
     * Duration in milliseconds from onPrepared; while it is 0, seek bar releases do not seek and
     * position reports show 0 progress.
     */
    private long totalTime;
    /**
     * Whether displayControl last showed the overlay; changeDisplayControl reads it to decide
     * whether a tap hides or shows.
     */
    private boolean currentControlDisplay = true;

    private String TAG = "C4SDK";

    /**
     * Holds the last state passed to onStateChanged; the constants below are compared directly
     * with that int, so they must match the player's state codes.
     */
    private int PlayState = 0;
    int PLAY_STATE_IDLE = 0;
    int PLAY_STATE_INIT = 1;
    int PLAY_STATE_PREPARED = 2;
    int PLAY_STATE_STARTED = 3;
    int PLAY_STATE_PAUSE = 4;
    int PLAY_STATE_STOPPED = 5;
    int PLAY_STATE_COMPLETION = 6;
    int PLAY_STATE_ERROR = 7;

    OnClickListener backListener;

    public void setBackListener(OnClickListener backListener) {
        this.backListener = backListener;
    }

    public C4VideoView(Context context) {
        super(context);
        initView(context);
    }

    public C4VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * This constructor does not inflate the layout or look up the views.
     */
    public C4VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.c4_videoview, this, true);
        layout_head = findViewById(R.id.video_head);
        layout_foot = findViewById(R.id.vide_foot);
        surfaceView = findViewById(R.id.video_surface);
        img_back = findViewById(R.id.video_back);
        tv_current = findViewById(R.id.video_currenttime);
        tv_total = findViewById(R.id.video_totaltime);
        seekBar = findViewById(R.id.video_seekbar);
        img_play = findViewById(R.id.video_play);

        img_back.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        img_play.setOnClickListener(this);

        pg_progress = findViewById(R.id.video_progress);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (totalTime != 0) {
                    // Treats the seek bar progress as a percent, as onInfo does: 25 with a 200000
                    // ms duration seeks to 50000 ms; the long duration keeps the product from
                    // overflowing.
                    long current = seekBar.getProgress() * totalTime / 100;
                    aliPlayer.seekTo(current);

                }

                // Once stopped or completed, the player needs prepare() to play again; with
                // autoplay on it then starts by itself.
                if (PlayState == PLAY_STATE_STOPPED || PlayState == PLAY_STATE_COMPLETION) {
                    aliPlayer.prepare();
                }
            }
        });
    }

    //暂停后恢复 是否重新从onresume开始
    public boolean handlePause = false;

    public void setPlayButtonStatus() {
        // While initialising or preparing, the spinner replaces the play button; the other states
        // hide the spinner and set the button icon.
        if (PlayState == PLAY_STATE_INIT
                || PlayState == PLAY_STATE_PREPARED) {
            pg_progress.setVisibility(View.VISIBLE);
            img_play.setVisibility(View.INVISIBLE);

        } else {

            pg_progress.setVisibility(View.GONE);
            if (PlayState == PLAY_STATE_STARTED) {
                img_play.setImageResource(R.drawable.video_pause);

            } else if (PlayState == PLAY_STATE_STOPPED
                    || PlayState == PLAY_STATE_COMPLETION
                    || PlayState == PLAY_STATE_PAUSE) {

                // Paused, stopped and completed states force the overlay visible so the play
                // button can be reached.
                img_play.setImageResource(R.drawable.video_play);
                displayControl(true);



            } else if (PlayState == PLAY_STATE_ERROR) {
                img_play.setImageResource(R.drawable.video_error);
                displayControl(true);

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by id; the back button calls backListener, which must be set first.
        if (view.getId() == img_back.getId()) {
            backListener.onClick(view);
        } else if (view.getId() == surfaceView.getId()) {
            changeDisplayControl();
        } else if (view.getId() == img_play.getId()) {
            // Idle, initialised and prepared states are ignored here; stopped, completed and error
            // states re-prepare, and autoplay then starts playback.
            if (PlayState == PLAY_STATE_STARTED) {
                aliPlayer.pause();
                handlePause = true;
            } else if (PlayState == PLAY_STATE_PAUSE) {
                aliPlayer.start();
                handlePause = false;

            } else if (PlayState == PLAY_STATE_STOPPED || PlayState == PLAY_STATE_COMPLETION || PlayState == PLAY_STATE_ERROR) {
                aliPlayer.prepare();
            }
        }
    }


    public void setAliPlayer(Context mContext, String UserId, String url) {
        this.aliPlayer = AliPlayerFactory.createAliPlayer(mContext);
        // Autoplay lets prepare() alone start playback, both here and on every later re-prepare.
        aliPlayer.setAutoPlay(true);
        aliPlayer.setTraceId(UserId);
        PlayerConfig config = aliPlayer.getConfig();
        // Network timeout of 5000 ms with one retry.
        config.mNetworkTimeout = 5000;
        config.mNetworkRetryCount = 1;
        aliPlayer.setConfig(config);

        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                long duration = aliPlayer.getDuration();
                // Stored for percent math in onInfo and the seek bar; the overlay is hidden once
                // the video is ready.
                totalTime = duration;
                seekBar.setEnabled(true);
                tv_total.setText(stringForTime(duration));
                displayControl(false);
            }
        });

        aliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    long current = infoBean.getExtraValue();
                    // E.g. 30000 ms of a 120000 ms duration gives 25; with no duration yet the
                    // result is 0 instead of dividing by zero, and negative values are clamped to
                    // 0 below.
                    int progress = totalTime == 0 ? 0 : (int) ((100 * current) / totalTime);
                    if (progress < 0) {
                        seekBar.setProgress(0);
                    } else {
                        seekBar.setProgress(progress);
                    }
                    tv_current.setText(stringForTime(current));
                }

            }
        });

        aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // The toast is shown for any error code, then the player is stopped; the error or
                // stopped state lets the play button call prepare() again.
                Toast.makeText(mContext, "接続がタイムアウトしました", Toast.LENGTH_SHORT).show();

                aliPlayer.stop();
            }
        });

        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Stopping at the end lets the play button or a seek bar release re-prepare from
                // the start.
                aliPlayer.stop();
            }
        });

        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {
            }
        });

        aliPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                Log.i(TAG, "播放器状态：" + state);
                // Every state change is mirrored into PlayState before the button and overlay are
                // updated to match.
                PlayState = state;
                setPlayButtonStatus();
            }
        });

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        aliPlayer.setDataSource(urlSource);
        SurfaceHolder mSurfaceHolder = surfaceView.getHolder();

        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The player renders into the surface only while it exists; it is detached when
                // destroyed so it does not draw into a released surface.
                aliPlayer.setSurface(surfaceHolder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                aliPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                aliPlayer.setSurface(null);
            }
        });
        // Called last, after the data source and surface callback are in place.
        aliPlayer.prepare();


    }


    private void displayControl(boolean display) {
        if (display) {
            currentControlDisplay = true;

            layout_head.setVisibility(View.VISIBLE);
            layout_foot.setVisibility(View.VISIBLE);

            img_play.setVisibility(View.VISIBLE);

        } else {
            currentControlDisplay = false;

            layout_head.setVisibility(View.INVISIBLE);
            layout_foot.setVisibility(View.INVISIBLE);
            img_play.setVisibility(View.INVISIBLE);
        }
    }

    private void changeDisplayControl() {
        // Taps are ignored while the spinner is showing.
        if (pg_progress.getVisibility() == View.VISIBLE) {
            return;
        }
        // The overlay is hidden only while playing; in every other state a tap shows it, so a
        // paused video keeps its controls.
        if (currentControlDisplay && PlayState == PLAY_STATE_STARTED) {
            displayControl(false);

        } else {
            displayControl(true);

        }
    }


    /**
     * 毫秒转播放时间，转为00:00:00时间格式。
     */
    public String stringForTime(long ms) {
        // Durations of 0 or less, or of 24 hours or more, show "00:00".
        if (ms <= 0 || ms >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        // E.g. 3725000 ms is 3725 s, giving "1:02:05"; 65000 ms has no hours and gives "01:05".
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Resumes only a pause made by pausePlay, not one the user made with the play button.
     */
    public void resumePlay() {
        if (PlayState == PLAY_STATE_PAUSE && !handlePause) {
            aliPlayer.start();
        }
    }

    /**
     * Leaves handlePause unchanged, so resumePlay can tell this pause from one the user made.
     */
    public void pausePlay() {
        if (PlayState == PLAY_STATE_STARTED) {
            aliPlayer.pause();
        }
    }

    /**
     * The player is released here, so no other method of this view may use it afterwards.
     */
    public void exitPlay() {
        aliPlayer.stop();
        aliPlayer.release();
    }

}
