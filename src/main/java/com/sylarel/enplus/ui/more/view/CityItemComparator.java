/*
 * Orders CityItem objects by sort key: "@" goes before every other key, "#" after every other key,
 * and all remaining keys follow String.compareTo order.
 */
package com.sylarel.enplus.ui.more.view;

import java.util.Comparator;

/**
 * 按排序键对数据进行排序
 */

public class CityItemComparator implements Comparator{
    /**
     * The raw Comparator casts both arguments, so passing anything other than CityItem throws
     * ClassCastException.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        CityItem cityItem1 = (CityItem)lhs;
        CityItem cityItem2 = (CityItem)rhs;
        return compareItems(cityItem1,cityItem2);
    }

    public int compareItems(CityItem cityItem1, CityItem cityItem2) {
        //@排在最前，#排在最后
        int result = -1;
        // Both keys are dereferenced, so each item needs a non-null sort key. Equal keys compare
        // as 0, including two "@" or two "#" keys.
        if(cityItem1.getSortKey().equals(cityItem2.getSortKey())){
            result = 0;
        } else if(cityItem1.getSortKey().equals("@")||cityItem2.getSortKey().equals("#")){
            result = -1;
        } else if(cityItem1.getSortKey().equals("#")){
            result = 1;
        } else if(cityItem2.getSortKey().equals("@")){
            result = 1;
        } else {
            // Plain keys fall through to String order, e.g. "B" against "C" gives a negative
            // result.
            result = cityItem1.getSortKey().compareTo(cityItem2.getSortKey());
        }

        return result ;
    }
}
