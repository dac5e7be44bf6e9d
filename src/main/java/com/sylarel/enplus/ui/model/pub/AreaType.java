/*
 * Enumerates four area kinds as plain constants with no behavior.
 */
package com.sylarel.enplus.ui.model.pub;

/**
 * 区域枚举类型
 *
 */
public enum AreaType {
    MAIN,
    DETAIL,
    SUB,
    NOKNOW,
}
