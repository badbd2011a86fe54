// Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer (GSYVideoPlayer), not served
// by any registry here. Only the members the app calls. It hands on to the framework VideoView:
// setUp sets the URL (shown with a play button; a tap plays, MediaController gives pause and
// seek), onVideoPause/onVideoResume keep the position and playing state across the activity's
// pause, release stops playback. onConfigurationChanged moves this player over the whole
// activity content when the screen turns to landscape (hiding the status/action bars as asked)
// and back when it turns to portrait; GSYVideoManager.backFromWindowFull also brings it back.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private final ImageView startButton;
    private boolean playingBeforePause;
    private int pausedPosition;

    private boolean fullscreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private boolean hidActionBar;
    private boolean hidStatusBar;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(context));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> {
            startButton.setVisibility(GONE);
            videoView.start();
        });
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnCompletionListener(mp -> startButton.setVisibility(VISIBLE));
    }

    /** The video to play; the title is not shown. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        videoView.setVideoURI(Uri.parse(url));
        startButton.setVisibility(VISIBLE);
        return true;
    }

    /** The player now on screen: this one, also while it fills the screen. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public boolean isInPlayingState() {
        return videoView.isPlaying();
    }

    public void onVideoPause() {
        playingBeforePause = videoView.isPlaying();
        pausedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onVideoResume() {
        if (pausedPosition > 0) {
            videoView.seekTo(pausedPosition);
        }
        if (playingBeforePause) {
            videoView.start();
        }
    }

    public void release() {
        videoView.stopPlayback();
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig,
                                       OrientationUtils orientationUtils, boolean hideActionBar,
                                       boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!fullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (fullscreen) {
            backFromFull(activity);
        }
    }

    private void startWindowFullscreen(Activity activity, boolean hideActionBar, boolean hideStatusBar) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        if (normalParent == null || content == null) {
            return;
        }
        int position = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreen = true;
        hidActionBar = hideActionBar && setActionBarShown(activity, false);
        hidStatusBar = hideStatusBar;
        if (hideStatusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        restore(position, playing);
    }

    /** Puts the player back where it was before it filled the screen. */
    public void backFromFull(Activity activity) {
        if (!fullscreen) {
            return;
        }
        int position = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        fullscreen = false;
        if (hidActionBar) {
            setActionBarShown(activity, true);
        }
        if (hidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        restore(position, playing);
    }

    /** Moving the VideoView drops its surface, so playback resumes from where it was. */
    private void restore(int position, boolean playing) {
        videoView.seekTo(position);
        if (playing) {
            videoView.start();
        }
    }

    private static boolean setActionBarShown(Activity activity, boolean shown) {
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                if (shown) {
                    bar.show();
                } else {
                    bar.hide();
                }
                return true;
            }
        }
        return false;
    }
}
