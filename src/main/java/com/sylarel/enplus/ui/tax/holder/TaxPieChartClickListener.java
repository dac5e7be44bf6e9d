/*
 * Sends each click on a tax pie chart's examination icon through SingleClickAspect's around advice
 * instead of acting directly. onClick builds a join point from the static part prepared at class
 * load, wraps it with this listener and the view in a TaxPieChartClickClosure, and passes it to
 * the aspect. If the aspect proceeds, the closure calls handleClick.
 */
package com.sylarel.enplus.ui.tax.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.tax.activity.MedicalResultsActivity;
import com.sylarel.enplus.ui.tax.bean.TaxStatementBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TaxPieChartClickListener implements View.OnClickListener{

    static {
        initJoinPoint();
    }
    /**
     * Declared without an initializer, so the value assigned by the static block above is kept;
     * adding an initializer here would overwrite it.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    private static void initJoinPoint() {
        Factory factory = new Factory("TaxPieChartHolder.java", TaxPieChartClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.tax.holder.TaxPieChartClickListener", "android.view.View", "view", "", "void"),
                190);

    }

    final TaxPieChartHolder holder;
    final TaxStatementBean statement;

    TaxPieChartClickListener(TaxPieChartHolder holder, TaxStatementBean statementBean) {
        this.holder     = holder;
        this.statement  = statementBean;
    }

    /**
     * The real click action, reached only through the closure; it opens the medical results screen
     * using the holder's context and the statement's scheme and check template ids.
     */
    static final  void  handleClick(TaxPieChartClickListener thisObj, View view, org.aspectj.lang.JoinPoint joinPoint){
        MedicalResultsActivity.startWithTemplate(thisObj.holder.context, thisObj.statement.getSchemeId(), thisObj.statement.getCheckTemplateId());
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspectOfonClick = SingleClickAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = new TaxPieChartClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOfonClick.arountJoinPoint(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect or handleClick threw, checked or not, unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
