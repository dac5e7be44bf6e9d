/*
 * Shows the statistics rows in a popup as wide as the screen, anchored to the bottom of the
 * window. The constructor inflates the layout and finds the ListView. showAt then loads the rows
 * and lifts the popup above the bottom by the anchor's height. updateItems creates the adapter on
 * first use; after that it swaps the list and refreshes the rows.
 */
package com.sylarel.enplus.ui.model.customview.statistics;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.ScreenUtils;

import java.util.List;
import java.util.Map;

public class RefStatisticsPopup extends PopupWindow {

    private Activity activity;
    private ListView listView;
    private RefStatisticsAdapter adapter;
    private List<Map<String,Object>> items;

    public RefStatisticsPopup(Activity context) {
        super(context);
        this.activity = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_ref_statistics_layout,null);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(ResourceUtils.getDrawable(activity, R.color.C11));
        setOutsideTouchable(false);
        listView = view.findViewById(R.id.list_view);
    }

    public void showAt(List<Map<String,Object>> data,View parent){
        updateItems(data);
        // With Gravity.BOTTOM the y offset lifts the popup's bottom edge that many pixels above
        // the window bottom. For example, an anchor 150 px tall puts it 150 px up.
        int bottom = parent.getHeight();
        // Before layout the anchor reports a height of 0, so twice the pixel size of 45 dp is used
        // instead.
        if(bottom == 0){
            bottom = DensityUtils.dip2px(activity,45) * 2;
        }
        showAtLocation(parent, Gravity.BOTTOM,0,bottom);
    }

    public void updateItems(List<Map<String,Object>> data) {
        this.items = data;
        // The adapter is built on the first update and reused afterwards, so the ListView keeps a
        // single adapter.
        if (adapter == null) {
            adapter = new RefStatisticsAdapter(activity, items);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }
    }
}
