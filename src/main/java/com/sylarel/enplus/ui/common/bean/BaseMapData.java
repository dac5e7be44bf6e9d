/*
 * Empty data class with no fields or methods of its own.
 */
package com.sylarel.enplus.ui.common.bean;

public class BaseMapData {
}
