/*
 * Names three menu list modes: sortable, editable and normal.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

public enum MenuMode {

    SORTABLE, EDITABLE, NORMAL
    ;

}
