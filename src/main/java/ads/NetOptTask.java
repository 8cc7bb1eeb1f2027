/*
 * Runnable that passes its netOptType to NetOptCtrl.netOptCtrl, and only when
 * PlatformFlags.isOreoAndEnabled() is true.
 */
package ads;

import com.unity3d.sdk.core.PlatformFlags;
import com.unity3d.sdk.core.netopt.netopt.NetOptCtrl;

class NetOptTask implements Runnable {

	final int netOptType;

	NetOptTask(int netOptType) {
		this.netOptType = netOptType;
	}

	@Override
	public void run() {
		if(PlatformFlags.isOreoAndEnabled()) {
			NetOptCtrl.getInstance().netOptCtrl(netOptType);
		}
	}
}
