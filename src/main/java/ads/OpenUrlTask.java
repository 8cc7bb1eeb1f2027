/*
 * Runnable that opens a url through DeviceUtils in the current Activity.
 */
package ads;

import app.device.DeviceUtils;

class OpenUrlTask implements Runnable {

	final String url;

	OpenUrlTask(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		DeviceUtils.openUrl(AdSdkManager.getInstance().getActivity(), url);
	}
}
