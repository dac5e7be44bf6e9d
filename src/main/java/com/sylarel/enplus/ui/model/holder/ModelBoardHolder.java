/*
 * Loads one chart board for a PicListBean and passes it to subclass hooks for display. loadBoard
 * sets the title and stops if the list lacks power. Otherwise it either redraws the held boardBean
 * or queries the report service with the list's top settings. The first returned bean becomes
 * boardBean and gets its top settings copied back from picList; with caching on, it is also saved
 * under a key built from model id and list id, and that saved copy is reloaded if the request
 * fails. refreshBoard trims the groups (only when caching is on), then calls showBoard and then
 * bindBoard. Both constructors call init last, so any subclass field assigned in the subclass
 * constructor is still unset inside init.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.voice.JsonCache;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;

import java.util.List;

import rx.Subscriber;

public abstract class ModelBoardHolder {
    protected View rootView;
    protected Context context;
    protected ViewGroup container;
    /**
     * Holds the last board received or loaded from cache; it survives between loadBoard calls so a
     * list that may not refresh can be redrawn without a request.
     */
    public ModelBoardBean boardBean;
    protected PicListBean picList;
    /**
     * Created only by the three-argument constructor when cacheEnabled is true; the two-argument
     * constructor leaves it null.
     */
    private JsonCache cacheHelper;
    public boolean cacheEnabled = false;

    public ModelBoardHolder(Context context, View rootView) {
        this.rootView = rootView;
        this.context = context;
        init();
    }

    public ModelBoardHolder(Context context, View rootView, boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        this.rootView = rootView;
        this.context = context;
        if (cacheEnabled) {
            // Every use of cacheHelper below is guarded by cacheEnabled.
            cacheHelper = new JsonCache();
        }
        init();
    }

    protected abstract void init();

    protected void loadBoard(PicListBean picList) {
        setTitle(picList.getName(), picList.isPower());
        // Without power only the title changes; the picList field and boardBean keep their
        // previous values.
        if (!picList.isPower()) {
            return;
        }
        this.picList = picList;
        if(this.picList == null){
            return;
        }
        // canRefresh works as a one-shot flag: it is cleared before each request, so the next call
        // with the same bean takes the redraw shortcut unless the caller sets it to true again.
        if(!picList.isCanRefresh() && boardBean != null){
            refreshBoard();
            return;
        }else{
            picList.setCanRefresh(false);
        }
        String isTop = null;
        String topCount = null;
        String topSort = null;

        // With no picDataBean all three top parameters go out as null. When the top button is
        // unchecked, isTop is sent as "1" while topCount and topSort keep their stored values.
        if(this.picList.getPicDataBean() != null){
            isTop = this.picList.getPicDataBean().getIsTop();
            topCount = this.picList.getPicDataBean().getTopCount();
            topSort = this.picList.getPicDataBean().getTopSort();
            if(!this.picList.getPicDataBean().isTopBtnCheck()){
                isTop = "1";
            }
        }
        // Pairs with onLoadFinished, which is reached through onCompleted on success or called
        // directly at the end of onError.
        onLoadStart();
        ApiManager.getReportService()
                .queryTotalPicData(picList.getClassOrObject(), picList.getModelId(), picList.getSearchConditions(), picList.getId(), isTop, topCount, topSort)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<List<ModelBoardBean>>>() {
                    @Override
                    public void onNext(BaseData<List<ModelBoardBean>> baseData) {
                        // Null, unsuccessful or empty responses all end in onLoadFailed; of a
                        // non-empty list only element 0 is used.
                        if(baseData != null && baseData.isSuccess()){
                            List<ModelBoardBean> boardBeans = baseData.getRspData();
                            if(boardBeans != null && boardBeans.size() > 0){
                                boardBean = boardBeans.get(0);
                                boardBean.clearMoreCondition();
                                boardBean.clearPicCondition();
                                List<ModelBoardBean.GroupDataBean> groups = boardBean.getGroupData();
                                if(groups != null && !groups.isEmpty()){
                                    for(ModelBoardBean.GroupDataBean groupDataBean : groups){
                                        // Each group is stamped with the list's data type before
                                        // display.
                                        groupDataBean.setDataType(picList.getDataType());
                                    }
                                }
                                // The values copied here are the stored ones, not the request
                                // values: with the top button unchecked the request sent isTop
                                // "1", but the board still receives picList's own isTop.
                                syncTopSettings();
                                if(cacheEnabled)
                                    cacheHelper.save(boardBean, "board_" + picList.getModelId() + "_" + picList.getId());
                                if(boardBean != null){
                                    refreshBoard();
                                }else{
                                    onLoadFailed();
                                }
                            }else{
                                onLoadFailed();
                            }
                        }else{
                            onLoadFailed();
                        }

                    }

                    @Override
                    public void onCompleted() {
                        onLoadFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With caching on, the cached bean replaces whatever boardBean held.
                        // Without caching, a board from an earlier load, if any, is simply
                        // redrawn.
                        if(cacheEnabled)
                            boardBean = (ModelBoardBean) cacheHelper.load("board_" + ModelBoardHolder.this.picList.getModelId() + "_" + ModelBoardHolder.this.picList.getId(), new com.google.gson.reflect.TypeToken<ModelBoardBean>(){}.getType());
                        if(boardBean != null){
                            refreshBoard();
                        }else{
                            onLoadFailed();
                        }
                        // Called here because an RxJava Subscriber does not receive onCompleted
                        // after onError.
                        onLoadFinished();
                    }
                });
    }

    private void refreshBoard() {
        // Trimming happens only in caching mode and replaces boardBean's group list in place, so a
        // later redraw of the same bean starts from the trimmed list.
        if(cacheEnabled)
            limitGroups(boardBean);
        showBoard(boardBean);
        bindBoard(boardBean, picList);
    }

    private void limitGroups(ModelBoardBean boardBean) {
        // picList's type string is read as an int chart type and selects the trimming rule below.
        int type = NumberUtils.toInt(picList.getType());

        List<ModelBoardBean.GroupDataBean> groups = boardBean.getGroupData();
        if(groups == null || groups.isEmpty())
            return;
        ModelBoardBean.GroupDataBean firstGroup = groups.get(0);
        if(firstGroup == null)
            return;
        List<ModelBoardBean.GroupDataBean.DataBean> dataBeans = firstGroup.getData();
        if(dataBeans == null || dataBeans.isEmpty()){
            return;
        }
        int dataSize;
        // For type 7 only items that CombinedChartVH.isBarItem accepts are counted, so a holder
        // loading type 7 must be a CombinedChartVH or the cast throws; other types count every
        // data item of the first group.
        if(type == 7){//组合图
            dataSize = 0;

            for(ModelBoardBean.GroupDataBean.DataBean dataBean : dataBeans){
                if(((CombinedChartVH)this).isBarItem(boardBean.getPicData(), dataBean)){
                    dataSize ++;
                }
            }
        }else {
            dataSize = dataBeans.size();
        }

        // the more data items per group, the fewer groups are kept
        if(type == 1 || type == 10 || type == 14
                || type == 2 || type == 15
                || type == 16 || type == 7 || type == 11){
            // Worked examples: dataSize 1 with 10 groups keeps 8; dataSize 2 with 6 groups keeps
            // 4; dataSize 1 with 3 groups keeps 3; dataSize 6 keeps 1. Because groups is non-empty
            // here, subList(0, 1) in the last branch never exceeds its size.
            if(dataSize < 2 && groups.size() > 8){
                groups = groups.subList(0, 8);
            }else if(dataSize < 3 && groups.size() >= 4){
                groups = groups.subList(0, 4);
            }else if(dataSize < 4 && groups.size() >= 3){
                groups = groups.subList(0, 3);
            }else if(dataSize < 5 && groups.size() >= 2){
                groups = groups.subList(0, 2);
            }else if(dataSize < 6 && groups.size() >= 2){
                groups = groups.subList(0, 2);
            }else{
                groups = groups.subList(0, 1);
            }
        }else if(type == 3){
            // Type 3 keeps at most 8 groups; types not listed keep all their groups.
            if(groups.size() > 8){
                groups = groups.subList(0, 8);
            }
        }

        // subList returns a view of the original list, and that view is what the bean stores.
        boardBean.setGroupData(groups);
    }

    private void syncTopSettings() {
        // Copies the local top settings onto the board only when both sides have pic data.
        if(picList.getPicDataBean() == null || boardBean.getPicData() == null) {
            return;
        }
        boardBean.getPicData().setIsTop(picList.getPicDataBean().getIsTop());
        boardBean.getPicData().setTopCount(picList.getPicDataBean().getTopCount());
        boardBean.getPicData().setTopSort(picList.getPicDataBean().getTopSort());
    }

    /**
     * Called on every redraw before bindBoard, with the same boardBean.
     */
    protected abstract void showBoard(ModelBoardBean boardBean);



    /**
     * 绑定数据
     */
    public abstract void bindBoard(ModelBoardBean boardBean, PicListBean bean);

    public abstract void onPicItemChanged(int index, PicListBean picBean);

    protected abstract void setTitle(String title, boolean power);

    /**
     * Reached for a failed or empty response, or for an error when no board is held or cached.
     */
    protected abstract void onLoadFailed();

    /**
     * No-op by default; subclasses override these to show and hide loading state.
     */
    public void onLoadStart(){}
    public void onLoadFinished(){}
}
