/*
 * Reads facts about the running app and device from Android's PackageManager, resources, Build
 * constants and the installed APK file. getVersionCode and getVersionName both go through
 * getPackageInfo, which asks for the app's own package with no extra flags.
 * getChannelOrPackageName uses PlatformFlags to choose between a channel held by SettingsManager
 * and the package name.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.unity3d.sdk.core.PlatformFlags;

import app.settings.SettingsManager;

import codec.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class AppInfo {
  /**
   * Returns null when the package manager cannot find the app's own package name; the stack trace
   * is printed instead of rethrown.
   */
  public static PackageInfo getPackageInfo(Context context) {
    PackageManager pm = context.getPackageManager();
    PackageInfo packageInfo = null;
    try {
      packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return packageInfo;
  }

  public static int getVersionCode(Context context) {
    int inVerCode;
    // API 28 and later expose the version code as a long; it is turned into text and parsed back
    // to int so both branches return the same type.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      inVerCode = Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
    } else {
      inVerCode = Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
    }
    return inVerCode;
  }

  public static boolean isDebuggable(Context context) {
    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  public static String getVersionName(Context context) {
    return getPackageInfo(context).versionName;
  }

  public static String getApkComment(Context context) {
    File apkFile = new File(context.getPackageCodePath());
    try {
      ZipFile zipFile = null;
      // Only API 19 and later open the package code path as a ZIP and read its archive comment;
      // older versions and an IOException fall through to the decoded default below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        zipFile = new ZipFile(apkFile);
        String comment = zipFile.getComment();
        zipFile.close();
        return comment;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return StringDecoder.decode(new byte[]{}, "");
  }

  public static String getLocaleString(Context context) {

    String localeStr = context.getResources().getConfiguration().locale.toString();
    if (!TextUtils.isEmpty(localeStr)) {
      localeStr = localeStr.replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
      String[] strings = localeStr.split(StringDecoder.decode(new byte[]{}, ""));
      // Only locales that split into more than two parts are shortened: parts a, b, c become a,
      // then the decoded joiner, then b, and the later parts are dropped.
      if (strings.length > 2) {
        localeStr = strings[0] + StringDecoder.decode(new byte[]{}, "") + strings[1];
      }
    }
    return localeStr;
  }

  public static String getSystemVersion() {
    return android.os.Build.VERSION.RELEASE;
  }


  public static String getChannelOrPackageName(Context context) {
    String channel;
    if (PlatformFlags.isPackageMatch(context)) {
      channel = SettingsManager.getInstance().getChannel();
    } else {
      channel = context.getPackageName();
    }
    return channel;
  }
}
