/*
 * Offers a fixed list of two-digit batch numbers, "01" to "24", for single selection and returns
 * the chosen one to the caller. start() opens the screen for a result and passes any current value
 * under "extra_id". initData() builds the list, pre-selects that value and hands the list to the
 * base class. onItemCheckRejected() sends the selected value back under the same key and closes
 * the screen.
 */
package com.sylarel.enplus.ui.model.activity.zjpay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sylarel.enplus.ui.common.activity.list.BaseSingleRecyclerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：批次号
 */
public class ZjPayBatchListActivity extends BaseSingleRecyclerActivity<String> {

    private List<String> batchNos;

    @Override
    protected int getListMode() {
        return 2;
    }

    @Override
    public String getItemKey(String item) {
        // formatBatchNo returns its input unchanged, so keys are the raw strings. A pre-selected
        // id therefore matches a row only in the same two-digit form, for example "05" and not
        // "5".
        return formatBatchNo(item);
    }

    public String formatBatchNo(String batchNo) {
        return batchNo;
    }

    public static void start(Activity ctx, String id){
        Intent intent = new Intent(ctx,ZjPayBatchListActivity.class);
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("extra_id", id);
        }
        // An empty or null id is not put on the intent, so initData then finds no "extra_id" and
        // selects nothing.
        ctx.startActivityForResult(intent, 15001);
    }

    @Override
    public void initView() {
        super.initView();
        disableLoadMore();
        titlebar.setMainTitleWithClick("批次号",getTitleClickListener());
    }

    @Override
    public void initData() {
        super.initData();
        String id = getIntent().getStringExtra("extra_id");
        batchNos = new ArrayList<>();
        // Values below 10 are zero-padded: i=7 gives "07" and i=12 gives "12".
        for (int i = 1; i <= 24; i++) {
            if (i < 10){
                batchNos.add("0"+i);
            }else {
                batchNos.add(""+i);
            }
        }

        if (!TextUtils.isEmpty(id)) {
            // The selection is registered before the list is handed to onDataLoaded.
            getSingleSelectManager().onItemSelected(id);
        }
        onDataLoaded(batchNos);
    }

    @Override
    public void onItemCheckRejected(int position) {
        if (isItemSelected(position)) {
            // The launching intent is reused as the result, so its "extra_id" is overwritten with
            // the picked batch number.
            Intent data = getIntent();
            data.putExtra("extra_id", getItem(position));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected String getItemText(int position) {
        String item = getItem(position);
        return item;
    }

    @Override
    protected int getSearchLayoutType() {
        return 0;
    }


}
