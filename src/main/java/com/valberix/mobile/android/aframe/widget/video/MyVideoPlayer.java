/*
 * Video widget that inflates a player layout, sizes its surface, cover and stub image to 16:9, and
 * drives a single MediaPlayer. Playback goes through play(), which locks the controls. It then
 * either starts an already prepared player through resumePlayback or prepares in the background,
 * after which onPrepared calls play() again to start. The flags prepared, preparing, screenOn and
 * surfaceDestroyed are shared by the click and touch listeners, the surface callback, a
 * screen-state broadcast receiver and the loader thread. The path comes from setVideoPath, from
 * setSource, or from loadVideo, which polls a VideoQueryAdapter off the main thread; prepareMedia
 * reads it when preparing.
 */
package com.valberix.mobile.android.aframe.widget.video;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.aframe.support.NetworkUtil;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.support.ImageHelper;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.aframe.widget.imageView.PowerImageView;

public class MyVideoPlayer extends FrameLayout  {

    /**
     * Kept from the constructor; used for screen size, preferences, dialogs, toasts and receiver
     * registration.
     */
    protected Context context;

    /**
     * 判断是否加载好
     */
    protected boolean prepared = false;
    /**
     * 是否正在加载播放
     */
    private boolean preparing = false;
    /**
     * 保存seek的位置
     */
    private int seekPosition = 0;
    /**
     * 媒体播放器
     */
    protected MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;

    protected ImageView videoCover;

    private ImageView stubImage;

    private View stubLayout;

    private View playerLayout;

    /**
     * Visible and enabled while idle or paused; hidden and disabled while a play() is in progress.
     */
    protected View playButton;

    protected View progressBar;
    /**
     * 循环播放
     */
    private boolean looping = false;

    /**
     * Taken from surfaceView in setupPlayer; prepareMedia attaches it to the player as the
     * display.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * True between surfaceDestroyed and the next surfaceCreated. While it is set,
     * prepareInBackground skips its early resume and the loader thread stops polling.
     */
    private boolean surfaceDestroyed = false;
    /**
     * 屏幕状态
     */
    private boolean screenOn = true;
    /**
     * 是否展示视频
     */
    private boolean showVideo = true;
    /**
     * 不能播放时提示的文字
     */
    private String showVideoTip = "亲，" +
            "请先上传营业执照和企业视频，并且完成审核";
    /**
     * Handed to MediaPlayer by prepareMedia. It is set directly, through setSource, or on the main
     * thread when the loader finds a URL, and reset() clears it.
     */
    private String videoPath;

    /**
     * Only stored and returned by its accessors and cleared by reset(); setSource decodes its own
     * cover argument instead.
     */
    private String coverPath;
    /**
     * 是否判断网络
     */
    private boolean wifiJudge = true;

    /**
     * Source polled by loadVideo; while it is null, the loader thread returns at once.
     */
    private VideoQueryAdapter videoAdapter;

    /**
     * Every constructor ends here. The layout is built first so that bindViews has views to find,
     * then a screen on/off receiver is registered on the given context.
     */
    public MyVideoPlayer(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context, attrs);
        registerScreenReceiver();
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyVideoPlayer(Context context) {
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflated with no parent, so the root's layout_* attributes are ignored and addView gives
        // it FrameLayout's default params.
        View contentView = inflate(context, R.layout.common_video_player, null);

        addView(contentView);

        bindViews(contentView);

        setupPlayer(contentView);
    }

    /**
     * Lookups run after the content is attached, so findViewById on this view and on contentView
     * reach the same tree. The three 16:9 adjustments happen once, at construction.
     */
    protected void bindViews(View contentView) {
        playerLayout = findViewById(R.id.ply_ll_player);
        stubLayout = findViewById(R.id.ply_ll_stub);
        stubImage = (ImageView) findViewById(R.id.ply_stub);

        videoCover = (ImageView) findViewById(R.id.ply_video_cover);
        surfaceView = (SurfaceView) findViewById(R.id.ply_video);
        progressBar = contentView.findViewById(R.id.ply_progressBar);
        playButton = contentView.findViewById(R.id.ply_play);


        adjustViewSize(surfaceView);

        adjustViewSize(videoCover);

        adjustViewSize(stubImage);
    }

    /**
     * Sets the target's height for a 16:9 frame. With a negative layout width (match_parent or
     * wrap_content), the height comes from the screen width; otherwise it comes from the fixed
     * layout width. A 1080 px screen gives 607, and a 640 px width gives 360.
     */
    protected void adjustViewSize(View targetView) {
        int width = ScreenUtils.getScreenWidth(context);
        int height = calculateHeight(width);

        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        int layoutWidth = params.width;
        if (layoutWidth < 0) {
            params.width = width;
        } else {
            height = calculateHeight(layoutWidth);
        }
        params.width = layoutWidth;
        params.height = height;

        targetView.setLayoutParams(params);
    }

    /**
     * Integer division truncates: 1080 * 9 = 9720, and 9720 / 16 = 607.
     */
    public int calculateHeight(int width) {
        return width * 9 / 16;
    }

    /**
     * Wires the surface callback and every listener onto the MediaPlayer created here; reset() and
     * prepareMedia reuse this same instance.
     */
    @SuppressWarnings("deprecation")
    private void setupPlayer(View contentView) {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFixedSize(176, 144);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceCallback());

        mediaPlayer = new MediaPlayer();

        playButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With showVideo false, a tap only shows the tip, and only when the tip is
                // non-empty.
                if (showVideo) {
                    // A cleared screenOn would make resumePlayback show the button instead of
                    // starting, so a user tap forces it back on.
                    screenOn = true;

                    // The mobile-data prompt appears only when wifiJudge is on and both the
                    // per-user and the global WIFI_4G_CHECK preferences are true (each defaults to
                    // true when unset). The connection must also be a network that is not Wi-Fi.
                    // Every other combination plays at once.
                    if (wifiJudge) {
                        final boolean wifi_check_userID = (Boolean) PrefsUtil.get(context, "WIFI_4G_CHECK" + BaseApplication.getCurrentUserId(), true);
                        if (wifi_check_userID) {
                            final boolean wifi_check = (Boolean) PrefsUtil.get(context, "WIFI_4G_CHECK", true);

                            if (wifi_check) {
                                if (NetworkUtil.isNetworkConnected(context) && !NetworkUtil.isWifiConnected(context)) {
                                    DialogHelper.showConfirmDialog(context, "网络提示", "您正在使用手机流量,会产生流量费用,是否继续?", "继续播放", -8336825, "停止播放", Color.BLACK, new ActCallbackListener() {
                                        @Override
                                        public void actCallback(boolean isSuccess, Object obj) {
                                            // Confirming writes false to the global key only, so
                                            // later taps skip the prompt while it stays false.
                                            // Declining does nothing.
                                            PrefsUtil.putBoolean(context, "WIFI_4G_CHECK", false);
                                            play();
                                        }
                                    }, new ActCallbackListener() {
                                        @Override
                                        public void actCallback(boolean isSuccess, Object obj) {

                                        }
                                    });
                                } else {
                                    play();
                                }
                            } else {
                                play();
                            }
                        } else {
                            play();
                        }
                    } else {
                        play();
                    }
                } else {
                    if (!StringUtils.isEmpty(showVideoTip)) {
                        ToastUtil.show(context, showVideoTip, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Skipped while preparing is set, so a completion arriving during a pending play()
                // does not bring the button back over the spinner.
                if (!preparing) {
                    playButton.setVisibility(0);//播放完成则显示播放按钮
                    videoCover.setVisibility(View.VISIBLE); // 播放完成，显示video cover
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // prepareMedia set prepared right after prepareAsync returned, so this play()
                // normally goes to resumePlayback and starts. If the surface was destroyed in the
                // meantime, prepared is false again and preparation starts over.
                play();//加载完成后开始播放
            }
        });

        // Returning false leaves the error unhandled, so MediaPlayer goes on to call the
        // completion listener above.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        // A tap toggles playback: it pauses while playing, and otherwise forces screenOn and
        // plays. play() disables this view until it is unlocked again, so taps during preparation
        // are dropped.
        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showVideo) {
                    if (!StringUtils.isEmpty(showVideoTip)) {
                        ToastUtil.show(context, showVideoTip, Toast.LENGTH_SHORT);
                    }
                    return;
                }

                if (isPlaying()) {
                    pause();
                } else {
                    screenOn = true;
                    play();
                }
            }
        });

        surfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                boolean actionDone = false;
                // A finger lift on a playing surface pauses and is reported as handled. Otherwise
                // the click listener runs: it plays, or shows the tip when the video can't be shown.
                if (action == MotionEvent.ACTION_UP && isPlaying()) {
                    pause();
                    actionDone = true;
                }
                return actionDone;
            }
        });
    }

    /**
     * Any drag event reaching this view pauses playback before the default handling.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onDragEvent(DragEvent event) {
        pause();
        return super.onDragEvent(event);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * The spinner is hidden even when nothing is playing; the button is re-shown only when a
     * running video was paused.
     */
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setVisibility(0);
        }
        progressBar.setVisibility(8);
    }

    /**
     * screenOn is cleared first, so a play() still waiting on preparation shows the button instead
     * of starting. The surface becomes INVISIBLE (4) rather than GONE, which is the only state
     * showSurface restores.
     */
    public void stopAndHide() {
        markScreenOff();

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setVisibility(0);
        }

        progressBar.setVisibility(8);
        surfaceView.setVisibility(4);
    }

    public void showSurface() {
        // Only INVISIBLE (4) is undone; a surface set GONE stays hidden.
        if (surfaceView.getVisibility() == 4) {
            surfaceView.setVisibility(0);
        }
    }

    /**
     * Locks the surface and button and sets preparing until resumePlayback unlocks them. The
     * prepared flag decides between starting directly and preparing first. While the video is
     * playing already it does nothing.
     */
    public void play() {
        if (isPlaying()) return;
        showSurface();
        surfaceView.setEnabled(false);//播放点击一次就要设置为无效,直到播放完成才支持再次点击整个SurfaceView
        playButton.setEnabled(false);
        playButton.setVisibility(8);
        progressBar.setVisibility(0);
        // Cleared by resumePlayback, by a failed background prepare or by surfaceCreated;
        // onCompletion keeps the button hidden while it is set.
        preparing = true;

        if (prepared) {
            resumePlayback();
        } else {
            prepareInBackground();
        }
    }

    /**
     * Does nothing if already playing or not prepared. Controls then stay locked and the spinner
     * stays visible until onPrepared calls play() again, or a failed prepare unlocks them. With
     * screenOn false, it shows the button instead of starting.
     */
    private void resumePlayback() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            if (prepared) {
                System.out.println("screenOn==" + screenOn);
                if (screenOn) {
                    mediaPlayer.start();
                    videoCover.setVisibility(View.GONE);
                } else {
                    // pause() re-shows the button only if something was playing, which the check
                    // above rules out, so the button is shown here explicitly.
                    pause();
                    playButton.setVisibility(0);
                }
                // Unlocks what play() locked, on both branches.
                surfaceView.setEnabled(true);
                progressBar.setVisibility(8);
                preparing = false;
                playButton.setEnabled(true);
            }
        }
    }

    /**
     * onPreExecute runs on the calling thread; prepareMedia runs on an AsyncTask worker thread,
     * and onPostExecute on the main thread.
     */
    private void prepareInBackground() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                prepareMedia();
                return null;
            }

            @Override
            protected void onPreExecute() {
                if (!surfaceDestroyed) {
                    resumePlayback();
                }
            }

            @Override
            protected void onPostExecute(Void result) {
                // A path that can't be opened leaves prepared false: the controls unlock again.
                if (!prepared) {
                    progressBar.setVisibility(8);
                    preparing = false;
                    playButton.setVisibility(0);
                    playButton.setEnabled(true);
                    surfaceView.setEnabled(true);
                }
            }
        };
        task.execute();
    }

    /**
     * 媒体配置
     */
    private void prepareMedia() {
        // Runs on the AsyncTask worker when reached through play(), and on the caller's thread
        // from setSource. It reconfigures the same player from scratch each time, so the current
        // looping flag and videoPath are picked up anew.
        try {
            // The display is detached before reset and attached again below, to the holder kept
            // from setupPlayer.
            mediaPlayer.setDisplay(null);
            mediaPlayer.reset();

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setLooping(looping);

            String path = getVideoPath();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            // Set as soon as prepareAsync returns, before onPrepared fires. Because of this, the
            // play() made by onPrepared takes the resumePlayback branch.
            prepared = true;
            mediaPlayer.seekTo(0);
        } catch (Exception e) {
            // Failures are only logged; prepared stays false, which the play task checks.
            LogUtils2.logException(e);
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Only stores the path, which the next prepareMedia reads; a player that is already prepared
     * keeps its old source on the next play().
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public ImageView getVideoCover() {
        return videoCover;
    }

    public void setStartBtnVisibility(boolean canPlay) {
        ViewUtil.setVisible(playButton, canPlay);
    }

    public void showStubLayout() {
        if (playerLayout != null) {
            playerLayout.setVisibility(View.GONE);
        }
        if (stubLayout != null) {
            stubLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showPlayerLayout() {
        if (playerLayout != null) {
            playerLayout.setVisibility(View.VISIBLE);
        }
        if (stubLayout != null) {
            stubLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A PowerImageView gets the resource through its own setter. Any other ImageView gets a bitmap
     * stretched with FIT_XY, and a null bitmap leaves the current image. Exceptions are logged,
     * not thrown.
     */
    public void setStubImage(int resId) {
        if (stubImage != null) {
            try {
                if (stubImage instanceof PowerImageView) {
                    ((PowerImageView) stubImage)
                            .setPowerImageResource(resId);
                } else {
                    Bitmap bitmap = ImageHelper
                            .getResourceBitmap(context, resId);
                    if (bitmap != null) {
                        stubImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        stubImage.setImageBitmap(bitmap);
                    }
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
        }
    }

    public boolean hasVideoPath() {
        // Null and empty both count as no path.
        return !TextUtils.isEmpty(videoPath);
    }

    /**
     * Stops the player and clears prepared, so the next play() prepares from scratch with whatever
     * path is set by then.
     */
    public void reset() {
        pause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            prepared = false;
        }
        setVideoPath(null);
        setCoverPath(null);
    }

    /**
     * 屏幕已关闭
     */
    public void markScreenOff() {
        // Does not pause; it only makes the next resumePlayback show the button instead of
        // starting.
        screenOn = false;
    }


    public void setmVideoAdapter(VideoQueryAdapter mVideoAdapter) {
        this.videoAdapter = mVideoAdapter;
    }

    /**
     * Null or empty ids are ignored. Each call starts a new thread, and earlier threads keep
     * polling.
     */
    public void loadVideo(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            new VideoLoader(videoId).start();
        }
    }

    /**
     * Unlike setVideoPath, this prepares right away on the calling thread, and since prepareMedia
     * sets prepared, the next play() goes straight to resumePlayback. The cover is decoded from a
     * local file path, with the stub drawable as the fallback; the coverPath argument is not
     * stored.
     */
    public void setSource(String videoPath, String coverPath) {
        this.videoPath = videoPath;
        Bitmap cover = BitmapFactory.decodeFile(coverPath);
        if (cover != null) {
            videoCover.setImageBitmap(cover);
        } else {
            videoCover.setImageResource(R.drawable.stub);
        }
        showPlayerLayout();

        prepareMedia();
    }

    /**
     * Same as a play-button tap, but without the mobile-data check.
     */
    public void startOrShowTip() {
        if (showVideo) {
            screenOn = true;
            play();
        } else {
            if (!StringUtils.isEmpty(showVideoTip)) {
                ToastUtil.show(context, showVideoTip, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Losing the surface stops playback and forces a fresh prepare; getting it back returns the
     * controls to idle.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A position saved when the surface went away is applied once, then cleared.
            if (seekPosition > 0 && videoPath != null) {
                mediaPlayer.seekTo(seekPosition);
                seekPosition = 0;
            }
            // The controls return to idle (button shown and enabled, spinner hidden), even if a
            // play() was pending.
            if (mediaPlayer != null) {
                progressBar.setVisibility(8);
                preparing = false;
                playButton.setVisibility(0);
                playButton.setEnabled(true);
                surfaceView.setEnabled(true);
            }
            surfaceView.buildDrawingCache();
            screenOn = true;

            surfaceDestroyed = false;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The position is saved before stopping, so surfaceCreated can seek back to it.
            seekPosition = mediaPlayer.getCurrentPosition();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                playButton.setVisibility(0);
            }
            surfaceView.setDrawingCacheEnabled(false);
            screenOn = false;
            surfaceDestroyed = true;

            // The next play() goes through prepareInBackground, which resets and re-prepares the
            // player whether or not it was stopped here.
            prepared = false;
        }
    }

    /**
     * Polls the adapter off the main thread and hands a found URL to onVideoReady through the
     * handler.
     */
    private class VideoLoader extends Thread {

        /**
         * Bound to the main looper, so handleMessage runs on the UI thread whichever thread
         * creates the loader.
         */
        private Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onVideoReady();
            }
        };

        private VideoInfo videoInfo;

        private String videoId;

        public VideoLoader(String videoId) {
            this.videoId = videoId;
        }


        @Override
        public void run() {
            queryVideo();
        }

        protected Void queryVideo() {
            if (videoAdapter != null) {
                // At most 100 tries, 3000 ms apart, or about 300 s in all. It stops at the first
                // non-empty video URL, or after a sleep once the surface has been destroyed.
                for (int i = 0; i < 100; i++) {
                    videoInfo = videoAdapter.queryVideoInfo(videoId);
                    if (videoInfo != null
                            && !TextUtils.isEmpty(videoInfo.getVideoUrl())) {
                        // The hand-off is delayed by 1000 ms; handleMessage does not read the what
                        // value.
                        handler.sendEmptyMessageDelayed(1, 1000);
                        break;
                    }

                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        // An interruption is only logged, and polling goes on.
                        Log.e("ERROR", e.getMessage(), e);
                    }

                    if (surfaceDestroyed) {
                        break;
                    }
                }
            }

            return null;
        }

        /**
         * 视频就绪后设置播放地址和封面
         */
        protected void onVideoReady() {
            // Skipped if the surface went away during the delay. It sets the path and cover and
            // shows the player layout, but does not start playback.
            if (!surfaceDestroyed && videoInfo != null) {
                // 加载msg
                String url = videoInfo.getVideoUrl();
                String coverUrl = videoInfo.getCoverUrl();
                if (url != null) {
                    setVideoPath(url);
                    ImageHelper.displayImage(context, coverUrl, videoCover,
                            R.drawable.stub);
                    showPlayerLayout();
                }
            }
        }
    }


    /**
     * With showVideo false, surface taps and startOrShowTip only toast the tip.
     */
    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;

        if (showVideo) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * An empty tip silences the toast.
     */
    public void setShowVideoTip(String showViewTip) {
        this.showVideoTip = showViewTip;
    }


    /**
     * Read by resumePlayback: false makes it show the button instead of starting.
     */
    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    /**
     * Applied in prepareMedia, so it takes effect at the next prepare, not on a running player.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * 播放视频是否判断网络
     */
    public void setWifiJudge(boolean judgeNetWork) {
        // False skips the preference and network checks in the play-button listener.
        this.wifiJudge = judgeNetWork;
    }


    /**
     * Registered once per view on the constructor's context; registration errors are only logged.
     */
    private void registerScreenReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

            BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Screen on re-enables the button but does not resume playback.
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        screenOn = true;
                        playButton.setEnabled(true);
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        // A prepared player is paused and stays prepared. Otherwise the player is
                        // reset, and the next play() prepares again.
                        screenOn = false;
                        if (prepared) {
                            pause();
                            playButton.setVisibility(0);
                        } else {
                            mediaPlayer.reset();
                            prepared = false;
                        }
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        // USER_PRESENT also sets screenOn; CLOSE_SYSTEM_DIALOGS is matched but
                        // changes nothing.
                        screenOn = true;
                    } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    }
                }
            };
            context.registerReceiver(mBatInfoReceiver, filter);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }
}
