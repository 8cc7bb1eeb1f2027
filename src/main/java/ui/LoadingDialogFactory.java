/*
 * Builds, without showing it, a title-less, non-cancelable dialog holding one spinner; the caller
 * must show and dismiss it.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/** The loading indicator shown over an Activity while an offer wall opens. */
public class LoadingDialogFactory {
    public static Dialog create(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // This has to precede setContentView, because window features cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        return dialog;
    }
}
