/*
 * Shows a bottom dialog for choosing how tasks are viewed: as a list (type 1), as a calendar (type
 * 2), or grouped by a row in a ListView (type 3). onCreate binds the views, sizes the window and
 * attaches an adapter over selectBeans. It then seeds two fixed rows and requests more rows from
 * the network; either way the request ends, updateView appends a "custom" row and restores the
 * highlight from the values given to setCurrentData. Every choice goes through setResult, which
 * reports to the SelectItemClickListener and dismisses. The group header only toggles the list's
 * visibility.
 */
package com.sylarel.enplus.ui.task.customviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.task.adapter.TaskSwitchAdapter;
import com.sylarel.enplus.ui.task.bean.TaskSelectViewBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SwitchViewDialog extends Dialog {
    private static final String TAG = "SwitchViewDialog";

    @BindView(R.id.task_calendar_iv)
    ImageView calendarIv;
    @BindView(R.id.task_calendar_layout)
    LinearLayout switchCalendar;
    @BindView(R.id.task_group_iv)
    ImageView groupIv;
    @BindView(R.id.task_group_layout)
    LinearLayout groupCalendar;
    @BindView(R.id.task_group_lv)
    ListView groupLv;
    @BindView(R.id.task_list_iv)
    ImageView listIv;
    @BindView(R.id.task_list_layout)
    LinearLayout listCalendar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.dialog_titleName_tv)
    TextView dialogTitleNameTv;


    private List<SelectBean> mDatas = new ArrayList<>();
    private List<SelectBean> selectBeans = new ArrayList<>();
    private TaskSwitchAdapter switchAdapter;
    /**
     * Index into selectBeans of the highlighted row. It starts at 0 and changes only on a row tap
     * or on a match in updateView. setResult reads it for every result, not just type 3.
     */
    private int lastSelectedPosition;

    private boolean showGroup = true;
    /**
     * Becomes 3 once a group row is tapped. Any value other than 1 or 2 makes updateView restore
     * the highlighted row from currentSelectBean.
     */
    private int selectType = 1; //1 = 列表 ，2 = 日历

    private SelectBean currentSelectBean;

    private SelectItemClickListener mRvItemClickListener;

    private Object data;
    private int datasLength;

    protected final Context mContext;
    public SwitchViewDialog(Context context) {
        super(context, R.style.BaseDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_task_switch_choose, null);
        setContentView(view);
        // Binding must follow setContentView so the views exist. initContentView must follow
        // binding because it configures groupLv and builds the adapter before getData adds rows.
        ButterKnife.bind(this);
        initView();
        initContentView();
    }

    private void initContentView() {
        switchAdapter = new TaskSwitchAdapter(mContext,selectBeans);
        groupLv.setAdapter(switchAdapter);
        groupLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unmarks the previous row first. With the default position 0, the first tap
                // unmarks the "by role" row even if it was never marked.
                selectBeans.get(lastSelectedPosition).setSelected(false);
                lastSelectedPosition = position;
                currentSelectBean = selectBeans.get(position);
                selectBeans.get(position).setSelected(true);
                switchAdapter.notifyDataSetChanged();
                // A group row replaces the list or calendar choice: both checkmarks are hidden and
                // the type becomes 3, then the choice is reported and the dialog closes.
                clearOtherSelected();

                selectType = 3;
                setResult();
            }
        });
        getData();
    }

    /**
     * Call this before the dialog is shown. When selectType is neither 1 nor 2, updateView reads
     * currentSelectBean without a null check.
     */
    public void setCurrentData(int selectType,SelectBean currentSelectBean){
        this.selectType = selectType;
        this.currentSelectBean = currentSelectBean;
    }

    protected void setTiltleNanme(String titleNanme){
        dialogTitleNameTv.setText(titleNanme);
    }

    private void initView() {
        setTiltleNanme("视图");

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.CommonDialogWindow);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full screen width and three fifths of the height; for example, a screen 1920 pixels tall
        // gives 1152.
        lp.width = ScreenUtils.getScreenWidth(); // 宽度
        lp.height = ScreenUtils.getScreenHeight() * 3 / 5; // 高度
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The list and calendar rows switch and report at once. The group row only flips showGroup and
     * the arrow image without closing. Confirm reports whatever state is current.
     */
    @OnClick({R.id.task_calendar_layout, R.id.task_group_layout, R.id.task_list_layout,R.id.dialog_cancel_tv,R.id.dialog_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_calendar_layout:
                switchLayout(2);
                setResult();
                break;
            case R.id.task_group_layout:
                showGroup = !showGroup;
                groupLv.setVisibility(showGroup ? View.VISIBLE : View.GONE);
                groupIv.setBackgroundResource(showGroup ? R.mipmap.a00_04_xs : R.mipmap.a00_04_xx);
                break;
            case R.id.task_list_layout:
                switchLayout(1);
                setResult();
                break;
            case R.id.dialog_cancel_tv:
                dismiss();
                break;
            case R.id.dialog_confirm_tv:
                setResult();
                break;
        }
    }

    /**
     * Reports selectType with the row at lastSelectedPosition when that index exists, otherwise
     * null, then closes. The listener is called without a null check, so
     * setOnSelectedClickListener must come first.
     */
    private void setResult() {
        SelectBean selectBean = null;
        if(selectBeans != null && selectBeans.size() > lastSelectedPosition) {
            selectBean = selectBeans.get(lastSelectedPosition);
        }
        mRvItemClickListener.onSelectType(selectType, selectBean);
        dismiss();
    }

    /**
     * Any type other than 2 counts as list (1). The adapter's selection is cleared and only the
     * matching checkmark is shown.
     */
    public void switchLayout(int type) {
        switchAdapter.clearSelection();
        if (type==2) {
            selectType = 2;
            calendarIv.setVisibility(View.VISIBLE);
            listIv.setVisibility(View.GONE);
        } else {
            selectType = 1;
            calendarIv.setVisibility(View.GONE);
            listIv.setVisibility(View.VISIBLE);
        }
    }

    public void clearOtherSelected(){
        calendarIv.setVisibility(View.GONE);
        listIv.setVisibility(View.GONE);
    }

    /**
     * Adds the two fixed rows, "by role" (type 1) and "by status" (type 2), before the network
     * rows so they come first, at positions 0 and 1 on the first call.
     */
    public void getData() {
        SelectBean selectBean1 = new SelectBean();
        selectBean1.setGroupType(1);
        selectBean1.setItemName("按角色");
        selectBeans.add(selectBean1);

        SelectBean selectBean2 = new SelectBean();
        selectBean2.setGroupType(2);
        selectBean2.setItemName("按状态");
        selectBeans.add(selectBean2);

        loadNetData();
    }

    /**
     * Both terminal callbacks call updateView, so the custom row is appended and the highlight
     * restored whether the request succeeds or fails. onNext only appends rows.
     */
    private void loadNetData(){
        ApiManager.getSyncService().getTaskSelectViews()
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        updateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        updateView();
                    }

                    @Override
                    public void onNext(Object o) {
                        addTaskSelectBeans((BaseData<List<TaskSelectViewBean>>) o);
                    }
                });
    }

    /**
     * 保存网络查询到的筛选列表
     */
    private void addTaskSelectBeans(BaseData<List<TaskSelectViewBean>> liveBeans){
        if(liveBeans != null && liveBeans.getRspData() != null) {
            for (TaskSelectViewBean viewBean : liveBeans.getRspData()) {
                SelectBean selectBean = new SelectBean();
                // Rows tied to related data become type 4 and the others type 3. Field type, field
                // and name are copied across unchanged.
                selectBean.setGroupType(viewBean.isDataRelation() ? 4 : 3);
                selectBean.setFieldType(viewBean.getFieldType());
                selectBean.setField(viewBean.getField());
                selectBean.setItemName(viewBean.getName());
                selectBeans.add(selectBean);
            }
        }
    }

    /**
     * Runs after the network rows: appends the "custom" row as type 5, then restores either the
     * highlighted row or the list/calendar checkmark.
     */
    private void updateView() {
        SelectBean selectBean1 = new SelectBean();
        selectBean1.setGroupType(5);
        selectBean1.setItemName("自定义");
        selectBeans.add(selectBean1);

        if(selectType != 2 && selectType != 1) { //没有选择视图时，由传进来的值作判断
            for(int i=0; i<selectBeans.size(); i++) {
                SelectBean selectBean = selectBeans.get(i);
                // A row matches when its group type is equal and its field is equal, with two null
                // fields counting as equal. For example, a current bean of type 2 with no field
                // matches "by status" at position 1. Only the first match is marked; with no
                // match, lastSelectedPosition keeps its value.
                if(currentSelectBean.getGroupType() == selectBean.getGroupType()
                        && (currentSelectBean.getField() == null
                        ? selectBean.getField() == null
                        : currentSelectBean.getField().equals(selectBean.getField()))){
                    lastSelectedPosition = i;
                    selectBeans.get(i).setSelected(true);
                    break;
                }
            }
            clearOtherSelected();
        }else {
            switchLayout(selectType);
        }
        switchAdapter.notifyDataSetChanged();
    }

    public void setOnSelectedClickListener(SelectItemClickListener selectedClickListener) {
        this.mRvItemClickListener = selectedClickListener;
    }

    /**
     * Receives the chosen type (1 list, 2 calendar, 3 group row) and the row at
     * lastSelectedPosition, or null if that index is out of range.
     */
    public interface SelectItemClickListener {
        void onSelectType(int selectType,SelectBean selectBean);
    }
}
