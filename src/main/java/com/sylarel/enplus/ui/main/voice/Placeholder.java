/*
 * Declares an empty public class with no fields, methods or constructors of its own.
 */
package com.sylarel.enplus.ui.main.voice;

public class Placeholder {
}
