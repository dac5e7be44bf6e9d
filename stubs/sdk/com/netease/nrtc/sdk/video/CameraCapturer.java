/* Stand-in for the NRTC SDK's camera capturer base class (not served); the first commit's VideoCaptureController extends it. */
package com.netease.nrtc.sdk.video;

public abstract class CameraCapturer {
}
