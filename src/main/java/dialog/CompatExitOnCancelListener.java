package dialog;

import android.content.DialogInterface;

class CompatExitOnCancelListener implements DialogInterface.OnCancelListener {
    final UpdateDialogManager manager;
    final boolean exitOnDismiss;

    CompatExitOnCancelListener(UpdateDialogManager updateDialogManager, boolean z) {
        this.manager = updateDialogManager;
        this.exitOnDismiss = z;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        boolean z = this.exitOnDismiss;
        if (z) {
            System.exit(0);
            return;
        }
        this.manager.cancelled = true;
    }
}
