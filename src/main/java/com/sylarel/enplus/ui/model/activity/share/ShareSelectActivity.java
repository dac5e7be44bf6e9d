/*
 * Lets the user choose, for each field of a template, whether it is shown when adding ("新增") and
 * whether it is required ("必填"), then saves the choices. getData fetches the field permissions,
 * handleData turns them into one flat row list of parent fields and their leaf children, and
 * setupCheckBoxes then builds the two header "select all" boxes. Row holders report single-row
 * changes back through checkChangeShow and checkChangeRequired, which re-sync the header boxes. A
 * value of 0 in isShow or "0" in requrein is what the select-all boxes write. saveShare posts the
 * whole row list as JSON and closes the screen on success.
 */
package com.sylarel.enplus.ui.model.activity.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ShareBean;
import com.sylarel.enplus.ui.model.bean.SharePremissionBean;
import com.sylarel.enplus.ui.model.holder.SharePermissionHolder;
import com.sylarel.enplus.ui.model.pub.ISharePermissionListener;
import com.sylarel.enplus.ui.model.pub.ShareTemplateBeanHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareSelectActivity extends BaseListActivity<ShareBean> implements ISharePermissionListener {

    @BindView(R.id.share_head_ll)
    protected LinearLayout headLl;

    /**
     * Header "select all" boxes; they are assigned only in setupCheckBoxes, which is why the
     * checkChange methods need it to have run first.
     */
    private CheckBox showCheckBox,requiredCheckBox;

    private TextView nameTextView; //模块字段名

    private ShareTemplateBeanHelper shareTemplateHelper; //模块分享权限助手

    String tempId;  //模块id

    /**
     * Remembers that every row was set to be shown, either by the user or by a sync that found
     * every row shown. Unchecking the box rewrites rows only while this is true.
     */
    boolean showAllChecked= false;  //新增全选状态
    /**
     * Same role as showAllChecked, for the required column; unchecking the required box restores
     * rows only while this is true.
     */
    boolean requiredAllChecked = false;  //全部必填点击状态

    /**
     * Set from the server response in handleData; it is passed to every row holder and decides
     * whether the header boxes are enabled.
     */
    boolean canEdit = true;  //是否能编辑

    /**
     * Kept in fields so checkChangeShow and checkChangeRequired can detach and reattach the same
     * listener instances.
     */
    private CompoundButton.OnCheckedChangeListener showCheckListener;
    private CompoundButton.OnCheckedChangeListener requiredCheckListener;

    /**
     * The tempId extra is read back in getData and reused by saveShare.
     */
    public static void start(Context context, String tempId){
        Intent intent = new Intent(context,ShareSelectActivity.class);
        intent.putExtra("tempId",tempId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created here because handleData merges the server lists into it and looks
        // rows up through it.
        shareTemplateHelper = new ShareTemplateBeanHelper(this);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("分享字段");
        titlebar.setBackIconByName("a00_01_zc_qx");
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Inflates the OK bar into bottonLayout; its button triggers saveShare.
        View layout = LayoutInflater.from(this).inflate(R.layout.view_share_bo_layout,bottonLayout);
        bottonLayout.setGravity(Gravity.CENTER);

        layout.findViewById(R.id.share_bottom_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveShare();
            }
        });

        hideSearch();
        closeRefreshMore();
        // The header and the bottom bar stay hidden until setupCheckBoxes runs after the data has
        // loaded.
        headLl.setVisibility(View.GONE);
        bottonLayout.setVisibility(View.GONE);
    }

    /**
     * Must run after the rows are loaded, because the closing checkChange calls scan getDatas()
     * and read the checkbox fields assigned at the top of this method.
     */
    private void setupCheckBoxes(){
        nameTextView = findViewById(R.id.name_tv);
        showCheckBox = findViewById(R.id.show_tv);
        requiredCheckBox = (CheckBox)findViewById(R.id.need_tv);

        nameTextView.setText("字段");
        showCheckBox.setText("新增");
        requiredCheckBox.setText("必填");

        if(canEdit){
            requiredCheckBox.setEnabled(true);
            showCheckBox.setEnabled(true);
            showCheckListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checked: every row is marked shown, and the flag allows a later uncheck to
                    // undo it.
                    if (b){ //点击了新增全选
                        for (ShareBean shareBean:mData) {
                            shareBean.setIsShow(0);
                        }
                        showAllChecked = true;
                    } else {
                        // Unchecked after an all-shown state: required rows stay shown and the
                        // rest are hidden. For example, rows with requrein "0", "1", "1" end with
                        // isShow 0, 1, 1.
                        if (showAllChecked){
                            for (ShareBean shareBean:mData) {
                                if ("0".equals(shareBean.getRequrein())){//必填的选项
                                    shareBean.setIsShow(0);
                                } else {
                                    shareBean.setIsShow(1);
                                }
                            }
                            showAllChecked = false;
                        }
                    }
                    notifidataSetChange();
                }
            };
            showCheckBox.setOnCheckedChangeListener(showCheckListener);

            requiredCheckListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checked: every row becomes shown and required. The show box is ticked too,
                    // and because its listener is attached, the first tick also runs the show-all
                    // branch. If the list is empty, the show box is not touched.
                    if(b){ //点击了必填全选
                        for (ShareBean shareBean:mData) {
                            shareBean.setIsShow(0);
                            shareBean.setRequrein("0");
                            showCheckBox.setChecked(true);
                        }
                        requiredAllChecked = true;
                    }
                    else {
                        // Unchecked after an all-required state: rows whose field-level default
                        // (fileRequrein) is "0" stay required and shown, and every other row gets
                        // requrein "1". The isShow value of those other rows is left unchanged.
                        if (requiredAllChecked){
                            for (ShareBean shareBean:mData) {
                                String fileRequrein = "1";
                                if (shareBean.getFileRequrein() != null&&shareBean.getFileRequrein().equals("0")){  //默认的不可操作
                                    shareBean.setIsShow(0);
                                    fileRequrein = shareBean.getFileRequrein();
                                }
                                shareBean.setRequrein(fileRequrein);
                            }
                            requiredAllChecked = false;
                        }
                    }
                    notifidataSetChange();
                }
            };

            requiredCheckBox.setOnCheckedChangeListener(requiredCheckListener);
        } else {
            // When editing is not allowed, no listeners are created. The listener fields stay
            // null, so the checkChange methods reattach null.
            requiredCheckBox.setEnabled(false);
            showCheckBox.setEnabled(false);
        }

        // Sets the header boxes to match the loaded rows before they are shown.
        checkChangeShow();
        checkChangeRequired();

        headLl.setVisibility(View.VISIBLE);
        bottonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void getData() {
        // tempId is kept in a field for saveShare.
        tempId = getIntent().getStringExtra("tempId");
        showLoadingDialog();
        ApiManager.getReportService().queryUserFieldPower(tempId,null,"1")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<SharePremissionBean>() {
                    @Override
                    public void onSuccess(SharePremissionBean bean) {
                        handleData(bean);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        processDataAndLayout(errorCode);
                    }

                    @Override
                    public void onError(int onErrorCode, Throwable e) {
                        processDataAndLayout(onErrorCode);
                    }

                    // Builds the flat row list: each top-level field, followed directly by its
                    // leaf sub-fields.
                    public void handleData(SharePremissionBean bean){
                        List<ShareBean> sourceList = new ArrayList<>();

                        // The merge must come before the getShowBean lookups below, which read the
                        // merged lists.
                        shareTemplateHelper.mergeShareList(bean.getPowerList(),bean.getSharePower());  //合并原始的分享字段

                        List<ModelFieldBean> fieldList = bean.getFieldAttr();
                        for (ModelFieldBean fieldBean:fieldList) {
                            ShareBean shareBean = shareTemplateHelper.getShowBean(fieldBean.getField());
                            // Fields that have no share row in the helper are left out, together
                            // with all of their sub-fields.
                            if (shareBean != null){
                                shareBean.setName(fieldBean.getAppFieldName());
                                shareBean.setFileRequrein(fieldBean.getRequrein());
                                // A field that is required by definition is forced to be both
                                // required and shown, whatever the saved share setting says.
                                if (fieldBean.isRequrein()){
                                    shareBean.setRequrein("0");
                                    shareBean.setIsShow(0);
                                }
                                sourceList.add(shareBean);

                                List<ModelFieldBean> fieldBeans = fieldBean.getSub();
                                // Only one level of children is listed. A child that has its own
                                // sub list is skipped, and so is a child without a share row. The
                                // parent is marked subParent and each listed child is marked sub.
                                if (fieldBeans!=null&&fieldBeans.size()>0){//有子集
                                    shareBean.setSubParent(true);
                                    for (ModelFieldBean subFieldBean:fieldBeans) {
                                        List<ModelFieldBean> subBeans = subFieldBean.getSub();
                                        if (subBeans!= null&&subBeans.size()>0) {
                                            continue;
                                        }
                                        ShareBean subShareBean = shareTemplateHelper.getShowBean(subFieldBean.getField());
                                        if (subShareBean==null){
                                            continue;
                                        }
                                        subShareBean.setName(subFieldBean.getAppFieldName());
                                        subShareBean.setFileRequrein(subFieldBean.getRequrein());
                                        subShareBean.setSub(true);
                                        if (subFieldBean.isRequrein()){
                                            subShareBean.setRequrein("0");
                                            subShareBean.setIsShow(0);
                                        }
                                        sourceList.add(subShareBean);
                                    }
                                }
                            }
                        }

                        // canEdit is set here because setupCheckBoxes reads it and refreshItemView
                        // passes it to each row holder.
                        canEdit = !bean.isShowPowerNotAllowEdit();
                        processDataAndLayout(sourceList);
                        // Runs after processDataAndLayout so that the header sync sees the rows
                        // just built.
                        setupCheckBoxes();
                    }
                },2));
    }

    /**
     * 保存分享字段设置信息
     */
    protected void saveShare(){
        showLoadingDialog();
        // Sends every row in mData, serialized as JSON, under the same tempId. On success the
        // screen is closed.
        ApiManager.getReportService().saveUserFieldPower(tempId,null, JsonUtils.toJson(mData))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<SharePremissionBean>() {
                    @Override
                    public void onSuccess(SharePremissionBean bean) {
                        handleSaveResult(bean);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {

                    }

                    @Override
                    public void onError(int onErrorCode, Throwable e) {

                    }

                    public void handleSaveResult(SharePremissionBean bean){
                        finish();
                    }
                }));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int group, int position) {
        return SharePermissionHolder.class;
    }

    @Override
    protected void onMoveAction(SlideAction action, int group, int position) {

    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int group, int position) {
        // Hands the holder the whole list, this activity as the ISharePermissionListener and the
        // edit flag, so that a change to one row can call back into the checkChange methods.
        holder.refreshView(getItemData(group,position),group,mData,this,canEdit);
    }

    @Override
    protected void onListItemClick(int group, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void checkChangeShow() {
        // Starts true, so an empty list leaves the box checked. The first row whose isShow is not
        // 0 clears it.
        boolean showAll = true;

        List<ShareBean> list = getDatas();

        for (ShareBean shareBean:list) {
            if (shareBean.getIsShow() != 0){
                showAll = false;
                break;
            }
        }

        // The listener is detached so that setChecked does not run the bulk rewrite over all rows.
        showCheckBox.setOnCheckedChangeListener(null);
        if (showAll){
            // The flag is only ever set true here, never cleared, so a partial state keeps any
            // earlier true value.
            showAllChecked = true;
            showCheckBox.setChecked(true);
        } else {
            showCheckBox.setChecked(false);
        }
        showCheckBox.setOnCheckedChangeListener(showCheckListener);
    }

    @Override
    public void checkChangeRequired() {

        // Same scan for required: any row whose requrein is not "0", including null, clears it; an
        // empty list leaves it true.
        boolean requiredAll = true;

        List<ShareBean> list = getDatas();

        for (ShareBean shareBean:list) {
            if (!"0".equals(shareBean.getRequrein())){
                requiredAll = false;
                break;
            }
        }

        requiredCheckBox.setOnCheckedChangeListener(null);
        if (requiredAll){
            requiredAllChecked = true;
            // Also sets showAllChecked, so a later uncheck of the show box will rewrite the rows.
            showAllChecked = true;
            requiredCheckBox.setChecked(true);
        } else {
            requiredCheckBox.setChecked(false);
        }
        requiredCheckBox.setOnCheckedChangeListener(requiredCheckListener);
    }
}
