/*
 * Queries the device's network state: a local IPv4 address from the network interface list, the
 * Wi-Fi IP from WifiManager, and whether the active connection is Wi-Fi or usable at all. The
 * methods are independent static helpers that share no state. getLocalIpAddress relies on
 * isIPv4Address to skip non-IPv4 addresses that the interfaces also report. System service names
 * and text pieces are obtained from codec.StringDecoder.decode at each call.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {

    //获取第一个非回环的IPv4地址
    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are scanned in enumeration order, and the first
            // non-loopback IPv4 match returns at once. If nothing matches, the method returns
            // null.
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces(); mEnumeration.hasMoreElements();) {
                NetworkInterface intf = mEnumeration.nextElement();
                //获取所有支持的IP
                for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && NetworkUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            // A SocketException is printed and falls through to the null result.
            ex.printStackTrace();
        }

        return null;
    }

    //如果是networkInterface.getInetAddresses()返回的可能是ipv6
    public static boolean isIPv4Address(String input) {
        // The string is accepted only when it passes both decoded-substring tests and a split on a
        // decoded regex yields exactly four parts.
        if (!input.contains(codec.StringDecoder.decode(new byte[]{}, "")) && input.contains(codec.StringDecoder.decode(new byte[]{}, ""))) {
            return input.split(codec.StringDecoder.decode(new byte[]{}, "")).length == 4;
        }
        return false;
    }


    //获取WIFI的IP
    public static String getWifiIpAddress(Context mContext){
        WifiManager wifiMgr = (WifiManager) mContext.getApplicationContext().getSystemService(codec.StringDecoder.decode(new byte[]{}, ""));
        // Returns null when Wi-Fi is disabled, before any connection info is read.
        if (!wifiMgr.isWifiEnabled())
            return null;

        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        // Octets are taken from the lowest byte upward, e.g. 0x0100A8C0 yields 192, 168, 0, 1 in
        // that order, joined by decoded separators.
        String ip = (ipAddress & 0xFF) + codec.StringDecoder.decode(new byte[]{}, "")+ ((ipAddress >> 8 ) & 0xFF) + codec.StringDecoder.decode(new byte[]{}, "")+ ((ipAddress >> 16 ) & 0xFF) + codec.StringDecoder.decode(new byte[]{}, "")+ ( ipAddress >> 24 & 0xFF) ;
        return ip;
    }

    public static boolean isOnWifi(Context mContext){
        boolean ret = false;
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(codec.StringDecoder.decode(new byte[]{}, ""));
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // Only an active network of TYPE_WIFI counts; when there is no active network, the result
        // is false.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            ret = true;
        }
        return ret;
    }

    /**
     * 检查网络是否可用
     *
     * @param context Context
     */
    public static boolean isNetworkConnected(Context context){

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(codec.StringDecoder.decode(new byte[]{}, ""));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // The network must be both available and connected; a null active network means there is
        // none, and the method returns false.
        if(networkInfo != null && networkInfo.isAvailable()){
            return networkInfo.isConnected();
        }

        return false;
    }


}
