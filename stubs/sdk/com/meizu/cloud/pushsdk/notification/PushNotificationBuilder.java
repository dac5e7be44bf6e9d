package com.meizu.cloud.pushsdk.notification;

/*
 * Stand-in for the Meizu push SDK's PushNotificationBuilder (how a push notification looks), as the
 * IM mixpush receiver hands it on. No push service runs here, so no notification is built.
 */
public class PushNotificationBuilder {
}
