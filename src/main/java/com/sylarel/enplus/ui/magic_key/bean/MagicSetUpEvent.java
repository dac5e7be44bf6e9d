/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.sylarel.enplus.ui.magic_key.bean;

public class MagicSetUpEvent {
}
