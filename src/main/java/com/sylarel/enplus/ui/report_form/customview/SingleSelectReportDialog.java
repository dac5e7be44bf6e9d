/*
 * A bottom-anchored dialog listing the given strings for a single choice, with a title above the
 * list. Values set through setSelectedIndex and setWidthMode are read only in onCreate, so they
 * take effect only if set before the dialog is first shown. A tap on a row reaches onDialogSelect
 * through the adapter, is passed on to the caller's listener if one is set, and then closes the
 * dialog.
 */
package com.sylarel.enplus.ui.report_form.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.report_form.adapter.SingleSelectAdapter;

/**
 * 报表单选窗口
 */

public class SingleSelectReportDialog extends Dialog implements SingleSelectListener {

    private SingleSelectAdapter adapter;
    @BindView(R.id.single_select_content_rv)
    RecyclerView contentRv;
    private String[] items;
    private Context context;
    @BindView(R.id.single_select_title)
    TextView single_select_title;
    private String title;
    /**
     * Handed to the adapter unchanged as -1 when no index has been set.
     */
    private int selectedIndex = -1;
    /**
     * Defaults to 0, which like 1 gives the full screen width; only 2 switches to the dialog
     * width.
     */
    private int widthMode;

    private SingleSelectListener selectListener;

    public SingleSelectReportDialog(@NonNull Context context,String title, String... items) {
        super(context, R.style.BaseDialog);
        this.title = title;
        this.context = context;
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSelectListener(SingleSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 设置窗口的宽度模式
     * @param widthMode 2：使用对话框宽度，其他：使用屏幕宽度
     */
    public void setWidthMode(int widthMode) {
        this.widthMode = widthMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_select_report,null);
        setContentView(view);
        // Binding must follow setContentView, since the bound views are looked up in the content
        // just set.
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams params = window.getAttributes();

        if(widthMode == 1){
            params.width = ScreenUtils.getScreenWidth();
        }else if(widthMode == 2){
            params.width = ScreenUtils.getDialogWidth();
        }else {
            params.width = ScreenUtils.getScreenWidth();
        }
        window.setAttributes(params);
        // Bottom gravity with horizontal centering places the list as a sheet at the foot of the
        // screen.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        setCanceledOnTouchOutside(true);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        contentRv.setLayoutManager(manager);
        adapter = new SingleSelectAdapter(getContext(),items);
        // The preset index reaches the adapter before the adapter is attached to the list.
        adapter.setSelectedPosition(selectedIndex);
        adapter.setListener(this);
        contentRv.setAdapter(adapter);
        single_select_title.setText(title);
    }

    @Override
    public void onDialogSelect(int position, String title) {
        if (selectListener != null) {
            selectListener.onDialogSelect(position,title);
        }
        // Dismissal follows the listener call, and happens whether or not a listener is set.
        this.dismiss();
    }
}
