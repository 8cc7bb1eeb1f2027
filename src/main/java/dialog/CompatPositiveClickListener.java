package dialog;

import android.app.Activity;
import android.content.DialogInterface;

class CompatPositiveClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogManager manager;
    final Activity activity;
    final String packageId;
    final String storeUrl;

    CompatPositiveClickListener(UpdateDialogManager manager, Activity activity, String packageId, String storeUrl) {
        this.manager = manager;
        this.activity = activity;
        this.packageId = packageId;
        this.storeUrl = storeUrl;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.manager.openStoreOrUrl(this.activity, this.packageId, this.storeUrl);
    }
}
