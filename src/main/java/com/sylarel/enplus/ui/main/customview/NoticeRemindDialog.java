/*
 * A bottom sheet for choosing when a reminder fires, which reports the choice to a
 * RemindResultListener. Five preset buttons report REMIND_TYPE_PRESET with a minute count as text.
 * The confirm button opens a three-wheel picker for day, hour and minute, and the chosen values
 * are rebuilt into a full date and time and reported as REMIND_TYPE_CUSTOM in "yyyy-MM-dd
 * HH:mm:ss" form. Nothing is reported unless setRemindListener was called before the click, and
 * every handled click dismisses the dialog.
 */
package com.sylarel.enplus.ui.main.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.pickerview.builder.OptionsPickerBuilder;
import com.sylarel.enplus.frame.pickerview.listener.OnPickerSelectListener;
import com.sylarel.enplus.frame.pickerview.view.OptionsPickerView;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.main.voice.MainDataHelper;

import java.util.Date;
import java.util.List;

public class NoticeRemindDialog extends Dialog {

    /**
     * Type passed to RemindResult when the remind text is a minute count such as "30".
     */
    public static final int REMIND_TYPE_PRESET = 1;
    /**
     * Type passed to RemindResult when the remind text is a date and time built from the picker
     * selection.
     */
    public static final int REMIND_TYPE_CUSTOM = 2;

    private Context context;

    private RemindResultListener remindListener;

    public interface RemindResultListener{
        void RemindResult(int type, String remind);
    }

    public NoticeRemindDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }

    private void initWindow() {
        // Inflation and binding happen in onCreate, so the click handlers are wired only when the
        // dialog is first created for showing.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice_remind,null);
        setContentView(view);
        ButterKnife.bind(this);

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.CommonDialogWindow);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretches the window to the full screen width, and the BOTTOM gravity set above keeps it
        // along the bottom edge.
        lp.width  = ScreenUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);

        // Loads the option data when the dialog is created, before showTimePicker can read it
        // through MainDataHelper.
        MainDataHelper.loadOptions();
    }

    @OnClick({R.id.thirty_minute_tv,R.id.one_hour_tv,R.id.two_hour_tv,R.id.three_hour_tv,R.id.four_hour_tv,R.id.dialog_confirm_tv})
    @SingleClick
    public void onViewClicked(View view) {
        // Preset values are minutes: thirty minutes sends "30", one hour "60", two hours "120",
        // three hours "180" and four hours "240".
        switch (view.getId()) {
            case R.id.thirty_minute_tv:
                if(remindListener != null){
                    remindListener.RemindResult(REMIND_TYPE_PRESET,"30");
                }
                break;
            case R.id.one_hour_tv:
                if(remindListener != null){
                    remindListener.RemindResult(REMIND_TYPE_PRESET,"60");
                }
                break;
            case R.id.two_hour_tv:
                if(remindListener != null){
                    remindListener.RemindResult(REMIND_TYPE_PRESET,"120");
                }
                break;
            case R.id.three_hour_tv:
                if(remindListener != null){
                    remindListener.RemindResult(REMIND_TYPE_PRESET,"180");
                }
                break;
            case R.id.four_hour_tv:
                if(remindListener != null){
                    remindListener.RemindResult(REMIND_TYPE_PRESET,"240");
                }
                break;
            case R.id.dialog_confirm_tv:
                showTimePicker();
                break;
        }
        // Runs after every case, confirm included, so the dialog closes while the time picker
        // opens separately.
        dismiss();
    }

    private void showTimePicker() {
        // The three lists cascade: options2Items holds one hour list per day, and options3Items
        // holds one minute list per day and hour, so they are indexed in that nested order.
        final List options1Items = MainDataHelper.getDates();
        final List options2Items = MainDataHelper.getHoursByDay(options1Items);
        final List options3Items = MainDataHelper.getDayHourMinutes(options2Items);
        final OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnPickerSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String day = (String) options1Items.get(options1);
                // Turns the day label into "yyyy年MM月dd日" form: today, tomorrow and the day after
                // tomorrow are replaced by their real dates, and any label without 年 gets the year
                // of the day after tomorrow put in front of it.
                if (day.contains("今天")) {
                    day = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy年MM月dd日");
                } else if (day.contains("明天")) {
                    Date date = DateUtils.getTomorrow();
                    day = DateUtils.formatDate(date, "yyyy年MM月dd日");
                } else if (day.contains("后天")) {
                    Date date = DateUtils.getDayAfterTomorrow();
                    day = DateUtils.formatDate(date, "yyyy年MM月dd日");
                } else if (!day.contains("年")) {
                    Date date = DateUtils.getDayAfterTomorrow();
                    day = DateUtils.formatDate(date, "yyyy年") + day;
                }
                // The hour label is looked up by day index then hour index, and the minute label
                // by day, hour and minute index.
                String time = (String) ((List) options2Items.get(options1)).get(options2);
                String result = (String) ((List) ((List) options3Items.get(options1)).get(options2)).get(options3);

                // The hour and minute labels must end in 时 and 分 so the joined text fits the parse
                // pattern; for example, a day with "09时" and "30分" comes out ending in "09:30:00"
                // after reformatting.
                String preferDate = day + time + result;
                Date date = DateUtils.parseDateWithPattern(preferDate, "yyyy年MM月dd日HH时mm分");
                String resultDate = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
                if(remindListener != null){
                    remindListener.RemindResult(REMIND_TYPE_CUSTOM,resultDate);
                }
            }
        }).setTitleText("设置提醒")
                .setSubCalSize(14)
                .setTitleSize(14)
                .setTitleBgColor(-1)
                .setDividerColor(0xFF677EA3)
                .setContentTextSize(16)
                .setSubmitColor(ResourceUtils.getColor(getContext(), R.color.Z11))
                .setCancelColor(ResourceUtils.getColor(getContext(), R.color.Z12))
                .setBgColor(ResourceUtils.getColor(getContext(), R.color.transparent_white))
                .setLineSpacingMultiplier(2.1F)
                .setCyclic(false, true, true)
                .setSelectOptions(0, 0, 0)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    public void setRemindListener(RemindResultListener remindListener) {
        this.remindListener = remindListener;
    }
}
