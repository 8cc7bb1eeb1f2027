/*
 * Animator listener that, when an animation ends, detaches the view held in the given
 * OverlayView's overlayView field from its parent ViewGroup. Start, cancel and repeat events do
 * nothing.
 */
package app.device;

import android.animation.Animator;
import android.view.ViewGroup;

class RemoveViewOnEndListener implements Animator.AnimatorListener {

    final OverlayView overlayView;

    RemoveViewOnEndListener(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skips removal when the view is null or already has no parent, so a second end event
        // removes nothing.
        if (overlayView.overlayView == null || overlayView.overlayView.getParent() == null) return;
        ((ViewGroup) overlayView.overlayView.getParent()).removeView(overlayView.overlayView);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
