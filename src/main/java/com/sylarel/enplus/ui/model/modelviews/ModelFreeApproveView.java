/*
 * Shows a grid of approvers for a free approval step, with an "add" tile at the end when editable,
 * and keeps the approver list to send back. Two lists work together: beans backs the adapter and
 * holds the add tile, while selectedBeans holds the real approvers, including server rows marked
 * "001" for deletion. The constructor copies beans into selectedBeans and takes an id snapshot
 * before the add tile is appended. Clicks then either open the person picker or remove a row,
 * addApprovers inserts picked people, and the JSON getters and isApproverChanged read
 * selectedBeans.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.adapter.FreeApproveAdapter;
import com.sylarel.enplus.ui.bill.bean.FreeApproveBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自由审批
 */

public class ModelFreeApproveView extends LinearLayout implements AdapterView.OnItemClickListener{
    private LinearLayout mainLayout;
    private NoScrollGridView gridView;
    private TextView tvCanDelete;
    private TextView tvFreeApprove;
    private View line;
    /**
     * The caller's own list, shared with the adapter; it is changed in place, first by the added
     * "add" tile and later by inserts and removals.
     */
    private List<FreeApproveBean> beans;
    private FreeApproveAdapter adapter;

    private BaseActivity activity;
    private boolean editable;
    private boolean showAdd = false;
    public static final String DEFAULT_OP_FLAG = "000";

    /**
     * Id JSON taken at construction, the baseline for isApproverChanged.
     */
    private String originalJsonStr;
    /**
     * Locally added rows leave this list when deleted; server rows stay with opFlag "001" so the
     * deletion can be reported.
     */
    private List<FreeApproveBean> selectedBeans = new ArrayList<>();

    public ModelFreeApproveView(BaseActivity activity, List<FreeApproveBean> beans, boolean editable) {
        super(activity);

        this.activity = activity;
        this.beans = beans;
        this.editable = editable;

        ResourceUtils.applyAttrs(this,null,0);
        initViews();
        initData();
    }
    private void initViews() {


        View view = LayoutInflater.from(activity).inflate(R.layout.view_model_free_approve,this);
        gridView = view.findViewById(R.id.gridview);
        tvCanDelete = view.findViewById(R.id.tv_can_delete);
        mainLayout = view.findViewById(R.id.free_approve_main_layout);
        tvFreeApprove = view.findViewById(R.id.free_approve_tv);
        line = view.findViewById(R.id.free_approve_line);
        gridView.setOnItemClickListener(this);
    }
    private void initData() {
        // Runs before the add tile is appended, so neither selectedBeans nor the snapshot ever
        // holds it.
        selectedBeans.addAll(beans);
        // With no starting approvers the snapshot is "" (see getUpdateListJsonStr).
        originalJsonStr = getUpdateListJsonStr();

        if (editable){// 可编辑情况下显示添加按钮
            showAdd = true;
            FreeApproveBean b = new FreeApproveBean("add");
            // The tile must stay last: addApprovers inserts at size()-1 to keep it there.
            beans.add(b);
        } else{
            tvCanDelete.setVisibility(GONE);
        }
        // 创建适配器
        adapter = new FreeApproveAdapter(activity,beans,showAdd);
        gridView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes beans directly because the adapter is built on the same list.
        FreeApproveBean bean = beans.get(position);

        if (bean.getType().equals("add")){// 最后一个加号按钮
            SelectPersonOptions options = new SelectPersonOptions.Builder()
                    .setSelectType(SelectPersonType.BILL_APPROVE)
                    .setTitle("选择审批人")
                    .isSingleSelect(true)
                    .isShowBottomSelectLayout(false)
                    .setParams(getDataidMap())
                    .build();
            // Single-select picker; request code 10011 identifies its result in the activity, and
            // people already listed are passed as params.
            SelectPersonUI.start(activity,options,10011);

        } else{// 其他是已选择的人
            if (editable){// 可编辑情况下才可以删除

                // The same instance was added to both lists, so the row is found here.
                int index = selectedBeans.indexOf(bean);

                String toastMsg = null;

                if (bean.isApproval()){// 已经审批过
                    toastMsg = "已审批环节，不允许删除";
                } else{
                     if (bean.isCanDelete()){

                        if (bean.getIsLocalData() == 0) {// 是服务器数据
                            // Kept and flagged rather than removed, so getCustomListJsonStr still
                            // sends the row with its delete flag; it only leaves the grid.
                            selectedBeans.get(index).setOpFlag("001");
                        } else{// 本地添加的数据，直接删除，视作没有选中
                            selectedBeans.remove(index);
                        }
                        beans.remove(position);
                        adapter.notifyDataSetChanged();
                        return;

                    } else{
                        toastMsg = "该审批人员设定必须审批，不能删除";
                    }

                }
                ToastUtils.showToast(toastMsg);
            }

        }

    }

    /**
     * 员工选择回调，用来添加自由审批控件
     * @param personBeans
     */
    public void addApprovers(List<PersonBean> personBeans){
        // Null or empty input changes nothing and skips the adapter refresh.
        if (personBeans != null && personBeans.size() > 0){//一般都是单选
            for (PersonBean bean : personBeans){
                FreeApproveBean b = new FreeApproveBean();
                b.setData(bean);

                // Inserts before the last element, which assumes the add tile is there: beans [A,
                // add] has size 2, so B goes to index 1, giving [A, B, add].
                beans.add(beans.size()-1,b);
                selectedBeans.add(b);
            }
             adapter.notifyDataSetChanged();

        }
    }

    /**
     * 是否只显示添加按钮
     * @return
     */
    private boolean isOnlyAddButton(){
        // True when the add tile is the only row, meaning no approver is shown.
        if (beans != null && beans.size() == 1 && "add".equals(beans.get(0).getType())){
            return true;
        }
        return false;
    }

    /**
     * 自定义脚本
     * {"userId":"0000000000000000000000000000000a",
     * "userName":"示例用户",
     * "opFlag":"000",//000 添加， 001 删除
     * "executor":"0000000000000000000000000000000a",
     * "nodeName":"示例用户",
     * "nodeId":"10000001",
     * "notAllowDelete":false,
     * "isApproval":false
     * }
     * @return
     */
    public String getCustomListJsonStr(){

        // Every selected row is written, "001" ones too, so the server sees deletions; executor
        // and nodeName repeat userId and userName.
        List<Map<String,Object>> list = new ArrayList<>();
        for (FreeApproveBean bean : selectedBeans){
            Map<String,Object> map = new HashMap<>();
            map.put("nodeId",bean.getNodeId());
            map.put("userId",bean.getUserId());
            map.put("userName",bean.getUserName());
            map.put("opFlag",bean.getOpFlag());
            map.put("executor",bean.getUserId());
            map.put("nodeName",bean.getUserName());
            map.put("notAllowDelete",bean.getNotAllowDelete());
            map.put("isApproval",bean.getIsApproval());
            list.add(map);
        }
        return JsonUtils.toJson(list);// 转换为json脚本
    }

    public String getUpdateListJsonStr(){
        // Rows marked "001" are skipped: [A "000", B "001"] gives the ids ["A"]. An empty list
        // gives "" rather than a JSON array.
        if (selectedBeans != null && selectedBeans.size() > 0){
            List<String> list = new ArrayList<>();
            for (int i = 0 ; i < selectedBeans.size() ; i++){
                FreeApproveBean b = selectedBeans.get(i);
                if (!"001".equals(b.getOpFlag())) {
                    list.add(b.getUserId());
                }
            }
            return  JsonUtils.toJson(list);
        } else{
            return "";
        }
    }

    /**
     * 审批人员是否被修改
     * @return
     */
    public boolean isApproverChanged(){
        // With no starting approvers the baseline is "", so adding and then deleting a local row
        // empties selectedBeans again and reads as unchanged.
        if (originalJsonStr != null && selectedBeans != null){

            String newList = getUpdateListJsonStr();
            // Ids are compared in order, so dropping a local row and re-adding the same person
            // gives the same string and counts as unchanged; a server row flagged "001" is left
            // out of the ids, so its deletion counts as a change.
            if (!originalJsonStr.equals(newList)){
                return true;
            }

        }
        return false;
    }

    /**
     * 获取不可选人员的id 集合
     * @return
     */
    private Map<String,String> getDataidMap(){
        // Deleted rows are already gone from beans, so those people can be picked again. Every
        // remaining row's user id, the add tile's included, becomes a key with an empty value.
        Map<String,String> map = new HashMap<>();

        if (beans != null && beans.size() > 0){

            for (FreeApproveBean bean : beans){
                map.put(bean.getUserId(),"");
            }
        }
        return map;
    }

    /**
     * 隐藏分割线
     */
    public void hideLine(){
        // The null check allows this to be called before or without the line being found in the
        // layout.
        if (line != null){
            line.setVisibility(GONE);
        }
    }
}
