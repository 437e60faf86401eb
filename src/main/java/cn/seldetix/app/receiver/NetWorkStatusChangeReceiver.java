/*
 * Broadcast receiver that checks the active connection through ConnectivityManager on each
 * broadcast and reports the result to one listener. A connected mobile or Wi-Fi network is passed
 * to net as TYPE_MOBILE or TYPE_WIFI; a missing or unconnected network goes to none. The intent's
 * own contents are ignored, so whatever broadcast it is registered for only triggers a fresh
 * lookup.
 */
package cn.seldetix.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkStatusChangeReceiver extends BroadcastReceiver {
	     /** 没有网络 */
	     public static final int TYPE_NO_NETWORK = 0;
	     /** wifi */
	     public static final int TYPE_WIFI = 1;
	     /** 2g/3g */
	     public static final int TYPE_MOBILE = 2;
	     private NetWorkListener listener;

	 /**
	  * The listener must not be null, because onReceive calls it without a check.
	  */
	 public  NetWorkStatusChangeReceiver(NetWorkListener listener){
		 this.listener = listener;
	 }
	    @Override
	     public void onReceive(Context context, Intent intent) {
	         // A connected network of any other type, such as Ethernet, stays TYPE_NO_NETWORK in
	         // getNetWorkStatus and so also reaches none.
	         int netType = getNetWorkStatus(context);
	         switch (netType) {
	             case TYPE_MOBILE:
	            	 listener.net(netType);
	                 break;
	             case TYPE_WIFI:
	            	 listener.net(netType);
	                 break;
	             case TYPE_NO_NETWORK:
	            	 listener.none();
	                 break;
	         }
	     }
	    
	    private int getNetWorkStatus(Context context) {
	         int netType = TYPE_NO_NETWORK;
	         ConnectivityManager connMgr = (ConnectivityManager) context
	                 .getSystemService(Context.CONNECTIVITY_SERVICE);
	         NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	         if (networkInfo == null || !networkInfo.isConnected()) {
	             return netType;
	         }
	         int nType = networkInfo.getType();
	         if (nType == ConnectivityManager.TYPE_MOBILE) {
	             netType = TYPE_MOBILE;
	         } else if (nType == ConnectivityManager.TYPE_WIFI) {
	             netType = TYPE_WIFI;
	         }
	         return netType;
	     }

	public interface NetWorkListener{
	    public abstract void net(int type);
	    public abstract void none();
	}
	
}
