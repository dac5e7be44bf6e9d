/*
 * Shows the templates of one classification as a group menu and opens the page that matches a
 * chosen template. start passes the classification id, and initView reads it and hides the common
 * menu before the base setup. initData loads all classifications, keeps only those marked for
 * display, and buildMenu turns the one whose id matches into a single menu group. onItemSelected
 * hands the chosen template to jumpToObject, which asks ModelPageJumpJudgmentUtils where to go.
 * From there it opens a new-record page, a detail page, a board or the plain list.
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 说明：   单据模块分类列表Activity
 */
public class ModelObjectClassifyActivity extends GroupMenuActivity {

    /**
     * Filled lazily on the first successful load, and only with classifications whose isEnableShow
     * is true.
     */
    private ArrayList<ModelClassifyBean> classifyList;
    private String classifyId;  //分类ID

    public static void start(Context context,String id){
        Intent intent = new Intent(context, ModelObjectClassifyActivity.class);
        intent.putExtra("extra_classify_id",id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        classifyId = getIntent().getStringExtra("extra_classify_id");
        hideCommonMenu();
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        initJoinPoints();
    }

    private void initJoinPoints() {
        loadDialog.show();
        // Requests the classification list with argument "0"; the menu is built only after this
        // response arrives.
        ApiManager.getReportService().listTemplateClassify("0")
                .compose(new BaseDataTransformer<List<ModelClassifyBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<ModelClassifyBean>>() {
                    @Override
                    public void onSuccess(List<ModelClassifyBean> result) {
                        if (result != null && !result.isEmpty()) {  //分类不为空
                            dataErrorView.hide();
                            dataContentLayout.setVisibility(View.VISIBLE);
                            if (classifyList == null) classifyList = new ArrayList<>();
                            for (ModelClassifyBean bean : result) { //添加业务
                                if (bean.isEnableShow()) {
                                    classifyList.add(bean);
                                }
                            }
                            buildMenu();    //构造菜单
                        } else {
                            // A null or empty result shows retry warning 1006 and hides the
                            // content; failure and error also hide the content.
                            dataErrorView.setRetryWarn(1006);
                            dataContentLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        dataContentLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorType, Throwable e) {
                        dataContentLayout.setVisibility(View.GONE);
                    }
                },2));
    }

    private void buildMenu() {
        // With nothing loaded it returns early, so the root layout stays hidden and setAllMenus is
        // not called.
        if (classifyList == null || classifyList.isEmpty()) return;
        rootLayout.setVisibility(View.VISIBLE);
        List<GroupMenuDataSet> allMenus = new LinkedList<>();
        for (ModelClassifyBean bean : classifyList) {
            // Only a classification whose id equals classifyId and whose isHasList is true
            // contributes; its name becomes the screen title and the group name.
            if ( bean.getId().equals(classifyId) && bean.isHasList()) {
                titlebar.setMainTitle(bean.getName());    //设置大分类的名字
                List<GroupMenuBean> menuBeans = new LinkedList<>(); //菜单bean
                for (ModelClassifyObjectBean modelClassifyObjectBean : bean.getTemplateList()) {
                    // Each template becomes one menu item, and the template bean itself is stored
                    // as the item's data for onItemSelected to read back.
                    GroupMenuBean groupMenuBean = new GroupMenuBean();
                    groupMenuBean.setMenuName(modelClassifyObjectBean.getName());
                    groupMenuBean.setMenuLogo(modelClassifyObjectBean.getIconEditStr());
                    groupMenuBean.setCommonUse(modelClassifyObjectBean.isCommonType());
                    groupMenuBean.setData(modelClassifyObjectBean);
                    menuBeans.add(groupMenuBean);
                }
                // A matching classification without templates adds no group, so setAllMenus may
                // receive an empty list.
                if (!menuBeans.isEmpty()) { //无数据不显示此菜单集
                    GroupMenuDataSet dataSet = new GroupMenuDataSet();
                    dataSet.setMenuGroupName(bean.getName());
                    dataSet.setMenuBeanList(menuBeans);
                    allMenus.add(dataSet);
                }
            }
        }
        setAllMenus(allMenus);
    }



    /**
     * 选择菜单项后进入
     */

    @Override
    public void onItemSelected(GroupMenuBean menuBean) {
        // The cast holds because buildMenu stores a ModelClassifyObjectBean as each item's data.
        ModelClassifyObjectBean bean = (ModelClassifyObjectBean) menuBean.getData();
        // The mode type is fixed to "2" here, so isBaseData is false inside jumpToObject, while
        // isBaseDataType comes from the template.
        jumpToObject(this, bean.getId(), "2",bean.getName(),bean.isBaseDataType());
    }

    public static void jumpToObject(Context context, String templateId, String modeType, String name, boolean isBaseDataType) {
        // Only modeType "1" marks base data for the jump check; the separate isBaseDataType
        // argument decides which activity and data type are used below.
        boolean isBaseData = "1".equals(modeType);
        ModelPageJumpJudgmentUtils judgmentUtils = new ModelPageJumpJudgmentUtils(context);
        judgmentUtils.process(templateId, isBaseData);
        judgmentUtils.setListener(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean jumpCallBackBean) {
                //宿主页面配置跳转新建页面
                if ("jump_new".equals(jumpCallBackBean.getMenuJumpTo())) {
                    ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(templateId).setModelType(ModelType.NEW).build();
                    intent.putParamsValue("menu_new_jump", jumpCallBackBean);
                    intent.putParamsValue("add_btn", jumpCallBackBean.getAddBtn());
                    if (isBaseDataType) {
                        BaseDataModelActivity.start(context, intent);
                    } else {
                        BusinessModelActivity.start(context, intent);
                    }
                } else if ("jump_detail".equals(jumpCallBackBean.getMenuJumpTo())) {
                    // The detail page gets data type "1" for base-data templates and "2"
                    // otherwise, under a freshly generated key.
                    Map<String, Object> map = new ModelDetailPageManager.MenuBuilder()
                            .setContext(context)
                            .setDataType(isBaseDataType? "1" : "2")
                            .setModelType(modeType)
                            .setName(name)
                            .setTemplateId(templateId)
                            .setModelJumpCallBackBean(jumpCallBackBean)
                            .builder();
                    ModelDetailPageManager.get().menuProcess(ModelDetailPageManager.get().generateKey(), map);
                } else if("jump_board".equals(jumpCallBackBean.getMenuJumpTo())){
                    ModelBoardActivity.start(context,name,templateId,modeType);
                } else {
                    ModelListActivity.startWithModelType(context, templateId, modeType, jumpCallBackBean.isHasBoardPower());
                }
            }
        });
    }
}
