/*
 * Form field for picking a batch number: a click opens the batch list screen, the chosen id comes
 * back through onActivityResult, and getSubmitMap turns it into a filter entry. The host activity
 * has to forward its results to onActivityResult, since a view receives none on its own.
 */
package com.sylarel.enplus.ui.model.customview.zjpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.common.customview.ClearableTextView;
import com.sylarel.enplus.ui.model.activity.zjpay.ZjPayBatchListActivity;

import java.util.HashMap;
import java.util.Map;

public class ModelZjBatchView extends BaseModelZjPayView implements View.OnClickListener {
    @BindView(R.id.select_layout)
    RelativeLayout select_layout;
    @BindView(R.id.select_tv)
    TextView select_tv;
    @BindView(R.id.select_et)
    ClearableTextView select_et;
    @BindView(R.id.top_line)
    View                top_line;

    private String title;

    private String batchId;

    public ModelZjBatchView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        this.title = "批次号";
        // Inflating with this as root returns this, so ButterKnife binds this view's own fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_model_zjsyn_batch,this);
        ButterKnife.bind(view);
        select_layout.setOnClickListener(this);
        select_tv.setText(title);
        top_line.setVisibility(VISIBLE);
    }

    @Override
    protected void bindData() {
        // Starts empty; batchId stays null until a selection comes back.
        select_et.setText("");
    }

    @Override
    public Map<String, Object> getSubmitMap() {
        // Returns null when nothing is chosen; otherwise a batchId such as "B01" gives field
        // batchNo, colType "1" and the formatted value.
        Map<String, Object> itemMap = null;
        if (!TextUtils.isEmpty(batchId)) {
            itemMap = new HashMap<>();
            itemMap.put("field", "batchNo");
            itemMap.put("colType", "1");
            itemMap.put("value", NumberUtils.formatValue(batchId));
        }
        return itemMap;
    }

    @Override
    public void onClick(View v) {
        // Passes the current batchId, which is null before the first pick, to the list screen.
        ZjPayBatchListActivity.start(FileOpenUtils.getActivity(getContext()), batchId);
    }

    public void onActivityResult(int requestCode, int resultCode,Intent data){
        // 15001: request code of the batch list selection
        if(requestCode == 15001 && resultCode == Activity.RESULT_OK){
            String id = data.getStringExtra("extra_id");
            // An empty or missing id leaves the previous choice in place.
            if(!TextUtils.isEmpty(id)){
                batchId = id;
                select_et.setText(batchId);
            }
        }
    }

}
