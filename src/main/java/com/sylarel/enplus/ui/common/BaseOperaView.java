/*
 * A floating operation menu for a bill screen. A subclass fills the action list in initOperaAction
 * by calling addActions, and then initArcMenu turns that list into the ArcMenu: no actions hides
 * the more button, one action becomes a single common button, and several become icon items with
 * text labels. Taps are passed to the OperaItemListener with the action and whether it came from
 * the common button. loadView must run after the flags and btnName are set, because addActions
 * reads them.
 */
package com.sylarel.enplus.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.bill.bean.BillInfoData;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.common.bean.BaseInfoData;
import com.sylarel.enplus.ui.common.customview.ArcMenu;
import com.sylarel.enplus.ui.main.bean.OperationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseOperaView extends LinearLayout {

    private Context context;
    private OperaItemListener listener;
    private View view;

    protected ArcMenu arcMenu;
    protected BaseInfoData billinfo;

    /**
     * Maps the keys from operates to button captions. In standard flow only actions whose key is
     * present here are added.
     */
    protected Map<String, String> btnName; //单据的按钮名称
    private List<OperationBean> moreAction = new ArrayList<>(); //更多按钮
    private OperationBean commonAction; //仅支持一个按钮操作

    private int bottomPadding = 0;
    private int rightPadding = 0;
    private boolean isDisplayTxt; //是否显示txt
    protected boolean isFree = false; //是否为自由流操作 false-标准流  true-自由流
    protected boolean actionFlag = false; //标准流传值时候

    protected boolean isBasic=false;
    protected boolean isUseCar=false;
    /**
     * addActions indexes this array by the action's ordinal, so the order of entries must follow
     * the order of the OperaAction constants.
     */
    private String[] operates = {"submit", "agree", "reject", "propose", "getback", "signed", "stop", "seeflow", "disabled", "propose", "rebut"};

    public BaseOperaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.operaView);
        // Attribute index 0 gives the bottom padding, which initView converts from dp to px. Index
        // 6 gives the right padding, which is passed on without conversion.
        bottomPadding = type.getInt(0, 0);
        rightPadding = type.getInt(6, 0);
        type.recycle();
        // Inflation needs the padding values, so it runs after they are read. The one-argument
        // constructor keeps both at 0.
        initView();
    }

    public BaseOperaView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.view_bill_operation, this);
        arcMenu = (ArcMenu) view.findViewById(R.id.bill_operation_arcmenu);
        arcMenu.setCenterPadding(rightPadding, ScreenUtils.dpToPx(bottomPadding));
    }

    /**
     * A null info becomes an empty BillInfoData, so subclasses can read billinfo without a null
     * check.
     */
    private void setBillInfo(BaseInfoData info) {
        if (info != null) {
            this.billinfo = info;
        } else {
            this.billinfo = new BillInfoData();
        }
    }

    public void isBasicData(boolean flag){
        this.isBasic=flag;
    }
    public void isUseCar(boolean flag){
        this.isUseCar=flag;
    }
    /**
     * 加载view,是否显示文字标识符
     *
     * @param billInfo
     * @param isDisplayTxt
     */
    public void loadView(BaseInfoData billInfo, boolean isDisplayTxt) {
        this.isDisplayTxt = isDisplayTxt;
        setBillInfo(billInfo);
        // initOperaAction fills moreAction before initArcMenu reads it. Nothing here empties the
        // list, so call clearData before a second load or the actions are appended again.
        initOperaAction();
        initArcMenu();
    }

    private void initArcMenu() {
        if (moreAction.size() == 0) {
            // No actions means only the more button is hidden. No menu items are added.
            arcMenu.hideMoreMenu();
        } else if (moreAction.size() == 1) {
            commonAction = moreAction.get(0);
            arcMenu.setCommonMenu(commonAction, new MenuItemClickListener(commonAction.getOperaAction(), true), isDisplayTxt);
        } else {
            // Each action adds two items, its icon and then its label, so n actions give the menu
            // 2n children. Labels have no listener and start invisible.
            for (int i = 0; i < moreAction.size(); i++) {

                OperationBean operator = moreAction.get(i);

                // add menu
                ImageView image = new ImageView(getContext());
                image.setBackground(ResourceUtils.getDrawableByName(getContext(), BillOperaAction.getBillOperaIcon(operator.getOperaAction())));
                // listener
                arcMenu.addItem(image, new MenuItemClickListener(operator.getOperaAction(), false));

                // text标识
                TextView textView = new TextView(getContext());
                if (isDisplayTxt) {
                    // A non-empty alias, such as a caption from btnName, wins; otherwise the
                    // default text for the action is used. When isDisplayTxt is false the label
                    // stays empty but is still added.
                    String opraStr = !operator.getAlias().equals("") ? operator.getAlias() : BillOperaAction.getOperaStr(operator.getOperaAction());
                    textView.setText(opraStr);
                }
                textView.setTextSize(10);
                textView.setTextColor(ResourceUtils.getColor(context,R.color.bill_icon_text));
                textView.setGravity(Gravity.RIGHT);
                textView.setVisibility(INVISIBLE);
                // add text
                arcMenu.addItem(textView, null);
            }
        }
    }

    public boolean isExpanded() {
        return arcMenu.isExpanded();
    }

    protected abstract void initOperaAction();

    protected void addActions(BillOperaAction.OperaAction action) {
        // Free flow adds every requested action with no alias. Standard flow adds it only if
        // btnName holds its key, and uses the mapped caption as its alias. For example, with
        // btnName {"submit": "Send"} and the action whose ordinal maps to "submit", a bean aliased
        // "Send" is added and actionFlag turns true.
        if(isFree){
            moreAction.add(new OperationBean(action));
        }else{
            if(btnName!=null&&btnName.containsKey(operates[action.ordinal()])){
                moreAction.add(new OperationBean(action, btnName.get(operates[action.ordinal()])));
                actionFlag=true;
            }
        }
    }
    /**
     * Returns the alias of the first APPROVE action in the list, or "" when there is none.
     */
    public String getAgreeAlias(){
        if(moreAction.size()>0){
            for (OperationBean bean : moreAction) {
                if(bean.getOperaAction()==BillOperaAction.OperaAction.APPROVE){
                    return bean.getAlias();
                }
            }
        }
        return "";
    }

    /**
     * Resets the list, the common action and the menu items so that loadView can build the menu
     * again from scratch.
     */
    public void clearData(){
        commonAction=null;
        moreAction.clear();
        arcMenu.clearMenu();
    }

    public void closeOperaMenu() {
        arcMenu.clickMore();
    }

    /**
     * Each listener keeps its action and common flag from when the menu was built. Clicks are
     * dropped while no OperaItemListener is set.
     */
    class MenuItemClickListener implements View.OnClickListener {

        private BillOperaAction.OperaAction action;
        private boolean isCommon;

        public MenuItemClickListener(BillOperaAction.OperaAction operaAction, boolean isCommon) {
            this.action = operaAction;
            this.isCommon = isCommon;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(action, isCommon);
            }
        }
    }

    public void setBillOperaItemListener(OperaItemListener listener) {
        this.listener = listener;
    }

    public interface OperaItemListener {
        void onItemClick(BillOperaAction.OperaAction action, boolean isCommon);
    }
}
