/*
 * Connectivity receiver that, when NetStatusUtils reports Wi‑Fi, unregisters itself and resumes
 * its DownloadHelper unless the helper is disabled.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import luki.x.util.NetStatusUtils;

class NetChangeReceiver extends BroadcastReceiver {

	final DownloadHelper	helper;

	NetChangeReceiver(DownloadHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetStatusUtils.NetType type = NetStatusUtils.getNetType();
		switch (type) {
		case WIFI:
			if (!helper.disabled) {
				helper.context.unregisterReceiver(this);
				helper.resume();
			}
			break;

		// Other network types leave it registered, so it keeps waiting.
		default:
			break;
		}
	}
}
