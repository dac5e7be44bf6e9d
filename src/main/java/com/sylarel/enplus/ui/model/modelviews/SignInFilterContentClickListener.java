/*
 * Handles a tap on a filter row's content area by passing it through AspectJ's SingleClickAspect
 * around advice, with the click logic itself in handleClick. For a createId row it opens the
 * multi-select person picker with the row's current persons preselected and request code 0x3ef,
 * which is 1007, the code the row's handleSelectResult checks. For a status row it shows the row's
 * sign-state dialog. It reads the row's package-visible fields conditionMap, selectedPersons and
 * activity directly.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.model.activity.datasource.ModelPersonDsActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignInFilterContentClickListener implements View.OnClickListener
{

    SignInFilterContentClickListener(ModelSignInFilterSelectView filterSelectView)
    {
        outer = filterSelectView;
    }

    static final void handleClick(SignInFilterContentClickListener listener, View view, JoinPoint joinPoint)
    {
        // A row without a condition map ignores the tap, and any nameVariable other than createId
        // or status does nothing.
        if(listener.outer.conditionMap != null)
        {
            String fieldKey = StrUtils.asString(listener.outer.conditionMap.get("nameVariable"));
            if("createId".equals(fieldKey))
            {
                ModelIntent modelIntent = new ModelIntent();
                modelIntent.setFieldKey(fieldKey);
                modelIntent.setFieldName(StrUtils.asString(listener.outer.conditionMap.get("name")));
                modelIntent.setSingleSelect(false);
                modelIntent.putItemMap("isMultiSelect", true);
                modelIntent.putItemMap("getDisable", "0");
                SelectPersonOptions personOptions = (new com.sylarel.enplus.ui.common.bean.SelectPersonOptions.Builder()).isSingleSelect(false).setSelectPerson(listener.outer.selectedPersons).build();
                ModelPersonDsActivity.start(listener.outer.activity, personOptions, modelIntent, 0x3ef);
            } else
            if("status".equals(fieldKey))
            {
                listener.outer.showSignDialog("\u7B7E\u5230\u72B6\u6001");
                return;
            }
        }
    }

    private static void initStaticPart()
    {
        // The static join-point part is built once in the static initializer and shared by every
        // click on every listener instance.
        Factory factory = new Factory("ModelSignInFilterSelectView.java", SignInFilterContentClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.modelviews.SignInFilterContentClickListener", "android.view.View", "v", "", "void"), 164);
    }

    @Override
    @SingleClick
    public void onClick(View view)
    {
        // 通过 SingleClickAspect 包装后执行 handleClick
        try
        {
            // A new join point is made for each click, with this listener as both this and target
            // and the clicked view as the argument.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect.aspectOf().arountJoinPoint(new ModelSignInFilterSelectViewInnerClosure(new Object[] {
                this, view, joinPoint
            }).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable from the advice, checked or not, propagate
     * unchanged without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart staticPart;
    final ModelSignInFilterSelectView outer;

    static 
    {
        initStaticPart();
    }
}
