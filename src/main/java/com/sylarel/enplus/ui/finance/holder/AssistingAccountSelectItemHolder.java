/*
 * Binds one row of an assisting-account picker list. refreshView takes the row's map, an optional
 * report type, an optional listener, and optional selected and parent ids. It always shows the
 * name, and the report type decides whether a selection icon and a "more" area appear. A click on
 * the "more" area hands the row's map to the listener. inflateView resolves the child views and
 * loads both check icons, which refreshView later swaps between.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.utils.FinanceReportType;

import java.util.Map;

public class AssistingAccountSelectItemHolder extends SweepViewHolder {

    private TextView nameView;
    private ImageView selectImage;
    private ImageView moreImage;
    private LinearLayout moreLayout;

    /**
     * Both icons are loaded in inflateView, so each refresh only picks a drawable that is already
     * loaded.
     */
    private Drawable selectedIcon;
    private Drawable unselectedIcon;

    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.assisting_account_select_name);
        selectImage = view.findViewById(R.id.assisting_account_item_select_img);
        moreImage = view.findViewById(R.id.assisting_account_item_more_img);
        moreLayout = view.findViewById(R.id.assisting_account_item_more_layout);


        selectedIcon = ResourceUtils.getDrawable(getContext(),R.mipmap.a00_04_duox2);
        unselectedIcon = ResourceUtils.getDrawable(getContext(),R.mipmap.a00_04_duox1);
    }

    @Override
    public void refreshView(Object... args) {
        // Arguments by index: 0 is the row map, 1 the FinanceReportType, 2 the
        // AssistingAccountListener, 3 the selected id and 4 the parent id. Each later slot is read
        // only when the array is long enough.
        if (args != null && args.length > 0) {
            final Map<String,Object> map = (Map<String, Object>) args[0];
            nameView.setText(StrUtils.asString(map.get("name")));
            // If only the map is passed, the icon and the "more" area keep whatever visibility
            // they already had.
            if(args.length > 1){
                FinanceReportType reportType = (FinanceReportType) args[1];
                // Multi-account detail shows only the name, with neither the icon nor the "more"
                // area.
                if(reportType == FinanceReportType.MULTI_ACCOUNT_DETAIL) {
                    selectImage.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.GONE);
                }else if(reportType == FinanceReportType.AUXIL_ACCOUNT_DETAIL){
                    selectImage.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.VISIBLE);
                    // If the third argument is missing or is not a listener, the layout keeps
                    // whatever click listener it already had.
                    if(args.length > 2 && args[2] instanceof AssistingAccountListener){
                        final AssistingAccountListener accountListener = (AssistingAccountListener) args[2];
                        moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                accountListener.onMoreClick(map);
                            }
                        });
                    }

                } else {
                    // The icon drawable changes only when a selected id is passed. A row counts as
                    // selected when the selected id is non-empty, equals the row's "id" as a
                    // string, and the parent id is empty or absent. For example, selected "12"
                    // with row id "12" and no parent shows the selected icon, while the same ids
                    // with parent "5" show the unselected one.
                    if(args.length > 3){
                        String assisting = (String) args[3];
                        String parent = null;
                        if(args.length > 4){
                            parent = (String)args[4];
                        }
                        if(!TextUtils.isEmpty(assisting) && assisting.equals(StrUtils.asString(map.get("id"))) && TextUtils.isEmpty(parent)){
                            selectImage.setImageDrawable(selectedIcon);
                        } else {
                            selectImage.setImageDrawable(unselectedIcon);
                        }
                    }
                    selectImage.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.VISIBLE);
                    // This is the same binding as the auxiliary branch, but here the handler
                    // carries @SingleClick.
                    if(args.length > 2 && args[2] instanceof AssistingAccountListener){
                        final AssistingAccountListener accountListener = (AssistingAccountListener) args[2];
                        moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SingleClick
                            public void onClick(View v) {
                                accountListener.onMoreClick(map);
                            }
                        });
                    }
                }
            }


        }
    }

    @Override
    protected int getResId() {
        return R.layout.assisting_account_select_item_layout;
    }

    /**
     * The owning list passes this callback as args[2]. A tap on the "more" area delivers the row's
     * map through onMoreClick.
     */
    public interface AssistingAccountListener{
        public void onItemSelect(Map<String,Object> map);
        public void onMoreClick(Map<String,Object> map);
    }

}
