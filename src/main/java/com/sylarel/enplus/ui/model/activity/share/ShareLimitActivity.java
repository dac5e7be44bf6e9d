/*
 * Screen that sets which model fields a shared record may view or edit; it is opened through start
 * with a template id and a data id. getData fetches the current field permissions.
 * bindPermissionData merges them through ShareDataBeanHelper, keeps supported field types down to
 * one sub-list level, hands the rows to the base list and then wires the two select-all header
 * checkboxes. Header boxes bulk-rewrite the rows' isShow/isEdit flags, and checkChangeShow and
 * checkChangeRequired recompute the header state from the rows. The OK button posts all rows as
 * JSON and closes the screen on success.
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
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ShareBean;
import com.sylarel.enplus.ui.model.bean.SharePremissionBean;
import com.sylarel.enplus.ui.model.holder.SharePremissViewHolder;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ISharePermissionListener;
import com.sylarel.enplus.ui.model.pub.ShareDataBeanHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareLimitActivity extends BaseListActivity<ShareBean> implements ISharePermissionListener {

    @BindView(R.id.share_head_ll)
    protected LinearLayout headLl; // 列表头
    private TextView nameTv;
    private CheckBox needCheckBox;
    private CheckBox showCheckBox;

    private CompoundButton.OnCheckedChangeListener requiredChangeListener;
    private CompoundButton.OnCheckedChangeListener showChangeListener;

    /**
     * Both ids come from the intent extras written by start and are sent with every query and
     * save.
     */
    String tempId;
    String dataId;

    /**
     * Set when the view header box has gone to checked, so a later uncheck resets the rows only if
     * the box was checked through this state.
     */
    boolean showAll = false;
    /**
     * Same guard as showAll, for the edit header box.
     */
    boolean requiredAll = false;

    /**
     * 是否可以编辑面板
     */
    boolean canEdit = true;
    /**
     * Created in onCreate. It holds the merged permissions and tells whether no field can be
     * edited at all, which disables the edit header box and row editing.
     */
    private ShareDataBeanHelper shareHelper;


    /**
     * The two ids travel as extras under the keys "tempId" and "dataId", which initView reads
     * back.
     */
    public static void start(Context context,String tempId,String dataId){
        Intent intent = new Intent(context, ShareLimitActivity.class);
        intent.putExtra("tempId", tempId);
        intent.putExtra("dataId", dataId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHelper = new ShareDataBeanHelper(this);   // shareHelper 辅助类
    }

    @Override
    public void initView() {
        super.initView();
        tempId = getIntent().getStringExtra("tempId");
        dataId = getIntent().getStringExtra("dataId");
        titlebar.setMainTitle("权限设置");
        titlebar.setBackIconByName("a00_01_zc_qx");
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Inflating with bottonLayout as parent attaches the OK bar directly to it. The bar's
        // click submits mData as it stands.
        View view = LayoutInflater.from(this).inflate(R.layout.view_share_bo_layout,bottonLayout);
        bottonLayout.setGravity(Gravity.CENTER);
        view.findViewById(R.id.share_bottom_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPermissions();

            }
        });

        hideSearch();
        closeRefreshMore();
        headLl.setVisibility(View.GONE);   //　先隐藏列表头部　加载数据后再显示
        // The bottom bar is hidden together with the header and shown again only by
        // setupPermissionViews after data has loaded.
        bottonLayout.setVisibility(View.GONE);
    }

    /**
     * 设置列表头和列表尾视图
     */
    private void setupPermissionViews() {
        // Runs only after the rows are loaded, because the two checkChange calls at the end read
        // the list to set the header boxes.
        nameTv = findViewById(R.id.name_tv);
        showCheckBox = findViewById(R.id.show_tv);
        needCheckBox = findViewById(R.id.need_tv);
        nameTv.setText("字段");
        showCheckBox.setText("查看");
        needCheckBox.setText("编辑");
        // canEdit has been set from the response by now. When it is false, both boxes are disabled
        // and no listeners are attached, so the headers only mirror the row state.
        if(canEdit){
            showCheckBox.setEnabled(true);
            showChangeListener = new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {    // 查看复选框
                    // Checking sets isShow to 0 on every row. Unchecking resets every row to
                    // isShow 1 and isEdit "1" only when showAll was set.
                    if(isChecked){   // 选择查看全选 表明全是只读权限
                        for(ShareBean bean : mData){
                            bean.setIsShow(0);

                        }
                        showAll = true;
                    }else{
                        if(showAll){
                            for(ShareBean bean : mData){
                                bean.setIsEdit("1");
                                bean.setIsShow(1);
                            }
                            showAll = false;
                        }
                    }
                    notifidataSetChange();
                }
            };
            showCheckBox.setOnCheckedChangeListener(showChangeListener);
            // The edit header box is enabled only while the helper reports that at least one field
            // can be edited.
            if(!shareHelper.isAllNoCanEdit()){
                needCheckBox.setEnabled(true);
                requiredChangeListener = new CompoundButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {    // 选择编辑全选 查看一定全选
                        // Checking grants view on every row, but sets isEdit "0" only where
                        // getFieldIsEdit is "0". For example, rows with field flags "0" and "1"
                        // end with the first row at "0" and the second unchanged. Checking the
                        // view box here also fires showChangeListener.
                        if(isChecked){   // 必填全选
                            for(ShareBean bean : mData){
                                bean.setIsShow(0);
                                if("0".equals(bean.getFieldIsEdit())){   // 监测到当前字段 限制只读 故后台传递字段只读
                                    bean.setIsEdit("0");
                                }
                                showCheckBox.setChecked(true);
                            }
                            requiredAll = true;
                        }else{
                            // Unchecking sets every row's isEdit to "1" only when requiredAll was
                            // set. The view flags are left as they are.
                            if(requiredAll){
                                for(ShareBean bean : mData){
                                    bean.setIsEdit("1");
                                }
                                requiredAll = false;
                            }
                        }
                        notifidataSetChange();

                    }
                };
                needCheckBox.setOnCheckedChangeListener(requiredChangeListener);
            }else {
                needCheckBox.setEnabled(false);
            }
        }else {
            needCheckBox.setEnabled(false);
            showCheckBox.setEnabled(false);
        }
        // 需要在checkbox 设定监听setOnCheckedChangeListener 之后再进行调用否则首次判断不会执行效果
        checkChangeShow();
        checkChangeRequired();

        headLl.setVisibility(View.VISIBLE);

        bottonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void getData() {
        showLoadingDialog();
        // Failure and error both pass their code to processDataAndLayout, and the header and
        // bottom bar stay hidden. Only success reaches bindPermissionData.
        ApiManager.getReportService().queryUserFieldPower(tempId,dataId,"4")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<SharePremissionBean>() {
                    @Override
                    public void onSuccess(SharePremissionBean result) {
                        bindPermissionData(result);

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        processDataAndLayout(code);

                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }
                }, 2));

    }

    /**
     * 绑定权限设置数据
     */
    public void bindPermissionData(SharePremissionBean result) {

        // Each supported top-level field with a permission entry becomes a row. Its supported sub
        // fields that have no subs of their own follow it as sub rows. For example, field A with
        // sub fields B (plain) and C (which has its own subs) gives [A marked subParent, B marked
        // sub], and C is dropped.
        List<ShareBean> list = new ArrayList<>();
        shareHelper.mergeShareList(result.getPowerList(),result.getSharePower());  // 调用分享帮助类进行权限转化
        for (ModelFieldBean bean : result.getFieldAttr()) {    // 遍历返回权限字段  fieldAttr  返回模型自定义字段列表
            // 获取当前可展示的字段 并且设置名称
            if (!isSupportedField(bean)){
                continue;
            }
            ShareBean data = shareHelper.getShowBean(bean.getField());     // 将对应bean 根据key 值取出对应key 权限
            // A null bean means the helper holds no permission for that key, so the field and all
            // its sub fields are skipped.
            if (data != null) {
                data.setName(bean.getAppFieldName());
                list.add(data);
                // 特殊列表字段 list 判断  子、孙列表
                List<ModelFieldBean> sublist = bean.getSub();
                if (sublist != null && sublist.size() > 0) {
                    data.setSubParent(true);    // 标志为子父列表
                    for (ModelFieldBean subBean : sublist) {
                        // 获取当前可展示的字段 并且设置名称
                        if (!isSupportedField(subBean)){
                            continue;
                        }
                        List<ModelFieldBean> subSubList = subBean.getSub();
                        if (subSubList != null && subSubList.size() > 0) {   // 只需要取两层数据 当前递归筛选掉 孙子数据
                            continue;
                        }
                        ShareBean subData = shareHelper.getShowBean(subBean.getField());
                        if (subData != null) {
                            subData.setName(subBean.getAppFieldName()); // 子列表字段  小标题需要用特殊的显示
                            subData.setSub(true);
                            list.add(subData);
                        }
                    }
                }
            }
        }

        // canEdit is set before the list is handed over, because refreshItemView and
        // setupPermissionViews both read it.
        canEdit = !result.isEditShareNotAllowEdit();
        processDataAndLayout(list);  //  加载数据

        // This must follow processDataAndLayout, because the header state is computed from the
        // rows now in the list.
        setupPermissionViews();
    }

    /**
     * 支持的字段
     */
    private boolean isSupportedField(ModelFieldBean bean) {

        // A field is kept when its type code equals one of the listed FieldType codes or the
        // literal "44". A null type matches none of them and is dropped.
        return FieldType.TEXT.getmCode().equals(bean.getFieldType()) ||  // 单行文本
                FieldType.MTEXT.getmCode().equals(bean.getFieldType())||  // 多行文本
                FieldType.NUMBER.getmCode().equals(bean.getFieldType())||  // 数字
                FieldType.MONEY.getmCode().equals(bean.getFieldType())|| // 金额
                FieldType.SELECT.getmCode().equals(bean.getFieldType()) || // 下拉
                FieldType.MUTILSELECT.getmCode().equals(bean.getFieldType()) || // 多选
                FieldType.DATE.getmCode().equals(bean.getFieldType()) ||  // 日期
                FieldType.ADDRESS.getmCode().equals(bean.getFieldType()) ||  // 地址
                FieldType.ATTACHMENT.getmCode().equals(bean.getFieldType()) ||  // 附件
                FieldType.DETAIL.getmCode().equals(bean.getFieldType()) ||  // 子列表
                "44".equals(bean.getFieldType());
    }

    /**
     * 提交权限设置
     */
    protected void submitPermissions() {
        showLoadingDialog();
        // Serialises every current row, including flags changed by the header boxes, into JSON.
        // Only a successful save shows the toast and closes the screen.
        ApiManager.getReportService().saveUserFieldPower(tempId,dataId,JsonUtils.toJson(mData))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<SharePremissionBean>() {
                    @Override
                    public void onSuccess(SharePremissionBean result) {
                        onSubmitSuccess(result);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }


    /**
     *  设置权限可编辑后的回调
     */
    private void onSubmitSuccess(SharePremissionBean result) {
        ToastUtils.showShort("设置成功！");
        finish();
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int childPosition) {
        return SharePremissViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPosition, int childPosition) {
        // Rows may be edited only when the server allows editing and the helper reports some
        // editable field. This activity is passed in as the permission listener.
        holder.refreshView(getItemData(groupPosition,childPosition),groupPosition,mData,this,canEdit && !shareHelper.isAllNoCanEdit());

    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {

    }

    @Override
    protected void onMoveAction(SlideAction action, int which, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void checkChangeShow() {
        // 查看  权限相关判断  1 、 只读 说明不能编辑 编辑必填一定不勾选      2 、查看未勾选 编辑必填一定不勾选
        boolean isAllShow = true;
        for (ShareBean data : getDatas()) {
            if (data.getIsShow() != 0) {
                isAllShow = false;  //  循环检测  检测到是否为否 直接跳出 不用一直循环检测
                break;
            }
        }

        // The listener is detached while the box is set from code, so a programmatic change does
        // not trigger the bulk rewrite of every row.
        showCheckBox.setOnCheckedChangeListener(null);
        if (isAllShow) {        // 查看框选中状态取消之后 进入 监听时重设false;
            showAll = true;
            showCheckBox.setChecked(true);
        } else {
            showCheckBox.setChecked(false);
        }
        showCheckBox.setOnCheckedChangeListener(showChangeListener);
    }

    @Override
    public void checkChangeRequired() {
        // 必填
        boolean isAllRequired = true;
        for (ShareBean data : getDatas()) {
            if (!"0".equals(data.getIsEdit())) {  // 只读字段 0 可编辑 过滤只读情况
                isAllRequired = false;  //  循环检测  检测到是否为否 直接跳出 不用一直循环检测
                break;
            }
        }
        needCheckBox.setOnCheckedChangeListener(null);
        if (isAllRequired) {        // 必填框选中状态取消之后 进入 监听时重设false;
            requiredAll = true;
            // Full edit implies full view, so showAll is set too. A later uncheck of the view box
            // can then reset the rows.
            showAll = true;
            needCheckBox.setChecked(true);
        } else {
            needCheckBox.setChecked(false);
        }
        needCheckBox.setOnCheckedChangeListener(requiredChangeListener);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }
}
