package com.sylarel.enplus.pub.permission.util;


// SKELETON
public class PermissionCheckUtil {
}
