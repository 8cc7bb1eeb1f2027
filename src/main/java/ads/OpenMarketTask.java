/*
 * Runnable that opens a store listing in the current Activity with SdkFacade's channel id.
 * TextUtils.isEmpty catches both a null and an empty adUrl, and either one uses AppInfo's value
 * instead.
 */
package ads;

import android.text.TextUtils;
import app.device.DeviceUtils;
import app.device.AppInfo;
import com.unity3d.sdk.core.AppState;
import dialog.SdkFacade;

class OpenMarketTask implements Runnable {


	final String adUrl;

	OpenMarketTask(String adUrl) {
		this.adUrl = adUrl;
	}

	@Override
	public void run() {
		// Falls back to the default link when no url was given
		String alink = TextUtils.isEmpty(adUrl) ? AppInfo.getChannelOrPackageName(AppState.getContext()) : adUrl;
		DeviceUtils.openMarket(AdSdkManager.getInstance().getActivity(), alink, SdkFacade.getInstance().getChannelId());
	}
}
