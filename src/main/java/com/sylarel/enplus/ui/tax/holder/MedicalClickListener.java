/*
 * Handles taps on the medical check icon by opening MedicalResultsActivity with the bound
 * statement's scheme id and check template id. onClick does not navigate directly. It builds a
 * JoinPoint from the static part prepared once in the static initializer, then packs itself, the
 * view and that join point into a MedicalClickClosure. It passes that closure to
 * SingleClickAspect's around advice, so openMedicalResults runs only if the advice proceeds.
 */
package com.sylarel.enplus.ui.tax.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.tax.activity.MedicalResultsActivity;
import com.sylarel.enplus.ui.tax.bean.TaxStatementBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MedicalClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint;
    private final TaxStatementBean statement;
    private final TaxRoseChartVH holder;

    static {
        // Runs once at class load, before any onClick can call makeJP with this static part.
        initJoinPoint();
    }
    MedicalClickListener(TaxRoseChartVH holder, TaxStatementBean statement) {
        this.holder = holder;this.statement = statement;
    }
    @SingleClick
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = null;
        try {
            joinPoint = Factory.makeJP(MedicalClickListener.joinPoint, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            Object[] state = new Object[3];
            state[0] = this;
            state[1] = view;
            state[2] = joinPoint;
            aspectOf.arountJoinPoint(new MedicalClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes anything thrown by the advice or the click body on unchanged, whether checked
            // or not.
            throw rethrow(throwable);
        }
    }
    /**
     * Reads only the listener's holder context and statement; the view and join point arguments
     * are not used here.
     */
    static final void openMedicalResults(MedicalClickListener medicalClickListener, View view, JoinPoint joinPoint) {
        MedicalResultsActivity.startWithTemplate(medicalClickListener.holder.context, medicalClickListener.statement.getSchemeId(), medicalClickListener.statement.getCheckTemplateId());
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("TaxRoseChartVH.java", MedicalClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.tax.holder.MedicalClickListener", "android.view.View", "view", "", "void"), 168);
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
