/*
 * Builds a tax scheme menu in which each classify that has tax items becomes a header entry
 * followed by its items in menuList. Every item is stamped with the given taxId and gets one of
 * three icons in turn.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.tax.bean.TaxSchemeClassifyBean;
import com.sylarel.enplus.ui.tax.bean.TaxSchemeClassifyItemBean;

import java.util.ArrayList;
import java.util.List;

public class TaxSchemeMenuBuilder extends MenuDataStore{

    public void buildMenus(List<TaxSchemeClassifyBean> dataBeans, String taxId){

        resetMenuList();

        for (TaxSchemeClassifyBean classifyBean : dataBeans) {
            MenuClassifyData classifyData = new MenuClassifyData();
            classifyData.setId(classifyBean.getId());
            classifyData.setRefId(classifyBean.getCheckTemplateId());

            classifyData.setName(classifyBean.getName());//类目名称
            classifyData.setData(classifyBean);

            // A classify without tax items is skipped entirely, header included.
            if (classifyBean.hasTaxList()) {
                List<MenuData> menuDatas = new ArrayList<>();
                // i cycles through 1, 2, 3 and wraps, so four items get icons 1, 2, 3, 1 in that
                // order.
                int i = 1;
                for (TaxSchemeClassifyItemBean itemBean : classifyBean.getTaxClassifyList()) {
                    MenuData menuData = new MenuData();
                    menuData.setName(itemBean.getTaxName());
                    menuData.setMenuIcon(getMenuIcon(i));
                    i++;
                    if (i > 3) {
                        i = 1;
                    }

                    // This writes taxId onto the item bean passed in, so the caller's list sees
                    // the change.
                    itemBean.setTaxId(taxId);
                    menuData.setData(itemBean);

                    menuDatas.add(menuData);
                }

                classifyData.setMenuDataList(menuDatas);
                menuList.add(classifyData);
                menuList.addAll(menuDatas);
            }

        }
    }

    /**
     * Maps the cycle position to an icon: 2 and 3 each pick their own icon, and any other value,
     * including 1, picks the first.
     */
    private int getMenuIcon(int i){
        int resId = R.mipmap.a04_swbb_x_3;
        switch (i) {
            case 2: {
                resId = R.mipmap.a04_swbb_x_2;
                break;
            }
            case 3: {
                resId = R.mipmap.a04_swbb_x_3;
                break;
            }
            default: {
                resId = R.mipmap.a04_swbb_x_1;
                break;
            }
        }

        return resId;
    }
}
