/*
 * Requests Android runtime permissions for an Activity or support Fragment. The outcome goes to a
 * method of that object marked PermissionGranted, PermissionDenied or PermissionNeverAsk with the
 * matching request code. A request starts from the builder (from or with, then setRequestCode and
 * setPermissions) or from a static requestPermissions overload, and requestPermissionsFor asks the
 * system only for permissions not yet held. The Activity or Fragment must pass its own
 * onRequestPermissionsResult arguments to the matching static method here, which picks one of the
 * three marked methods and calls it by reflection.
 */
package com.sylarel.enplus.pub.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Activity or support Fragment whose annotated methods receive the outcome; set once at
     * construction.
     */
    private Object target;
    private String[] permissions;
    /**
     * Stays 0 until setRequestCode is called, so a missing call matches methods annotated with
     * requestCode 0.
     */
    private int requestCode;

    /**
     * 获取被拒绝的权限
     */
    public static List<String> getDeniedPermissions(Activity activity, String[] permissions){
        return getDeniedPermissions((Object)activity,permissions);
    }
    /**
     * 获取被拒绝的权限
     */
    public static List<String> getDeniedPermissions(Fragment fragment, String[] permissions){
        return getDeniedPermissions((Object)fragment,permissions);
    }
    private static List<String> getDeniedPermissions(Object object,String[] permissions){
        // Null or empty input gives null rather than an empty list, so callers must handle both;
        // otherwise the result lists the permissions not yet granted and may be empty.
        if(permissions == null || permissions.length <= 0){
            return null;
        }
        Activity activity = PermissionChecker.getActivity(object);
        return PermissionChecker.getDeniedPermissions(activity,permissions);
    }

    /**
     * 获取永久拒绝被的权限
     */
    public static List<String> getPermanentlyDeniedPermissions(Activity activity, String[] permissions){
        return getPermanentlyDeniedPermissions((Object)activity,permissions);
    }
    /**
     * 获取永久拒绝被的权限
     */
    public static List<String> getPermanentlyDeniedPermissions(Fragment fragment, String[] permissions){
        return getPermanentlyDeniedPermissions((Object)fragment,permissions);
    }
    private static List<String> getPermanentlyDeniedPermissions(Object object,String[] permissions){
        // Same null rule; a permission counts here when it is not held and the system no longer
        // suggests showing a rationale for it.
        if(permissions == null || permissions.length <= 0){
            return null;
        }
        Activity activity = PermissionChecker.getActivity(object);
        return PermissionChecker.getPermanentlyDeniedPermissions(activity,permissions);
    }


    /**
     * 获取需要说明的权限
     */
    public static List<String> getRationalePermissions(Activity activity, String[] permissions){
        return getRationalePermissions((Object)activity,permissions);
    }
    /**
     * 获取需要说明的权限
     */
    public static List<String> getRationalePermissions(Fragment fragment, String[] permissions){
        return getRationalePermissions((Object)fragment,permissions);
    }
    private static List<String> getRationalePermissions(  Object object,String[] permissions){
        // Same null rule; returns permissions that are not held but for which the system still
        // suggests showing a rationale.
        if(permissions == null || permissions.length <= 0){
            return null;
        }
        Activity activity = PermissionChecker.getActivity(object);
        return PermissionChecker.getRationalePermissions(activity,permissions);
    }


    /**
     * Private, so instances come only from from or with, which limits the target to an Activity or
     * a Fragment.
     */
    private PermissionHelper(Object target) {
        this.target = target;
    }

    /**
     * 使用activity调用方法
     */
    public static PermissionHelper from(Activity activity) {
        return new PermissionHelper(activity);
    }

    /**
     * 使用Fragment调用方法
     */
    public static PermissionHelper from(Fragment fragment) {
        return new PermissionHelper(fragment);
    }

    /**
     * 使用activity调用方法，同 {@link #from(Activity)}
     */
    public static PermissionHelper with(Activity activity) {
        return from(activity);
    }

    /**
     * 使用Fragment调用方法，同 {@link #from(Fragment)}
     */
    public static PermissionHelper with(Fragment fragment) {
        return from(fragment);
    }

    /**
     * 设置请求码，同 {@link #setRequestCode(int)}
     */
    public PermissionHelper requestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    /**
     * 设置权限，同 {@link #setPermissions(String...)}
     */
    public PermissionHelper permissions(String... permissions) {
        return setPermissions(permissions);
    }

    /**
     * 请求权限，同 {@link #requestPermissions()}
     */
    public void request() {
        requestPermissions();
    }

    /**
     * 设置权限
     * @param permissions
     */
    public PermissionHelper setPermissions(String... permissions) {
        // Stores the varargs array as passed; without this call, permissions stays null.
        this.permissions = permissions;
        return this;
    }

    /**
     * 设置请求码
     * @param requestCode
     */
    public PermissionHelper setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 请求权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions() {
        // Uses whatever request code and permissions the builder holds at the moment of the call.
        requestPermissionsFor(target, requestCode, permissions);
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Activity activity,int requestCode,String[] permissions){
        requestPermissionsFor(activity,requestCode,permissions);
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Fragment fragment,int requestCode,String[] permissions){
        requestPermissionsFor(fragment,requestCode,permissions);
    }

    /**
     * 请求单个权限
     */
    public static void requestPermissions(Activity activity,int requestCode,String permission) {
        requestPermissions(activity, requestCode, new String[] {permission});
    }

    /**
     * 请求单个权限
     */
    public static void requestPermissions(Fragment fragment,int requestCode,String permission) {
        requestPermissions(fragment, requestCode, new String[] {permission});
    }

    /**
     * 请求权限
     * @param target
     * @param requestCode
     * @param permissions
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissionsFor(Object target, int requestCode, String[] permissions) {
        //如果系统小于6.0则直接调用成功方法
        if (!PermissionChecker.isMarshmallow()) {
            //6.0以下，权限默认已经授权
            //调用申请权限成功方法
            invokeGrantedMethod(target, requestCode);
            // Below Android 6.0 permissions are granted at install time, so the granted method
            // runs right away and onRequestPermissionsResult plays no part.
            return;
        }

        //获取Activity
        Activity activity = PermissionChecker.getActivity(target);
        //获取拒绝的权限集合
        List<String> deniedPermissions = PermissionChecker.getDeniedPermissions(activity, permissions);

        //如果集合大于0也就是有权限被拒绝则申请权限
        if (deniedPermissions.size() > 0) {
            //判断调用者的类型
            if (target instanceof Activity) {
                ((Activity)target).requestPermissions(deniedPermissions.toArray(new
                        String[deniedPermissions.size()]), requestCode);
            } else if(target instanceof Fragment){
                ((Fragment)target).requestPermissions(deniedPermissions.toArray(new
                        String[deniedPermissions.size()]), requestCode);
            } else{
                // Reached only for a target that is neither an Activity nor a support Fragment.
                // For a valid target, only the missing permissions are requested: with CAMERA held
                // and WRITE_EXTERNAL_STORAGE missing, just the storage permission goes to the
                // system, and the outcome arrives later through onRequestPermissionsResult. When
                // nothing is missing, the granted method runs at once.
                throw new IllegalArgumentException(target.getClass().getName() + " is not supported");
            }
        //如果没有被拒绝则执行方法
        } else {
            //调用申请权限成功方法
            invokeGrantedMethod(target, requestCode);
        }
    }

    /**
     * Must be called from the Activity's onRequestPermissionsResult with its arguments unchanged;
     * otherwise no annotated method runs after the system dialog closes.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[]
            permissions, int[] grantResults) {
        handleResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Fragment counterpart: a request made through a Fragment delivers its result to that
     * Fragment's own callback, which must forward here.
     */
    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[]
            permissions, int[] grantResults) {
        handleResult(fragment, requestCode, permissions, grantResults);
    }

    private static void handleResult(Object target, int requestCode, String[] permissions, int[]
            grantResults) {
        // permissions and grantResults are parallel arrays. An empty grantResults means the request
        // was interrupted, which leads to the denied method.
        if (grantResults == null || grantResults.length == 0) {
            invokeDeniedMethod(target, requestCode);
            return;
        }
        // The loop below reads permissions at the same index as grantResults, so it relies on the
        // two arrays having equal length.
        List<String> deniedPermissions = new ArrayList<>();

        //获取被拒绝的权限
        for (int i = 0; i < grantResults.length; i++) {
            // For permissions [CAMERA, WRITE_EXTERNAL_STORAGE] with results [PERMISSION_GRANTED,
            // PERMISSION_DENIED], only WRITE_EXTERNAL_STORAGE is collected.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        //如果被拒绝的权限有数据，则说明有权限没有通过
        if (deniedPermissions.size() > 0) {
            //获取Activity
            Activity activity = PermissionChecker.getActivity(target);
            //判断是否有被永久拒绝的权限
            boolean isRationale = PermissionChecker.hasPermanentlyDeniedPermission(activity,
                    deniedPermissions);

            // isRationale is true when some refused permission is still not held and the system no
            // longer suggests a rationale for it. One such permission is enough to choose the
            // PermissionNeverAsk method over PermissionDenied.
            if (isRationale) {
                invokeRationaleMethod(target, requestCode);
            } else {
                invokeDeniedMethod(target, requestCode);
            }
        } else {
            // Reached only when every entry of grantResults is PERMISSION_GRANTED.
            invokeGrantedMethod(target, requestCode);
        }
    }

    /**
     * 申请权限成功
     */
    private static void invokeGrantedMethod(Object target, int requestCode) {
        // Searches only the methods declared by the target's own class, so annotated methods
        // inherited from a superclass are not found; if none matches the request code, nothing is
        // called.
        Class clazz = target.getClass();
        //找到带有该注解且请求码匹配的方法
        Method grantMethod = PermissionChecker.findAnnotatedMethod(clazz, PermissionGranted.class, requestCode);
        invokeMethod(target, grantMethod);
    }

    /**
     * 申请权限失败
     */
    private static void invokeDeniedMethod(Object target, int requestCode) {
        Class clazz = target.getClass();
        Method deniedMethod = PermissionChecker.findAnnotatedMethod(clazz, PermissionDenied.class, requestCode);
        invokeMethod(target, deniedMethod);
    }

    /**
     * 申请权限失败，并且选了下次不在询问
     */
    private static void invokeRationaleMethod(Object target, int requestCode) {
        Class clazz = target.getClass();
        Method denyNeverAskMethod = PermissionChecker.findAnnotatedMethod(clazz, PermissionNeverAsk.class, requestCode);
        invokeMethod(target, denyNeverAskMethod);
    }

    /**
     * 反射型执行方法，没有参数
     * @param target
     * @param method
     */
    private static void invokeMethod(Object target, Method method) {
        invokeMethod(target, method, new Object[]{});
    }

    /**
     * 反射型执行方法，有参数的
     * @param target
     * @param method
     * @param parameters
     */
    private static void invokeMethod(Object target, Method method, Object... parameters) {
        // A null method means no handler is annotated for this outcome and request code, and
        // nothing happens.
        if (method != null) {
            try {
                if (!method.isAccessible()) {
                    // Lets private annotated methods be called.
                    method.setAccessible(true);
                }
                // Annotated methods are called with no arguments, so they must declare no
                // parameters. An exception thrown inside one arrives as InvocationTargetException
                // and is only printed, not rethrown.
                method.invoke(target, parameters);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
