package com.sylarel.enplus.ui.main.home;

import com.google.gson.reflect.TypeToken;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.sylarel.enplus.ui.rules.activity.NewMyFolderActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 *          我的文件夹：根目录下的文件夹和文件（nodeType "1" 为文件夹），左滑可删除
 */
public class MyFolderDelegate extends LimitedListMenuBase<Map<String, Object>> {

    @Override
    public void load() {
        showLoadBar();
        showRightIcon();
        ApiManager.getCommonService().queryFileTree(null, null, null, 1, 10)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(new Subscriber<BaseData<List<Map<String, Object>>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadBar();
                    }

                    @Override
                    public void onNext(BaseData<List<Map<String, Object>>> data) {
                        applyFiles(data);
                    }

                    public void applyFiles(BaseData<List<Map<String, Object>>> data) {
                        if (data.isSuccess()) {
                            items.clear();
                            if (data.getRspData() != null) {
                                items.addAll(data.getRspData());
                            }
                            setHasData(!items.isEmpty());
                        } else {
                            setHasData(false);
                        }
                        reloadAll();
                        refreshView();
                    }
                });
    }

    /** 右上角：打开我的文件夹 */
    public void onRightIconClick() {
        NewMyFolderActivity.launch(ActivityStack.getInstance().getTopActivity());
    }

    /**
     * 滑动操作：10001 删除该文件或文件夹
     */
    public void onSlideAction(SlideAction action, final Map<String, Object> node) {
        if (action == null || node == null || action.getAction() != 10001) {
            return;
        }
        ApiManager.getCommonService().deleteFileRecords(StrUtils.valueOf(node.get("id")))
                .compose(new BaseDataTransformer<String>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseData<String> data) {
                        if (data.isSuccess()) {
                            removeItems(node);
                            load();
                        }
                    }
                });
    }

    /** 显示的文件（不含文件夹） */
    public List<Map<String, Object>> getFileList() {
        List<Map<String, Object>> files = new ArrayList<>();
        for (Map<String, Object> node : items) {
            if (!"1".equals(StrUtils.valueOf(node.get("nodeType")))) {
                files.add(node);
            }
        }
        return files;
    }

    /** 该文件在 getFileList 中的位置，不在时为 0 */
    public int getFilePosition(Map<String, Object> node) {
        int index = getFileList().indexOf(node);
        return index < 0 ? 0 : index;
    }

    @Override
    public String getItemKey(Map<String, Object> element) {
        return StrUtils.valueOf(element.get("id"));
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<Map<String, Object>>>() {
        }.getType();
    }

    @Override
    protected int getItemType(Map<String, Object> element) {
        return 28;
    }
}
