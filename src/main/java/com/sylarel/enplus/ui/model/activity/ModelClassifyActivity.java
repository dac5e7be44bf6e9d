/*
 * Shows template classifications as a grouped menu and opens the matching page when an entry is
 * chosen. On data load it requests the classification list, keeps the entries enabled for display,
 * and builds two groups: a full classification group and a sorted common group that is placed
 * first. Choosing an entry goes through jumpToModel, which asks ModelPageJumpJudgmentUtils where
 * to go and then starts a new-record, detail, board, object-classify or list page. The title
 * action and onDataChanged open ModelGroupSettingActivity for a result, and the list it returns
 * replaces classifyBeans and rebuilds the menu.
 */
package com.sylarel.enplus.ui.model.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.main.activity.menu.GroupMenuActivity;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.GroupMenuDataSet;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelClassifyBean;
import com.sylarel.enplus.ui.model.bean.ModelClassifyObjectBean;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.detailpage.ModelDetailPageManager;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ModelClassifyActivity extends GroupMenuActivity {


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,ModelClassifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Source list for buildMenu and for the settings screen. It is null until the first successful
     * load, and after a settings result it is the list returned by that screen.
     */
    private ArrayList<ModelClassifyBean> classifyBeans;
    /**
     * Identifies results from ModelGroupSettingActivity in onActivityResult, where
     * this.requestCode is needed because the parameter has the same name.
     */
    private final int requestCode = 10001;

    @Override
    public void initView() {
        // The title and the hidden common menu are set before super.initView, so the parent's
        // setup runs with them already in place.
        titlebar.setMainTitle("业务处理");
        hideCommonMenu();
        super.initView();
    }

    @Override
    public void initData() {
        // The parent's data setup runs before the classification request is started.
        super.initData();
        initJoinPoints();
    }

    private void initJoinPoints(){
        // The load dialog is shown here, and the subscriber from getSubscriber gets the success
        // and failure outcomes. On failure or error only the content layout is hidden, whereas an
        // empty success also shows the retry warning.
        loadDialog.show();
        ApiManager.getReportService().listTemplateClassify("0").compose(new BaseDataTransformer<List<ModelClassifyBean>>()).subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleClassifies((List<ModelClassifyBean>) data);
            }

            @Override
            public void onFailed(int errorcode, String errormsg) {
                dataContentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorcode, Throwable e) {
                dataContentLayout.setVisibility(View.GONE);
            }
        }, 2));

    }

    /**
     * Handles the loaded list. An empty or null list switches to the error view and skips the
     * menu. Otherwise the settings action is installed, only entries with isEnableShow are
     * appended to classifyBeans (created on first use), and the menu is built.
     */
    public void handleClassifies(List<ModelClassifyBean> classifies) {
        if(classifies == null || classifies.isEmpty()){
            dataErrorView.setRetryWarn(1006);
            dataContentLayout.setVisibility(View.GONE);
            return;
        }
        dataErrorView.hide();
        dataContentLayout.setVisibility(View.VISIBLE);
        titlebar.setAction1("a00_01_yc_bj", new GroupSettingListener());
        if(classifyBeans == null){
            classifyBeans = new ArrayList<>();
        }
        for (ModelClassifyBean classifyBean : classifies) {
            if(classifyBean.isEnableShow()){
                classifyBeans.add(classifyBean);
            }
        }
        buildMenu();
    }

    /**
     * Builds the menu groups from classifyBeans. Every classification goes into commonMenu, and
     * those flagged common also go, as the same GroupMenuBean object, into commonUseMenu.
     * Templates under a classification join commonUseMenu only when they are flagged common.
     */
    private void buildMenu() {

        if(classifyBeans==null || classifyBeans.isEmpty()){
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        List<GroupMenuDataSet> groupMenuDataSetList = new LinkedList<>();
        List<GroupMenuBean> commonUseMenu = new LinkedList<>(); //常用菜单数据源
        List<GroupMenuBean> commonMenu = new LinkedList<>(); //业务分类菜单数据源
        for(ModelClassifyBean classifyBean : classifyBeans){
            GroupMenuBean groupMenuBean = new GroupMenuBean();
            groupMenuBean.setMenuName(classifyBean.getName());
            groupMenuBean.setMenuLogo(classifyBean.getIconEditStr());
            groupMenuBean.setCommonUse(classifyBean.isCommonType());
            groupMenuBean.setData(classifyBean);
            if(classifyBean.isCommonType()){
                groupMenuBean.setSort(classifyBean.getCommonSorts());
                commonUseMenu.add(groupMenuBean);
            }
            commonMenu.add(groupMenuBean);

            // Without a template list there are no template entries to add, so the loop moves on,
            // after the classification itself has already been added.
            if(!classifyBean.isHasList()){
                continue; //没有模板列表则跳过
            }
            List<ModelClassifyObjectBean> objectBeans = classifyBean.getTemplateList();
            for (ModelClassifyObjectBean bean : objectBeans) {
                if (bean.isCommonType()) {
                    GroupMenuBean menuBean = new GroupMenuBean();
                    menuBean.setMenuName(bean.getName());
                    menuBean.setMenuLogo(bean.getIconEditStr());
                    menuBean.setCommonUse(bean.isCommonType());
                    menuBean.setData(bean);
                    menuBean.setSort(bean.getCommonSorts());
                    commonUseMenu.add(menuBean);
                }
            }
        }
        if(!commonMenu.isEmpty()){
            GroupMenuDataSet groupMenuDataSet1 = new GroupMenuDataSet();
            groupMenuDataSet1.setMenuGroupName("业务分类");
            groupMenuDataSet1.setMenuBeanList(commonMenu);
            groupMenuDataSetList.add(groupMenuDataSet1);
        }
        if(!commonUseMenu.isEmpty()){
            // Sorts ascending by sort value: sorts 3 and 1 come out as 1, 3. Collections.sort is
            // stable, so equal values keep insertion order, meaning a classification stays ahead
            // of its own templates.
            Collections.sort(commonUseMenu, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareMenuBeans((GroupMenuBean) o1,(GroupMenuBean)o2);
                }

                private int compareMenuBeans(GroupMenuBean menu1,GroupMenuBean menu2){
                    return menu1.getSort() - menu2.getSort();
                }
            });
            GroupMenuDataSet groupMenuDataSet1 = new GroupMenuDataSet();
            groupMenuDataSet1.setMenuGroupName("常用");
            groupMenuDataSet1.setMenuBeanList(commonUseMenu);
            // Inserting at index 0 puts the common group above the classification group, which was
            // added first.
            groupMenuDataSetList.add(0,groupMenuDataSet1);
        }
        // The ordered group list goes to the parent, which renders it.
        setAllMenus(groupMenuDataSetList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the settings screen is used; its returned list replaces the one
        // held here, and the menu is rebuilt from it.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            classifyBeans = data.getParcelableArrayListExtra("bModelListBeanList");
            buildMenu();
        }
    }

    @Override
    public void onItemSelected(GroupMenuBean bean) {
        // The menu entry's data decides the route: a classification with a board goes to
        // jumpToModel as type "1", one without a board opens its object list directly, and a
        // template object goes as type "2" along with its base-data flag.
        Object data = bean.getData();
        if(data instanceof ModelClassifyBean){
            ModelClassifyBean classifyBean = (ModelClassifyBean) data;
            if(classifyBean.isHasBoard()){
                jumpToModel(this,classifyBean.getId(), "1",classifyBean.getName(),false);
            }else{
                ModelObjectClassifyActivity.start(this, classifyBean.getId());
            }
        }else if(data instanceof ModelClassifyObjectBean){
            ModelClassifyObjectBean boardBean= (ModelClassifyObjectBean) data;
            jumpToModel(this,boardBean.getId(), "2",boardBean.getName(),boardBean.isBaseDataType());
        }
    }

    //modelType 为 "1" 时表示分类，为 "2" 时表示对象
    public static void jumpToModel(final Context context, final String templateId, final String modelType,final String name,final boolean isBaseDataType){
        // boardFlag is true only for the classification type. It is passed to the judgment helper,
        // and when the result names none of the three known targets it chooses between the
        // object-classify page and the list page.
        final boolean boardFlag = "1".equals(modelType);
        ModelPageJumpJudgmentUtils jumpUtils = new ModelPageJumpJudgmentUtils(context);
        jumpUtils.process(templateId, boardFlag);
        // Each branch compares getMenuJumpTo against a fixed string literal, so a null or unknown
        // value falls through to the final else.
        jumpUtils.setListener(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean modelJumpCallBackBean) {
                if("jump_new".equals(modelJumpCallBackBean.getMenuJumpTo())){
                    // A new-record page receives the whole callback bean along with its add
                    // button, and the base-data flag picks which activity hosts it.
                    ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(templateId).setModelType(ModelType.NEW).build();
                    intent.putParamsValue("menu_new_jump", modelJumpCallBackBean);
                    intent.putParamsValue("add_btn", modelJumpCallBackBean.getAddBtn());
                    if(isBaseDataType){
                        BaseDataModelActivity.start(context,intent);
                    }else{
                        BusinessModelActivity.start(context, intent);
                    }
                }else if("jump_detail".equals(modelJumpCallBackBean.getMenuJumpTo())){ //去详情
                    // The detail route passes data type "1" for base data and "2" otherwise,
                    // together with the template, model type, name and callback bean. The
                    // resulting map goes to ModelDetailPageManager under a newly generated key.
                    Map<String, Object> actionData = new ModelDetailPageManager.MenuBuilder().setContext(context)
                            .setDataType(isBaseDataType? "1": "2")
                            .setModelType(modelType)
                            .setName(name)
                            .setTemplateId(templateId).setModelJumpCallBackBean(modelJumpCallBackBean).builder();
                    ModelDetailPageManager.get().menuProcess(ModelDetailPageManager.get().generateKey(), actionData);
                }else if("jump_board".equals(modelJumpCallBackBean.getMenuJumpTo())){ //去看板
                    ModelBoardActivity.start(context, name, templateId, modelType);
                }else{
                    // In the fallback, a classification (boardFlag) opens its object classify page
                    // and returns early; an object opens the list page with the board-permission
                    // flag from the callback.
                    if (boardFlag) {
                        ModelObjectClassifyActivity.start(context, templateId);
                        return;
                    }
                    ModelListActivity.startWithModelType(context, templateId, modelType, modelJumpCallBackBean.isHasBoardPower());
                }
            }
        });
    }

    /**
     * After the parent reacts to a data change, the settings screen is opened only if there are
     * classifications to edit.
     */
    @Override
    public void onDataChanged() {
        super.onDataChanged();
        if(classifyBeans==null || classifyBeans.isEmpty()){
            return;
        }
        ModelGroupSettingActivity.startForResult(this, classifyBeans, requestCode);

    }

    /**
     * Click handler for the title action that handleClassifies installs. It is only installed
     * after a non-empty load, so classifyBeans is set by the time it can fire.
     */
    class GroupSettingListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            ModelGroupSettingActivity.startForResult(ModelClassifyActivity.this, classifyBeans, requestCode);
        }
    }

}
