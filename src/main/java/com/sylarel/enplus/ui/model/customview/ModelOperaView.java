/*
 * A container that inflates an arc menu of approval-flow buttons and forwards button lists and
 * open/close requests to it. Four margins, read in dp from XML attributes, are converted to pixels
 * and passed to setDotMargins at inflation; the one-argument constructor leaves them at 0. It
 * keeps the last button list to answer getAgreeAlias.
 */
package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.model.listener.OperaBtnCallback;
import com.sylarel.enplus.ui.model.bean.ModelOperaBtnBean;

import java.util.List;

/**
 * 审批流弧形按钮容器view
 */
public class ModelOperaView extends LinearLayout {
    private int primaryMode = 0;
    private int secondaryMode = 0;
    private int tertiaryMode = 0;
    private int quaternaryMode = 0;

    /**
     * Only index 1, "agree", is read here.
     */
    private String[] btnKeys = {"submit","agree","reject","propose","getback","signed","stop","seeflow",
            "disabled","propose","rebut"};//按钮的标识

    private Context context;

    private ModelArcMenu arcMenu;
    private List<ModelOperaBtnBean> operaBtns;

    public ModelOperaView(Context context) {
        super(context);
        ResourceUtils.apply(this, null, 0);
        this.context = context;
        initMenu();
    }

    public ModelOperaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.apply(this, attrs, 0);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.operaView);
        // Values are read by position in the operaView styleable and default to 0 dp.
        primaryMode = ta.getInt(1, 0);
        secondaryMode = ta.getInt(6, 0);
        tertiaryMode = ta.getInt(7, 0);
        quaternaryMode = ta.getInt(0, 0);
        ta.recycle();
        initMenu();
    }

    private void initMenu() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.view_model_operation, this);
        arcMenu = contentView.findViewById(R.id.model_operation_arcmenu);
        arcMenu.setDotMargins(ScreenUtils.dpToPx(primaryMode),ScreenUtils.dpToPx(secondaryMode),
                ScreenUtils.dpToPx(tertiaryMode),ScreenUtils.dpToPx(quaternaryMode));
    }

    /**
     * Binds the buttons with a click callback; setButtons uses resetAndBind without one.
     */
    public void setButtonsWithListener(List<ModelOperaBtnBean> btns, OperaBtnCallback callback){
        this.operaBtns = btns;
        arcMenu.bindData(this.operaBtns,callback);
    }

    public void setButtons(List<ModelOperaBtnBean> btns){
        this.operaBtns = btns;
        arcMenu.resetAndBind(this.operaBtns);
    }

    public void clearButtons(){
        if(operaBtns != null && operaBtns.size() > 0){
            // The stored list is the caller's list, so clearing it empties that list too. Nothing
            // happens when it is already empty or null.
            operaBtns.clear();
            arcMenu.clearArcItems();
        }
    }

    public boolean isMenuOpen(){
        return arcMenu.isMenuOpen();
    }

    public void closeMenu(){
        // This toggles, so calling it while the menu is closed opens it; check isMenuOpen first.
        arcMenu.toggleMenu();
    }

    /**
     * @return 同意按钮的别名
     */
    public String getAgreeAlias(){
        // Returns the name of the first button keyed "agree", or "" when there is none.
        if(operaBtns != null && operaBtns.size() > 0){
            for(ModelOperaBtnBean btn : operaBtns){
                if(btnKeys[1].equals(btn.getBtnKey())) return btn.getBtnName();
            }
        }

        return "";
    }
}
