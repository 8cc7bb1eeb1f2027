/*
 * Shows a full-screen overlay, with the app_launcher_mask mipmap as its background, over a given
 * container and later fades it out. One shared instance keeps the most recent overlay in
 * overlayView. showOverlay must run before fadeOutOverlay has anything to act on, and each new
 * showOverlay replaces the reference to the previous overlay.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.game.R;

public class OverlayView {
    @SuppressLint("StaticFieldLeak")
    private static OverlayView instance = new OverlayView();

    View overlayView;

    private View createOverlayLayout(Activity activity) {
        // 创建根布局
        RelativeLayout rootLayout = new RelativeLayout(activity);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundResource(R.mipmap.app_launcher_mask);

        return rootLayout;
    }


    public static OverlayView getInstance(){
        return instance;
    }

    public void fadeOutOverlay() {
        // Does nothing if no overlay was shown or it is already detached. Otherwise alpha goes to
        // 0 over 500 ms, with a RemoveViewOnEndListener built from this instance attached to the
        // animation.
        if (overlayView != null && overlayView.getParent() != null) {
            overlayView.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new RemoveViewOnEndListener(this))
                    .start();
        }
    }


    public void showOverlay(Activity activity, ViewGroup container) {
        overlayView = createOverlayLayout(activity);

        // Layout params follow the container type: full size and centered in a FrameLayout, full
        // width with content height pinned to the bottom in a RelativeLayout, and the container's
        // defaults otherwise.
        if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            container.addView(overlayView, params);
        } else if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(overlayView, params);
        } else {
            container.addView(overlayView);
        }
    }


}
