/*
 * Hands a phone number, mail address, web address or local file to another app through intents,
 * and reads the app's version name and a device id. The phone, mail, link and file methods each
 * check their input, build an intent and pass it to start. start adds the new-task flag for
 * non-Activity contexts and turns a missing receiving app into a toast. File intents get their
 * data from uriOf, which shares the file under the FileProvider authority on Android 7 and later,
 * and their type from mimeTypeOf, which works from the extension. Several public methods only
 * forward to another method under a different name.
 */
package com.sylarel.enplus.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.sylarel.enplus.AppConfig;

import java.io.File;
import java.util.Locale;

/**
 * Hands things to other apps (the dialer, mail, a viewer for a file, the browser) and tells the
 * app's own version and the device's identity.
 */
public class FileOpenUtils {

    /** Authority of the app's FileProvider, which shares files with other apps. */
    public static String fileProviderAuthority(Context context) {
        // uriOf passes this authority to FileProvider.getUriForFile. If no provider is registered
        // under it, or the file is outside the provider's configured paths, that call throws and
        // uriOf falls back to a file URI.
        return context.getPackageName() + ".fileprovider";
    }

    // ------------------------------------------------------------------ phone and mail

    /**
     * Opens the dialer with the number filled in; the user confirms the call there.
     */
    public static void callPhone(Context context, String phone) {
        // A null context or an empty number shows a toast and opens nothing.
        if (context == null || TextUtils.isEmpty(phone)) {
            ToastUtils.show("号码为空");
            return;
        }
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        start(context, intent, "无法拨打电话");
    }

    public static void call(Context context, String phone) {
        callPhone(context, phone);
    }

    public static void dialPhone(Context context, String phone) {
        callPhone(context, phone);
    }

    public static void dial(Context context, String phone) {
        callPhone(context, phone);
    }

    public static void sendEmail(Context context, String email) {
        // Unlike callPhone, an empty address returns silently without a toast.
        if (context == null || TextUtils.isEmpty(email)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim()));
        start(context, intent, "没有可发送邮件的应用");
    }

    /**
     * Opens a web address in the browser.
     */
    public static void openLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String link = url.trim();
        if (!link.matches("(?i)^[a-z][a-z0-9+.-]*:.*")) {
            link = "http://" + link;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)), "没有可打开链接的应用");
    }

    // ------------------------------------------------------------------ files

    /**
     * Opens a local file in an app that shows its type.
     */
    public static void openFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // A path that no longer exists shows a toast instead of sending an intent that no app
        // could serve.
        if (!file.exists()) {
            ToastUtils.show("文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriOf(context, file), mimeTypeOf(path));
        // Lets the receiving app read the content URI for the duration of its activity; without it
        // the viewer cannot open a FileProvider URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent, "没有可打开该文件的应用");
    }

    /**
     * Lets the user choose the app that opens a local file.
     */
    public static void openWithExternalApp(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ToastUtils.show("文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriOf(context, file), mimeTypeOf(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Wrapping the intent in a chooser makes the system ask every time, even if the user has
        // set a default app for the type.
        start(context, Intent.createChooser(intent, "选择打开方式"), "没有可打开该文件的应用");
    }

    public static void openWithOtherApp(Context context, String path) {
        openWithExternalApp(context, path);
    }

    private static Uri uriOf(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, fileProviderAuthority(context), file);
            } catch (IllegalArgumentException e) {
                // The failure is logged and the plain file URI is used. On Android 7 and later
                // that URI may still be refused when the intent starts.
                LogUtils.error("no FileProvider for " + file + ": " + e.getMessage());
            }
        }
        return Uri.fromFile(file);
    }

    private static String mimeTypeOf(String path) {
        // MimeTypeMap rejects some names and returns an empty extension. In that case the text
        // after the last dot is used, so "/docs/report.PDF" gives "PDF", which is lowercased to
        // "pdf" for the lookup.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        if (TextUtils.isEmpty(extension)) {
            int dot = path.lastIndexOf('.');
            extension = dot >= 0 ? path.substring(dot + 1) : "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        return type != null ? type : "*/*";
    }

    private static void start(Context context, Intent intent, String failText) {
        // Starting an activity from an application or service context needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity can start it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(failText);
        }
    }

    // ------------------------------------------------------------------ contexts

    /**
     * The Activity behind a (wrapped) context, or null.
     */
    public static Activity getActivity(Context context) {
        Context c = context;
        // Unwraps wrapper contexts until an Activity appears. A non-wrapper base context, or a
        // null context, ends the loop and gives null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public static AppCompatActivity getAppCompatActivity(Context context) {
        Activity activity = getActivity(context);
        // Returns null both when there is no Activity and when the Activity is not an
        // AppCompatActivity.
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    /**
     * True when the device's location (GPS or network) is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getSystemService may return null on some devices or contexts, which is treated as
        // location being off.
        if (manager == null) {
            return false;
        }
        // Either provider is enough, so network-only location counts as enabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    // ------------------------------------------------------------------ versions and identity

    /**
     * The app's version name, e.g. "4.9.51".
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("getAppVersionName: " + e.getMessage());
        }
        // Reached when the package lookup fails or the version name is null, so callers always get
        // a non-null name from AppConfig.
        return AppConfig.VERSION_NAME;
    }

    public static String getAppVersion(Context context) {
        return getAppVersionName(context);
    }

    public static String getVersion(Context context) {
        return getAppVersionName(context);
    }

    public static String getDefaultVersion(Context context) {
        return getAppVersionName(context);
    }

    /**
     * The first {@code parts} parts of the version name, e.g. 2 gives "4.9" for "4.9.51".
     */
    public static String getVersionName(Context context, int parts) {
        // The version name is split on literal dots. For "4.9.51", parts 2 gives "4.9", parts 5
        // gives the whole name, and parts 0 or less gives "".
        String[] segments = getAppVersionName(context).split("\\.");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < segments.length && i < parts; i++) {
            if (i > 0) {
                builder.append('.');
            }
            builder.append(segments[i]);
        }
        return builder.toString();
    }

    /**
     * The device's id for the server (Android's id of this app on this device).
     */
    @SuppressLint("HardwareIds")
    public static String getMachineCode(Context context) {
        String id = null;
        if (context != null) {
            // ANDROID_ID is scoped per signing key and user on Android 8 and later, and may be
            // null or empty.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            // When there is no ANDROID_ID, the id becomes the 32-digit lowercase hex MD5 of the
            // manufacturer, model and serial joined without separators.
            id = FileCodeUtils.md5(Build.MANUFACTURER + Build.MODEL + Build.SERIAL);
        }
        return id;
    }

    public static String getDeviceId(Context context) {
        return getMachineCode(context);
    }

    public static String getClientInfo(Context context) {
        return getMachineCode(context);
    }

    /**
     * The request signature sent with the request time: MD5 of the platform key and the time.
     */
    public static String getCheckStr(String curTime) {
        // A null time is hashed as the key alone, and the 32 hex digits are uppercased, so callers
        // must send the same time text they signed.
        return FileCodeUtils.md5(AppConfig.PLATFORM + (curTime == null ? "" : curTime)).toUpperCase(Locale.ROOT);
    }
}
