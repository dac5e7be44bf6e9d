/*
 * Shows a bill's approvers as a grid and lets the user add or remove them. Two lists are kept:
 * approveBeans feeds the adapter and, in editable or deletable mode, ends with an "add"
 * placeholder; personBeans holds only the approver rows that are submitted. A tap goes through
 * SingleClickAspect to handleItemClick and then onItemClickBody, where the placeholder opens
 * SelectPersonUI and any other item is removed. addPersons puts picked people into both lists. The
 * constructor takes a snapshot of the user ids so hasChanged can compare against it, and
 * checkApprovers and the two JSON getters read the lists for submission.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.adapter.FreeApproveAdapter;
import com.sylarel.enplus.ui.bill.bean.FreeApproveBean;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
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
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.runtime.internal.Conversions;

public class BillFreeApproveView extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * Static description of onItemClick, set once in the static block and reused to build the join
     * point for every click.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart;

    static {
        Factory factory = new Factory("BillFreeApproveView.java", BillFreeApproveView.class);
        // Describes onItemClick as a public void method execution with its four parameter types
        // and names, so the aspect sees the same signature as the declared method.
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.bill.holder.BillFreeApproveView", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 117);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave onItemClick, whose signature declares
        // none; the return type only lets callers write "throw".
        throw (T) thrown;
    }


    public static final String defaultOpFlag = "000";

    private BaseActivity activity;
    private NoScrollGridView gridView;
    private TextView canDeleteText;


    private LinearLayout mainLayout;
    private TextView approveTipText;
    private View dividerLine;


    /**
     * This is the caller's list itself, so appending the "add" item in initData also changes the
     * list the caller passed in.
     */
    private List<FreeApproveBean> approveBeans;  // 显示数据
    /**
     * Starts as a copy of approveBeans made before the placeholder is added, so it never holds the
     * "add" item; in deletable mode it can keep rows that approveBeans no longer shows.
     */
    private List<FreeApproveBean> personBeans = new ArrayList<>();  // 提交审批人数据
    private FreeApproveAdapter adapter;
    /**
     * Set to true whenever the view is editable or deletable, and passed to the adapter.
     */
    private boolean hasAddItem = false;
    private boolean editable;
    private boolean deletable;
    /**
     * Taken in initData from personBeans, so an empty starting list gives an empty string.
     */
    private String originalUpdateJson;  // 初始提交审批信息


    public BillFreeApproveView(BaseActivity activity, List<FreeApproveBean> approveBeans, boolean deletable, boolean editable) {
        super(activity);
        this.activity = activity;
        this.approveBeans = approveBeans;
        this.editable = editable;
        this.deletable = deletable;
        // initViews must run first because initData uses canDeleteText and gridView.
        initViews();
        initData();
    }

    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_bill_free_approve, this);
        gridView = view.findViewById(R.id.gridview);
        canDeleteText = view.findViewById(R.id.tv_can_delete);
        mainLayout = view.findViewById(R.id.free_approve_main_layout);
        approveTipText = view.findViewById(R.id.free_approve_tv);
        dividerLine = view.findViewById(R.id.free_approve_line);

        gridView.setOnItemClickListener(this);

    }

    /**
     * 应用样式
     */
    public void applyStyle() {
        mainLayout.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.transparent));
        approveTipText.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z24));
        dividerLine.setVisibility(GONE);

        if (adapter != null) {
            adapter.setHighlight(true);
        }

    }


    private void initData() {
        // Copied before the placeholder is appended, which keeps "add" out of personBeans and out
        // of the snapshot below.
        personBeans.addAll(approveBeans);
        originalUpdateJson = getUpdateListJsonStr();

        // When both flags are false the grid is read-only: the hint is hidden and no "add" item is
        // shown.
        if (!editable && !deletable) {
            canDeleteText.setVisibility(GONE);
        } else {
            hasAddItem = true;
            FreeApproveBean addItem = new FreeApproveBean("add");
            approveBeans.add(addItem);
        }

        // The adapter gets the same list object, so add and remove on approveBeans followed by
        // notifyDataSetChanged redraws the grid.
        adapter = new FreeApproveAdapter(activity, approveBeans, hasAddItem);
        gridView.setAdapter(adapter);
    }

    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        try {
            // The closure carries this, the boxed arguments and the join point; when the aspect
            // lets the click proceed, handleItemClick runs the real body.
            SingleClickAspect.aspectOf().arountJoinPoint(new BillFreeApproveViewItemClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void handleItemClick(BillFreeApproveView target, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
        target.onItemClickBody(parent, view, position, id);
    }

    private void onItemClickBody(AdapterView<?> parent, View view, int position, long id) {
        // position indexes approveBeans, the list the adapter shows.
        FreeApproveBean bean = approveBeans.get(position);
        if (bean.getType().equals("add")) {
            // Single-select picker; getDataidMap passes the ids already on display.
            SelectPersonOptions options = new SelectPersonOptions.Builder()
                    .setSelectType(SelectPersonType.BILL_APPROVE)
                    .setTitle("选择审批人")
                    .isSingleSelect(true)
                    .isShowBottomSelectLayout(false)
                    .setParams(getDataidMap())
                    .build();

            // Picked people reach both lists only through addPersons.
            SelectPersonUI.start(activity, options, 10011);
        } else {
            // Removing by the same position from both lists works because personBeans matches
            // approveBeans apart from the trailing placeholder: with [A, B, add] and [A, B],
            // tapping B at position 1 removes index 1 from each.
            if (editable) {
                approveBeans.remove(position);
                personBeans.remove(position);
                adapter.notifyDataSetChanged();
            } else if (deletable) {
                // In deletable mode the lists can differ, so the row is found by its own index in
                // personBeans.
                int index = personBeans.indexOf(bean);
                // Approved rows and rows that may not be deleted stay in both lists, and a toast
                // explains why.
                if (bean.isApproval()) {
                    ToastUtils.show("已审批环节，不允许删除");
                    return;
                } else if (!bean.isCanDelete()) {
                    ToastUtils.show("该审批人员设定必须审批，不能删除");
                    return;
                } else if (bean.getIsLocalData() == 0) {
                    personBeans.get(index).setOpFlag("001");
                } else {
                    personBeans.remove(index);
                }
                // The item leaves the grid in every case that did not return above.
                approveBeans.remove(position);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 添加审批人
     */
    public void addPersons(List<PersonBean> persons) {
        // A null or empty list does nothing.
        if (persons != null && persons.size() > 0) {
            for (PersonBean person : persons) {
                FreeApproveBean approveBean = new FreeApproveBean();
                approveBean.setData(person);
                // Inserting at size - 1 keeps the placeholder last: [A, add] plus P gives [A, P,
                // add].
                approveBeans.add(approveBeans.size() - 1, approveBean);
                personBeans.add(approveBean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 检查提交到后台的审批人数据
     */
    public BillCheckInfo checkApprovers() {
        // Only editable mode requires an approver; otherwise the check always passes.
        if (editable) {
            // isOnlyAddItem catches a list that holds just the placeholder, such as [add] after
            // the user removes everyone.
            if (approveBeans == null || approveBeans.size() <= 0 || isOnlyAddItem()) {
                return new BillCheckInfo("至少选择一个审批人");
            } else {
                return new BillCheckInfo();
            }
        } else {
            return new BillCheckInfo();
        }
    }

    private boolean isOnlyAddItem() {
        // True only for exactly one item whose type is "add".
        return approveBeans != null && approveBeans.size() == 1 && "add".equals(approveBeans.get(0).getType());
    }


    /**
     * Builds one map per personBeans row, including rows marked "001"; executor repeats userId and
     * nodeName repeats userName.
     */
    public String getCustomListJsonStr() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (FreeApproveBean bean : personBeans) {
            Map<String, Object> map = new HashMap<>();
            map.put("nodeId", bean.getNodeId());
            map.put("userId", bean.getUserId());
            map.put("userName", bean.getUserName());
            map.put("opFlag", bean.getOpFlag());
            map.put("executor", bean.getUserId());
            map.put("nodeName", bean.getUserName());
            map.put("notAllowDelete", bean.getNotAllowDelete());
            map.put("isApproval", bean.getIsApproval());
            list.add(map);
        }
        return JsonUtils.toJson(list);
    }

    /**
     * 获取修改或添加的审批人
     */
    public String getUpdateListJsonStr() {
        // Ids are kept in list order, so any add or remove changes the string; an empty list gives
        // "".
        if (personBeans != null && personBeans.size() > 0) {
            List<String> userIds = new ArrayList<>();
            for (int i = 0; i < personBeans.size(); i++) {
                userIds.add(personBeans.get(i).getUserId());
            }
            return JsonUtils.toJson(userIds);
        } else {
            return "";
        }
    }

    /**
     * Returns false if the snapshot is null. For example, starting with [u1], adding u2 gives a
     * different string and true, while adding and then removing u2 restores the string and gives
     * false.
     */
    public boolean hasChanged() {
        boolean change = false;
        if (originalUpdateJson != null && personBeans != null) {
            String newJson = getUpdateListJsonStr();
            if (!originalUpdateJson.equals(newJson)) {
                change = true;
            }
        }

        return change;
    }

    /**
     * 将已选中的 人员id 放到map里面取值
     */
    private Map<String, String> getDataidMap() {
        // Keys are the user ids of every item in approveBeans, the placeholder included, and the
        // values are empty.
        Map<String, String> map = new HashMap<>();
        if (approveBeans != null && approveBeans.size() > 0) {
            for (FreeApproveBean person : approveBeans) {
                map.put(person.getUserId(), "");
            }
        }
        return map;
    }
}
