/*
 * Lazily created singleton that turns permission outcomes into a small JSON report and passes it
 * to AdManager.canShowInterstitial. Results arrive on two paths. onActivityResult handles returns
 * from settings screens, using state recorded beforehand by setPermissionRequested (usage-stats
 * access) or setPendingPermission (a named permission). onRequestPermissionsResult handles runtime
 * permission dialogs. Callers must record that state before launching the screen, or the return is
 * ignored.
 */
package app.permission;

import ads.AdManager;
import ads.AdSdkManager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.device.DeviceUtils;

import org.json.JSONObject;

import app.text.StringDecoder;

public class PermissionResultHandler {
    private static PermissionResultHandler INSTANCE;
    private boolean permissionRequested = false;
    private String pendingPermission = null;
    private int pendingRequestCode = -1;

    private PermissionResultHandler() {}

    public static PermissionResultHandler getInstance() {
        if (INSTANCE == null) INSTANCE = new PermissionResultHandler();
        return INSTANCE;
    }

    /**
     * The report carries the request code plus 0 for granted or -1 for denied; any exception from
     * building it or from the call is printed and swallowed.
     */
    private void reportPermissionResult(int requestCode, boolean granted) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, ""), requestCode);
            json.put(StringDecoder.decode(new byte[]{}, ""), granted ? 0 : -1);
            AdManager.getInstance().canShowInterstitial(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPendingPermission(String permission, int requestCode) {
        this.pendingPermission = permission;
        this.pendingRequestCode = requestCode;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Usage-stats access is checked afresh instead of trusting resultCode, and the flag is
        // then cleared so one request is reported once.
        if (permissionRequested) {
            boolean granted = DeviceUtils.hasUsageStatsPermission();
            reportPermissionResult(requestCode, granted);
            permissionRequested = false;
        }
        // Only the request code is matched, so when both pieces of state are set a single result
        // produces two reports.
        if (pendingRequestCode == requestCode && pendingPermission != null) {
            reportPermissionResult(requestCode, DeviceUtils.hasPermission(activity, pendingPermission));
            pendingPermission = null;
            pendingRequestCode = -1;
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0) {
            // Only the first permission and its grant result are considered, even if several were
            // requested.
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            reportPermissionResult(requestCode, granted);
            Activity activity = AdSdkManager.getInstance().getActivity();
            // On a denial where the system advises no rationale, a true flag is stored under the
            // permission's name.
            if (activity != null && !TextUtils.isEmpty(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                DeviceUtils.putBoolean(activity, permissions[0], true);
            }
        } else {
            // An empty result array, as when the request is interrupted, is reported as denied.
            reportPermissionResult(requestCode, false);
        }
    }

    public void setPermissionRequested(boolean requested) {
        this.permissionRequested = requested;
    }
}
