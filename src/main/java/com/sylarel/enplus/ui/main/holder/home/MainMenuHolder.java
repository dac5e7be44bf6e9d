/*
 * Draws one menu cell, an icon and a name, and routes a tap to either a classify menu or the plain
 * menu entry. Null data leaves an empty cell that still takes up its space and does not respond to
 * taps.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.holder.home.base.EmptyHomeHolder;
import com.sylarel.enplus.ui.main.pub.dialog.MenuCache;
import com.sylarel.enplus.ui.main.voice.MainMenuJumper;

import java.util.List;

/**
 * Menu Holder
 */
public class MainMenuHolder extends EmptyHomeHolder {

    private RelativeLayout rootLayout;
    private TextView nameTv;
    private ImageView logoIv;

    /**
     * This is kept as a field rather than a captured local, so the click listener always uses the
     * data from the latest bind.
     */
    private MainMenuDataBean menuData;

    public MainMenuHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        rootLayout = findView(R.id.root_rl);
        nameTv = findView(R.id.main_bill_name_tv);
        logoIv = findView(R.id.main_bill_logo_iv);
    }

    @Override
    public void bind(HomeNodeBean bean,int position) {
        super.bind(bean, position);
        menuData = castTo(bean.getData());
        if (menuData != null) {
            logoIv.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.VISIBLE);

            logoIv.setImageResource(menuData.getDisplayIcon());
            nameTv.setText(menuData.getName());

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a top activity, the tap does nothing.
                    if (ActivityStack.getInstance().getTopActivity() != null) {
                        if (menuData.getClassifyBean() != null) {
                            MainMenuJumper.openClassifyMenu(ActivityStack.getInstance().getTopActivity(), menuData.getClassifyBean());
                        } else {
                            // The lookup order is: the entry's own classify bean first, then a
                            // cached classify whose id matches refId, and finally the entry
                            // itself.
                            MainMenuClassifyBean classifyBean = findClassifyBean(menuData.getRefId());
                            if (classifyBean != null) {
                                MainMenuJumper.openClassifyMenu(ActivityStack.getInstance().getTopActivity(), classifyBean);
                            } else {
                                MainMenuJumper.openMenuData(ActivityStack.getInstance().getTopActivity(), menuData);
                            }
                        }
                    }
                }
            });

        } else {
            // INVISIBLE keeps the cell's space in the layout. Clearing the listener stops an empty
            // recycled cell from opening the previous menu.
            logoIv.setVisibility(View.INVISIBLE);
            nameTv.setVisibility(View.INVISIBLE);
            rootLayout.setOnClickListener(null);
        }
    }

    /**
     * Scans the classify list in MenuCache in order and returns the first item whose id equals
     * refId. It returns null when the cache is null, empty or has no match. Because equals is
     * called on refId, refId must be non-null whenever the cache has entries.
     */
    private MainMenuClassifyBean findClassifyBean(String refId) {
        List<MainMenuClassifyBean> clsList = MenuCache.getInstance().menuClassifyList;
        if (clsList != null && clsList.size() > 0) {
            for (MainMenuClassifyBean classifyBean : clsList) {
                if (refId.equals(classifyBean.getId())) {
                    return classifyBean;
                }
            }
        }
        return null;
    }
}
