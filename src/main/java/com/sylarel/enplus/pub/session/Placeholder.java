/*
 * Declares an empty public class with no fields or methods.
 */
package com.sylarel.enplus.pub.session;

public class Placeholder {
}
