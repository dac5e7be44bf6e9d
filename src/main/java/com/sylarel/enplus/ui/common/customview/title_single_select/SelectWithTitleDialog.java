/*
 * Bottom-anchored dialog with a title and a list of choices drawn by SelectItemAdapter. Setters
 * store options before the dialog is shown; onCreate binds views, sizes the window from direction
 * and isShortHeight, then turns the strings or beans into the adapter's list, making the adapter
 * single or multiple choice from currentModel. In MODEL_SINGLE a tap reports its position through
 * SelectItemClickListener and closes the dialog; in the affirm modes the confirm button reports
 * either the first ticked position or the whole bean list through SelectMultipleItemListener.
 */
package com.sylarel.enplus.ui.common.customview.title_single_select;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectWithTitleDialog extends Dialog implements SelectItemAdapter.OnItemClickListener{
    private static final String TAG = "SelectWithTitleDialog";
    protected final Context mContext;

    @BindView(R.id.dialog_titleName_tv)
    TextView dialogTitleNameTv;
    @BindView(R.id.dialog_content_rv)
    RecyclerView dialogContentRv;
    @BindView(R.id.dialog_confirm_tv)
    TextView dialogConfirmTv;
    @BindView(R.id.dialog_cancel_tv)
    TextView dialogCancelTv;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    // 数据长度
    private int datasLength;
    // 高度是否减半
    private boolean isShortHeight = false;
    // 是否需要对号
    private boolean needTick;
    // 默认选中项
    private int defaultPosition;
    // 选择模式，取值见 SelectMode
    private int currentModel = 0;
    // 多选时是否至少选一个
    private boolean needOne;
    // 自定义的viewAdapter
    private SelectItemAdapter selectItemAdapter;
    // 标题名称
    private final String titleNmame;
    // 内容数组
    private String[] mDatas;
    // 数据对象
    private List<SelectBean> selectBeans = new ArrayList<>();;
    // 点击回调
    private SelectItemClickListener mRvItemClickListener;
    // 多选回调
    private SelectMultipleItemListener multipleItemClickListener;
    // 弹出框显示的方向
    private int direction;

    public SelectWithTitleDialog(Context context, String titleNmame, int themeResId, String... datas) {
        super(context, themeResId);
        this.mContext = context;
        this.mDatas = datas;
        this.titleNmame = titleNmame;
    }

    /**
     * 使用数据对象，来设置选择
     *
     * @param selectBeans 数据对象
     */
    public SelectWithTitleDialog(Context context, String titleNmame, List<SelectBean> selectBeans) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        this.selectBeans = selectBeans;
        this.titleNmame = titleNmame;
    }

    public SelectWithTitleDialog(Context context, String titleNmame, String... datas) {
        this(context, titleNmame, R.style.BaseDialog, datas);
    }

    /**
     * 需否一定要选择项
     * @param needOne
     */
    public void setNeedOne(boolean needOne) {
        this.needOne = needOne;
    }

    /**
     * 设置方向
     * @param direction  1 宽度取屏幕宽，2 宽度取屏幕高
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withtitle_choose);
        ButterKnife.bind(this);
        // initView sets the title and window size and initContentView fills the list, both needing
        // the views bound just above, so direction, isShortHeight, needTick, the default position
        // and the mode should be set before the dialog is first shown.
        initView();
        initContentView();
    }

    private void initContentView(){
        if(null != mDatas){
            // With the bean constructor mDatas is null and datasLength stays 0, so the loop below
            // adds no rows.
            datasLength = mDatas.length;
        }
        LogUtils.log(TAG, "initContentView: " + mDatas);

        for (int i = 0; i < datasLength; i++) {
            SelectBean airRefreshBean = new SelectBean();
            airRefreshBean.setItemName(mDatas[i]);
            // Example: needTick true and defaultPosition 2 pre-ticks the third string; the
            // single-choice adapter keeps this tick because its own position is still -1.
            if (needTick && i == defaultPosition) {
                airRefreshBean.setSelected(true);
            }
            selectBeans.add(airRefreshBean);
        }
        // Any mode other than 0 shows the buttons; all but MODEL_SINGLE_AFFIRM build a
        // multiple-choice adapter.
        if (currentModel == 0 ){
            selectItemAdapter = new SelectItemAdapter(selectBeans,false);
        }else{
            selectItemAdapter = new SelectItemAdapter(selectBeans,currentModel != SelectMode.MODEL_SINGLE_AFFIRM);
            selectItemAdapter.setNeedOne(needOne);
            if (dialogConfirmTv != null){
                dialogConfirmTv.setVisibility(View.VISIBLE);
            }
            if (dialogCancelTv != null){
                dialogCancelTv.setVisibility(View.VISIBLE);
            }
        }
        dialogContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        dialogContentRv.setAdapter(selectItemAdapter);
        // The dialog listens for taps, but onItemClick only acts in MODEL_SINGLE; a
        // multiple-choice adapter never calls it.
        selectItemAdapter.setOnItemClickListener(this);
        // These replace any click listener the buttons had; a later setConfirmClick, or
        // setConfirmTxt with a listener, replaces ConfirmClickListener in turn.
        dialogConfirmTv.setOnClickListener(new ConfirmClickListener());
        dialogCancelTv.setOnClickListener(new CancelClickListener());

    }

    protected void setTiltleNanme(String titleNmame) {
        dialogTitleNameTv.setText(titleNmame);
    }

    private void initView(){
        setTiltleNanme(titleNmame);
        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example, if getScreenWidth returns 1080 and getScreenHeight 1920: direction 2 makes the
        // width 1920, and isShortHeight then sets the height to 540, half the screen width;
        // without isShortHeight the height is left as the theme and layout give it.
        if(direction == 1){
            lp.width = ScreenUtils.getScreenWidth();
            if (isShortHeight){
                lp.height = ScreenUtils.getScreenHeight() * 1 / 2;
            }
        }else if(direction == 2){
            lp.width = ScreenUtils.getScreenHeight();
            if (isShortHeight){
                lp.height = ScreenUtils.getScreenWidth() * 1 / 2;
            }
        }else{
            lp.width = ScreenUtils.getScreenWidth();
            if (isShortHeight){
                lp.height = ScreenUtils.getScreenHeight() * 1 / 2;
            }
        }

        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    public void setShortHeight(boolean shortHeight) {
        isShortHeight = shortHeight;
    }

    /**
     * 设置模式
     * @param model
     */
    public void setModel(@SelectMode int model){
        this.currentModel = model;
        // Before onCreate the buttons are not bound yet, so this only stores the mode and
        // initContentView applies it later; after that it only toggles the confirm button and does
        // not rebuild the adapter.
        if (currentModel == SelectMode.MODEL_MULTIPLE_AFFIRM) {
            if (dialogConfirmTv == null) {
                return;
            }
            dialogConfirmTv.setVisibility(View.VISIBLE);
        }else{
            if (dialogConfirmTv == null) {
                return;
            }
            dialogConfirmTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置确定按钮文字和点击监听，监听可传null
     * @param txt
     * @param listener
     */
    public void setConfirmTxt(String txt,View.OnClickListener listener) {
        // Does nothing before the dialog has been created, since the view is still null then.
        if (dialogConfirmTv != null) {
            dialogConfirmTv.setVisibility(View.VISIBLE);
            dialogConfirmTv.setText(txt);
            if (listener != null) {
                dialogConfirmTv.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置内容及大小
     * @param txt
     * @param textSize
     */
    public void setConfirmTxt(String txt,int textSize) {
        if (dialogConfirmTv != null) {
            dialogConfirmTv.setVisibility(View.VISIBLE);
            dialogConfirmTv.setText(txt);
            // textSize is taken in dp, not the default sp.
            dialogConfirmTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        }
    }

    public void setConfirmClick(View.OnClickListener listener) {
        if (dialogConfirmTv != null) {
            dialogConfirmTv.setOnClickListener(listener);
        }
    }

    /**
     * 是否需要对号
     * @param needTick
     */
    public void setNeedTick(boolean needTick) {
        this.needTick = needTick;
    }

    /**
     * 默认选中项，需要对号时生效
     * @param defaultPosition
     */
    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }


    /**
     * Counts beans whose selected flag is set; an empty list gives 0.
     */
    private int getSelectCount(List<SelectBean> selectBeans){
        int selectCount = 0;
        for(SelectBean selectBean : selectBeans){
            if (selectBean.isSelected()){
                selectCount ++;
            }
        }
        return selectCount;
    }

    @Override
    public void onItemClick(int position) {
        // Other modes ignore taps here and wait for the confirm button.
        if (currentModel == SelectMode.MODEL_SINGLE){
            if(position != -1 && mRvItemClickListener != null){
                mRvItemClickListener.onSelectItemClickListener(position);
            }
            // Dismisses even when no listener is set.
            dismiss();
        }
    }

    public void setMultipleItemListener(SelectMultipleItemListener multipleItemClickListener){
        this.multipleItemClickListener = multipleItemClickListener;
    }

    public void setOnSelectedClickListener(SelectItemClickListener mRvItemClickListener) {
        this.mRvItemClickListener = mRvItemClickListener;
    }


    public interface SelectItemClickListener {
        public void onSelectItemClickListener(int position);
    }


    public interface SelectMultipleItemListener {
        public void onItemCollection(List<SelectBean> selectBeans);
    }

    class ConfirmClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View view) {
            // Multiple-affirm mode reports the whole list; single-affirm mode reports the ticked
            // position.
            if (currentModel == SelectMode.MODEL_SINGLE_AFFIRM){
                List<SelectBean> selectBeans = selectItemAdapter.getmArrivalList();
                // The first ticked row wins; with none ticked nothing is reported, but the dialog
                // still closes.
                int position = -1;
                for (int i = 0; i < selectBeans.size(); i++) {
                    if (selectBeans.get(i).isSelected()) {
                        position = i;
                        break;
                    }
                }
                if(position != -1 && mRvItemClickListener != null){
                    mRvItemClickListener.onSelectItemClickListener(position);
                }
                dismiss();
            }
            if (currentModel == SelectMode.MODEL_MULTIPLE_AFFIRM){
                List<SelectBean> selectBeans = selectItemAdapter.getmArrivalList();
                // needOne with nothing ticked shows a toast and keeps the dialog open; otherwise
                // the listener gets the full list, ticked and unticked rows alike, and must read
                // the flags itself.
                if (needOne && (getSelectCount(selectBeans) < 1)){
                    ToastUtils.show("至少选一个");
                    return;
                }
                if (multipleItemClickListener != null) {
                    multipleItemClickListener.onItemCollection(selectBeans);
                }
                dismiss();
            }
        }
    }

    class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }

}
