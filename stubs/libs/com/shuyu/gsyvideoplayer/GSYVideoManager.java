// Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager (GSYVideoPlayer), not served by any
// registry here. Only backFromWindowFull: if a player fills the activity's content, it goes back to
// its place and true is answered (the back press is used up); otherwise false.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public final class GSYVideoManager {

    private GSYVideoManager() {
    }

    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((GSYBaseVideoPlayer) child).backFromFull(activity);
                return true;
            }
        }
        return false;
    }
}
