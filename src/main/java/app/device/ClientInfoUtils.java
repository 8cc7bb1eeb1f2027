/*
 * Gathers device, network, app and identity facts from Android system services, the Settings
 * tables, Build constants and values saved through DeviceUtils. Most methods use
 * AppState.getContext(), so that context has to be available before they are called. Each lookup
 * key, algorithm name and fallback text comes from StringDecoder. Hashing runs from hashString to
 * hashBytesHex, then digest, then toHex. getUuid feeds getDeviceId through that chain and caches
 * the result with DeviceUtils.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.unity3d.sdk.core.AppState;

import codec.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.net.NetworkInterface;
import java.util.Collections;

public class ClientInfoUtils {
  /**
   * Lowercase hex alphabet indexed by nibble value 0 to 15; toHex writes with it and isHexByte
   * checks against it, so both deal only in lowercase.
   */
  protected static final  char[] HEX_DIGITS    = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                                                            'a', 'b', 'c', 'd', 'e', 'f'};

  public static String getSavedUid() {

    // Reads a value saved under a decoded key through DeviceUtils, with "" as the fallback when
    // nothing is stored.
    return DeviceUtils.getString(AppState.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
  }

  /**
   * Runs the command and collects each line of its standard output until end of stream. Returns
   * null only when the process cannot be started; if reading fails midway, the lines read so far
   * are returned. The process is destroyed before returning.
   */
  private static ArrayList<String> runCommand(String[] command) {
    BufferedReader bufferedReader;
    ArrayList<String> list = new ArrayList<>();
    Process process = null;
    try {
      process = Runtime.getRuntime().exec(command);
    } catch (Exception e) {
      return null;
    }
    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
    bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
    try {
      while (true) {
        String str = "";
        str = bufferedReader.readLine();
        if (str == null) {
          break;
        }
        list.add(str);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    process.destroy();
    return list;
  }

  public static int getNetworkType(Context context) {
    // Returns -1 when the service or an active network is missing, otherwise the
    // ConnectivityManager type constant of the active network.
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
    if (connectivityManager == null)
      return -1;
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null) {
      return -1;
    }
    return networkInfo.getType();
  }

  public static String getDeviceIdentifier(Context context) {
    return DeviceUtils.getNetworkExtraInfo(context);
  }

  public static String getScreenSize(Context context) {
    DisplayMetrics displaymetrics = new DisplayMetrics();
    ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""))).getDefaultDisplay().getRealMetrics(displaymetrics);
    int width = displaymetrics.widthPixels;
    int height = displaymetrics.heightPixels;
    return width + StringDecoder.decode(new byte[]{}, "") + height;
  }

  public static String getStoredPreference() {
    return DeviceUtils.getString(AppState.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
  }

  /**
   * True only when an active network exists, is available, and some network reports itself
   * connected; any exception gives false.
   */
  public static boolean isNetworkConnected(Context context) {
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
      if (connectivityManager == null)
        return false;
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo == null)
        return false;

      if (!networkInfo.isAvailable()) {
        return false;
      }

      // From API 21, VPN-type networks are skipped, so a VPN alone does not count, and a network
      // must be in the CONNECTED state. Older versions accept any connected NetworkInfo.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Network[] networks = connectivityManager.getAllNetworks();
        for (Network network : networks) {
          NetworkInfo netInfo = connectivityManager.getNetworkInfo(network);
          if (netInfo != null && netInfo.getType() != ConnectivityManager.TYPE_VPN) {
            if (netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
              return true;
            }
          }
        }
      } else {
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null) {
          for (NetworkInfo netInfo : networkInfos) {
            if (netInfo.isConnected()) {
              return true;
            }
          }
        }
      }
    } catch (Exception e) {

      e.printStackTrace();
    }

    return false;
  }

  public static boolean hasBluetooth() {
    try {
      // Reads a Settings.Global integer under a decoded key; only the value 1 gives true, and a
      // missing setting gives false. hasWifi, hasNfc, hasGyroscope, hasCamera and getAirplaneMode
      // follow the same pattern with their own keys.
      int enable = Settings.Global.getInt(AppState.getContext().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
      return enable == 1;
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
    return false;
  }

  public static String getSecureSettingString(Context context) {
    String id;
    try {
      // A null or empty result, or any exception, is replaced by a decoded fallback.
      id = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
      return TextUtils.isEmpty(id) ? StringDecoder.decode(new byte[]{}, "") : id;
    } catch (Exception e) {
      return StringDecoder.decode(new byte[]{}, "");
    }
  }

  public static boolean hasWifi() {
    try {
      int enable = Settings.Global.getInt(AppState.getContext().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
      return enable == 1;
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
    return false;
  }

  public static Map<String, String> getAdvertisingInfo() {
    try {
      // Puts the Adjust adid and getDeviceId's value under two decoded keys; returns null if
      // anything throws.
      String adid = Adjust.getAdid();
      String secureValue = getDeviceId();
      Map<String, String> map = new HashMap<>();
      map.put(StringDecoder.decode(new byte[]{}, ""), adid);
      map.put(StringDecoder.decode(new byte[]{}, ""), secureValue);
      return map;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static boolean hasNfc() {
    try {
      int enable = Settings.Global.getInt(AppState.getContext().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
      return enable == 1;
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean hasGyroscope() {
    try {
      int enable = Settings.Global.getInt(AppState.getContext().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
      return enable == 1;
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
    return false;
  }

  // Derives the last hex character of the hashed secure setting value and caches it.
  public static String getUuid() {
    String shortId = DeviceUtils.getString(AppState.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    // A stored value is returned as is, so hashing happens once and later calls only read it back.
    if (TextUtils.isEmpty(shortId)) {

      String secureValue = getDeviceId();
      // Example: a digest whose hex ends in 3f gives shortId f. An empty hash returns "" without
      // storing anything, so the next call tries again.
      String tmpId = hashString(secureValue);
      if (TextUtils.isEmpty(tmpId))
        return "";
      shortId = tmpId.substring(tmpId.length() - 1).toLowerCase();
      DeviceUtils.putString(AppState.getContext(), StringDecoder.decode(new byte[]{}, ""), shortId);
    }


    return shortId;
  }

  public static String getDeviceId() {
    String id;
    try {
      // Same fallback rule as getSecureSettingString, but uses AppState's context instead of a
      // passed one.
      id = Settings.Secure.getString(AppState.getContext().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
      return TextUtils.isEmpty(id) ? StringDecoder.decode(new byte[]{}, "") : id;
    } catch (Exception e) {
      return StringDecoder.decode(new byte[]{}, "");
    }
  }

  public static boolean hasCamera() {
    try {
      int enable = Settings.Global.getInt(AppState.getContext().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
      return enable == 1;
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
    return false;
  }

  public static int getSimState() {
    TelephonyManager telephonyManager = (TelephonyManager) AppState.getContext().getSystemService(StringDecoder.decode(new byte[]{}, ""));
    // Returns the TelephonyManager SIM state constant of the service fetched under a decoded name.
    return telephonyManager.getSimState();
  }

  public static String hashString(String str) {
    return hashBytesHex(str.getBytes());
  }

  /**
   * Accepts null or empty input, or at most two characters all found in HEX_DIGITS: "a1" and ""
   * pass, "A1" and "abc" fail.
   */
  public static boolean isHexByte(String str) {
    if (TextUtils.isEmpty(str))
      return true;
    if (str.length() > 2)
      return false;
    String hexStr = String.valueOf(HEX_DIGITS);
    for (int i = 0; i < str.length(); i++) {
      if (!hexStr.contains(String.valueOf(str.charAt(i))))
        return false;
    }
    return true;
  }

  public static String getManufacturer() {
    return DeviceUtils.normalizeSpaces(android.os.Build.MANUFACTURER);
  }

  public static boolean isRooted() {
    // Three checks run in order, and the first hit returns true: Build.TAGS containing a decoded
    // marker, any of ten decoded file paths existing, then a decoded command printing at least one
    // line. A command that cannot start yields null and does not count.
    String buildTags = android.os.Build.TAGS;
    if ((buildTags != null)
        && (buildTags.contains(StringDecoder.decode(new byte[]{}, "")))) {
      return true;
    }
    String[] paths = {
        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "")};
    try {
      for (String path : paths) {
        if (new File(path).exists()) {
          return true;
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    ArrayList<String> arrayList = runCommand(new String[]{
        StringDecoder.decode(new byte[]{}, ""),
        StringDecoder.decode(new byte[]{}, "")});
    if ((arrayList != null) && (arrayList.size() > 0)) {
      return true;
    }
    return false;
  }

  /**
   * Hashes the string's bytes in the platform default charset.
   */
  private static byte[] digest(String str) {
    return digest(str.getBytes());
  }

  private static String toHex(byte[] data) {
    // Each byte becomes two characters, high nibble first. Shifting the sign-extended int with >>>
    // and masking with 0x0F still gives the right nibble for negative bytes: byte -1 becomes int
    // -1, (-1 >>> 4) & 0x0F is 15 and -1 & 0x0F is 15, giving "ff".
    char[] encoded = new char[data.length * 2];
    int index = 0;
    for (byte byteValue : data) {
      int value = byteValue;
      encoded[index++] = HEX_DIGITS[(value >>> 4) & 0x0F];
      encoded[index++] = HEX_DIGITS[value & 0x0F];
    }
    return new String(encoded);
  }

  public static String getModelName() {
    return DeviceUtils.normalizeSpaces(android.os.Build.MODEL);
  }

  public static boolean getAirplaneMode() {
    try {
      int enable = Settings.Global.getInt(AppState.getContext().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
      return enable == 1;
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
    return false;
  }

  public static String getDefaultValue() {
    return "";
  }

  public static String getDeviceType() {
    // Returns the system property named by a decoded key, read through getSystemProperties.
    return getSystemProperties(StringDecoder.decode(new byte[]{}, ""));
  }

  private static String getSystemProperties(String key) {
    String propertyValue;
    try {
      // Loads a class by decoded name and calls its one-String-argument method by reflection. The
      // Class object is passed as the receiver, which Java ignores when the method is static. Any
      // failure returns a decoded fallback.
      Class SystemPropertiesClass = Class.forName(StringDecoder.decode(new byte[]{}, ""));
      Method getMethod = SystemPropertiesClass.getMethod(StringDecoder.decode(new byte[]{}, ""), String.class);
      propertyValue = (String) getMethod.invoke(SystemPropertiesClass, key);
    } catch (Exception e) {
      return StringDecoder.decode(new byte[]{}, "");
    }

    return propertyValue;
  }

  /**
   * Debuggable builds get "". Otherwise the first signing certificate is parsed by a
   * CertificateFactory of decoded type, and its encoded form is digested with a decoded algorithm.
   * The digest is returned as Base64 without line breaks, not as hex.
   */
  @SuppressLint("PackageManagerGetSignatures")
  public static String hash() {
    if (AppInfo.isDebuggable(AppState.getContext())) {
      return "";
    }
    try {
      final Context context = AppState.getContext();

      if (context == null)
        return "";
      final PackageManager pm = context.getPackageManager();
      final String packageName = context.getPackageName();
      int flags = PackageManager.GET_SIGNATURES;
      PackageInfo packageInfo = null;
      try {
        packageInfo = pm.getPackageInfo(packageName, flags);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      Signature[] signatures = packageInfo.signatures;
      byte[] cert = signatures[0].toByteArray();
      InputStream input = new ByteArrayInputStream(cert);
      CertificateFactory cf = null;
      try {
        cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
      } catch (CertificateException e) {
        e.printStackTrace();
      }
      X509Certificate c = null;
      try {
        c = (X509Certificate) cf.generateCertificate(input);
      } catch (CertificateException e) {
        e.printStackTrace();
      }
      String hexString = null;

      try {
        // If the algorithm is missing or the certificate cannot be encoded, hexString stays null
        // and null is returned; other exceptions fall to the outer catch and give "".
        MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
        byte[] certDigest = md.digest(c.getEncoded());
        hexString = Base64.encodeToString(certDigest, Base64.NO_WRAP);
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      } catch (CertificateEncodingException e) {
        e.printStackTrace();
      }

      return hexString;
    } catch (Exception e) {
    }
    return "";
  }

  /**
   * Digest of the bytes written as lowercase hex, two characters per digest byte.
   */
  public static String hashBytesHex(byte[] bytes) {
    return toHex(digest(bytes));
  }

  private static byte[] digest(byte[] bytes) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
      messageDigest.update(bytes);
      return messageDigest.digest();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    // When the algorithm is unavailable, the input comes back unhashed, so hashBytesHex then
    // yields plain hex of the input.
    return bytes;
  }

  public static String getMacAddress() {
    try {
      // Takes the first interface, in enumeration order, that has a non-empty hardware address and
      // writes it as hex with no separators, so 02:00:00:00:00:00 becomes 020000000000. No match
      // or any exception gives "".
      for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        byte[] address = networkInterface.getHardwareAddress();
        if (address != null && address.length > 0) {
          return toHex(address);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String getCpuAbi() {
    // First entry of SUPPORTED_ABIS, which Android orders by preference, or "" when the list is
    // empty.
    return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
  }

  public static boolean isValidUid(String uid) {
    // True only for non-empty, all-digit text: "123" passes, while "12a" and "" fail.
    return !TextUtils.isEmpty(uid) && TextUtils.isDigitsOnly(uid);
  }

  public static String getClientInfo() {
    return getDeviceId();
  }

  public static String getPlatformName() {
    return StringDecoder.decode(new byte[]{}, "");
  }

  public static String getVersion() {
    return AppInfo.getVersionName(AppState.getContext());
  }
}
