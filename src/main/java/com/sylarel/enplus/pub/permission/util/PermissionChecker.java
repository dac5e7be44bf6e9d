/*
 * Static helpers behind PermissionHelper. They resolve an Activity or support Fragment to its
 * Activity and sort permissions into not held, permanently denied and rationale-needed using
 * checkSelfPermission and shouldShowRequestPermissionRationale. They also find, by reflection, the
 * method carrying a given result annotation and request code. The methods annotated for API 23
 * expect Android 6.0 or later, and PermissionHelper's request path checks isMarshmallow before
 * using them. The rest are shortcuts for camera and storage requests, a dialog that leads to the
 * app's system settings, and formatting of permission lists.
 */
package com.sylarel.enplus.pub.permission.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;

import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionChecker {

    /**
     * 判断是不是Android M 以上的版本
     */
    public static boolean isMarshmallow() {
        // Runtime permissions start at API 23; below it every permission declared in the manifest
        // counts as granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 获取调用者的上下文
     */
    public static Activity getActivity(Object target){
        // A Fragment resolves to its host Activity, which may be null while the Fragment is
        // detached; any other type yields null.
        if(target instanceof Fragment){
            return  ((Fragment)target).getActivity();
        } else if(target instanceof Activity){
            return  ( Activity ) target;
        }
        return  null;
    }

    /**
     * 获取拒绝的权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        // Keeps the input order; an empty input gives an empty list.
        for (String permission : permissions) {
            if (isPermissionDenied(activity, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * 获取永久拒绝
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getPermanentlyDeniedPermissions(Activity activity, String... permissions) {
        List<String> permanentlyDeniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // shouldShowRequestPermissionRationale returns false both after the user chose not to
            // be asked again and for a permission never requested before, so this list can include
            // permissions that simply have not been asked yet.
            if (isPermissionDenied(activity, permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                permanentlyDeniedPermissions.add(permission);
            }
        }
        return permanentlyDeniedPermissions;
    }

    /**
     * 获取需要说明理由的权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getRationalePermissions(Activity activity, String... permissions) {
        List<String> rationalePermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Among the permissions not held, the complement of getPermanentlyDeniedPermissions:
            // those for which the system suggests an explanation before asking again.
            if (isPermissionDenied(activity, permission) && activity.shouldShowRequestPermissionRationale(permission)) {
                rationalePermissions.add(permission);
            }
        }
        return rationalePermissions;
    }

    /**
     * 是否有永久denied的权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasPermanentlyDeniedPermission(Activity activity, List<String> permissions) {
        //获取所有权限申请
        for (String permission : permissions) {
            //如果有被拒绝的权限，并且没有被拒绝的权限的申请说明
            if (isPermissionDenied(activity, permission) &&
                    !activity.shouldShowRequestPermissionRationale(permission)) {
                // Stops at the first match. PermissionHelper calls this right after a refusal,
                // when a false rationale flag reflects the user's choice not to be asked again.
                return true;
            }
        }
        return false;
    }

    /**
     * 找到被注解了的方法，然后等到返回结果之后再去调用
     */
    public static <A extends Annotation> Method findAnnotatedMethod(Class clazz, Class<A> annotation, int requestCode) {
        //直接获取这个类里面所有的方法
        for (Method method : clazz.getDeclaredMethods()) {
            //判断这个方法是不是存在这个注解
            if (method.isAnnotationPresent(annotation)) {
                //判断这个方法的注解是不是指定申请的requestCode
                if (isAnnotationMatch(method, annotation, requestCode)) {
                    // The first matching method wins. getDeclaredMethods has no defined order, so
                    // of two methods with the same annotation and request code, either may be
                    // picked.
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * 注解是否匹配
     */
    public static boolean isAnnotationMatch(Method method, Class a, int requestCode) {
        //判断返回的值
        if (a.equals(PermissionDenied.class)) {
            // getAnnotation cannot return null here because findAnnotatedMethod checks
            // isAnnotationPresent before calling this method.
            if (requestCode == method.getAnnotation(PermissionDenied.class).requestCode()) {
                return true;
            }
        } else if (a.equals(PermissionGranted.class)) {
            if (requestCode == method.getAnnotation(PermissionGranted.class).requestCode()) {
                return true;
            }
        } else if (a.equals(PermissionNeverAsk.class)) {
            if (requestCode == method.getAnnotation(PermissionNeverAsk.class).requestCode()) {
                return true;
            }
        }
        // Any other annotation class, or a different request code, gives false.
        return false;
    }

    /**
     *  //判断权限是否被拒绝（可以根据自己需求选择权限名称）
     *      Manifest.permission.READ_PHONE_STATE
     *      Manifest.permission.CALL_PHONE
     *
     *      Manifest.permission.READ_EXTERNAL_STORAGE
     *      Manifest.permission.WRITE_EXTERNAL_STORAGE
     *
     *      Manifest.permission.CAMERA
     *
     *      Manifest.permission.ACCESS_COARSE_LOCATION
     *      Manifest.permission.ACCESS_FINE_LOCATION
     *
     *      Manifest.permission.SEND_SMS
     *      Manifest.permission.RECEIVE_SMS
     *      Manifest.permission.READ_SMS
     *      Manifest.permission.RECEIVE_WAP_PUSH
     *      Manifest.permission.RECEIVE_MMS
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isPermissionDenied(final Activity activity, final String permission) {
        /**
         * 6.0判断权限有没有被拒绝
         */
        return (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 判断权限是否被打开
     */
    public static boolean isPermissionGranted(Activity activity, String permission) {
        if (!isMarshmallow()) {
            // 6.0以下权限默认已授权
            return true;
        }else{
			return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		}
    }

    /** 请求相机权限*/
    public static void requestCameraPermission(Activity activity) {
        // Uses request code 10100 and asks only for CAMERA, so the caller's annotated result
        // methods must carry requestCode 10100.
        PermissionHelper.from(activity)
                .setRequestCode(10100)
                .setPermissions(Manifest.permission.CAMERA)
                .requestPermissions();
    }

    /** Whether this permission is granted (always true below 6.0). */
    public static boolean hasPermission(Context context, String permission) {
        // A null context is treated as granted, as is any device below 6.0.
        if (!isMarshmallow() || context == null) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the camera and storage permissions a photo or an attachment needs (request code
     * 10100, as {@link #requestCameraPermission(Activity)}).
     */
    public static void requestPermission(Activity activity) {
        // Because both requests use the same code, the same annotated methods handle this and
        // requestCameraPermission and cannot tell which call a result belongs to.
        PermissionHelper.from(activity)
                .setRequestCode(10100)
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestPermissions();
    }

    /** Tells that the camera permission is off and offers the system settings. */
    public static void showPermissionPrompt(final Activity activity) {
        new com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper().showDialog(activity,
                activity.getString(com.sylarel.enplus.R.string.per_camer_storeg_not_open),
                new com.sylarel.enplus.ui.common.customview.BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void sureDialogAction(Object obj) {
                        // Opens this app's details page in system settings through a package URI
                        // built from the app's package name; the cancel action does nothing.
                        activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                android.net.Uri.fromParts("package", activity.getPackageName(), null)));
                    }

                    @Override
                    public void cancelDialogAction(Object obj) {
                    }
                });
    }

    /** 是否有相机权限 */
    public static boolean hasCameraPermission(Context context) {
        // Asks PackageManager for this package's CAMERA state instead of calling
        // checkSelfPermission, so it needs no API level check.
        PackageManager packageManager = context.getPackageManager();
        return packageManager.checkPermission(Manifest.permission.CAMERA, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Copies the list to an array and delegates; a null or empty list gives an empty string.
     */
    public static String joinPermissions(List<String> permissions) {
        if (permissions != null && !permissions.isEmpty()) {
            return joinPermissions(permissions.toArray(new String[permissions.size()]));
        }
        return "";
    }

    public static String joinPermissions(final String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String permission : permissions) {
                // replaceFirst treats its first argument as a regular expression and strips only
                // the first match. For example, [android.permission.CAMERA,
                // android.permission.READ_SMS] becomes CAMERA,READ_SMS once the trailing comma is
                // removed.
                builder.append(permission.replaceFirst("android.permission.", ""));
                builder.append(",");
            }
            // The array has at least one entry here, so the builder ends with exactly one comma to
            // drop.
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
        return "";
    }
}
