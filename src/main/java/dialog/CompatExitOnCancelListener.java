package dialog;

import android.content.DialogInterface;

class CompatExitOnCancelListener implements DialogInterface.OnCancelListener {
    final UpdateDialogManager manager;
    final boolean exitOnDismiss;

    CompatExitOnCancelListener(UpdateDialogManager manager, boolean exitOnDismiss) {
        this.manager = manager;
        this.exitOnDismiss = exitOnDismiss;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        if (this.exitOnDismiss) {
            System.exit(0);
            return;
        }
        this.manager.cancelled = true;
    }
}
