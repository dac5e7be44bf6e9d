/*
 * Home card of the CLASSIFY_MENU type that shows account books in a four-column grid. The grid's
 * adapter and this view share the bills list, so changes to bills appear after
 * notifyDataSetChanged. refreshData, which setContentRid calls on creation, loads nothing.
 */
package com.sylarel.enplus.ui.main.customview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.finance.bean.AccountBookBean;
import com.sylarel.enplus.ui.main.adapter.MainAccountBookAdapter;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.util.ArrayList;
import java.util.List;

public class MainAccountBookView extends BaseMainView {

    private RecyclerView recyclerView;
    private MainAccountBookAdapter adapter;
    private List<AccountBookBean> bills;
    private boolean firstLoad = true;
    private MainMenuClassifyBean classifyData;
    public MainAccountBookView(BaseActivity activity, MainMenuDataBean menuData) {
        super(activity, HomeMenuType.CLASSIFY_MENU, menuData);

        setContentRid(R.layout.view_main_bill_approve);
    }

    @Override
    void initViews() {
        recyclerView = contentView.findViewById(R.id.main_view_lv);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        bills = new ArrayList<>();
        adapter = new MainAccountBookAdapter(activity, bills);
        recyclerView.setAdapter(adapter);
    }

    @Override
    void refreshData() {
    }

    private void refreshList(){
        firstLoad = false;
        // If there is no classify data, or its list is missing or empty, the card is hidden
        // through setDataTag(false) and bills is left as it was.
        if(classifyData==null||classifyData.getDataList()==null||classifyData.getDataList().size()<=0){
            setDataTag(false);
            return;
        }

        // Otherwise bills is cleared, the grid is redrawn and the card is shown.
        bills.clear();
        int readNum = bills.size();
        adapter.notifyDataSetChanged();
        setDataTag(true);
    }


    @Override
    void onTitleClick() {

    }
}
