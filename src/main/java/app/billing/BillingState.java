/*
 * Static fields shared across billing classes; activity and LISTENER stay null until init.
 */
package app.billing;

import android.app.Activity;

public class BillingState {

    public static Activity activity;
    public static String UID = "";
    public static BillingCallbacks LISTENER;
}
