package dialog;

import android.app.Activity;
import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogManager manager;
    final Activity activity;
    final String packageId;
    final String storeUrl;

    PositiveClickListener(UpdateDialogManager updateDialogManager, Activity activity, String str, String str2) {
        this.manager = updateDialogManager;
        this.activity = activity;
        this.packageId = str;
        this.storeUrl = str2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.manager.openStoreOrUrl(this.activity, this.packageId, this.storeUrl);
    }
}
