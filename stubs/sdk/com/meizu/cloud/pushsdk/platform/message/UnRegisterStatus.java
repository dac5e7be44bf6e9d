package com.meizu.cloud.pushsdk.platform.message;

/*
 * Stand-in for the Meizu push SDK's UnRegisterStatus, a push platform status report the IM mixpush receiver
 * gets. No push service runs here, so none is ever reported.
 */
public class UnRegisterStatus {
}
