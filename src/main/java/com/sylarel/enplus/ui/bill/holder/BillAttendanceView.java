/*
 * Shows one attendance record as a row of three labels: the constructor stores the context and
 * data map, inflates the layout, and then binds status, punch time and punch location from fixed
 * map keys. A click is wrapped in an AspectJ join point and handed to SingleClickAspect, which may
 * let it reach onClickAdvice and then the empty onClickBody.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

public class BillAttendanceView extends LinearLayout implements View.OnClickListener
{
    /**
     * Describes the execution of onClick; built once in the static block and reused to create the
     * join point for each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("BillAttendanceView.java", BillAttendanceView.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.BillAttendanceView", "android.view.View", "view", "", "void"), 107);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    private Context context;
    private Map<String,Object> data;

    private TextView statusText;    // 考勤状态
    private TextView recordText;    // 打卡时间
    private TextView addressText;   // 打卡地点

    public BillAttendanceView(Context context, Map<String,Object> data) {
        super(context);
        ResourceUtils.applySkin(this, null, 0);
        this.data = data;
        this.context = context;
        // initViews must run before bindData, because bindData writes into the TextViews that
        // initViews looks up.
        initViews();
        bindData();
    }

    private void initViews(){
        // Inflating with this as the root attaches the layout to this LinearLayout, so the later
        // lookups search this view's own children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_bill_attendance_layout, this);

        statusText = rootView.findViewById(R.id.bill_attendance_status_value_txt);
        recordText = rootView.findViewById(R.id.bill_attendance_record_value_txt);
        addressText = rootView.findViewById(R.id.bill_attendance_address_value_txt);
    }

    private void bindData(){
        /*
         考勤状态：1、7:正常 2:迟到 3:早退 4:脱岗 5:未打卡
         */
        String status = StrUtils.toStr(data.get("status"));
        // Status codes are compared as strings after StrUtils.toStr: "1" or "7" shows the normal
        // label in color Z12, and "2" to "5" show their label in color C17. Any other value,
        // including an empty one, leaves the layout's default text and color.
        if("1".equals(status) || "7".equals(status)){
            statusText.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z12));
            statusText.setText("正常");
        }else if("2".equals(status)){
            statusText.setTextColor(ResourceUtils.getColor(getContext(),R.color.C17));
            statusText.setText("迟到");
        }else if("3".equals(status)){
            statusText.setTextColor(ResourceUtils.getColor(getContext(),R.color.C17));
            statusText.setText("早退");
        }else if("4".equals(status)){
            statusText.setTextColor(ResourceUtils.getColor(getContext(),R.color.C17));
            statusText.setText("脱岗");
        }else if("5".equals(status)){
            statusText.setTextColor(ResourceUtils.getColor(getContext(),R.color.C17));
            statusText.setText("未打卡");
        }


        //打卡时间
        String recordTime = StrUtils.toStr(data.get("recordTime"));
        if(!"".equals(recordTime)){
            // The punch time goes through DateUtils.convertFormat with the pattern "yyyy-MM-dd
            // HH:mm", which is minute precision.
            recordText.setText(DateUtils.convertFormat(recordTime, "yyyy-MM-dd HH:mm"));
        }else{
            recordText.setText(DateUtils.convertFormat(recordTime, "yyyy-MM-dd HH:mm"));
        }

        //打卡地点
        /*
            recordType//考勤地点类型: 1:地址 2:wifi 3：固定ip
         */

        String recordType = StrUtils.toStr(data.get("recordType"));
        // recordType selects the map key to show: "1" reads address, "2" reads wifiName and "3"
        // reads ipAddress. Any other type leaves the address label unchanged.
        if("1".equals(recordType)){
            addressText.setText(StrUtils.toStr(data.get("address")));
        }else if("2".equals(recordType)){
            addressText.setText(StrUtils.toStr(data.get("wifiName")));
        }else if("3".equals(recordType)){
            addressText.setText(StrUtils.toStr(data.get("ipAddress")));
        }

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The join point records this as both the executing object and the target, with the
        // clicked view as its argument. The closure carries the same values into the advice.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new AttendanceViewClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The unchecked generic cast in sneakyThrow lets a checked Throwable from the advice
            // pass up without onClick having to declare it.
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void onClickAdvice(BillAttendanceView target, View view, JoinPoint joinPoint) {
        // Click behaviour belongs in onClickBody; onClick only routes through the aspect.
        target.onClickBody(view);
    }

    private void onClickBody(View view) {

    }
}
