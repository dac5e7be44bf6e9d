package com.sylarel.enplus.pub.session;

/**
 * An interface without any method.
 * This can be used to mark a type of something.
 */
public interface Marker {
}
