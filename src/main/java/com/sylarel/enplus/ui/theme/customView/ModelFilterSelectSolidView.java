/*
 * Shows a labelled filter field whose value is picked from a single-choice dialog. The full
 * constructor stores the field bean, option list and layout flags, inflates and binds the views,
 * then copies the bean's label, value and id into the view. A tap on the value goes from onClick,
 * through SingleClickAspect and FilterSelectClickClosure, to onClickBody, which opens the dialog.
 * A choice sets the shown text to the option's "name" and selectedId to its "id".
 * getSelectedResult writes both back into the same bean, and clearData resets the view and the
 * bean together.
 */
package com.sylarel.enplus.ui.theme.customView;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.modelviews.BaseSelectView;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ModelFilterSelectSolidView extends BaseSelectView implements View.OnClickListener{

    /**
     * Set once by the static initializer and shared by every click, so it exists before any
     * onClick builds a join point from it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    @BindView(R.id.filter_select_tv)
    TextView filterSelectTv;
    @BindView(R.id.filter_select_et)
    TextView filterSelectEt;

    /**
     * Starts as the bean's id, is replaced by a dialog choice, and is written back to the bean by
     * getSelectedResult.
     */
    String selectedId;
    private Activity context;
    List<Map<String, String>> listSelects;
    private ObjectFieldBean objFieldBean;
    /**
     * When true, the content gets an 8dp top margin and the top line is hidden; isFirstTop alone
     * only hides the line.
     */
    private boolean isDatePrevios;
    private boolean isFirstTop;

    static {
        initStaticPart();
    }

    // Registers the join point of onClick for the SingleClick aspect
    private static void initStaticPart() {
        Factory factory = new Factory("ModelFilterSelectSolidView.java", ModelFilterSelectSolidView.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.theme.customView.ModelFilterSelectSolidView",
                        "android.view.View", "v", "", "void"), 94);
    }

    public ModelFilterSelectSolidView(Activity context){
        super(context, null);
    }

    public ModelFilterSelectSolidView(Activity context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ModelFilterSelectSolidView(Activity context, ObjectFieldBean objFieldBean, List<Map<String, String>> selects,boolean isDatePrevios,boolean isFirstTop){
        super(context);
        this.context = context;
        this.objFieldBean = objFieldBean;
        this.listSelects = selects;
        this.isDatePrevios = isDatePrevios;
        this.isFirstTop = isFirstTop;

        // Runs last because setData reads objFieldBean and inflation uses context, both assigned
        // above.
        initView();
    }

    private void initView(){
        View viewA = LayoutInflater.from(this.context).inflate(R.layout.model_filter_select_view, this);// 构造View对象
        RelativeLayout layout = viewA.findViewById(R.id.content_layout);
        View topLine = viewA.findViewById(R.id.top_line);
        // Fills filterSelectTv and filterSelectEt; the listener and setData below dereference
        // them, so binding must come first.
        ButterKnife.bind(this, viewA);
        if(isDatePrevios) {
            // The margin is changed on the existing params object, and the cast needs the content
            // layout's params to be LinearLayout.LayoutParams.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
            lp.setMargins(0, ScreenUtils.dpToPx(8.0F), 0, 0);
        }
        if( isFirstTop || isDatePrevios){
            topLine.setVisibility(GONE);
        }
        filterSelectEt.setOnClickListener(this);

        setData();
    }

    private void setData(){
        filterSelectTv.setText(objFieldBean.getAppFieldName());
        filterSelectEt.setText(objFieldBean.getSelectedValue());
        // Keeping the bean's id means an untouched field returns its original id from
        // getSelectedResult.
        selectedId = objFieldBean.getSelectedId();
    }

    /**
     * Static with an explicit target so the closure can call it; any view id other than
     * filter_select_et does nothing.
     */
    static final void onClickBody(final ModelFilterSelectSolidView target, View v, JoinPoint joinPoint){
        switch (v.getId()){
            case R.id.filter_select_et:
                SingleSelectDialog dialog = new SingleSelectDialog(target.context, target.listSelects, 0);
                dialog.show();
                dialog.setSelectListener(new SingleSelectListener() {
                    @Override
                    public void onDialogSelect(int position, String showText) {
                       // position indexes listSelects; with [{id:"a",name:"A"},{id:"b",name:"B"}],
                       // picking 1 shows "B" and sets selectedId to "b". A null entry leaves both
                       // unchanged.
                       Map<String,String> selectMap = target.listSelects.get(position);
                        if( selectMap != null) {
                            target.filterSelectEt.setText(MapUtils.getString(selectMap, "name"));
                            target.selectedId = MapUtils.getString(selectMap, "id");
                        }
                    }
                });
                break;
        }
    }

    // The click body runs through the SingleClick aspect
    @SingleClick
    @Override
    public void onClick(View v){
        try {
            // A fresh join point is built per click; the aspect decides whether the closure runs
            // onClickBody, so a filtered click does nothing.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.arountJoinPoint(new FilterSelectClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw only lets this catch block end without a
            // statement after it.
            throw sneakyThrow(throwable);
        }
    }


    @Override
    public ObjectFieldBean getSelectedResult(){
        // The bean is updated even when the text is empty, so after clearData it gets an empty
        // value and a null id while null is returned.
        String selectedValue = filterSelectEt.getText().toString();
        objFieldBean.setSelectedValue(selectedValue);
        objFieldBean.setSelectedId(selectedId);
        return TextUtils.isEmpty(selectedValue) ? null : objFieldBean;
    }

    @Override
    public void clearData(){
        // Clearing the view and the bean together makes a later getSelectedResult return null
        // instead of the old choice.
        selectedId = null;
        filterSelectEt.setText("");
        objFieldBean.setSelectedId(null);
        objFieldBean.setDefaultValue(null);
        objFieldBean.setSelectedValue(null);
    }

    @Override
    public void onActivityResult(int requestCode, ModelIntent result){

    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
