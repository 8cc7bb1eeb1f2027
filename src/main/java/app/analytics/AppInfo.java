/*
 * Reads facts about the running app and device: package info, version code and name, the
 * debuggable flag, the comment stored in the installed APK's zip file, the OS release and the
 * default locale language. Five of the seven methods take a Context and query the PackageManager,
 * ApplicationInfo or code path directly. No method keeps state.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

import app.strings.StringDecoder;

class AppInfo {
    public static PackageInfo getPackageInfo(Context context) {

        PackageManager packageManager = context.getPackageManager();
        // Stays null when the package lookup fails; getVersionCode then falls back to 0 through
        // its catch.
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo;
    }

    public static int getVersionCode(Context context) {

        int result = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The long code is turned into a decimal string and parsed as int, so a value
                // above Integer.MAX_VALUE, such as 4294967296, throws NumberFormatException and
                // the method returns 0.
                result = Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
            } else {
                result = Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getApkComment(Context context) {
        // getPackageCodePath points to the installed APK, a zip archive whose end record can carry
        // a comment.
        final File apkFile = new File(context.getPackageCodePath());
        try {
            // Below KitKat, or when opening or reading the zip throws IOException, control falls
            // through to the decoded default string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final ZipFile zipFile = new ZipFile(apkFile);
                final String comment = zipFile.getComment();
                zipFile.close();
                return comment;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * 获取当前手机系统版本号
     *
     * @return 系统版本号
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    public static String getLocaleLanguage() {
         Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

}
