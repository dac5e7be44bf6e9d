package com.sylarel.enplus.pub.receiver;


// SKELETON
public class SmsBroadcastReceiver extends android.content.BroadcastReceiver {
}
