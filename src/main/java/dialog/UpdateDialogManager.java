/*
 * Shows at most one update prompt at a time on the activity held by AdSdkManager. The positive
 * button opens a store page through openStoreOrUrl, and the neutral button and cancel go to
 * listeners that end the process when the update is forced. The cancelled flag is shared with
 * ExitOnCancelListener, and once it is set, later showDialog calls return without showing
 * anything.
 */
package dialog;

import ads.AdSdkManager;
import app.device.DeviceUtils;
import com.unity3d.sdk.core.AppState;
import util.StringDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;

public class UpdateDialogManager {
    private static final UpdateDialogManager INSTANCE = new UpdateDialogManager();
    /**
     * Both dialog fields are checked before building a new dialog, so a prompt still on screen
     * blocks another.
     */
    private AppCompatDialog compatDialog = null;
    /**
     * Package-private so ExitOnCancelListener can set it; nothing here resets it.
     */
    boolean cancelled = false;
    private Dialog dialog = null;

    private UpdateDialogManager() {
    }

    public static UpdateDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Example: an empty package id with a URL opens the URL, and both empty opens the market page
     * for this app. Exceptions such as a missing handler for the intent are printed and swallowed.
     */
    final void openStoreOrUrl(Activity activity, String packageId, String storeUrl) {
        try {
            if (!TextUtils.isEmpty(packageId)) {
                DeviceUtils.openMarket(activity, packageId, SdkFacade.getInstance().getChannelId());
            } else if (!TextUtils.isEmpty(storeUrl)) {
                activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(storeUrl)));
            } else {
                DeviceUtils.openMarket(activity, AppState.getContext().getPackageName(), SdkFacade.getInstance().getChannelId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String message, boolean forceUpdate, String packageId, String storeUrl) {
        // Returns without showing anything if the ad SDK is not initialized or the user cancelled
        // before.
        if (AdSdkManager.getInstance().initialized && !this.cancelled) {
            if (TextUtils.isEmpty(message)) {
                message = StringDecoder.decode(new byte[]{}, "");
            }
            Activity activity = AdSdkManager.getInstance().getActivity();
            // Showing a dialog on a destroyed activity throws, so such an activity is skipped.
            if (activity != null && !activity.isDestroyed()) {
                if (activity instanceof Activity) {
                    // Returns quietly if a dialog is still showing, so repeated calls do not stack
                    // prompts.
                    if (this.dialog == null || !this.dialog.isShowing()) {
                        if (this.compatDialog == null || !this.compatDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(message);
                            builder.setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new PositiveClickListener(this, activity, packageId, storeUrl));
                            // forceUpdate goes to both the neutral and cancel listeners, so every
                            // way of closing without updating can end the process.
                            builder.setNeutralButton(StringDecoder.decode(new byte[]{}, ""), new ExitOnClickListener(this, forceUpdate));
                            builder.setOnCancelListener(new ExitOnCancelListener(this, forceUpdate));
                            this.dialog = builder.create();
                            this.dialog.show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder2.setMessage(message);
                builder2.setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new PositiveClickListener(this, activity, packageId, storeUrl));
                builder2.setNeutralButton(StringDecoder.decode(new byte[]{}, ""), new ExitOnClickListener(this, forceUpdate));
                builder2.setOnCancelListener(new ExitOnCancelListener(this, forceUpdate));
                this.compatDialog = builder2.create();
                this.compatDialog.show();
            }
        }
    }
}
