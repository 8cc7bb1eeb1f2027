package dialog;

import android.content.DialogInterface;

class CompatExitOnClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogManager manager;
    final boolean exitOnDismiss;

    CompatExitOnClickListener(UpdateDialogManager manager, boolean exitOnDismiss) {
        this.manager = manager;
        this.exitOnDismiss = exitOnDismiss;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.exitOnDismiss) {
            System.exit(0);
        }
    }
}
