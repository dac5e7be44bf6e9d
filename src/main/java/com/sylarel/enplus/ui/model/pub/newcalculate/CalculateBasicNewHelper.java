/*
 * Evaluates a calculation formula, given as a list of rule beans, into one string result and
 * delivers it through an ActionHandler. evalResultNew turns each rule into an RxJava observable
 * and runs them one after another on the IO scheduler. It gathers their string values on the main
 * thread, concatenates them and, unless the raw text is requested, evaluates the joined expression
 * with the shared ScriptEngine. Field rules read values from the model's views, constants and
 * operators contribute their own text, and statistics and working-day rules ask
 * CalculateServiceHelper for a server result. Function rules recurse into evalResultNew on their
 * child rules with paramNumbType 2, so they receive comma-separated argument text to parse. Each
 * per-rule observable ends either by emitting one value or by completing empty, and a single empty
 * completion stops the whole formula from producing a result.
 */
package com.sylarel.enplus.ui.model.pub.newcalculate;

import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.AmountUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.bean.BModelViewInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CalculateResultBean;
import com.sylarel.enplus.ui.model.bean.CalculateRuleBean;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.listener.ActionHandler;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.CalculateServiceHelper;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.script.ScriptEngine;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**计算公式帮助类
 */
public class CalculateBasicNewHelper {

    /**
     * Engine used by evalResultStr and the boolean evalResult for every expression in this helper,
     * including nested function arguments; when it is null, string evaluation yields "" and
     * condition evaluation yields false.
     */
    private ScriptEngine scriptEngine;

    public CalculateBasicNewHelper(ScriptEngine scriptEngine) {
        this.scriptEngine = scriptEngine;
    }

    /**
     * Evaluates with paramNumbType 1: the joined rule values go through the script engine, and a
     * failed evaluation is reported as an empty string.
     */
    public void evalResultNew(BViewContainer container, ModelDataProvider provider, List<CalculateRuleBean> ruleBeans, ActionHandler handler) {
        evalResultNew(container, provider, ruleBeans, handler, 1);
    }

    /**
     * Uses samebill false, so field rules read only the view inside the given container rather
     * than joining every view that carries the field.
     */
    public void evalResultNew(BViewContainer container, ModelDataProvider provider, List<CalculateRuleBean> ruleBeans, ActionHandler handler, int paramNumbType) {
        evalResultNew(container, provider, ruleBeans, handler, paramNumbType, false);
    }

    /**
     * paramNumbType 2 hands back the raw concatenation of rule values, for example "abcdef,2" for
     * the arguments of LEFT. Any other value evaluates that text, and 3 falls back to the raw text
     * instead of "" when evaluation throws. samebill makes every field rule read all views with
     * its key. The handler gets onActionWithArg at most once per call, then onAction.
     */
    public void evalResultNew(BViewContainer container, ModelDataProvider provider, List<CalculateRuleBean> ruleBeans, ActionHandler handler, int paramNumbType, boolean samebill) {

        // An absent or empty rule list answers synchronously on the caller's thread with an empty
        // argument followed by onAction; no observable is created.
        if (ruleBeans == null || ruleBeans.size() == 0) {
            handler.onActionWithArg("");
            handler.onAction();
            return;
        }

        // Holds one string per rule that emitted. It is only touched from onNext and onCompleted,
        // which run on the main thread, so the plain ArrayList is not written from several
        // threads.
        final List<String> valueList = new ArrayList<>();

        // Expected count: comparing it with valueList.size() in onCompleted detects any rule that
        // completed without a value.
        final int size = ruleBeans.size();

        // concatMap subscribes to the next rule's observable only after the previous one
        // completes, so values arrive in formula order, which the plain concatenation depends on.
        // Each inner observable works on Schedulers.io(), and results are delivered on the Android
        // main thread.
        Observable.from(ruleBeans)
                .concatMap(new Func1<CalculateRuleBean, Observable<?>>() {
                    @Override
                    public Observable<?> call(CalculateRuleBean calculateRuleBean) {
                        return createCalculateObservable(container, provider, calculateRuleBean, samebill);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // A result is sent only when every rule produced a value. Rules yielding "12", "*"
                // and "3" join to "12*3", which is either returned as it stands (type 2) or handed
                // to the script engine. If any rule completed empty, the handler gets onAction
                // alone.
                if (size == valueList.size()) {
                    String allRestult = getResultString(valueList);
                    if (paramNumbType == 2) {
                        handler.onActionWithArg(allRestult);
                    } else {
                        evalResult(allRestult, paramNumbType, handler);

                    }
                }
                // Runs on the full, short and empty-completion paths alike and is also called from
                // onError, so it marks the end of the evaluation whatever the outcome.
                handler.onAction();
            }

            @Override
            public void onError(Throwable e) {
                // An error in any rule ends the whole chain without a value; only onAction is
                // signalled.
                handler.onAction();
            }

            @Override
            public void onNext(Object o) {
                // Only CalculateResultBean items are collected; their value is converted to a
                // string before being stored.
                if (o instanceof CalculateResultBean) {
                    CalculateResultBean resultBean = (CalculateResultBean) o;
                    valueList.add(StrUtils.toStr(resultBean.getValue()));
                }

            }
        });
    }

    /**
     * Wraps one rule in a cold observable: subscribing runs processFieldType on an IO thread, and
     * the callback emits a CalculateResultBean and then completes. A null value is ignored here.
     * The rule must therefore end either through this callback with a non-null value or through
     * subscriber.onCompleted, because concatMap waits for completion before moving to the next
     * rule.
     */
    private Observable<?> createCalculateObservable(final BViewContainer container,
                                                                                      final ModelDataProvider provider,
                                                                                      final CalculateRuleBean calculateRuleBean,
                                                                                      final boolean samebill) {
        return Observable.create(new Observable.OnSubscribe<CalculateResultBean>() {
            @Override
            public void call(Subscriber<? super CalculateResultBean> subscriber) {
                processFieldType(subscriber, container, provider, calculateRuleBean, samebill, new ActionHandler() {
                    @Override
                    public void onActionWithArg(String value) {
                        // Emitting and then completing immediately keeps each rule to at most one
                        // item, which the size check in evalResultNew relies on.
                        if (value != null) {
                            CalculateResultBean result = new CalculateResultBean();
                            result.setValue(value);
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Dispatches on the rule's key. Field, operator and constant rules answer synchronously.
     * Statistics rules answer when the server responds. Fun rules leave the switch and go to
     * processFun. A key not listed returns without calling the handler or the subscriber.
     */
    private void processFieldType(Subscriber subscriber, BViewContainer container, ModelDataProvider provider, CalculateRuleBean calculateRuleBean, boolean samebill, ActionHandler handler) {
        switch (calculateRuleBean.getKey()) {
            case "fields":
                String value = "";
                // The system-time field key is answered with the current moment formatted as
                // yyyy-MM-dd HH:mm:ss rather than read from a view.
                if (ModelKey.SYSTEMTIME.equals(calculateRuleBean.getFieldKey())) {
                    value = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
                } else {
                    // With samebill the value is the "+"-joined values of every view holding the
                    // field, such as "10+5" for two rows. Otherwise only the view found within the
                    // given container is read.
                    String fieldValue = samebill ? getFieldValueAll(subscriber, provider.getViewInfo(), calculateRuleBean.getFieldKey()) :
                            getFieldValue(subscriber, container, provider.getViewInfo(), calculateRuleBean.getFieldKey());
                    // A missing or empty value becomes "0" for number and money fields, so
                    // arithmetic like "0*3" still parses, and "" for other types. A field in a
                    // hidden view arrives here as null and is handled the same way.
                    if (fieldValue == null || "".equals(fieldValue)) {
                        if (FieldType.NUMBER.getmCode().equals(calculateRuleBean.getFieldType()) || FieldType.MONEY.getmCode().equals(calculateRuleBean.getFieldType())) {
                            value = "0";
                        } else {
                            value = "";
                        }
                    } else {
                        value = StrUtils.toStr(fieldValue);
                    }

                }
                handler.onActionWithArg(value);
                return;
            // Operators and constants contribute their stored value verbatim, so the operator text
            // itself becomes part of the joined expression.
            case "oper":
            case "constant":
            case "textconstant":
                //是运算符或常量
                handler.onActionWithArg(StrUtils.toStr(calculateRuleBean.getValue()));
                return;
            case "fun":
                break;
            case "statistics":
                // Statistics rules are evaluated remotely: the template id, the data id, the whole
                // rule serialized to JSON and the submitDataStr parameter go to processRuleCal.
                // That parameter is cast to String, so it must be a String or null. The handler
                // fires later from the service callback.
                processRuleCal(provider.getModelBean().getMdInfo().getTemplateId(),
                        provider.getModelBean().getDataId(), JsonUtils.toJson(calculateRuleBean, false),
                        (String) provider.getParamValue("submitDataStr"), handler);
                return;
            default:
                return;
        }
        // Reached only from the fun case, since every other case returns.
        processFun(subscriber, calculateRuleBean, container, provider, handler);
    }

    /**
     * Builds a CalculateServiceHelper on the topmost activity and forwards the response map's
     * "value" entry as a string. A null or non-map response leaves the handler uncalled.
     */
    private void processRuleCal(String templateId, String dataId, String calrule2JsonStr, String submitDataStr, final ActionHandler handler) {
        CalculateServiceHelper helper = new CalculateServiceHelper(ActivityStack.getInstance().getTopActivity());
        helper.setDelegate(new DataCallback() {
            @Override
            public void onResult(Object value) {
                if (value != null && value instanceof Map) {
                    Map map = (Map) value;
                    if (handler != null) {
                        handler.onActionWithArg(StrUtils.toStr(map.get("value")));
                    }
                }
            }
        });
        helper.calCheckRuleSearchDataRange(templateId, dataId, calrule2JsonStr, submitDataStr);
    }

    /**
     * Maps the function name to its evaluator. Each evaluator evaluates the rule's children
     * recursively, all with paramNumbType 2 so it receives the raw argument text, and then reports
     * through the same handler. A name not listed here does nothing.
     */
    private void processFun(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, ActionHandler handler) {
        switch (calculateRuleBean.getName()) {
            case "IF":
                processIf(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "STEP":
                processStep(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "SUM":
                processSum(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "SUMIF":
            case "SUMIFS":
                processSumIF(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "DATE":
                processDate(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "DAY":
                processDay(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "YEAR":
                processYear(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "MONTH":
                processMonth(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "HOUR":
                processHour(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "MINUTE":
                processMinute(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "SECOND":
                processSecond(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "MONDIF":
                processMondif(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "DAYDIF":
                processDaydif(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "HOUDIF":
                processHoudif(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "MINDIF":
                processMindif(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "WDAYDIF":
                processWdaydif(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "WHOUDIF":
                processWhoudif(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "WMINDIF":
                processWmindif(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "WMONDIF":
                processWmondif(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "INT":
                processInt(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "ROUND":
                processRound(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "ROUNDUP":
                processRoundUp(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "ROUNDDOWN":
                processRoundDown(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "UPPERAMT":
                processUpPeramt(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "ABS":
                processAbs(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "LEFT":
                processLeft(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "MID":
                processMid(subscriber, calculateRuleBean, container, provider, handler);
                break;
            case "RIGHT":
                processRight(subscriber, calculateRuleBean, container, provider, handler);
                break;
        }
    }

    /**
     * RIGHT takes the last n characters of the first argument, with n defaulting to 1. "abcdef,2"
     * answers "ef", "abcdef" answers "f", and a count at or above the length returns the whole
     * text. Arguments are split on commas, so a comma inside the text is read as a separator.
     */
    private void processRight(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    // The limit of -1 keeps trailing empty parts, so "abc," yields two parts with
                    // an empty count, which completes without a value.
                    String[] params = value.split(",", -1);
                    if (params == null || params.length < 1) {
                        subscriber.onCompleted();
                        return;
                    }
                    String param1;
                    String param2;
                    if (params.length >= 2) {
                        param1 = params[0];
                        param2 = params[1];
                    } else {
                        param1 = params[0];
                        param2 = "1";
                    }
                    if (param1 == null || TextUtils.isEmpty(param2)) {
                        subscriber.onCompleted();
                        return;
                    }
                    // A count that StrUtils.isIntegerText rejects completes the rule without a
                    // value, leaving the enclosing formula without a result.
                    if (!StrUtils.isIntegerText(param2)) {
                        subscriber.onCompleted();
                        return;
                    }
                    int index = NumberUtils.parseInt(param2);
                    if (index >= param1.length()) {
                        handler.onActionWithArg(param1);
                        return;
                    }
                    handler.onActionWithArg(param1.substring(param1.length() - index, param1.length()));
                } else {
                    handler.onActionWithArg("");
                }
            }
        }, 2);
    }

    /**
     * MID takes the substring that starts at the 1-based position in the second argument and has
     * the length in the third. For "abcdef,2,3", begins is 2 and ends is 3, giving substring(1, 4)
     * = "bcd". Fewer than three parts, an empty or non-integer position or length, or blank input
     * complete without a value.
     */
    private void processMid(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length < 3) {
                        subscriber.onCompleted();
                        return;
                    }
                    if (params[0] == null || TextUtils.isEmpty(params[1]) || TextUtils.isEmpty(params[2])) {
                        subscriber.onCompleted();
                        return;
                    }
                    if (!StrUtils.isIntegerText(params[1]) || !StrUtils.isIntegerText(params[2])) {
                        subscriber.onCompleted();
                        return;
                    }
                    int begins = NumberUtils.parseInt(params[1]);
                    int ends = NumberUtils.parseInt(params[2]);
                    // A start before 1 or beyond the text answers "". When start plus length
                    // passes the end, the rest of the text is returned: "abcdef,5,3" gives
                    // substring(4) = "ef". The test uses begins + ends, so "abcdef,4,3" also takes
                    // this branch and still yields "def".
                    if (begins < 1 || begins > params[0].length()) {
                        handler.onActionWithArg("");
                    } else if (begins + ends > params[0].length()) {
                        handler.onActionWithArg(params[0].substring(begins - 1));
                    } else {
                        handler.onActionWithArg(params[0].substring(begins - 1, begins - 1 + ends));
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * LEFT takes the first n characters of the first argument, with n defaulting to 1. "abcdef,2"
     * gives substring(0, 2) = "ab". A count larger than the text returns it whole, and a count
     * equal to its length takes the substring branch with the same result.
     */
    private void processLeft(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length < 1) {
                        subscriber.onCompleted();
                        return;
                    }
                    String param1;
                    String param2;
                    if (params.length >= 2) {
                        param1 = params[0];
                        param2 = params[1];
                    } else {
                        param1 = params[0];
                        param2 = "1";
                    }
                    if (param1 == null || TextUtils.isEmpty(param2)) {
                        subscriber.onCompleted();
                        return;
                    }
                    if (!StrUtils.isIntegerText(param2)) {
                        subscriber.onCompleted();
                        return;
                    }
                    int index = NumberUtils.parseInt(param2);
                    if (index > param1.length()) {
                        handler.onActionWithArg(param1);
                        return;
                    }
                    handler.onActionWithArg(param1.substring(0, index));
                } else {
                    // Blank input answers "", as in RIGHT.
                    handler.onActionWithArg("");
                }
            }
        }, 2);
    }

    /**
     * ABS parses the whole argument text as one decimal, without splitting on commas, and answers
     * its absolute value in plain notation with the scale kept, so "-3.50" gives "3.50". Blank or
     * unparseable input completes without a value.
     */
    private void processAbs(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    BigDecimal doubleValue = DecimalUtils.parseDecimal(value);
                    if (doubleValue != null) {
                        handler.onActionWithArg(doubleValue.abs().toPlainString());
                    } else {
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * UPPERAMT sums the comma-separated arguments through StringBufferSum with an identity
     * transform, so "100,20.5" is evaluated as "100+20.5". The sum is brought to two decimal
     * places and converted by AmountUtils.toChineseAmount.
     */
    private void processUpPeramt(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String result = StringBufferSum(value, new StringTransformer() {
                        @Override
                        public String transform(String value) {
                            return value;
                        }
                    });
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // Values above 9999999999999.99 answer "". Any exception from scaling
                            // or conversion completes the rule without a value.
                            BigDecimal val = DecimalUtils.toScaledBigDecimal(result, 2);

                            if (val.compareTo(DecimalUtils.parseDecimal("9999999999999.99")) <= 0) {
                                handler.onActionWithArg(AmountUtils.toChineseAmount(val.toPlainString()));
                            } else {
                                handler.onActionWithArg("");
                            }
                        } catch (Exception e) {
                            subscriber.onCompleted();
                        }
                    } else {
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);

    }

    /**
     * ROUND expects "number,digits" and sets the number to that scale with ROUND_HALF_UP.
     * "2.345,2" gives "2.35", and "-2.345,2" gives "-2.35" because halves round away from zero.
     */
    private void processRound(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                // A whole value of "0", for example from an empty number field, is not evaluated
                // and completes empty. A part count other than two returns without emitting or
                // completing.
                if (!StrUtils.isBlank(value) && !"0".equals(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length != 2) {
                        return;
                    }
                    BigDecimal bigDecimal = DecimalUtils.parseDecimal(params[0]);
                    if (bigDecimal != null) {
                        //取四舍五入
                        handler.onActionWithArg(bigDecimal.setScale(NumberUtils.parseInt(params[1]), BigDecimal.ROUND_HALF_UP).toPlainString());
                    } else {
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * ROUND_UP moves away from zero whenever any discarded digit is non-zero: "2.341,2" gives
     * "2.35" and "-2.341,2" gives "-2.35". The argument checks are those of ROUND.
     */
    private void processRoundUp(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value) && !"0".equals(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length != 2) {
                        return;
                    }
                    BigDecimal bigDecimal = DecimalUtils.parseDecimal(params[0]);
                    if (bigDecimal != null) {
                        //取向上
                        handler.onActionWithArg(bigDecimal.setScale(NumberUtils.parseInt(params[1]), BigDecimal.ROUND_UP).toPlainString());
                    } else {
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * ROUND_DOWN truncates toward zero: "2.349,2" gives "2.34" and "-2.349,2" gives "-2.34". The
     * argument checks are those of ROUND.
     */
    private void processRoundDown(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value) && !"0".equals(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length != 2) {
                        return;
                    }
                    BigDecimal bigDecimal = DecimalUtils.parseDecimal(params[0]);
                    if (bigDecimal != null) {
                        //取向下
                        handler.onActionWithArg(bigDecimal.setScale(NumberUtils.parseInt(params[1]), BigDecimal.ROUND_DOWN).toPlainString());
                    } else {
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * INT floors each comma-separated argument to a whole number and sums the results through
     * StringBufferSum. ROUND_FLOOR goes toward negative infinity, so "-2.5" gives "-3", and
     * "2.7,3.2" becomes "2+3" before evaluation.
     */
    private void processInt(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String result = StringBufferSum(value, new StringTransformer() {
                        @Override
                        public String transform(String value) {
                            BigDecimal bigDecimal = DecimalUtils.parseDecimal(value);
                            if (bigDecimal != null) {
                                //取向下整数
                                return bigDecimal.setScale(0, BigDecimal.ROUND_FLOOR).toPlainString();
                            }
                            return "";
                        }
                    });
                    if (!TextUtils.isEmpty(result)) {
                        handler.onActionWithArg(result);
                    } else {
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * WMONDIF, WMINDIF, WHOUDIF and WDAYDIF differ only in the type code passed to
     * calculateWeekDay, which asks the server with the first argument as start and the second as
     * end. Exactly two non-empty arguments other than "0" are needed, "0" being what an empty
     * number or money field reads as. Otherwise the callback returns without emitting or
     * completing, while blank input completes empty.
     */
    private void processWmondif(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length != 2) {
                        return;
                    }
                    if (TextUtils.isEmpty(params[0]) || "0".equals(params[0]) || TextUtils.isEmpty(params[1]) || "0".equals(params[1])) {
                        return;
                    }
                    calculateWeekDay(params[0], params[1], "23", handler);
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * Same argument checks and server path as WMONDIF, with its own type code.
     */
    private void processWmindif(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length != 2) {
                        return;
                    }
                    if (TextUtils.isEmpty(params[0]) || "0".equals(params[0]) || TextUtils.isEmpty(params[1]) || "0".equals(params[1])) {
                        return;
                    }
                    calculateWeekDay(params[0], params[1], "13", handler);
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * Same argument checks and server path as WMONDIF, with its own type code.
     */
    private void processWhoudif(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length != 2) {
                        return;
                    }
                    if (TextUtils.isEmpty(params[0]) || "0".equals(params[0]) || TextUtils.isEmpty(params[1]) || "0".equals(params[1])) {
                        return;
                    }
                    calculateWeekDay(params[0], params[1], "8", handler);
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * Same argument checks and server path as WMONDIF, with its own type code.
     */
    private void processWdaydif(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length != 2) {
                        return;
                    }
                    if (TextUtils.isEmpty(params[0]) || "0".equals(params[0]) || TextUtils.isEmpty(params[1]) || "0".equals(params[1])) {
                        return;
                    }
                    calculateWeekDay(params[0], params[1], "12", handler);
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * MINDIF, HOUDIF, DAYDIF and MONDIF use the same two-argument checks but compute locally with
     * DateUtils. The second argument is passed first, so formula arguments "a,b" reach DateUtils
     * as (b, a).
     */
    private void processMindif(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length != 2) {
                        return;
                    }
                    if (TextUtils.isEmpty(params[0]) || "0".equals(params[0]) || TextUtils.isEmpty(params[1]) || "0".equals(params[1])) {
                        return;
                    }
                    handler.onActionWithArg(DateUtils.minutesBetweenStrings(params[1], params[0]));
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * Hours variant of MINDIF with the same argument order into DateUtils.
     */
    private void processHoudif(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length != 2) {
                        return;
                    }
                    if (TextUtils.isEmpty(params[0]) || "0".equals(params[0]) || TextUtils.isEmpty(params[1]) || "0".equals(params[1])) {
                        return;
                    }
                    handler.onActionWithArg(DateUtils.hoursBetweenStrings(params[1], params[0]));
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * Days variant of MINDIF with the same argument order into DateUtils.
     */
    private void processDaydif(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length != 2) {
                        return;
                    }
                    if (TextUtils.isEmpty(params[0]) || "0".equals(params[0]) || TextUtils.isEmpty(params[1]) || "0".equals(params[1])) {
                        return;
                    }
                    handler.onActionWithArg(DateUtils.daysBetweenStrings(params[1], params[0]));
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * Months variant of MINDIF, using DateUtils.monthsBetween with the same argument order.
     */
    private void processMondif(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length != 2) {
                        return;
                    }
                    if (TextUtils.isEmpty(params[0]) || "0".equals(params[0]) || TextUtils.isEmpty(params[1]) || "0".equals(params[1])) {
                        return;
                    }
                    handler.onActionWithArg(DateUtils.monthsBetween(params[1], params[0]));
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * SECOND parses each comma-separated date-time into a Calendar and extracts its SECOND field.
     * Several arguments are added, so two values with seconds 10 and 20 become "10+20". A whole
     * value of "0" completes empty.
     */
    private void processSecond(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value) && !"0".equals(value)) {
                    String result = StringBufferSum(value, new StringTransformer() {
                        @Override
                        public String transform(String value) {
                            return DateUtils.parseCalendar(value).get(Calendar.SECOND) + "";
                        }
                    });
                    if (!TextUtils.isEmpty(result)) {
                        handler.onActionWithArg(result);
                    } else {
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * MINUTE follows SECOND, extracting Calendar.MINUTE from each argument and summing the
     * results.
     */
    private void processMinute(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value) && !"0".equals(value)) {
                    String result = StringBufferSum(value, new StringTransformer() {
                        @Override
                        public String transform(String value) {
                            return DateUtils.parseCalendar(value).get(Calendar.MINUTE) + "";
                        }
                    });
                    if (!TextUtils.isEmpty(result)) {
                        handler.onActionWithArg(result);
                    } else {
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * HOUR uses HOUR_OF_DAY, the 24-hour field, so a 3 pm time yields 15; several arguments are
     * summed as in SECOND.
     */
    private void processHour(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value) && !"0".equals(value)) {
                    String result = StringBufferSum(value, new StringTransformer() {
                        @Override
                        public String transform(String value) {
                            return DateUtils.parseCalendar(value).get(Calendar.HOUR_OF_DAY) + "";
                        }
                    });

                    if (!TextUtils.isEmpty(result)) {
                        handler.onActionWithArg(result);
                    } else {
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * Calendar.MONTH is zero-based, hence the + 1: a March value gives 2 and is reported as 3.
     */
    private void processMonth(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value) && !"0".equals(value)) {
                    String result = StringBufferSum(value, new StringTransformer() {
                        @Override
                        public String transform(String value) {
                            return DateUtils.parseCalendar(value).get(Calendar.MONTH) + 1 + "";
                        }
                    });

                    if (!TextUtils.isEmpty(result)) {
                        handler.onActionWithArg(result);
                    } else {
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * YEAR extracts Calendar.YEAR from each argument and sums them like the other date-part
     * functions.
     */
    private void processYear(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value) && !"0".equals(value)) {
                    String result = StringBufferSum(value, new StringTransformer() {
                        @Override
                        public String transform(String value) {
                            return DateUtils.parseCalendar(value).get(Calendar.YEAR) + "";
                        }
                    });

                    if (!TextUtils.isEmpty(result)) {
                        handler.onActionWithArg(result);
                    } else {
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * DAY extracts DAY_OF_MONTH from each argument and sums them like the other date-part
     * functions.
     */
    private void processDay(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value) && !"0".equals(value)) {
                    String result = StringBufferSum(value, new StringTransformer() {
                        @Override
                        public String transform(String value) {
                            return DateUtils.parseCalendar(value).get(Calendar.DAY_OF_MONTH) + "";
                        }
                    });
                    if (!TextUtils.isEmpty(result)) {
                        handler.onActionWithArg(result);
                    } else {
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * DATE builds a date from three parts (year, month, day) or six (adding hour, minute and
     * second). Each part is itself evaluated by the script engine before parseInt, so a part
     * written as "2+1" counts as 3. Any other part count returns the joined text unchanged.
     */
    private void processDate(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || !(params.length == 3 || params.length == 6)) {
                        handler.onActionWithArg(value);
                        return;
                    }
                    // Calendar.getInstance starts from the current moment, and set replaces only
                    // the listed fields. The default lenient Calendar rolls out-of-range values
                    // over, so month 13 becomes January of the following year. The month is
                    // reduced by one because Calendar.MONTH is zero-based.
                    Calendar calendar = Calendar.getInstance();
                    if (params.length == 3) {
                        calendar.set(NumberUtils.parseInt(evalResultStr(params[0], 1)), NumberUtils.parseInt(evalResultStr(params[1], 1)) - 1, NumberUtils.parseInt(evalResultStr(params[2], 1)));
                        handler.onActionWithArg(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                    } else if (params.length == 6) {
                        calendar.set(NumberUtils.parseInt(evalResultStr(params[0], 1)), NumberUtils.parseInt(evalResultStr(params[1], 1)) - 1, NumberUtils.parseInt(evalResultStr(params[2], 1)), NumberUtils.parseInt(evalResultStr(params[3], 1)), NumberUtils.parseInt(evalResultStr(params[4], 1)), NumberUtils.parseInt(evalResultStr(params[5], 1)));
                        // Milliseconds carried over from the current moment are not printed by
                        // this pattern.
                        handler.onActionWithArg(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * For SUMIF and SUMIFS, child 0 is the value to sum, child 1 is not read, and the children
     * from index 2 on form the condition. More than three children are required; otherwise the
     * method returns without emitting.
     */
    private void processSumIF(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, final ModelDataProvider provider, final ActionHandler handler) {
        final StringBuffer sumBuffer = new StringBuffer();
        List<CalculateRuleBean> childCal = calculateRuleBean.getChildCal();
        if (childCal == null || childCal.size() <= 3) {
            return;
        }
        CalculateRuleBean calculateRuleBean1 = childCal.get(0);
        //源数据
        List<CalculateRuleBean> ruleBeans = childCal.subList(2, childCal.size());
        // Comma rules inside the condition get the value "&&", so several criteria joining as
        // "12>10", "&&", "3<5" are evaluated as "12>10&&3<5". This writes into the rule beans
        // themselves, so the change persists for later evaluations of the same list.
        for (CalculateRuleBean bean : ruleBeans) {
            if (bean.isComma()) {
                bean.setValue("&&");
            }
        }

        // A field operand is summed per view: the condition is evaluated once per view carrying
        // that field, inside that view's container, so condition fields resolve to the same row.
        if ("fields".equals(calculateRuleBean1.getKey())) {
            //是单据上定义的字段
            final String conditionFieldKey = childCal.get(0).getFieldKey();

            final List<BaseBModelView> conditionViews = provider.getViewInfo().getView(childCal.get(0).getFieldKey());
            // Counts finished row callbacks. It is an array so the anonymous handlers can
            // increment it, and those handlers run on the main thread through observeOn, so the
            // increments do not overlap.
            final int[] finishedCount = {0};

            for (final BaseBModelView conditionView : conditionViews) {
                evalResultNew(conditionView.getContainer(), provider, ruleBeans, new ActionHandler() {
                    @Override
                    public void onActionWithArg(String value) {
                        finishedCount[0]++;
                        // Rows whose condition evaluates to true add their field value to a
                        // "+"-joined sum. With rows 10, 20 and 5 and the condition true for the
                        // first and last, the buffer becomes "10+5".
                        if (evalResult(value)) {
                            String fieldValue = getFieldValue(subscriber, conditionView.getContainer(), provider.getViewInfo(), conditionFieldKey);
                            if (fieldValue != null) {
                                if (sumBuffer.length() > 0) {
                                    sumBuffer.append("+");
                                }
                                sumBuffer.append(fieldValue);
                            }
                        }
                        // Once every row has answered, the joined sum is evaluated once and
                        // reported.
                        if (finishedCount[0] == conditionViews.size()) {
                            handler.onActionWithArg(evalResultStr(sumBuffer.toString(), 1));
                        }
                    }
                }, 2);
            }

        } else {
            //是空间字段
            evalResultNew(container, provider, ruleBeans, new ActionHandler() {
                @Override
                public void onActionWithArg(String value) {
                    // For a non-field operand, the condition is evaluated once in the current
                    // container. If it is true, child 0 is resolved through processFieldType with
                    // samebill true and the result is evaluated; a false condition emits nothing.
                    if (evalResult(value)) {
                        processFieldType(subscriber, container, provider, calculateRuleBean1, true, new ActionHandler() {
                            @Override
                            public void onActionWithArg(String value) {
                                handler.onActionWithArg(evalResultStr(value, 1));

                            }
                        });

                    }
                }
            }, 2);
        }
    }

    /**
     * SUM evaluates its children with samebill true, so each field argument expands to all its
     * views joined by "+", and the argument commas then become "+" as well. Two rows of 10 and 20
     * plus a constant 5 arrive as "10+20,5" and are evaluated as "10+20+5".
     */
    private void processSum(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    value = value.replaceAll(",", "+");
                    handler.onActionWithArg(evalResultStr(value, 1));
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2, true);
    }

    /**
     * IF splits the joined arguments on commas into condition, then-value and else-value, for
     * example "5>3,1,0". The condition is decided by conditionJudge, not the script engine, and
     * only the chosen branch text ("1" here) is evaluated. Parts after the third are ignored, and
     * fewer than three complete empty.
     */
    private void processIf(final Subscriber subscriber, final CalculateRuleBean calculateRuleBean, BViewContainer container, ModelDataProvider provider, final ActionHandler handler) {
        evalResultNew(container, provider, calculateRuleBean.getChildCal(), new ActionHandler() {
            @Override
            public void onActionWithArg(String value) {
                if (!StrUtils.isBlank(value)) {
                    String[] params = value.split(",", -1);
                    if (params == null || params.length < 3) {
                        subscriber.onCompleted();
                    } else {
                        if (conditionJudge(params[0])) {
                            handler.onActionWithArg(evalResultStr(params[1], 1));
                        } else {
                            handler.onActionWithArg(evalResultStr(params[2], 1));
                        }
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    /**
     * STEP reads the field named by child 0 in the current container and looks it up in the rule's
     * evalRuleValList. Each entry holds EVALCONDITION as "low,high" plus TAXRATE and
     * QUICKDEDUCTION. The first entry with low < value <= high yields value*rate-deduction: value
     * 500, range "100,1000", rate 0.2 and deduction 10 evaluate "500*0.2-10", i.e. 90.
     */
    private void processStep(Subscriber subscriber,
                             CalculateRuleBean calculateRuleBean,
                             BViewContainer container,
                             final ModelDataProvider provider,
                             final ActionHandler handler) {
        List<CalculateRuleBean> childCal = calculateRuleBean.getChildCal();
        List<Map<String, Object>> evalRuleValList = calculateRuleBean.getEvalRuleValList();
        if (childCal == null || childCal.size() <= 0 || evalRuleValList == null || evalRuleValList.size() <= 0) {
            return;
        }
        CalculateRuleBean ruleBean = childCal.get(0);
        String fieldKey = ruleBean.getFieldKey();
        String expValue = getFieldValue(subscriber, container, provider.getViewInfo(), fieldKey);
        // A hidden or absent field returns without emitting, and so does a value that falls in no
        // range.
        if (expValue == null) {
            return;
        }
        for (Map<String, Object> evalMap : evalRuleValList) {
            String expString = StrUtils.nullToEmpty(MapUtils.getValue(evalMap, ModelKey.EVALCONDITION));
            String[] expValues = expString.split(",", -1);
            // Entries with fewer than two bounds are skipped. The lower bound is exclusive, so a
            // value equal to low belongs to the range whose high equals it.
            if (expValues == null || expValues.length <= 1) {
                continue;
            }
            if (NumberUtils.compareValues(expValue, expValues[0]) > 0 && NumberUtils.compareValues(expValue, expValues[1]) <= 0) {
                String taxrate = StrUtils.nullToEmpty(MapUtils.getValue(evalMap, ModelKey.TAXRATE));
                String quickDediction = StrUtils.nullToEmpty(MapUtils.getValue(evalMap, ModelKey.QUICKDEDUCTION));
                StringBuffer buffer = new StringBuffer();
                buffer.append(expValue).append("*").append(taxrate).append("-").append(quickDediction);
                handler.onActionWithArg(evalResultStr(buffer.toString(), 1));
                return;
            }
        }
    }

    /**
     * Joins the rule values with no separator, so operators and commas must come from the rules
     * themselves.
     */
    private String getResultString(List<String> valueList) {
        StringBuffer buffer = new StringBuffer();
        for (String str : valueList) {
            buffer.append(str);
        }
        return buffer.toString();
    }

    /**
     * Evaluates the text and reports it; a null handler is skipped.
     */
    private void evalResult(String text, int paramNumbType, ActionHandler handler) {
        if (handler != null) {
            handler.onActionWithArg(evalResultStr(text, paramNumbType));
        }
    }


    /**
     * Returns text accepted by StrUtils.isSimpleLiteral as it stands, without evaluation. An
     * engine result that DecimalUtils can parse is re-rendered with toPlainString so it carries no
     * exponent. Other results, such as plain text, are returned through toString.
     */
    private String evalResultStr(String text, int paramNumbType) {
        try {
            if (scriptEngine == null) {
                return "";
            }
            //字符字面量不用解释，直接返回
            if (StrUtils.isSimpleLiteral(text)) {
                return text;
            }
            // A null engine result throws NullPointerException at toString and lands in the catch
            // like any other evaluation error.
            Object object = scriptEngine.eval(text);
            String result = object.toString();
            BigDecimal dd = DecimalUtils.parseDecimal(result);
            if (dd == null) {
                return result;
            } else {
                return dd.toPlainString();
            }
        } catch (Exception e) {
            e.toString();
        }
        // On failure, paramNumbType 3 returns the original text and every other type returns "".
        return paramNumbType == 3 ? text : "";
    }

    /**
     * Evaluates a condition to a boolean. A null engine, a non-Boolean result (ClassCastException)
     * or a null result (NullPointerException while unboxing) all end as false.
     */
    private boolean evalResult(String value) {
        boolean result = false;
        try {
            if (scriptEngine == null) {
                return false;
            } else {
                result = (Boolean) scriptEngine.eval(value);
            }
        } catch (Exception e) {
            e.toString();
        }
        return result;
    }


    /**
     * Reads the field from the view with this key located in the given container's area. A missing
     * view, a view whose visibility is GONE, or an empty value map yield null, which
     * processFieldType turns into "0" or "".
     */
    private String getFieldValue(final Subscriber subscriber, final BViewContainer container, final BModelViewInfo viewInfo, final String fieldKey) {
        String value = null;
        final BaseBModelView compareView = viewInfo.getViewByArea(container, fieldKey, 1);
        if (compareView != null) {
            if (compareView.getVisibleOption(true) == View.GONE) {
                //隐藏字段处理
                subscriber.isUnsubscribed();
                //此处应该处理公式嵌套，暂不处理
                return value;
            }
            if (compareView.getValueMap(2) != null && compareView.getValueMap(2).size() > 0) {
                value = StrUtils.toStr(compareView.getValueMap(2).get(fieldKey));
            }
        }
        return value;
    }

    /**
     * Joins the values of every view carrying fieldKey with "+", skipping empty ones, so rows 10,
     * "" and 5 give "10+5". If any view is GONE the method returns null at once, dropping values
     * already gathered. With no views or only empty values it also returns null.
     */
    private String getFieldValueAll(final Subscriber subscriber, final BModelViewInfo viewInfo, final String fieldKey) {
        String value = null;
        List<BaseBModelView> views = viewInfo.getView(fieldKey);
        if (views != null && views.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (BaseBModelView compareView : views) {
                if (compareView != null) {
                    if (compareView.getVisibleOption(true) == View.GONE) {
                        //隐藏字段处理
                        subscriber.isUnsubscribed();
                        //此处应该处理公式嵌套，暂不处理
                        return value;
                    }
                    String childvalue = null;
                    if (compareView.getValueMap(2) != null && compareView.getValueMap(2).size() > 0) {
                        childvalue = StrUtils.toStr(compareView.getValueMap(2).get(fieldKey));
                    }
                    if (!TextUtils.isEmpty(childvalue)) {
                        sb.append(childvalue).append("+");
                    }
                }
            }
            // Drops the trailing "+" left by the loop.
            if (sb.toString().length() > 0) {
                value = sb.substring(0, sb.toString().length() - 1);
            }
        }
        return value;
    }

    /**
     * Asks a CalculateServiceHelper bound to the topmost activity for the difference between the
     * two dates under the given type code, and forwards the callback value as a string.
     */
    private void calculateWeekDay(String startDate, String endDate, String type, final ActionHandler handler) {
        CalculateServiceHelper helper = new CalculateServiceHelper(ActivityStack.getInstance().getTopActivity());
        helper.setDelegate(new DataCallback() {
            @Override
            public void onResult(Object value) {
                if (handler != null) {
                    handler.onActionWithArg(StrUtils.toStr(value));
                }
            }
        });
        helper.calcWeekDayDataByCondition(startDate, endDate, type);
    }

    /**
     * 条件判定
     *
     * @param strCondition 条件字符串
     * @return boolean
     */
    private boolean conditionJudge(String strCondition) {
        // Operators are tried in a fixed order: >=, <=, >, <, ==, !=. The two-character forms are
        // checked before > and <, otherwise "5>=3" would split on ">" into "5" and "=3". Only the
        // first two parts are compared, through CalculateModelNewHelper.compareOperands, and a
        // string with none of these operators is false.
        boolean result = false;
        if (strCondition == null) {
            return result;
        }
        //>=
        if (strCondition.contains(">=")) {
            String[] strs = strCondition.split(">=");
            // A split with no right side, as in "5>=", leaves a single part, so the condition
            // stays false.
            if (strs != null && strs.length >= 2 && strs[0] != null) {
                if (CalculateModelNewHelper.compareOperands(strs[0], strs[1]) >= 0) {
                    result = true;
                }
            }
            //<=
        } else if (strCondition.contains("<=")) {
            String[] strs = strCondition.split("<=");
            if (strs != null && strs.length >= 2 && strs[0] != null) {
                if (CalculateModelNewHelper.compareOperands(strs[0], strs[1]) <= 0) {
                    result = true;
                }
            }
            //>
        } else if (strCondition.contains(">")) {
            String[] strs = strCondition.split(">");
            if (strs != null && strs.length >= 2 && strs[0] != null) {
                if (CalculateModelNewHelper.compareOperands(strs[0], strs[1]) > 0) {
                    result = true;
                }
            }
            //<
        } else if (strCondition.contains("<")) {
            String[] strs = strCondition.split("<");
            if (strs != null && strs.length >= 2 && strs[0] != null) {
                if (CalculateModelNewHelper.compareOperands(strs[0], strs[1]) < 0) {
                    result = true;
                }
            }
            //==
        } else if (strCondition.contains("==")) {
            String[] strs = strCondition.split("==");
            if (strs != null && strs.length >= 2 && strs[0] != null) {
                if (CalculateModelNewHelper.compareOperands(strs[0], strs[1]) == 0) {
                    result = true;
                }
            }
            //!=
        } else if (strCondition.contains("!=")) {
            String[] strs = strCondition.split("!=");
            if (strs != null && strs.length >= 2 && strs[0] != null) {
                if (CalculateModelNewHelper.compareOperands(strs[0], strs[1]) != 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Per-argument conversion that StringBufferSum applies before the values are added.
     */
    private interface StringTransformer {
        String transform(String value);
    }


    /**
     * Splits value on commas, transforms each non-empty part, joins the parts with "+" and
     * evaluates the sum with paramNumbType 1. For ",7," only "7" remains. If every part is empty
     * it returns null, which callers treat as no result.
     */
    private String StringBufferSum(String value, StringTransformer transformer) {
        String[] params = value.split(",", -1);
        if (params != null && params.length > 0) {
            String result;
            StringBuffer sbuffer = new StringBuffer();
            for (String str : params) {
                if (!TextUtils.isEmpty(str)) {
                    str = transformer.transform(str);
                    sbuffer.append(str).append("+");
                }
            }
            if (sbuffer.toString().length() > 0) {
                result = evalResultStr(sbuffer.substring(0, sbuffer.toString().length() - 1), 1);
                return result;
            }
        }
        return null;
    }
}
