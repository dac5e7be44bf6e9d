/*
 * Bottom-anchored dialog that lets the user pick one entry from strings given as a list, as
 * varargs, or as the "name" values of a list of maps. The current position, direction and listener
 * are stored by setters and read only in onCreate, which runs on the first show, so they must be
 * set before showing. onCreate sizes the window and connects a SingleSelectAdapter with this
 * dialog as its listener. Each pick passes through onDialogSelect to the outer listener and then
 * closes the dialog.
 */
package com.sylarel.enplus.ui.common.customview.single_select;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单选选择对话框
 * 用于多数据单选
 */
public class SingleSelectDialog extends Dialog implements SingleSelectListener {

    @BindView(R.id.single_select_content_rv)
    RecyclerView contentRv;
    @BindView(R.id.single_select_cancel_tv)
    TextView cancelTv;

    private Context mContext;
    private List<String> mStrings;
    private SingleSelectAdapter mSelectAdapter;
    /**
     * -1 matches no row, so nothing is highlighted unless a position is set.
     */
    private int mCurrentPosition = -1;
    private SingleSelectListener mSelectListener;
    private int direction;

    public SingleSelectDialog(@NonNull Context mContext, List<String> singleDatas) {
        super(mContext, R.style.BaseDialog);
        this.mContext = mContext;
        this.mStrings = singleDatas;
    }

    public SingleSelectDialog(@NonNull Context mContext, String... strings) {
        super(mContext, R.style.BaseDialog);
        this.mContext = mContext;
        // With no strings, mStrings stays null, and the adapter shows that as an empty list.
        if(strings!=null && strings.length > 0){
            if(mStrings == null) {
                mStrings = new ArrayList<>();
            }
            for (String cs : strings) {
                mStrings.add(cs);
            }
        }
    }

    public SingleSelectDialog(@NonNull Context mContext, List<Map<String, String>> data, int views) {
        super(mContext, R.style.BaseDialog);
        this.mContext = mContext;
        if(data!=null && data.size() > 0){
            if(mStrings == null) {
                mStrings = new ArrayList<>();
            }
            for (Map<String, String> map : data) {
                // Each map gives its "name" entry, read through MapUtils.getString, in list order,
                // so row positions match indices in data.
                this.mStrings.add(MapUtils.getString(map,"name"));
            }
        }

    }

    public void setCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setSelectListener(SingleSelectListener singleSelectListener) {
        this.mSelectListener = singleSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_select);
        // Binding must come after setContentView, because the RecyclerView and the cancel view are
        // looked up in the inflated layout.
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Direction 2 sets the width to ScreenUtils.getScreenHeight(), while 1 and every other
        // value, including the default 0, use getScreenWidth().
        layoutParams.width = direction == 1 ? ScreenUtils.getScreenWidth() : direction == 2 ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A tap outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        contentRv.setLayoutManager(linearLayoutManager);

        contentRv.addItemDecoration(new DividerItemDecoration(getContext()));

        mSelectAdapter = new SingleSelectAdapter(getContext(), mStrings);
        // The position is copied into the adapter only here, so calling setCurrentPosition after
        // the first show no longer changes the highlight.
        mSelectAdapter.setCurrentPosition(mCurrentPosition);
        mSelectAdapter.setSelectListener(this);

        contentRv.setAdapter(mSelectAdapter);
    }

    @OnClick(R.id.single_select_cancel_tv)
    public void onViewClicked() {
        // Cancel closes the dialog without calling the listener.
        dismiss();
    }

    @Override
    public void onDialogSelect(int position, String string) {

        // The listener is optional, and the dialog closes whether or not one is set.
        if (mSelectListener != null) {
            mSelectListener.onDialogSelect(position, string);
        }

        dismiss();
    }

}
