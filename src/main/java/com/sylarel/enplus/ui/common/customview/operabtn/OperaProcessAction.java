/*
 * Declares an empty class with no fields, methods or state.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

public class OperaProcessAction {
}
