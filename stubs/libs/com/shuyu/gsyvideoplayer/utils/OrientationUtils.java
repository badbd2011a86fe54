// Stand-in for com.shuyu.gsyvideoplayer.utils.OrientationUtils (GSYVideoPlayer), not served by any
// registry here. While the video plays, turning the device sideways turns the activity to
// landscape (and the player's onConfigurationChanged can then fill the screen); turning it upright,
// or backToProtVideo(), turns it back to portrait. releaseListener stops following the device.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean landscape;

    public OrientationUtils(final Activity activity, final GSYBaseVideoPlayer player) {
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                boolean sideways = (degrees >= 60 && degrees <= 120) || (degrees >= 240 && degrees <= 300);
                boolean upright = degrees <= 30 || degrees >= 330;
                if (sideways && !landscape && player.isInPlayingState()) {
                    landscape = true;
                    activity.setRequestedOrientation(degrees <= 120
                            ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (upright && landscape) {
                    backToProtVideo();
                }
            }
        };
        listener.enable();
    }

    /** Turns a landscape screen (set here) back to portrait; answers the delay to wait, in ms. */
    public int backToProtVideo() {
        if (!landscape) {
            return 0;
        }
        landscape = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return 500;
    }

    public void releaseListener() {
        listener.disable();
    }
}
