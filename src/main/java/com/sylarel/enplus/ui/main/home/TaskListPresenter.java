/*
 * Fetches a fixed request of tasks through loadTasks and displays the records in the inherited
 * items list. load() shows the load bar, replaces items with the returned records on success, and
 * sets hasData from the server's total before calling refreshView(). hideLoadBar() runs on both
 * completion and error.
 */
package com.sylarel.enplus.ui.main.home;

import com.google.gson.reflect.TypeToken;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.main.bean.TaskData;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscriber;

public class TaskListPresenter extends LimitedListMenuBase<TaskBean> {

    @Override
    public void load() {

        showLoadBar();

        ApiManager.getUserService().loadTasks(
                1, 10, "001", null,null,null, null)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadBar();
                    }

                    @Override
                    public void onNext(Object data) {
                        // The raw subscriber delivers Object, so the value is cast to BaseData for
                        // the typed handler.
                        onData((BaseData) data);
                    }

                    public void onData(BaseData<TaskData> data){
                        // A failed or empty response reports no data but leaves the current items
                        // in place.
                        if(data.isSuccess() && data.getRspData() != null){
                            TaskData td = data.getRspData();
                            List<TaskBean> list = td.getRecords();
                            if(list != null){
                                items.clear();
                                items.addAll(list);
                            }
                            // The total, not the list length, decides hasData, so a total of 0
                            // reports no data even if records came back.
                            if(td.getTotal() > 0){
                                setHasData(true);
                            }else{
                                setHasData(false);
                            }
                        }else{
                            setHasData(false);
                        }
                        refreshView();
                    }
                });

    }


    @Override
    protected Type getListType() {
        // The anonymous TypeToken subclass keeps the List<TaskBean> element type available at
        // runtime.
        return new TypeToken<List<TaskBean>>(){}.getType();
    }

    @Override
    protected int getItemType(TaskBean taskBean) {
        // Every task uses the same fixed item type, regardless of its contents.
        return 5;
    }
}
