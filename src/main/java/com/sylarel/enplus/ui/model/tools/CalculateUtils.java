/*
 * Shares one Rhino script engine and routes formula evaluation to helper classes. evalModelResult
 * serves calculation-type documents and evalBasicResult serves basic-information documents. Each
 * picks the old or new helper from the rule's isOldVersion flag and hands it the engine and the
 * rule's expression. init creates the engine on a background thread, so until that finishes,
 * getScriptEngine and any helper built in the meantime see null.
 */
package com.sylarel.enplus.ui.model.tools;

import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.ExpressRuleBean;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.ActionHandler;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.newcalculate.CalculateBasicNewHelper;
import com.sylarel.enplus.ui.model.pub.newcalculate.CalculateModelNewHelper;
import com.sylarel.enplus.ui.model.pub.oldcalculate.CalculateBasicOldHelper;
import com.sylarel.enplus.ui.model.pub.oldcalculate.CalculateOldHelper;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CalculateUtils {

    private static class CalculateUtilsHolder {
        private static CalculateUtils instance = new CalculateUtils();
    }

    /**
     * Volatile because init writes it on an io-scheduler thread while other threads read it.
     */
    private volatile ScriptEngine scriptEngine;

    /**
     * 计算类单据的计算接口
     */
    public void evalModelResult(ViewContainer entireContainer, GlobalModelProvider dataProvider, ExpressRuleBean calculateRule, final ActionHandler calculateRuleServer) {
        if (calculateRule.isOldVersion()) {
            CalculateOldHelper calculateHelper = new CalculateOldHelper(scriptEngine);
            calculateHelper.evalResultOld(entireContainer, dataProvider, calculateRule.getExpressRule(), calculateRuleServer);
        } else {
            // Only the new model helper also receives the rule's source field. Both new helpers
            // receive the isCalOutPut flag.
            CalculateModelNewHelper calculateHelper = new CalculateModelNewHelper(scriptEngine, calculateRule.getSrcField());
            calculateHelper.evalResultNew(entireContainer, dataProvider, calculateRule.getExpressRule(), calculateRuleServer,calculateRule.isCalOutPut());
        }
    }

    /**
     * 基础信息新建单据的公式计算接口
     */
    public void evalBasicResult(BViewContainer currentContainer, ModelDataProvider modelDataProvider, ExpressRuleBean calculateRule, final ActionHandler calculateRuleServer) {
        if (calculateRule.isOldVersion()) {
            CalculateBasicOldHelper calculateHelper = new CalculateBasicOldHelper(scriptEngine);
            calculateHelper.evalResultOld(currentContainer, modelDataProvider, calculateRule.getExpressRule(), calculateRuleServer);
        } else {
            CalculateBasicNewHelper calculateHelper = new CalculateBasicNewHelper(scriptEngine);
            calculateHelper.evalResultNew(currentContainer, modelDataProvider, calculateRule.getExpressRule(), calculateRuleServer,calculateRule.isCalOutPut());
        }
    }

    private CalculateUtils() {

    }

    public void init() {
        // Skips scheduling when an engine already exists. The observable emits nothing, so only
        // the assignment inside call has any effect.
        if (scriptEngine == null) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    scriptEngine = new ScriptEngineManager().getEngineByName("rhino");
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    public static CalculateUtils getInstance() {
        return CalculateUtilsHolder.instance;
    }

    public ScriptEngine getScriptEngine() {
        return scriptEngine;
    }
}
