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
    private AppCompatDialog compatDialog = null;
    boolean cancelled = false;
    private Dialog dialog = null;

    private UpdateDialogManager() {
    }

    public static UpdateDialogManager getInstance() {
        return INSTANCE;
    }

    final void openStoreOrUrl(Activity activity, String str, String str2) {
        try {
            if (!TextUtils.isEmpty(str)) {
                DeviceUtils.openMarket(activity, str, SdkFacade.getInstance().getChannelId());
            } else if (!TextUtils.isEmpty(str2)) {
                activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(str2)));
            } else {
                DeviceUtils.openMarket(activity, AppState.getContext().getPackageName(), SdkFacade.getInstance().getChannelId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String str, boolean z, String str2, String str3) {
        if (AdSdkManager.getInstance().initialized && !this.cancelled) {
            if (TextUtils.isEmpty(str)) {
                str = StringDecoder.decode(new byte[]{}, "");
            }
            Activity activity = AdSdkManager.getInstance().getActivity();
            if (activity != null && !activity.isDestroyed()) {
                if (activity instanceof Activity) {
                    Dialog dialog2 = this.dialog;
                    if (dialog2 == null || !dialog2.isShowing()) {
                        AppCompatDialog appCompatDialog = this.compatDialog;
                        if (appCompatDialog == null || !appCompatDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(str);
                            builder.setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new PositiveClickListener(this, activity, str2, str3));
                            builder.setNeutralButton(StringDecoder.decode(new byte[]{}, ""), new ExitOnClickListener(this, z));
                            builder.setOnCancelListener(new ExitOnCancelListener(this, z));
                            this.dialog = builder.create();
                            this.dialog.show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder2.setMessage(str);
                builder2.setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new PositiveClickListenerAlt(this, activity, str2, str3));
                builder2.setNeutralButton(StringDecoder.decode(new byte[]{}, ""), new CompatExitOnClickListener(this, z));
                builder2.setOnCancelListener(new CompatExitOnCancelListener(this, z));
                this.compatDialog = builder2.create();
                this.compatDialog.show();
            }
        }
    }
}
