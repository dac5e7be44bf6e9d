/*
 * Shows an empty-data hint or a request-error message with a retry link, inside its own inflated
 * layout that stays hidden until a show method runs. setNodata and setNoData show the hint without
 * the retry link and turn clicks off. setDataErrorNonet and setRetryWarn map an int code to a
 * warning and a retry text, show the retry link and turn clicks on. Clicks on either text reach
 * the registered OnDataRetryListener only while such an error page is showing. isError and isShow
 * tell callers which page, if any, is visible.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;

/**
 * 数据错误显示提示View
 */

public class DataErrorView extends LinearLayout {

    public static final int DATA_ERROR_NONET = 1;//网络错误
    public static final int DATA_ERROR_OVERTIME = 2;//超时
    public static final int DATA_ERROR_SERVER = 3;//服务器错误

    @BindView(value = R.id.warn_tv)
    TextView warnTv;
    @BindView(value = R.id.retry_tv)
    TextView retryTv;

    /**
     * Receives retry clicks; it may stay null, and clicks then do nothing.
     */
    private OnDataRetryListener mListener;

    private Context         mContext;
    private View            rootView;
    /**
     * Only the two code-based error methods set this to true, and onViewClicked checks it before
     * calling the listener.
     */
    private boolean         isCanClick = false;//当前是否可点击
    private boolean         isError = false;//当前是否错误界面
    /**
     * Used by setNodata and by the 1006 case of setRetryWarn; setNoDataHintText replaces it, and
     * the new text appears only on the next call that shows it.
     */
    private String          noDataHintText = "没有数据啦~~";

    public DataErrorView(Context context) {
        this(context,null);
    }

    public DataErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){
        // Given a parent with attach set to true, inflate returns that parent, so rootView is this
        // view itself and hiding it hides the whole component.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.base_data_error_layout,this);
        // Must run after inflation so the generated binding can find warn_tv and retry_tv among
        // the new children.
        ButterKnife.bind(this);
        rootView.setVisibility(GONE);
    }

    /**
     * 显示无数据
     */
    public void setNodata() {
        isCanClick = false;
        isError = false;
        rootView.setVisibility(VISIBLE);
        warnTv.setText(noDataHintText);
        retryTv.setVisibility(GONE);
    }

    /**
     * 显示无数据
     */
    public void setNoData(String hint) {
        // A null or empty hint returns at once, leaving the flags, texts and visibility as they
        // were instead of showing blank text.
        if(hint == null || "".equals(hint)){
            return;
        }
        isCanClick = false;
        isError = false;
        rootView.setVisibility(VISIBLE);
        warnTv.setText(hint);
        retryTv.setVisibility(GONE);
    }

    /**
     * 隐藏
     */
    public void hide(){
        // isCanClick is left unchanged; a GONE view receives no clicks, and the next show method
        // sets the flag again.
        isError = false;
        if(rootView.getVisibility() == VISIBLE){
            rootView.setVisibility(GONE);
        }
    }

    /**
     * 设置网络请求失败警告信息
     */
    public void setDataErrorNonet(int code){
        // Like setRetryWarn, this sets isError, so isError() reports the error page shown here.
        isError = true;
        // Codes 1001, 1004 and 1005, and any code not listed, all get the server-failure wording;
        // only 1002, 1003 and 1007 have their own text.
        switch (code){
            case 1001:
            case 1004:
            case 1005:
                warnTv.setText("服务器请求失败，");
                retryTv.setText("请重试");
                break;
            case 1002:
                warnTv.setText("网络超时了，");
                retryTv.setText("请重试");
                break;
            case 1003://无网络
                warnTv.setText("网络不畅通，");
                retryTv.setText("请设置网络后重试");
                break;
            case 1007:
                warnTv.setText("数据异常，");
                retryTv.setText("请重试");
                break;
            default://其他情况视为服务器请求异常
                warnTv.setText("服务器请求失败，");
                retryTv.setText("请重试");
        }
        isCanClick = true;
        rootView.setVisibility(VISIBLE);
        retryTv.setVisibility(VISIBLE);
    }

    /**
     * 设置网络请求失败警告信息
     */
    public void setRetryWarn(int code){
        // Code 1007 returns at once and changes nothing, and 1006 shows the no-data page instead,
        // so only other codes reach the switch below.
        if(code == 1007){
            return;
        }else if(code == 1006){
            isCanClick = false;
            isError = false;
            warnTv.setText(noDataHintText);
            rootView.setVisibility(VISIBLE);
            retryTv.setVisibility(GONE);
            return;
        }
        isError = true;
        switch (code){
            case 1001:
            case 1004:
            case 1005:
                warnTv.setText("服务器请求失败，");
                retryTv.setText("请重试");
                break;
            case 1007:
                warnTv.setText("数据异常，");
                retryTv.setText("请重试");
                break;
            case 1002:
                warnTv.setText("网络超时了，");
                retryTv.setText("请重试");
                break;
            case 1003://无网络
                warnTv.setText("网络不畅通，");
                retryTv.setText("请设置网络后重试");
                break;
            default://其他情况视为服务器请求异常
                warnTv.setText("服务器请求失败，");
                retryTv.setText("请重试");
        }
        isCanClick = true;
        rootView.setVisibility(VISIBLE);
        retryTv.setVisibility(VISIBLE);
    }

    /**
     * 设置网络请求失败警告信息
     */
    public void setErrorStr(String warn, String retry){
        // Changes only the two texts, not visibility or the click and error flags, so nothing
        // appears unless a show method has already made the view visible; a full-width comma is
        // appended, matching the fixed warnings above.
        warnTv.setText(warn + "，");
        retryTv.setText(retry);
    }

    @OnClick(value = {R.id.retry_tv, R.id.warn_tv})
    public void onViewClicked() {
        // Both texts route here; on the no-data page isCanClick is false, so the clicks are
        // ignored.
        if(isCanClick && mListener != null){
            mListener.onClickRetry();
        }
    }

    public void setDataRetryListener(OnDataRetryListener listener){
        mListener = listener;
    }

    public void setNoDataHintText(String text){
        this.noDataHintText = text;
    }

    public void setHintTextGravity(int gravity){
        if(warnTv != null){
            warnTv.setGravity(gravity);
        }
    }

    /**
     * 展示界面是否为错误页面
     * @return true 为错误页面 false 为无数据界面
     */
    public boolean isError(){
        return isError;
    }

    /**
     * 返回当前是否显示
     * @return
     */
    public boolean isShow(){
        // Because rootView is this view, this reports the component's own visibility.
        return rootView.getVisibility() == VISIBLE;
    }

    /** 重试监听 */
    public interface OnDataRetryListener{
        void onClickRetry();
    }

}
