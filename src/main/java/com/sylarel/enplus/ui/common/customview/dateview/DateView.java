/*
 * Shows one labelled date field, or a start/end pair, and lets the user pick values in a wheel
 * dialog. setData must run first. It stores the options and fragment manager and fills in labels,
 * hints and initial dates, and onClick, showDateDialog and getDateFormat read options without a
 * null check. A tap sets clickType, and showDateDialog derives the picker's bounds from the
 * displayed texts. The shared DateSetHandler callback then uses clickType to decide which Date
 * field and which text view it writes. getValue and getSubmitData turn the two Date fields back
 * into strings for saving, while checkViewData validates the displayed texts.
 */
package com.sylarel.enplus.ui.common.customview.dateview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.bill.pub.DateType;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.model.bean.CheckInfo;

import java.util.Date;

/**
 * 时间日期控件
 * 支持开始、结束时间
 * 支持代码自定义键名、提示语
 * 验证时的提示
 * 目前支持 yyyymmddhhmm,yyyymmdd,yyyymm 三种日期格式
 *
 *
 * 初始化的最基本设置：
 *
 * DateViewOptions.Builder builder = new DateViewOptions.Builder();
 *
 *          dateView.setData(builder.build(), getSupportFragmentManager());
 *
 *
 */

public class DateView extends LinearLayout implements View.OnClickListener {

    /**
     * All ten views are assigned by DateView_ViewBinding when the constructor binds; they are null
     * before that and again after unbind.
     */
    @BindView(R.id.model_date_start_key_txt)
    TextView startKeyTxt;

    @BindView(R.id.model_date_start_value_txt)
    TextView startValueTxt;

    @BindView(R.id.model_date_start_tag_img)
    ImageView startTagImg;

    @BindView(R.id.model_date_start_layout)
    LinearLayout startLayout;

    @BindView(R.id.model_date_start_line)
    View startLine;

    @BindView(R.id.model_date_end_key_txt)
    TextView endKeyTxt;

    @BindView(R.id.model_date_end_value_txt)
    TextView endValueTxt;

    @BindView(R.id.model_date_end_tag_img)
    ImageView endTagImg;

    @BindView(R.id.model_date_end_line)
    View endLine;

    @BindView(R.id.model_date_end_layout)
    LinearLayout endLayout;

    private DateViewOptions options;
    private FragmentManager fragmentManager;

    /**
     * Which row was tapped last, "start" or "end". onClick sets it before showDateDialog, and
     * DateSetHandler reads it when a date comes back, so a direct call to showDateDialog targets
     * whichever row was tapped before.
     */
    private String clickType = "start";

    /**
     * Parsed values behind the two texts. Null means not chosen, which getValue and getSubmitData
     * use to decide between empty output and a formatted timestamp.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Milliseconds added to now for the picker's upper bound when no shown end limits it.
     */
    private static final long MAX_YEARS = 630720000000L;
    /**
     * Milliseconds subtracted from now for the picker's lower bound when no minimum is configured
     * or shown.
     */
    private static final long HUNDRED_YEARS = 3153600000000L;

    public DateView(Context context)
    {
        super(context);

        // Inflating with this as root attaches the layout's children to this view; ButterKnife
        // then assigns the fields and click handlers through DateView_ViewBinding.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(getResourcesId(), this));
    }

    public void setData(DateViewOptions options, FragmentManager fragmentManager)
    {
        this.options = options;

        this.fragmentManager = fragmentManager;

        // A non-clickable field hides both arrow images, and onClick also returns early for it.
        if(!options.isRight())
        {
            startTagImg.setVisibility(GONE);
            endTagImg.setVisibility(GONE);
        }

        // Seeds startDate/endDate and the texts from the configured default; isUpdate later
        // compares against the same default.
        setViewValue(options.getDefualtValue());
    }

    /**
     * 根据配置赋值
     * @param value
     */
    private void setViewValue(String value)
    {
        // Range mode shows both rows and hides the divider under the end row. Single mode hides
        // the whole end row and the divider under the start row, so the last visible row never has
        // a line.
        if(options.isDateRange())
        {
            endLayout.setVisibility(VISIBLE);
            startKeyTxt.setText(options.getStartKeyName());
            endKeyTxt.setText(options.getEndKeyName());
            startValueTxt.setHint(options.getStartHint());
            endValueTxt.setHint(options.getEndHint());

            //隐藏最后一行的下划线
            endLine.setVisibility(GONE);
        }
        else
        {
            startKeyTxt.setText(options.getStartKeyName());
            startValueTxt.setHint(options.getStartHint());

            endLayout.setVisibility(GONE);

            //隐藏最后一行的下划线
            startLine.setVisibility(GONE);
        }

        if(options.isDateRange())
        {
            // In range mode the value is "start,end". Empty parts are kept, so "x," sets only the
            // start and ",y" sets only the end.
            if(value != null && value.contains(","))
            {
                // The -1 limit keeps trailing empty parts: "x," splits into ["x", ""] of length 2.
                // The default split would give ["x"], fail the length check and drop the start
                // date.
                String[] temp = value.split(",", -1);
                if(temp.length > 1)
                {
                    if(!"".equals(temp[0]))
                    {
                        startDate = DateUtils.toDate(temp[0], getDateFormat());
                        // The shown text is formatted from the parsed Date with the display
                        // pattern, so it follows dateType rather than the default string's own
                        // layout.
                        startValueTxt.setText(DateUtils.formatDate(startDate, getDateFormat()));
                    }

                    if(!"".equals(temp[1]))
                    {
                        endDate = DateUtils.toDate(temp[1], getDateFormat());
                        endValueTxt.setText(DateUtils.formatDate(endDate, getDateFormat()));
                    }
                }
            }
            else
            {
                // Without a comma in range mode, the whole value is taken as the start and endDate
                // is left as it is.
                startDate = DateUtils.toDate(value,getDateFormat());
                startValueTxt.setText(DateUtils.reformatDate(value,getDateFormat()));
            }
        }
        else
        {
            startDate = DateUtils.toDate(value,getDateFormat());
            startValueTxt.setText(DateUtils.reformatDate(value,getDateFormat()));
        }
    }

    /**
     * Reached from both row layouts through the binding's debouncing listener, besides the
     * SingleClick annotation. It only records which row was tapped and opens the dialog.
     */
    @Override
    @SingleClick
    @OnClick({R.id.model_date_start_layout, R.id.model_date_end_layout} )
    public void onClick(View view)
    {
        if(!options.isRight())
        {
            return;
        }

        switch (view.getId())
        {
            case R.id.model_date_start_layout:
                //点击开始时间
                clickType = "start";
                showDateDialog();
                break;

            case R.id.model_date_end_layout:
                clickType = "end";
                showDateDialog();
                break;
        }
    }

    /**
     * 根据配置设置不同的日期显示格式
     * @return
     */
    public String getDateFormat()
    {
        // Display and parse pattern for the texts, chosen from options. Any type other than
        // YYYYMMDDHHMM and YYYYMM, YYYY included, falls back to yyyy-MM-dd.
        if(options.getDateType() == DateType.YYYYMMDDHHMM)
        {
            return "yyyy-MM-dd HH:mm";
        }
        else if(options.getDateType() == DateType.YYYYMM)
        {
            return "yyyy-MM";
        }
        else
        {
            return "yyyy-MM-dd";
        }
    }

    /**
     * Maps a caller-given type, independent of options, and adds a pattern with seconds. A type
     * not listed falls through to yyyy-MM-dd, and a null type makes the switch throw
     * NullPointerException.
     */
    public String getDateFormat(DateType dateType)
    {
        switch (dateType)
        {
            case YYYYMM:
                return "yyyy-MM";

            case YYYYMMDD:
                return "yyyy-MM-dd";

            case YYYYMMDDHHMM:
                return "yyyy-MM-dd HH:mm";

            case YYYYMMDDHHMMSS:
                return "yyyy-MM-dd HH:mm:ss";
        }

        return "yyyy-MM-dd";
    }

    /**
     * 判断数据是否有修改
     * @return
     */
    public boolean isUpdate()
    {
        // This is a string comparison between the configured default and getValue. getValue always
        // uses yyyy-MM-dd HH:mm:ss and, in range mode, the "start,end" layout. A default written
        // any other way, such as "2020-01-05", never equals it and so counts as changed.
        if(!StrUtils.toSafeString(options.getDefualtValue()).equals(StrUtils.toSafeString(getValue())))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 根据规则来校验输入框的信息是否符合保存规范
     * @return
     */
    public CheckInfo checkViewData()
    {
        CheckInfo checkInfo = new CheckInfo();
        // Validation reads the displayed texts, not the Date fields. The start is checked first,
        // so at most one message comes back, built from "请选择" and that row's label. When both
        // checks pass, the no-argument CheckInfo is returned.
        if("".equals(startValueTxt.getText().toString()))
        {
            checkInfo = new CheckInfo("请选择" + startKeyTxt.getText().toString());
        }
        else if(options.isDateRange() && "".equals(endValueTxt.getText().toString()))
        {
            checkInfo = new CheckInfo("请选择" + endKeyTxt.getText().toString());
        }

        return checkInfo;
    }

    /**
     * 获取提交的数据
     * 判断数据是否完整，符合规范
     * 如果时间区间中有一个不必填的项为空，则传递进去的是""
     * @return
     */
    public String getSubmitData()
    {
        // Returns null when nothing was chosen: in range mode both dates are null, in single mode
        // the start is null. getValue returns "" in that case. Otherwise the result is getValue's
        // output, so a range with only the end set gives ",<end>".
        if(options != null && options.isDateRange())
        {
            if(startDate == null && endDate == null)
            {
                return null;
            }
        }
        else if(startDate == null)
        {
            return null;
        }

        return getValue();
    }

    /**
     * Always formats as yyyy-MM-dd HH:mm:ss, whatever the display format. When only the end is
     * set, the result is the end timestamp after a leading comma.
     */
    private String getValue()
    {
        if(options != null && options.isDateRange())
        {
            if(startDate == null && endDate == null)
            {
                return "";
            }
        }
        else if(startDate == null)
        {
            return "";
        }

        //分情况
        if(options != null && options.isDateRange())
        {
            // A missing side becomes an empty part and the comma is always kept; for example,
            // start only gives "<start>,". The output therefore splits back the same way
            // setViewValue reads it.
            StringBuffer stringBuffer = new StringBuffer();
            String startTime = "";
            if(startDate != null)
                startTime =  DateUtils.formatDate(startDate, "yyyy-MM-dd HH:mm:ss");

            stringBuffer.append(startTime);
            stringBuffer.append(",");

            if(endDate != null)
            {
                stringBuffer.append(DateUtils.formatDate(endDate, "yyyy-MM-dd HH:mm:ss"));
            }

            return stringBuffer.toString();
        }
        else
        {
            if(startDate != null)
                return DateUtils.formatDate(startDate, "yyyy-MM-dd HH:mm:ss");
        }

        return "";
    }

    /**
     * Same as getValue, so an empty selection gives "" here rather than the null that
     * getSubmitData returns.
     */
    public String getMainTextValue()
    {
        return getValue();
    }

    /**
     * 获取开始时间
     * @return
     */
    public String getStartDate()
    {
        // Always yyyy-MM-dd, whatever dateType is; "" when no start is chosen.
        if(startDate != null)
            return DateUtils.formatDate(startDate, "yyyy-MM-dd");

        return "";
    }

    public String getEndDate()
    {
        // Same rule as getStartDate, applied to the end.
        if(endDate != null)
            return DateUtils.formatDate(endDate, "yyyy-MM-dd");
        return "";
    }

    /**
     * Lets the caller pick the pattern through getDateFormat(DateType) instead of the fixed
     * yyyy-MM-dd.
     */
    public String getStartDate(DateType dateType)
    {
        if(startDate != null)
        {
            String format = getDateFormat(dateType);
            return DateUtils.formatDate(startDate, format);
        }

        return "";
    }

    public String getEndDate(DateType dateType)
    {
        if(endDate != null)
        {
            String format = getDateFormat(dateType);
            return DateUtils.formatDate(endDate, format);
        }

        return "";
    }

    /**
     * Builds the picker bounds from the displayed texts, parsed with the current display pattern,
     * so they follow what the user sees rather than startDate/endDate.
     */
    public void showDateDialog()
    {
        final long selectData;
        final long minData;
        final long maxData;

        //判断是点击的开始按钮还是结束按钮
        if ("start".equals(clickType))
        {
            //1、展示的时间日期
            if("".equals(startValueTxt.getText().toString()))
            {
                selectData = System.currentTimeMillis();
            }
            else
            {
                //解析输入框中的时间
                selectData = DateUtils.parseDate(startValueTxt.getText().toString(),getDateFormat()).getTime();
            }

            //2、设置最小可选时间
            if(options.getSelectMinTime() != 0)
            {
                // selectMinTime applies only to the start row. 0 means unset and falls back to now
                // minus HUNDRED_YEARS.
                minData = options.getSelectMinTime();
            }
            else
            {
                minData = System.currentTimeMillis() - HUNDRED_YEARS;
            }

            //3、设置结束时间，开始时间不能大于结束时间
            if(!"".equals(endValueTxt.getText().toString()))
            {
                // A shown end caps the start picker. In single mode the end text is normally
                // empty, so the cap is now plus MAX_YEARS.
                maxData = DateUtils.parseDate(endValueTxt.getText().toString(),getDateFormat()).getTime();
            }
            else
            {
                maxData = System.currentTimeMillis() + MAX_YEARS;
            }
        }
        else
        {
            //1、展示的时间日期
            if("".equals(endValueTxt.getText().toString()))
            {
                selectData = System.currentTimeMillis();
            }
            else
            {
                //解析输入框中的时间
                selectData = DateUtils.parseDate(endValueTxt.getText().toString(),getDateFormat()).getTime();
            }

            //2、设置开始的时间
            if("".equals(startValueTxt.getText().toString()))
            {
                minData = System.currentTimeMillis() - HUNDRED_YEARS;
            }
            else
            {
                // The end picker cannot go before the shown start, and it ignores selectMinTime.
                minData = DateUtils.parseDate(startValueTxt.getText().toString(),getDateFormat()).getTime();
            }

            //3、设置结束时间
            maxData = System.currentTimeMillis() + MAX_YEARS;
        }

        // The type set here is replaced below for every dateType.
        DateScrollerDialog.Builder builder = new DateScrollerDialog.Builder()
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setMinMilliseconds(minData)
                .setMaxMilliseconds(maxData)
                .setCurMilliseconds(selectData)
                .setCallback(new DateSetHandler());

        // YYYYMM picks year and month, and YYYYMMDDHHMM picks month to minute with the year shown
        // in the title. YYYY picks the year alone, and every other type, YYYYMMDDHHMMSS included,
        // picks year, month and day.
        if(options.getDateType() == DateType.YYYYMM)
        {
            builder.setType(Type.YEAR_MONTH);
        }
        else if(options.getDateType() == DateType.YYYYMMDDHHMM)
        {
            //标题中显示年份
            builder.setType(Type.MONTH_DAY_HOUR_MIN)
                    .setDisplayTitleYear(true);
        }
        else
        {
            if(options.getDateType() == DateType.YYYY)
            {
                builder.setType(Type.YEAR);
            }
            else
            {
                builder.setType(Type.YEAR_MONTH_DAY);
            }
        }

        DateScrollerDialog dateDialog = builder.build();
        // Skips showing when the dialog is already added to a fragment manager.
        if(dateDialog != null && !dateDialog.isAdded())
        {
            dateDialog.show(fragmentManager, "year_month_day");
        }
    }

    /**
     * Inner class, so it reads clickType and writes the enclosing view's date fields and texts.
     */
    class DateSetHandler implements OnDateSetListener
    {
        @Override
        public void onDateSet(DateScrollerDialog timePickerView, long millseconds)
        {
            // The picked time is formatted with the display pattern and parsed back, so the stored
            // Date is the one the shown text parses to, not the raw milliseconds.
            String dateStr = DateUtils.formatMillis(millseconds, getDateFormat());
            //赋值到控件上
            TextView textView = null;
            if ("start".equals(clickType))
            {
                startDate = DateUtils.parseDate(dateStr, getDateFormat());
                textView = startValueTxt;
            }
            else
            {
                endDate = DateUtils.parseDate(dateStr, getDateFormat());
                textView = endValueTxt;
            }

            textView.setText(dateStr);
        }
    }

    /**
     * Layout inflated by the constructor; it must contain every id that DateView_ViewBinding looks
     * up.
     */
    private int getResourcesId()
    {
        return R.layout.view_date_layout;
    }
}
