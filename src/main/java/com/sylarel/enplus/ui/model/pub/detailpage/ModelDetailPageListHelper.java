/*
 * Pages through report-list records one at a time for a detail screen, starting from the list,
 * page number and index handed over in a parameter map. initData seeds the loaded records and
 * their ids, then gotoRequest decides whether more must be fetched. previousPage and nextPage move
 * currentIndex over the loaded records and report the new id to a listener after a short delay.
 * getListData appends each fetched page, skipping ids already held, and sets maxCount, the number
 * of records the user can reach, which nextPage uses as its upper bound.
 */
package com.sylarel.enplus.ui.model.pub.detailpage;

import android.os.Handler;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * desc 报表超市，数据详情翻页
 */
public class ModelDetailPageListHelper {

    /**
     * Parameter map from ListBuilder; it also supplies the query fields sent with each page
     * request.
     */
    private Map paramMap;
    /**
     * Records loaded so far in list order; an index here is what currentIndex points at.
     */
    private List<Map<String, Object>> mListData;
    private int currentIndex;
    private int pageNo;
    private int maxCount;
    private boolean countKnown;
    /**
     * Ids of the records in mListData, kept so that records a later page repeats are dropped.
     */
    private List<String> ids;
    private String currentId;
    /**
     * How many loaded records must still lie ahead of currentIndex before another page is fetched.
     */
    private int requestThreshold = 3;
    /**
     * Created on the constructing thread's looper, so delayed callbacks run on that thread.
     */
    private Handler handler = new Handler();

    public ModelDetailPageListHelper() {
    }

    public void initData(Map param){
        paramMap = param;
        currentIndex = MapUtils.getInt(param, "extra_index",0);
        currentId = MapUtils.getString(param, "extra_id");
        mListData = MapUtils.getList(param, "extra_data");
        // Page the caller's list had reached; the next request asks for the page after it.
        pageNo = MapUtils.getInt(param, "page_no",1);
        // The total is not yet known, which lets gotoRequest fetch or settle it.
        maxCount = 0;
        countKnown = false;

        if(mListData == null){
            mListData = new ArrayList<>();
        }
        if(ids == null){
            ids = new ArrayList<>();
        }else{
            ids.clear();
        }
        // Duplicate ids in the handed-over list stay in mListData but are listed once in ids.
        for(Map<String,Object> map : mListData){
            String id = MapUtils.getString(map, ModelKey.ID);
            if(!ids.contains(id)){
                ids.add(id);
            }
        }

        gotoRequest();
    }

    /**
     * 上一条数据
     * @param listener
     */
    public void previousPage(IDetailPageListener listener){
        int index = currentIndex - 1;
        if(index < 0){
            ToastUtils.show("这已经是第一条啦");
            return;
        }
        // currentIndex changes only after a move is made, so a refused step leaves the position as
        // it was.
        if(index < mListData.size()){
            currentId = MapUtils.getString(mListData.get(index), ModelKey.ID);
            callBack(listener);
            currentIndex = index;
        }
    }

    /**
     * 下一条数据
     * @param listener
     */
    public void nextPage(IDetailPageListener listener){
        int index = currentIndex + 1;
        // maxCount bounds the move, while the second check waits for the record to be loaded; a
        // record that is counted but not yet fetched causes no move, and only the request below
        // runs.
        if(index >= maxCount){
            ToastUtils.show("这已经是最后一条啦");
        }else if(index < mListData.size()){
            currentId = MapUtils.getString(mListData.get(index), ModelKey.ID);
            callBack(listener);
            currentIndex = index;
        }

        // Called on every step, including a refused one, so loading keeps pace with the position.
        gotoRequest();
    }

    private void callBack(final IDetailPageListener listener){
        if(listener != null){
            // The id is read from currentId when the runnable runs 100 ms later, not when it is
            // posted.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(listener != null){
                        listener.callBack(currentId);
                    }
                }
            }, 100);
        }
    }

    private void gotoRequest(){
        // Goes on only while more records exist than are loaded, or while the server total has not
        // been taken yet.
        if(!(maxCount > mListData.size() || !countKnown)) return;
        // Example: with 10 records loaded, index 6 gives 6 + 3 < 10 and no request, while index 7
        // gives 10, which fetches the next page.
        if(currentIndex + requestThreshold < mListData.size()){
            // 本地数据足够时，以现有条数作为总数
            if(maxCount == 0 && mListData.size() > 0){
                maxCount = mListData.size();
            }
            return;
        }

        getListData();
    }

    /**
     * 请求数据
     */
    private void getListData(){
        // pageNo is raised before the request and rolled back when the request fails.
        pageNo++;
        // Asks for pageNo with a page size of 10; the other query fields come straight from the
        // parameter map.
        ApiManager.getReportService()
                .queryListData(     getValueByKey("templateId"),
                        getValueByKey("tabid"),
                        pageNo + "",
                        "10",
                        getValueByKey("appFilterFields"),
                        getValueByKey("filterFieldJson"),
                        "",
                        getValueByKey("screen"),  //筛选条件
                        "",
                        "",
                        getValueByKey("userShowFields"),
                        getValueByKey("comm_params"))
                .compose(new BaseDataTransformer<BaseData<BasePage<List<Map<String, Object>>>>>())
                .subscribe(new Subscriber<BaseData<BasePage<List<Map<String, Object>>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        pageNo--;
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<Map<String, Object>>>> baseData) {
                        if(baseData.isSuccess()){
                            if(!countKnown){
                                // The server total is taken from the first successful page only.
                                maxCount = baseData.getRspData().getTotalInt();
                                countKnown = true;
                            }
                            List<Map<String,Object>> list = baseData.getRspData().getRecords();
                            if(list != null){
                                // Only records with new ids are appended, so indexes already
                                // handed out keep pointing to the same records.
                                for(Map map : list){
                                    String id = MapUtils.getString(map, ModelKey.ID);
                                    if(!ids.contains(id)){
                                        mListData.add(map);
                                        ids.add(id);
                                    }
                                }
                            }
                            // A page shorter than the size of 10 marks the end; for example a
                            // total of 25 read as pages of 10, 10 and 5 leaves maxCount at the 25
                            // records held.
                            if(list == null || list.size() < 10){
                                maxCount = mListData.size();
                            }
                        }
                    }
                });
    }

    private String getValueByKey(String key){
        return MapUtils.getString(paramMap, key);
    }

}
