/*
 * Runnable that asks for one permission in the Activity returned by AdSdkManager and takes one of
 * three routes. The first opens the usage-access settings screen. The second opens the app's
 * details settings page when DeviceUtils holds a true flag under the permission's name. Otherwise
 * it shows the standard runtime request dialog. Every route passes requestCode so the answer can
 * be matched.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import app.device.DeviceUtils;
import app.permission.PermissionResultHandler;
import app.util.StringDecoder;

class ActivityRequestTask implements Runnable {

	final String permission;
	final int requestCode;

	ActivityRequestTask(String permission, int requestCode) {
		this.permission = permission;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		Activity activity = AdSdkManager.getInstance().getActivity();
		// With no current Activity, nothing is requested and no pending state is recorded.
		if (activity == null) {
			return;
		}
		// The comparison ignores case, so the letter case of the permission string does not change
		// the route.
		if (StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(permission)) {
			// Usage access is granted in the settings; the result comes back through onActivityResult
			PermissionResultHandler.getInstance().setPermissionRequested(true);
			activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
		} else if (DeviceUtils.getBoolean(activity, permission, false)) {
			// Denied for good before: only the app's settings page can grant it now
			PermissionResultHandler.getInstance().setPendingPermission(permission, requestCode);
			activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
		} else {
			// The normal route; the answer comes back through onRequestPermissionsResult with the
			// same requestCode.
			ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
		}
	}
}
