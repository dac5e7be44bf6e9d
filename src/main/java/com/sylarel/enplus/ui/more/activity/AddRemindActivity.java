/*
 * Creates a reminder, or edits one passed in, by keeping a single RemindBean and redrawing every
 * row from it. The bean either comes from the "extra_remind_bean" extra or is built with defaults.
 * Each chooser writes to the bean and then calls showBean again, so the screen always reflects the
 * bean. Clicks reach handleClick through SingleClickAspect, and handleClick dispatches by view id.
 * The repeat row returns through onActivityResult under REQUEST_MULTI. save checks the input,
 * posts every bean field to addRemindConfig, and finishes with RESULT_OK on success.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.more.bean.MultiSelectBean;
import com.sylarel.enplus.ui.more.bean.RemindBean;
import com.sylarel.enplus.ui.more.view.RemindTimeDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增/编辑提醒: a reminder of one of the types of the reminder settings: 日常待办 (0, an hour of
 * the day on chosen week days), 出差行程 (1, hours before the trip for chosen travel kinds),
 * 费用标准 (2, days or an amount over the standard, on chosen week days), 考勤签到 (3, minutes
 * before work starts or after it ends) and 任务 (4, minutes before the deadline).
 */
public class AddRemindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The index is the task type stored in the bean, and chooseType sets the type to the tapped
     * position. The order must therefore stay in step with the defaults and units chosen in
     * chooseType and chooseTime.
     */
    private static final String[] TYPE_NAMES = {"日常待办", "出差行程", "费用标准", "考勤签到", "任务"};
    /**
     * onActivityResult accepts a multi-select result only under this request code.
     */
    private static final int REQUEST_MULTI = 2001;
    /**
     * Built once in the static block and reused on every click to make that click's join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    private TextView typeTv;
    private View subLayout;
    private TextView subLabelTv;
    private TextView subTv;
    private TextView timeTv;
    private EditText amountEt;
    private View repeatLayout;
    private TextView repeatLabelTv;
    private TextView repeatTv;
    /**
     * The one source of truth for the form: showBean reads only from it, and save sends it field
     * by field.
     */
    private RemindBean remindBean;
    /**
     * Fixed in onCreate. When true, the type row gets no click listener, so an existing reminder
     * cannot change type, and the title reads 编辑提醒.
     */
    private boolean editing;

    static {
        Factory factory = new Factory("AddRemindActivity.java", AddRemindActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.more.activity.AddRemindActivity",
                        "android.view.View", "view", "", "void"), 100);
    }

    /** Edits a reminder. */
    public static void start(Activity activity, RemindBean remindBean, int requestCode) {
        // The bean travels as a serializable extra under the same key onCreate reads, and the
        // result returns to the caller under its own requestCode.
        Intent intent = new Intent(activity, AddRemindActivity.class);
        intent.putExtra("extra_remind_bean", remindBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remindBean = (RemindBean) getIntent().getSerializableExtra("extra_remind_bean");
        // Decided before the defaulting below, because after that the bean is never null.
        editing = remindBean != null;
        if (remindBean == null) {
            remindBean = new RemindBean();
            remindBean.setTravelType("");
            // 9 with unit 2 matches what chooseType sets for type 0, so a new reminder starts at
            // 09:00.
            remindBean.setRemindTime(9);
            remindBean.setRemindUnit(2);
        }
        setContentViewId(R.layout.activity_add_remind);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle(editing ? "编辑提醒" : "新增提醒");
        titlebar.setAction1Text("保存", this);
        typeTv = findViewById(R.id.add_remind_type_tv);
        subLayout = findViewById(R.id.add_remind_sub_layout);
        subLabelTv = findViewById(R.id.add_remind_sub_label_tv);
        subTv = findViewById(R.id.add_remind_sub_tv);
        timeTv = findViewById(R.id.add_remind_time_tv);
        amountEt = findViewById(R.id.add_remind_amount_et);
        repeatLayout = findViewById(R.id.add_remind_repeat_layout);
        repeatLabelTv = findViewById(R.id.add_remind_repeat_label_tv);
        repeatTv = findViewById(R.id.add_remind_repeat_tv);
        // Only a new reminder may choose its type.
        if (!editing) {
            findViewById(R.id.add_remind_type_layout).setOnClickListener(this);
        }
        subLayout.setOnClickListener(this);
        findViewById(R.id.add_remind_time_layout).setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        showBean();
    }

    private void showBean() {
        int type = remindBean.getTaskType();
        // Clamps the type into 0..4 so an unexpected value cannot index past the array. For
        // example, 7 shows 任务 and -1 shows 日常待办.
        typeTv.setText(TYPE_NAMES[Math.max(0, Math.min(type, TYPE_NAMES.length - 1))]);
        subLayout.setVisibility(type == 2 || type == 3 ? View.VISIBLE : View.GONE);
        repeatLayout.setVisibility(type == 0 || type == 1 || type == 2 ? View.VISIBLE : View.GONE);
        // This is the only case where the time row is replaced by a free amount field, and the
        // amount is kept in remindTime.
        boolean byAmount = type == 2 && remindBean.getReimbursementType() == 2;
        amountEt.setVisibility(byAmount ? View.VISIBLE : View.GONE);
        timeTv.setVisibility(byAmount ? View.GONE : View.VISIBLE);
        if (type == 2) {
            subLabelTv.setText("超标方式");
            subTv.setText(remindBean.getReimbursementType() == 2 ? "报销总金额超出" : "报销超出天数");
        } else if (type == 3) {
            subLabelTv.setText("签到时段");
            subTv.setText(remindBean.getBusinessType() == 1 ? "上班前" : "下班后");
        }
        if (byAmount) {
            // An amount of 0 or below shows an empty field. chooseSub sets 0 when switching to
            // this mode.
            amountEt.setText(remindBean.getRemindTime() > 0 ? String.valueOf(remindBean.getRemindTime()) : "");
        } else {
            timeTv.setText(timeText());
        }
        // The travel type reuses the repeat row to list travel kinds instead of week days.
        if (type == 1) {
            repeatLabelTv.setText("资源类型");
            repeatTv.setText(travelText(remindBean.getTravelType()));
        } else {
            repeatLabelTv.setText("重复");
            repeatTv.setText(weekText());
        }
    }

    /**
     * Formats remindTime per type. Type 0 is an hour of the day, zero-padded, so 9 gives "09:00"
     * and 14 gives "14:00". Type 1 gives "执行前2小时", type 2 gives "1天", type 4 appends the bean's
     * unit text, and type 3 or any other type is shown in minutes.
     */
    private String timeText() {
        int time = remindBean.getRemindTime();
        switch (remindBean.getTaskType()) {
            case 0:
                return (time < 10 ? "0" + time : String.valueOf(time)) + ":00";
            case 1:
                return "执行前" + time + "小时";
            case 2:
                return time + "天";
            case 4:
                return time + remindBean.getRemindUnitStr();
            default:
                return time + "分钟";
        }
    }

    /**
     * Each digit 0..2 found anywhere in travelType adds its kind, so "0,2" gives "机票、用车". A null
     * or empty value gives an empty string.
     */
    private String travelText(String travelType) {
        List<String> names = new ArrayList<>();
        String[] kinds = {"机票", "酒店", "用车"};
        for (int i = 0; i < kinds.length; i++) {
            if (travelType != null && travelType.contains(String.valueOf(i))) {
                names.add(kinds[i]);
            }
        }
        return TextUtils.join("、", names);
    }

    /**
     * A flag of 1 marks a chosen day, so Monday and Friday set give "周一、周五". No days set gives an
     * empty string.
     */
    private String weekText() {
        int[] flags = {remindBean.getMon(), remindBean.getTue(), remindBean.getWed(), remindBean.getThu(),
                remindBean.getFri(), remindBean.getSat(), remindBean.getSun()};
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        List<String> names = new ArrayList<>();
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] == 1) {
                names.add(days[i]);
            }
        }
        return TextUtils.join("、", names);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The join point and the state array let SingleClickAspect decide whether the closure goes
        // on into handleClick.
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
        Object[] state = {this, view, point};
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new AddRemindClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Passes any Throwable on unchanged, checked ones included, without wrapping it.
            throw rethrow(thrown);
        }
    }

    /** A click as the single-click aspect lets it through. */
    static final void handleClick(AddRemindActivity activity, View view, JoinPoint point) {
        // The final else covers the title's 保存 action, so any other view given this listener also
        // saves.
        int id = view.getId();
        if (id == R.id.add_remind_type_layout) {
            activity.chooseType();
        } else if (id == R.id.add_remind_sub_layout) {
            activity.chooseSub();
        } else if (id == R.id.add_remind_time_layout) {
            activity.chooseTime();
        } else if (id == R.id.add_remind_repeat_layout) {
            // The current bean goes to the multi-select screen, and the picks come back in
            // onActivityResult.
            MultiSelectedActivity.start(activity, activity.remindBean, REQUEST_MULTI);
        } else {
            activity.save();
        }
    }

    private void chooseType() {
        SingleSelectDialog dialog = new SingleSelectDialog(this, TYPE_NAMES);
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String text) {
                // Changing the type resets every type-specific field, so nothing from the previous
                // type is carried over.
                remindBean.setTaskType(position);
                remindBean.setTravelType("");
                remindBean.resetWeek();
                // Each type starts from its usual time: 9:00, 2 hours, 1 day, 5 or 30 minutes.
                int[] defaults = {9, 2, 1, 5, 30};
                remindBean.setRemindTime(defaults[position]);
                // The unit is 2 for types 0 and 1, 3 for type 2, and 1 for types 3 and 4.
                // chooseTime repeats this mapping, so change both together.
                remindBean.setRemindUnit(position == 0 || position == 1 ? 2 : position == 2 ? 3 : 1);
                // 费用标准 starts at 1, which showBean shows as 报销超出天数. Business type 1 shows 上班前.
                remindBean.setReimbursementType(position == 2 ? 1 : 0);
                remindBean.setBusinessType(1);
                showBean();
            }
        });
        dialog.show();
    }

    private void chooseSub() {
        final int type = remindBean.getTaskType();
        SingleSelectDialog dialog = type == 2
                ? new SingleSelectDialog(this, "报销超出天数", "报销总金额超出")
                : new SingleSelectDialog(this, "上班前", "下班后");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String text) {
                if (type == 2) {
                    // position + 1 maps the first option to 1 (days) and the second to 2 (amount),
                    // which is the value showBean tests. The time resets to 1 day, or to 0 so the
                    // amount field shows empty.
                    remindBean.setReimbursementType(position + 1);
                    remindBean.setRemindTime(position == 0 ? 1 : 0);
                } else {
                    // 1 shows 上班前, and showBean shows any other value as 下班后.
                    remindBean.setBusinessType(position + 1);
                }
                showBean();
            }
        });
        dialog.show();
    }

    private void chooseTime() {
        final int type = remindBean.getTaskType();
        RemindTimeDialog dialog = new RemindTimeDialog(this);
        dialog.setTitle(TYPE_NAMES[type]);
        // Mode 0: hours of the day; 1: a number of hours; 2: a number of days; 3/4: minutes.
        int mode = type == 0 ? 0 : type == 1 ? 1 : type == 2 ? 2 : type == 3 ? 3 : 4;
        // The dialog opens on the current value, read in the unit of the chosen mode.
        dialog.setSelection(remindBean.getRemindTime(), mode);
        dialog.setOnTimeSelectListener(new RemindTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(RemindTimeDialog.TimeItem item) {
                remindBean.setRemindTime(item.getValue());
                remindBean.setRemindUnit(type == 0 || type == 1 ? 2 : type == 2 ? 3 : 1);
                showBean();
            }
        });
        dialog.show();
    }

    private void save() {
        int type = remindBean.getTaskType();
        // In amount mode the typed text becomes remindTime, which is the field sent to the server.
        if (type == 2 && remindBean.getReimbursementType() == 2) {
            String amount = amountEt.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                showToast("请输入金额");
                return;
            }
            remindBean.setRemindTime(Integer.parseInt(amount));
        }
        // A trip reminder needs at least one travel kind. Deselecting all of them leaves "", which
        // is stopped here.
        if (type == 1 && TextUtils.isEmpty(remindBean.getTravelType())) {
            showToast("请选择资源类型");
            return;
        }
        loadDialog.show();
        RemindBean b = remindBean;
        // Sends every bean field by position, including the bean's id, so an edit goes out with
        // the existing id. The unit is sent as a string.
        ApiManager.getFormService().addRemindConfig(b.getId(), b.getTaskType(), b.getReimbursementType(),
                b.getTravelType(), b.getBusinessType(), b.getRemindTime(), b.getMon(), b.getTue(), b.getWed(),
                b.getThu(), b.getFri(), b.getSat(), b.getSun(), String.valueOf(b.getRemindUnit()))
                .compose(new BaseDataTransformer<Object>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // RESULT_OK tells the caller to refresh. The failure callbacks leave the
                        // screen open with the bean as it was.
                        setResult(RESULT_OK);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick and a missing intent.
        if (requestCode != REQUEST_MULTI || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<MultiSelectBean> items = data.getParcelableArrayListExtra("extra_selected_bean");
        if (items == null) {
            return;
        }
        // Selected indexes are joined with commas, so picking 0 and 2 stores "0,2", which
        // travelText reads back.
        if (remindBean.getTaskType() == 1) {
            StringBuilder travel = new StringBuilder();
            for (MultiSelectBean item : items) {
                if (item.isSelected()) {
                    if (travel.length() > 0) {
                        travel.append(",");
                    }
                    travel.append(item.getIndex());
                }
            }
            remindBean.setTravelType(travel.toString());
        } else {
            for (MultiSelectBean item : items) {
                // For the other types, each returned item updates its own weekday flag on the
                // bean.
                remindBean.setWeekByIndex(item);
            }
        }
        showBean();
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without a throws clause. The
     * return type lets callers write "throw rethrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
