/*
 * Lets the user choose which business-object classifies and objects appear as common entries, then
 * saves that choice to the server. The caller passes a list of classify beans in the intent.
 * initJoinPoints turns each classify into a group of editable menu items, collects every bean
 * flagged common into a sorted common list, and hands both lists to the inherited grid screen.
 * onItemClick and onItemRemoved write a flag string onto the bean behind a tapped item before the
 * parent class handles the tap. The confirm action sends the common list, in its current order,
 * through saveCommonData and on success returns the classify list to the caller.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.main.activity.menu.GroupMenuActivity;
import com.sylarel.enplus.ui.main.adapter.menu.MenuMode;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.GroupMenuDataSet;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.bean.ModelClassifyBean;
import com.sylarel.enplus.ui.model.bean.ModelClassifyObjectBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/*****************
 * 业务对象组设置
 *****************/
public class ModelGroupSettingActivity extends GroupMenuActivity {
    /**
     * Filled from the launch intent in initView, and the same list object is put in the result
     * intent once saving succeeds. Its elements are set as data on the parent menu beans built in
     * initJoinPoints.
     */
    private ArrayList<ModelClassifyBean> classifyList;

    /**
     * Uses the extra key that initView reads and that the success callback writes back, so the
     * three must stay identical. The caller receives the list in onActivityResult under
     * requetCode.
     */
    public static void startForResult(Activity activity, ArrayList list, int requetCode){
        Intent intent = new Intent(activity, ModelGroupSettingActivity.class);
        intent.putParcelableArrayListExtra("bModelListBeanList", list);
        activity.startActivityForResult(intent, requetCode);
    }


    @Override
    public void initView() {
        // Read before super.initView runs. It may be null when no list was passed, and
        // initJoinPoints handles that by returning early.
        classifyList = getIntent().getParcelableArrayListExtra("bModelListBeanList");
        titlebar.setMainTitle("编辑常用");
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitGroupSettings();
            }
        });

        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Builds the grid menus only after the parent has done its own data setup.
        initJoinPoints();
    }

    /****初始化九宫格数据源****/
    private void initJoinPoints() {
        // With no classifies nothing is set, and rootLayout keeps whatever visibility it had.
        if(classifyList == null || classifyList.isEmpty()) return;

        rootLayout.setVisibility(View.VISIBLE);
        List<GroupMenuBean> commonMenus = new LinkedList<>();
        List<GroupMenuDataSet> allMenus = new LinkedList<>();

        /*****************
         * 遍历数据转换为所需的格式
         *****************/
        for (ModelClassifyBean modelClassifyBean : classifyList) {
            // Each classify becomes a parent item marked as a classify. If it is flagged common,
            // it also joins the common list with its stored commonSorts as the sort key.
            GroupMenuBean parentMenuBean = new GroupMenuBean();
            parentMenuBean.setMenuName(modelClassifyBean.getName());
            parentMenuBean.setClassify(true);
            parentMenuBean.setMenuLogo(modelClassifyBean.getIconEditStr());
            parentMenuBean.setCommonUse(modelClassifyBean.isCommonType());
            parentMenuBean.setData(modelClassifyBean);

            if (modelClassifyBean.isCommonType()) {
                parentMenuBean.setSort(modelClassifyBean.getCommonSorts());
                commonMenus.add(parentMenuBean);
            }

            List<GroupMenuBean> childMenus = new LinkedList<>();

            // Children are built only when isHasList is true; otherwise the group gets an empty
            // child list. A child flagged common is added to the common list as well as to its
            // group, so the common list can mix classifies and objects.
            if (modelClassifyBean.isHasList()) {
                List<ModelClassifyObjectBean> objectBeanList = modelClassifyBean.getTemplateList();
                for (ModelClassifyObjectBean modelClassifyObjectBean : objectBeanList) {
                    GroupMenuBean childMenuBean = new GroupMenuBean();
                    childMenuBean.setMenuName(modelClassifyObjectBean.getName());
                    childMenuBean.setMenuLogo(modelClassifyObjectBean.getIconEditStr());
                    childMenuBean.setCommonUse(modelClassifyObjectBean.isCommonType());
                    childMenuBean.setData(modelClassifyObjectBean);
                    if (childMenuBean.isCommonUse()){
                        childMenuBean.setSort(modelClassifyObjectBean.getCommonSorts());
                        commonMenus.add(childMenuBean);
                    }

                    childMenus.add(childMenuBean);
                }
            }


            // One editable group per classify, in classifyList order. It carries the parent item
            // so the classify itself can be edited alongside its children.
            GroupMenuDataSet groupMenuDataSet = new GroupMenuDataSet();
            groupMenuDataSet.setDataSetEnum(MenuMode.EDITABLE);
            groupMenuDataSet.setMenuGroupName(modelClassifyBean.getName());
            groupMenuDataSet.setMenuBeanList(childMenus);
            groupMenuDataSet.setEditClassify(true);
            groupMenuDataSet.setCommonUse(modelClassifyBean.isCommonType());
            groupMenuDataSet.setGroupMenuBean(parentMenuBean);
            groupMenuDataSet.setMenuLogo(modelClassifyBean.getIconEditStr());
            allMenus.add(groupMenuDataSet);
        }

        // Orders the common list ascending by sort. Collections.sort is stable, so entries with
        // equal sort keep build order: a classify comes before its own children, and earlier
        // classifies come first. Example: sorts 3, 0, 3 end up as 0, 3, 3, with the two 3s in
        // their original order.
        Collections.sort(commonMenus, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return compareBySort((GroupMenuBean)o, (GroupMenuBean) o1);
            }

            public int compareBySort(GroupMenuBean bean, GroupMenuBean bean1){
                return bean.getSort() - bean1.getSort();
            }
        });
        // Both lists are handed to the parent only after sorting, so the common grid opens in its
        // saved order.
        setCommonMenus(commonMenus);
        setAllMenus(allMenus);
    }




    @Override
    public void onItemClick(GroupMenuBean menuBean) {
        // Writes "000" onto the bean behind the tapped item before the parent handles the click.
        // For a classify item only a ModelClassifyBean is updated; other items may carry either
        // bean type.
        if (menuBean.isClassify()){
            Object data = menuBean.getData();
            if (data instanceof ModelClassifyBean){
                ((ModelClassifyBean)data).setIsCommon("000");
            }
        }else {
            Object data = menuBean.getData();
            if (data instanceof ModelClassifyBean){
                ((ModelClassifyBean)data).setIsCommon("000");
            }else if (data instanceof ModelClassifyObjectBean){
                ((ModelClassifyObjectBean) data).setIsCommon("000");
            }
        }



        super.onItemClick(menuBean);

    }

    @Override
    public void onItemRemoved(GroupMenuBean menuBean) {
        // The reverse of onItemClick, writing "001". Only classify items also flip commonUse on
        // the menu bean itself; other menu beans are not touched here.
        if (menuBean.isClassify()){
            menuBean.setCommonUse(!menuBean.isCommonUse());
            Object data = menuBean.getData();
            if (data instanceof ModelClassifyBean){
                ((ModelClassifyBean)data).setIsCommon("001");
            }
        }else {
            Object data = menuBean.getData();
            if (data instanceof ModelClassifyBean){
                ((ModelClassifyBean)data).setIsCommon("001");
            }else if (data instanceof ModelClassifyObjectBean){
                ((ModelClassifyObjectBean) data).setIsCommon("001");
            }
        }



        super.onItemRemoved(menuBean);
    }

    /*****
     * 提交常用对象设置
     *****/
    private void submitGroupSettings() {
        // The dialog is shown before the payload is built.
        loadDialog.show();
        List<Map<String, String>> dataList = new ArrayList<>();
        // The list index becomes the new commonSorts value, so the order the user left the common
        // grid in is what gets stored. Example: items [classify A, object B] give A sort 0 and B
        // sort 1, and the payload [{refId: A's id, dataType: "2"}, {refId: B's id, dataType:
        // "1"}]. Items with any other data type are skipped.
        if (commonMenuBeans != null && !commonMenuBeans.isEmpty()) {
            for (int i = 0; i < commonMenuBeans.size(); i++) {
                GroupMenuBean groupMenuBean = commonMenuBeans.get(i);
                Object data = groupMenuBean.getData();

                if (data instanceof ModelClassifyBean) {
                    ((ModelClassifyBean) data).setCommonSorts(i);
                    String refId = ((ModelClassifyBean)data).getId();
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("refId", refId);
                    dataMap.put("dataType", "2");
                    dataList.add(dataMap);
                } else if (data instanceof ModelClassifyObjectBean) {
                    ((ModelClassifyObjectBean) data).setCommonSorts(i);
                    String refId = ((ModelClassifyObjectBean)data).getId();
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("refId", refId);
                    dataMap.put("dataType", "1");
                    dataList.add(dataMap);
                }
            }
        }

        // An empty common list still sends a request, with an empty JSON array. On success a
        // MainRefreshEvent for the business-model menu is posted on the bus, and classifyList is
        // returned as RESULT_OK before the activity finishes.
        ApiManager.getUserService().saveCommonData("2", null, JsonUtils.toJson(dataList))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.BUSINESS_MODEL));
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("bModelListBeanList", classifyList);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }

}
