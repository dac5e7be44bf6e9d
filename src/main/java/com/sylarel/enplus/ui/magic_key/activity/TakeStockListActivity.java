/*
 * List screen of stock-take detail rows for one record, built on BaseListActivity. start passes
 * type and id as extras, and initView reads them into type and itemId. getData calls
 * getTakeStockList with itemId, the current searchStr and type, and hands the result, or the
 * request id on failure, to processDataAndLayout. Rows use TakeStockIconViewHolder. When curType
 * is 2, both drawing and item clicks use mSearchData instead of mData.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.holder.TakeStockIconViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 物品盘点明细列表页
 */
public class TakeStockListActivity extends BaseListActivity<Map<String,Object>>{


    /**
     * Passed unchanged as the third argument of getTakeStockList; the callers shown pass "1".
     */
    private String type;
   /**
    * Package-private so TakeStockLogClickListener can read it when opening the log.
    */
   String itemId;

    /**
     * Unlike TakeStockBoardActivity.start, no FLAG_ACTIVITY_NEW_TASK is set, so the context must
     * be an Activity.
     */
    public static void start(Context context,String type,String id){
        Intent intent = new Intent(context, TakeStockListActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("物品盘点");
        type = getIntent().getStringExtra("type");
        itemId = getIntent().getStringExtra("id");
        // The title bar's right action opens the log for itemId through TakeStockLogClickListener.
        titlebar.setAction1("a00_01_yc_jil", new TakeStockLogClickListener(this));

    }

    @Override
    public void getData() {
        loadDialog.show();
        ApiManager.getPushService().getTakeStockList(itemId,searchStr,type)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                            handleSuccess(data);
                    }

                    @Override
                    public void onFailed(int requestId, String msg) {
                        // On failure or error, the request id goes to the base class's
                        // processDataAndLayout overload instead of data.
                        processDataAndLayout(requestId);
                    }

                    @Override
                    public void onError(int requestId, Throwable e) {
                        processDataAndLayout(requestId);
                    }
                },2));

    }

    private void handleSuccess(List<Map<String, Object>> maps) {
        dataErrorView.hide();
        processDataAndLayout(maps);
    }

    @Override
    protected void onListItemClick(int position, int leftOrRight) {
        // curType 2 means the search results are shown, so the position must index mSearchData
        // rather than mData.
        List<Map<String,Object>> dataList = curType == 2?mSearchData:mData;
        Map<String, Object> temp = dataList.get(position);
        // Opens the log of the tapped row's id with type "2".
        GoodDetailListLogActivity.start(this,StrUtils.valueOf(temp.get("id")),"2","");

    }

    @Override
    protected void onMoveAction(SlideAction slideAction, int position, int leftOrRight) {
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int dataType, int viewType) {
        return TakeStockIconViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int dataType) {
        holder.refreshView(curType == 2?mSearchData.get(position):mData.get(position));
    }

    @Override
    protected void searchChange() {
        // 搜索条件变化后重新请求数据
        super.searchChange();
        // Sends a new request carrying the updated searchStr.
        getData();
    }
}
