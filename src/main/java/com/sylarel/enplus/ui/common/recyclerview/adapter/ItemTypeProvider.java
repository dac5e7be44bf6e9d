/*
 * Reports header count and per-position view type, and defines five consecutive type ids, 0x1000
 * through 0x1004.
 */
package com.sylarel.enplus.ui.common.recyclerview.adapter;

public interface ItemTypeProvider {
    int getHeaderLayoutCount();

    int TYPE_PRIMARY  = 0x1000;

    int TYPE_SECONDARY = 0x1001;
    int TYPE_TERTIARY = 0X1002;
    int TYPE_QUATERNARY = 0X1003;
    int TYPE_QUINARY = 0x1004;

    int getItemViewType(int position);
}
