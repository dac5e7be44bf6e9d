/*
 * Turns a list of calculation rule beans into one result string for form fields and hands it to an
 * ActionHandler. Rules are resolved one at a time, in list order, on the IO scheduler. Field
 * references read values from the form views, operators and constants pass through as written,
 * functions recurse into their child rules, and statistics and working-time rules ask a server
 * helper. The pieces are joined into one expression, which the shared ScriptEngine evaluates
 * unless the caller asks for the raw text. Function handlers call evalResultNew recursively with
 * resultType 2, split the raw text on commas into arguments and answer through the parent's
 * handler, so callbacks nest as deeply as the rule tree.
 */
package com.sylarel.enplus.ui.model.pub.newcalculate;

import android.support.annotation.Nullable;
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
import com.sylarel.enplus.ui.attendance.sign.AttendanceRuleUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.bean.CalculateResultBean;
import com.sylarel.enplus.ui.model.bean.CalculateRuleBean;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.ActionHandler;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelTextView;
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
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A caller builds one instance per ScriptEngine and source field, then calls an evalResultNew
 * overload. The public methods return void, so results arrive only asynchronously through the
 * handler's onActionWithArg, followed by onAction.
 */
public class CalculateModelNewHelper {

    /**
     * Evaluates every joined expression and condition. When it is null, evalResultStr yields ""
     * and evalResult yields false, so every engine-evaluated value comes out empty.
     */
    private ScriptEngine scriptEngine;
    /**
     * Key of the field that SUMROW writes its running totals into, looked up in each detail row.
     */
    private String srcField;


    /**
     * Both values are kept for the helper's lifetime and shared by every evaluation, including the
     * nested ones that function rules start.
     */
    public CalculateModelNewHelper(ScriptEngine scriptEngine, String srcField) {
        this.scriptEngine = scriptEngine;
        this.srcField = srcField;
    }

    /**
     * 计算-普通计算
     */
    public void evalResultNew(ViewContainer container, GlobalModelProvider provider, List<CalculateRuleBean> cals, ActionHandler handler) {
        // Defaults resultType to 1: the joined expression is evaluated, and a failed evaluation
        // yields an empty string.
        evalResultNew(container, provider, cals, handler, 1);
    }


    public void evalResultNew(ViewContainer container, GlobalModelProvider provider,
                              List<CalculateRuleBean> cals, ActionHandler handler, int resultType) {
        // Defaults batchEval to false, so each field reference reads only the view in the same
        // detail area as the container.
        evalResultNew(container, provider, cals, handler, resultType, false);
    }

    /**
     * 计算-跟明细相关的
     *
     * @param batchEval  是否批量计算明细 true: 计算当前明细所在行的全部明细
     *                   false: 只计算与view所在明细相同位置的明细
     */
    public void evalResultNew(ViewContainer container, GlobalModelProvider provider,
                              List<CalculateRuleBean> cals, ActionHandler handler, int resultType, boolean batchEval) {

        // With nothing to evaluate, the handler still gets an empty result and the completion
        // call, synchronously on the calling thread, so callers waiting on onAction are released.
        if (cals == null || cals.size() == 0) {
            handler.onActionWithArg("");
            handler.onAction();
            return;
        }
        // Holds one string per rule in emission order; it is only touched in onNext, which runs on
        // the main thread.
        List<String> list = new ArrayList<>();
        // Captured before subscribing so onCompleted can tell whether every rule produced a value.
        int size = cals.size();

        // concatMap subscribes to each rule's observable only after the previous one completes, so
        // rules are resolved sequentially and their pieces stay in list order even though each
        // runs on the IO scheduler. A rule that never completes holds back all later ones.
        Observable.from(cals)
                .concatMap(new Func1<CalculateRuleBean, Observable<?>>() {
                    @Override
                    public Observable<?> call(CalculateRuleBean bean) {
                        return createCalculateObservable(container, provider, bean, batchEval);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // A rule that completes without emitting leaves the list short; then no
                        // result is passed and only onAction fires. Example: three rules where the
                        // middle one completes empty give size 3 but two entries.
                        if (size == list.size()) {
                            // Pieces are concatenated without separators, so operator rules supply
                            // the "+" or "," between them; values "3", "+" and "4" become "3+4".
                            String result = getResultString(list);
                            // resultType 2 hands over the raw joined text for a function to split.
                            // Types 1 and 3 go through the engine, and 3 returns the text
                            // unchanged when evaluation fails.
                            if (resultType == 2) {
                                handler.onActionWithArg(result);
                            } else {
                                evalResult(result, resultType, handler);
                            }
                        }
                        // Called after the result on every completion, including the short-list
                        // case where no result was sent.
                        handler.onAction();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in a rule drops the partial results and reports an empty
                        // string before onAction.
                        handler.onActionWithArg("");
                        handler.onAction();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Only CalculateResultBean items are collected, and those are all that the
                        // rule observables emit.
                        if (o instanceof CalculateResultBean) {
                            CalculateResultBean resultBean = (CalculateResultBean) o;
                            list.add(StrUtils.toStr(resultBean.getValue()));
                        }

                    }
                });
    }

    private Observable<?> createCalculateObservable(ViewContainer container, GlobalModelProvider provider,
                                                    CalculateRuleBean bean, boolean batchEval) {
        // Each rule becomes a cold observable: nothing is resolved until concatMap subscribes to
        // it, and the subscription runs on the IO scheduler.
        return Observable.create(new Observable.OnSubscribe<CalculateResultBean>() {

            @Override
            public void call(Subscriber<? super CalculateResultBean> subscriber) {
                processFieldType(subscriber, container, provider, bean, batchEval, new ActionHandler() {
                    @Override
                    public void onActionWithArg(String arg) {
                        // A null answer emits nothing and leaves the subscriber open. A non-null
                        // one emits a single result and completes, which lets concatMap move on to
                        // the next rule.
                        if (arg != null) {
                            CalculateResultBean resultBean = new CalculateResultBean();
                            resultBean.setValue(arg);
                            subscriber.onNext(resultBean);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Resolves one rule bean by its key and answers through the handler. The subscriber is passed
     * along so function handlers can complete the rule without a value when their input is
     * unusable. A key matching no case calls neither.
     */
    private void processFieldType(Subscriber subscriber, ViewContainer container, GlobalModelProvider provider,
                                  CalculateRuleBean bean, boolean batchEval, ActionHandler handler) {
        String value = "";
        switch (bean.getKey()) {
            case "fields":
                // 系统时间
                if (ModelKey.SYSTEMTIME.equals(bean.getFieldKey())) {
                    // System time is formatted at evaluation time and skips the view lookup and
                    // the empty-value defaults below.
                    value = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
                    handler.onActionWithArg(value);
                    return;
                }
                // Batch mode joins the field's values from every detail row with "+", so a field
                // whose rows hold 2 and 5 reads as "2+5". Otherwise only the view in the
                // container's area is read.
                if (batchEval) {
                    value = getFieldValueAll(subscriber, provider.getGlobalModelView(), bean.getFieldKey());
                } else {
                    value = getFieldValue(subscriber, container, provider.getGlobalModelView(), bean.getFieldKey());
                }
                // A missing value (null from a hidden or unset field) becomes "0" for number and
                // money fields so the joined arithmetic still parses, and "" for other field
                // types.
                if (value == null || "".equals(value)) {
                    if (FieldType.NUMBER.getmCode().equals(bean.getFieldType()) || FieldType.MONEY.getmCode().equals(bean.getFieldType())) {
                        handler.onActionWithArg("0");
                    } else {
                        handler.onActionWithArg("");
                    }
                } else {
                    handler.onActionWithArg(value);
                }
                break;
            case "oper":
            case "constant":
            case "textconstant":
                // Operators, commas and constants are emitted as written; they become the glue
                // between field values in the joined expression.
                value = StrUtils.toStr(bean.getValue());
                handler.onActionWithArg(value);
                break;

            case "fun":
                processFun(subscriber, bean, container, provider, handler);
                break;
            case "statistics":
                // The whole rule bean, serialized to JSON, is sent with the template id, data id
                // and submitted data; the answer arrives later through processRuleCal's callback.
                String templateId = provider.getGlobalModelBean().getMdInfo().getTemplateId();
                String dataId = provider.getGlobalModelBean().getDataId();
                String paramsJson = JsonUtils.toJson(bean, false);
                String submitDataStr = (String) provider.getParamsByType("submitDataStr");
                processRuleCal(templateId, dataId, paramsJson, submitDataStr, handler);
                break;
        }
    }


    private void processRuleCal(String templateId, String dataId, String paramsJson, String submitDataStr, ActionHandler handler) {
        // The helper is bound to the topmost activity on the stack. Only a Map answer is
        // forwarded, as the string form of its "value" entry; any other answer leaves the rule
        // unresolved.
        CalculateServiceHelper helper = new CalculateServiceHelper(ActivityStack.getInstance().getTopActivity());
        helper.setDelegate(new DataCallback() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void onResult(Object o) {
                if (o != null && o instanceof Map) {
                    Map map = (Map) o;
                    if (handler != null) {
                        handler.onActionWithArg(StrUtils.toStr(map.get("value")));
                    }
                }
            }
        });
        helper.calCheckRuleSearchDataRange(templateId, dataId, paramsJson, submitDataStr);
    }

    private void processFun(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container, GlobalModelProvider provider, ActionHandler handler) {
        // Dispatches a function rule by name. SUMIF and SUMIFS share one handler, and a name
        // matching no case resolves nothing.
        switch (bean.getName()) {
            case "IF":
                processIf(subscriber, bean, container, provider, handler);
                break;
            case "STEP":
                processStep(subscriber, bean, container, provider, handler);
                break;
            case "SUMROW":
                processSumRow(subscriber, bean, provider);
                break;
            case "SUM":
                processSum(subscriber, bean, container, provider, handler);
                break;
            case "SUMIF":
            case "SUMIFS":
                processSumIF(subscriber, bean, container, provider, handler);
                break;
            case "DATE":
                processDate(subscriber, bean, container, provider, handler);
                break;
            case "DAY":
                processDay(subscriber, bean, container, provider, handler);
                break;
            case "YEAR":
                processYear(subscriber, bean, container, provider, handler);
                break;
            case "MONTH":
                processMonth(subscriber, bean, container, provider, handler);
                break;
            case "HOUR":
                processHour(subscriber, bean, container, provider, handler);
                break;
            case "MINUTE":
                processMinute(subscriber, bean, container, provider, handler);
                break;
            case "SECOND":
                processSecond(subscriber, bean, container, provider, handler);
                break;
            case "MONDIF":
                processMondif(subscriber, bean, container, provider, handler);
                break;
            case "DAYDIF":
                processDaydif(subscriber, bean, container, provider, handler);
                break;
            case "HOUDIF":
                processHoudif(subscriber, bean, container, provider, handler);
                break;
            case "MINDIF":
                processMindif(subscriber, bean, container, provider, handler);
                break;
            case "WDAYDIF":
                processWdaydif(subscriber, bean, container, provider, handler);
                break;
            case "WHOUDIF":
                processWhoudif(subscriber, bean, container, provider, handler);
                break;
            case "WMINDIF":
                processWmindif(subscriber, bean, container, provider, handler);
                break;
            case "WMONDIF":
                processWmondif(subscriber, bean, container, provider, handler);
                break;
            case "INT":
                processInt(subscriber, bean, container, provider, handler);
                break;
            case "ROUND":
                processRound(subscriber, bean, container, provider, handler);
                break;
            case "ROUNDUP":
                processRoundUp(subscriber, bean, container, provider, handler);
                break;
            case "ROUNDDOWN":
                processRoundDown(subscriber, bean, container, provider, handler);
                break;
            case "UPPERAMT":
                processUpPeramt(subscriber, bean, container, provider, handler);
                break;
            case "COMPARE":
                processCompare(subscriber, bean, container, provider, handler);
                break;
            case "ABS":
                processAbs(subscriber, bean, container, provider, handler);
                break;
            case "LEFT":
                processLeft(subscriber, bean, container, provider, handler);
                break;
            case "MID":
                processMid(subscriber, bean, container, provider, handler);
                break;
            case "RIGHT":
                processRight(subscriber, bean, container, provider, handler);
                break;
        }
    }

    private void processRight(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                              GlobalModelProvider provider, ActionHandler handler) {
        // Child rules are joined raw (resultType 2) into "text[,count]" and split on every comma;
        // the -1 limit keeps empty trailing arguments, so "abc," gives an empty count.
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg)) {
                    handler.onActionWithArg("");
                    return;
                }
                String[] args = arg.split(",", -1);
                if (args == null || args.length < 1) {
                    subscriber.onCompleted();
                    return;
                }
                String str;
                String length;
                // With one argument the count defaults to 1, so "hello" yields "o".
                if (args.length < 2) {
                    str = args[0];
                    length = "1";
                } else {
                    str = args[0];
                    length = args[1];
                }

                if (str == null || TextUtils.isEmpty(length)) {
                    subscriber.onCompleted();
                    return;
                }

                // 格式校验
                if (!StrUtils.isNumeric(length)) {
                    // An empty or non-numeric count completes the rule without a value.
                    subscriber.onCompleted();
                    return;
                }

                // 逻辑处理
                int len = NumberUtils.toInt(length);
                // A count at or past the text length returns the whole text; otherwise the last
                // len characters are taken, so "hello,3" gives "llo".
                if (len >= str.length()) {
                    handler.onActionWithArg(str);
                    return;
                }
                handler.onActionWithArg(str.substring(str.length() - len, str.length()));
            }
        }, 2);
    }

    private void processMid(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                            GlobalModelProvider provider, ActionHandler handler) {
        // MID takes exactly "text,start,length" with a 1-based start. Fewer than three arguments,
        // an empty start or length, or non-numeric ones complete without a value.
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                // Unlike LEFT and RIGHT, empty input completes without a value instead of
                // answering "".
                if (StrUtils.isEmpty(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] args = arg.split(",", -1);
                if (args == null || args.length < 3) {
                    subscriber.onCompleted();
                    return;
                }

                if (args[0] == null || TextUtils.isEmpty(args[1]) || TextUtils.isEmpty(args[2])) {
                    subscriber.onCompleted();
                    return;
                }

                // 格式校验
                if (!StrUtils.isNumeric(args[1]) || !StrUtils.isNumeric(args[2])) {
                    subscriber.onCompleted();
                    return;
                }

                // 逻辑处理 开始 长度
                int start = NumberUtils.toInt(args[1]);
                int len = NumberUtils.toInt(args[2]);
                // A start outside 1..length yields "". Example: "hello,2,3" gives substring(1,4),
                // "ell"; "hello,4,5" overruns because 4+5 > 5 and gives the rest from index 3,
                // "lo".
                if (start < 1 || start > args[0].length()) {
                    handler.onActionWithArg("");
                } else if (start + len > args[0].length()) {
                    handler.onActionWithArg(args[0].substring(start - 1));
                } else {
                    handler.onActionWithArg(args[0].substring(start - 1, start - 1 + len));
                }
            }
        }, 2);
    }

    private void processLeft(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                             GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                // Empty input answers "" rather than completing without a value.
                if (StrUtils.isEmpty(arg)) {
                    handler.onActionWithArg("");
                    return;
                }
                String[] args = arg.split(",", -1);
                if (args == null || args.length < 1) {
                    subscriber.onCompleted();
                    return;
                }
                String str;
                String length;
                // With one argument the count defaults to 1, so "hello" yields "h".
                if (args.length < 2) {
                    str = args[0];
                    length = "1";
                } else {
                    str = args[0];
                    length = args[1];
                }

                if (str == null || TextUtils.isEmpty(length)) {
                    subscriber.onCompleted();
                    return;
                }

                // 格式校验
                if (!StrUtils.isNumeric(length)) {
                    subscriber.onCompleted();
                    return;
                }

                // 逻辑处理
                int len = NumberUtils.toInt(length);
                // A count longer than the text returns it whole; "hello,2" gives "he". A count
                // equal to the length takes substring(0, len), the same whole text.
                if (len > str.length()) {
                    handler.onActionWithArg(str);
                    return;
                }
                handler.onActionWithArg(str.substring(0, len));
            }
        }, 2);
    }

    private void processAbs(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                            GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                // The whole joined text must parse as one decimal: "-3.5" gives "3.5". A comma
                // list or text fails to parse and completes without a value.
                BigDecimal decimal = DecimalUtils.parseDecimal(arg);
                if (decimal != null) {
                    handler.onActionWithArg(decimal.abs().toPlainString());
                    return;
                }
                subscriber.onCompleted();
            }
        }, 2);

    }

    private void processCompare(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                                GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                // COMPARE expects "a|b,c|d" with an optional third value as the threshold, which
                // defaults to "0".
                String[] args = arg.split(",", -1);
                if (args == null || args.length < 2) {
                    subscriber.onCompleted();
                    return;
                }

                String startTime;
                String endTime;
                String judgeTime;
                // Each of the first two arguments must hold two pipe-separated parts, the format
                // getAddressLatLon produces for address fields; otherwise the answer is "否".
                if (!TextUtils.isEmpty(args[0]) && !TextUtils.isEmpty(args[1])) {
                    String[] strs = args[0].split("\\|", -1);
                    String[] strs2 = args[1].split("\\|", -1);
                    if (strs.length >= 2 && strs2.length >= 2) {
                        if (args.length >= 3) {
                            judgeTime = args[2];
                        } else {
                            judgeTime = "0";
                        }
                        startTime = strs[0];
                        endTime = strs[1];

                        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) ||
                                TextUtils.isEmpty(strs2[0]) || TextUtils.isEmpty(strs2[1])) {
                            return;
                        }

                        // The parts are parsed with unparseable values taken as zero and passed to
                        // AttendanceRuleUtils.isOutOfRange. A not-out-of-range result answers "是",
                        // an out-of-range one "否".
                        if (!AttendanceRuleUtils.isOutOfRange(DecimalUtils.toDoubleOrZero(startTime),
                                DecimalUtils.toDoubleOrZero(endTime), DecimalUtils.toDoubleOrZero(strs2[0]),
                                DecimalUtils.toDoubleOrZero(strs2[1]), DecimalUtils.toDoubleOrZero(judgeTime))) {
                            handler.onActionWithArg("是");
                        } else {
                            handler.onActionWithArg("否");
                        }
                        return;
                    }
                }
                handler.onActionWithArg("否");
            }
        }, 2);

    }

    private void processUpPeramt(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                                 GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                // The identity transform only joins the arguments with "+" before evaluation, so
                // "100,20.5" becomes "100+20.5", that is 120.5.
                String sum = StringBufferSum(arg, new StringTransform() {
                    @Override
                    public String transform(String obj) {
                        return obj;
                    }
                });
                if (TextUtils.isEmpty(sum)) {
                    subscriber.onCompleted();
                    return;
                }
                try {

                    // 转为金额，将金额限制为两位小数
                    BigDecimal decimal = DecimalUtils.parseScaled(sum, 2);
                    // After scaling to two decimals, amounts above 9999999999999.99 answer ""
                    // instead of being converted. A parse or conversion exception completes
                    // without a value.
                    if (decimal.compareTo(DecimalUtils.parseDecimal("9999999999999.99")) <= 0) {
                        handler.onActionWithArg(AmountUtils.toUpperAmount(decimal.toPlainString()));
                    } else {
                        handler.onActionWithArg("");
                    }
                } catch (Exception e) {
                    subscriber.onCompleted();
                }

            }
        }, 2);
    }

    private void processRound(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                              GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                // "0" is treated like empty input and completes without a value. Otherwise the
                // text must split into exactly "value,scale".
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] values = arg.split(",", -1);
                if (values == null || values.length != 2) {
                    return;
                }
                BigDecimal decimal = DecimalUtils.parseDecimal(values[0]);
                if (decimal != null) {
                    int scale = NumberUtils.toInt(values[1]);
                    // HALF_UP rounds ties away from zero: "2.345,2" gives "2.35" and "-2.345,2"
                    // gives "-2.35". A negative scale rounds to tens, hundreds and so on, and
                    // toPlainString keeps the result free of exponents, so "123,-1" gives "120".
                    decimal = decimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
                    handler.onActionWithArg(decimal.toPlainString());
                    return;
                }
                subscriber.onCompleted();
            }
        }, 2);
    }

    private void processRoundUp(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                                GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] values = arg.split(",", -1);
                if (values == null || values.length != 2) {
                    return;
                }
                BigDecimal decimal = DecimalUtils.parseDecimal(values[0]);
                if (decimal != null) {
                    int scale = NumberUtils.toInt(values[1]);
                    // ROUND_UP moves any discarded nonzero digit away from zero: "2.341,2" gives
                    // "2.35" and "-2.341,2" gives "-2.35".
                    decimal = decimal.setScale(scale, BigDecimal.ROUND_UP);
                    handler.onActionWithArg(decimal.toPlainString());
                    return;
                }
                subscriber.onCompleted();
            }
        }, 2);
    }

    private void processRoundDown(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                                  GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String val) {
                if (StrUtils.isEmpty(val) || "0".equals(val)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] values = val.split(",", -1);
                if (values == null || values.length != 2) {
                    return;
                }
                BigDecimal decimal = DecimalUtils.parseDecimal(values[0]);
                if (decimal != null) {
                    int scale = NumberUtils.toInt(values[1]);
                    // ROUND_DOWN truncates toward zero: "2.349,2" gives "2.34" and "-2.349,2"
                    // gives "-2.34".
                    decimal = decimal.setScale(scale, BigDecimal.ROUND_DOWN);
                    handler.onActionWithArg(decimal.toPlainString());
                    return;
                }
                subscriber.onCompleted();
            }
        }, 2);
    }

    private void processInt(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                            GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                // Each comma argument is floored separately, and the results are summed by the
                // engine. ROUND_FLOOR goes toward negative infinity, so "3.7,-1.2" gives "3+-2",
                // evaluated to 1.
                String sum = StringBufferSum(arg, new StringTransform() {
                    @Override
                    public String transform(String obj) {
                        String str = "";
                        BigDecimal decimal = DecimalUtils.parseDecimal(obj);
                        if (decimal != null) {
                            str = decimal.setScale(0, BigDecimal.ROUND_FLOOR).toPlainString();
                        }
                        return str;
                    }
                });
                // An empty sum, as when every argument was blank, completes without a value.
                if (!TextUtils.isEmpty(sum)) {
                    handler.onActionWithArg(sum);
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    private void processWmondif(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                                GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                // The WMONDIF, WMINDIF, WHOUDIF and WDAYDIF handlers share this shape: exactly two
                // arguments, neither empty nor "0", sent to the server helper together with a
                // resultFormat value.
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] values = arg.split(",", -1);
                if (values == null || values.length != 2) {
                    return;
                }

                if (TextUtils.isEmpty(values[0]) || "0".equals(values[0]) ||
                        TextUtils.isEmpty(values[1]) || "0".equals(values[1])) {
                    return;
                }
                // The first argument goes into calculateWeekDay's parameter named second and the
                // other into first; "23" is passed on unchanged as resultFormat.
                calculateWeekDay(values[0], values[1], "23", handler);
            }
        }, 2);
    }

    private void processWmindif(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                                GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] values = arg.split(",", -1);
                if (values == null || values.length != 2) {
                    return;
                }

                if (TextUtils.isEmpty(values[0]) || "0".equals(values[0]) ||
                        TextUtils.isEmpty(values[1]) || "0".equals(values[1])) {
                    return;
                }
                // Same flow as WMONDIF, with "13" as resultFormat.
                calculateWeekDay(values[0], values[1], "13", handler);
            }
        }, 2);

    }

    private void processWhoudif(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                                GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] values = arg.split(",", -1);
                if (values == null || values.length != 2) {
                    return;
                }

                if (TextUtils.isEmpty(values[0]) || "0".equals(values[0]) ||
                        TextUtils.isEmpty(values[1]) || "0".equals(values[1])) {
                    return;
                }
                // Same flow as WMONDIF, with "8" as resultFormat.
                calculateWeekDay(values[0], values[1], "8", handler);
            }
        }, 2);

    }

    private void processWdaydif(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                                GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] values = arg.split(",", -1);
                if (values == null || values.length != 2) {
                    return;
                }

                if (TextUtils.isEmpty(values[0]) || "0".equals(values[0]) ||
                        TextUtils.isEmpty(values[1]) || "0".equals(values[1])) {
                    return;
                }
                // Same flow as WMONDIF, with "12" as resultFormat.
                calculateWeekDay(values[0], values[1], "12", handler);
            }
        }, 2);

    }

    private void processMindif(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                               GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] values = arg.split(",", -1);
                if (values == null || values.length != 2) {
                    return;
                }

                if (TextUtils.isEmpty(values[0]) || "0".equals(values[0]) ||
                        TextUtils.isEmpty(values[1]) || "0".equals(values[1])) {
                    return;
                }
                // The utility receives the two arguments in reverse formula order: the second
                // argument first, then the first.
                String mindif = DateUtils.minutesBetweenStrings(values[1], values[0]);
                handler.onActionWithArg(mindif);
            }
        }, 2);
    }

    private void processHoudif(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                               GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] values = arg.split(",", -1);
                if (values == null || values.length != 2) {
                    return;
                }

                if (TextUtils.isEmpty(values[0]) || "0".equals(values[0]) ||
                        TextUtils.isEmpty(values[1]) || "0".equals(values[1])) {
                    return;
                }
                // Same argument order as MINDIF: the second argument is passed first.
                String houdif = DateUtils.hoursBetweenStrings(values[1], values[0]);
                handler.onActionWithArg(houdif);
            }
        }, 2);
    }

    private void processDaydif(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                               GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] values = arg.split(",", -1);
                if (values == null || values.length != 2) {
                    return;
                }

                if (TextUtils.isEmpty(values[0]) || "0".equals(values[0]) ||
                        TextUtils.isEmpty(values[1]) || "0".equals(values[1])) {
                    return;
                }
                // Same reversed argument order as MINDIF and HOUDIF.
                String daydif = DateUtils.daysBetweenStrings(values[1], values[0]);
                handler.onActionWithArg(daydif);
            }
        }, 2);
    }

    private void processMondif(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                               GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] values = arg.split(",", -1);
                if (values == null || values.length != 2) {
                    return;
                }

                if (TextUtils.isEmpty(values[0]) || "0".equals(values[0]) ||
                        TextUtils.isEmpty(values[1]) || "0".equals(values[1])) {
                    return;
                }
                // Same reversed argument order as the other DIF functions.
                String mondif = DateUtils.monthsBetween(values[1], values[0]);
                handler.onActionWithArg(mondif);
            }
        }, 2);
    }

    private void processSecond(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                               GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                // Each comma argument is parsed as a date-time and its seconds are summed; times
                // with seconds 10 and 5 give "10+5", evaluated to 15.
                String sum = StringBufferSum(arg, new StringTransform() {
                    @Override
                    public String transform(String obj) {
                        Calendar instance = DateUtils.parseCalendar(obj);
                        int second = instance.get(Calendar.SECOND);
                        return second + "";
                    }
                });

                if (!TextUtils.isEmpty(sum)) {
                    handler.onActionWithArg(sum);
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    private void processMinute(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                               GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String sum = StringBufferSum(arg, new StringTransform() {
                    @Override
                    public String transform(String obj) {
                        // Each argument's minute field is extracted, and several arguments are
                        // added together the same way as SECOND.
                        Calendar instance = DateUtils.parseCalendar(obj);
                        int minute = instance.get(Calendar.MINUTE);
                        return minute + "";
                    }
                });

                if (!TextUtils.isEmpty(sum)) {
                    handler.onActionWithArg(sum);
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    private void processHour(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                             GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String sum = StringBufferSum(arg, new StringTransform() {
                    @Override
                    public String transform(String obj) {
                        Calendar instance = DateUtils.parseCalendar(obj);
                        // HOUR_OF_DAY is the 24-hour field, so a time at two in the afternoon
                        // yields 14.
                        int hour = instance.get(Calendar.HOUR_OF_DAY);
                        return hour + "";
                    }
                });

                if (!TextUtils.isEmpty(sum)) {
                    handler.onActionWithArg(sum);
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    private void processMonth(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                              GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String sum = StringBufferSum(arg, new StringTransform() {
                    @Override
                    public String transform(String obj) {
                        Calendar instance = DateUtils.parseCalendar(obj);
                        int month = instance.get(Calendar.MONTH);
                        // Calendar.MONTH counts from 0, so a March date reads 2 and is reported as
                        // 3.
                        return (month + 1) + "";
                    }
                });

                if (!TextUtils.isEmpty(sum)) {
                    handler.onActionWithArg(sum);
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    private void processYear(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                             GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String sum = StringBufferSum(arg, new StringTransform() {
                    @Override
                    public String transform(String obj) {
                        Calendar instance = DateUtils.parseCalendar(obj);
                        // Each argument's year is extracted; with more than one argument, the
                        // years are added.
                        int year = instance.get(Calendar.YEAR);
                        return year + "";
                    }
                });

                if (!TextUtils.isEmpty(sum)) {
                    handler.onActionWithArg(sum);
                } else {
                    subscriber.onCompleted();
                }
            }
        }, 2);
    }

    private void processDay(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                            GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String sum = StringBufferSum(arg, new StringTransform() {
                    @Override
                    public String transform(String obj) {
                        Calendar instance = DateUtils.parseCalendar(obj);
                        // DAY_OF_MONTH starts at 1, so no adjustment is needed, unlike MONTH.
                        int day = instance.get(Calendar.DAY_OF_MONTH);
                        return day + "";
                    }
                });

                if (!TextUtils.isEmpty(sum)) {
                    handler.onActionWithArg(sum);
                } else {
                    subscriber.onCompleted();
                }

            }
        }, 2);
    }

    private void processDate(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                             GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg) || "0".equals(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] values = arg.split(",", -1);
                // DATE accepts three parts (year, month, day) or six (adding hour, minute and
                // second); any other count passes the joined text through unchanged.
                if (values != null && (values.length == 3 || values.length == 6)) {
                    Calendar instance = Calendar.getInstance();
                    if (values.length == 3) {
                        // Each part is evaluated first, so an expression such as "1+1" works as a
                        // component, and the month is reduced by one for Calendar's 0-based
                        // months. The default lenient Calendar rolls overflow forward, so month 13
                        // becomes the first month of the following year.
                        instance.set(NumberUtils.toInt(evalResultStr(values[0], 1)),
                                NumberUtils.toInt(evalResultStr(values[1], 1)) - 1,
                                NumberUtils.toInt(evalResultStr(values[2], 1)));
                        // The current moment's time fields stay on the calendar, but this pattern
                        // drops them.
                        arg = DateUtils.formatDate(instance.getTime(), "yyyy-MM-dd");
                    } else if (values.length == 6) {
                        instance.set(NumberUtils.toInt(evalResultStr(values[0], 1)),
                                NumberUtils.toInt(evalResultStr(values[1], 1)) - 1,
                                NumberUtils.toInt(evalResultStr(values[2], 1)),
                                NumberUtils.toInt(evalResultStr(values[3], 1)),
                                NumberUtils.toInt(evalResultStr(values[4], 1)),
                                NumberUtils.toInt(evalResultStr(values[5], 1)));
                        arg = DateUtils.formatDate(instance.getTime(), "yyyy-MM-dd HH:mm:ss");
                    }
                }
                handler.onActionWithArg(arg);
            }
        }, 2);
    }

    private void processSumIF(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container, GlobalModelProvider provider, ActionHandler handler) {
        // Collects the values of matching rows joined by "+"; it is shared by all the per-row
        // handlers below.
        final StringBuffer buffer = new StringBuffer();
        List<CalculateRuleBean> cals = bean.getChildCal();
        // Child rules are the target, a second entry that is skipped, then one or more conditions;
        // four entries are the minimum, and fewer resolve nothing.
        if (cals != null && cals.size() > 3) {
            // 第一个字段名
            final CalculateRuleBean firstFieldBean = cals.get(0);
            // 条件之间的逗号按"并且"处理
            for (CalculateRuleBean cal : cals.subList(2, cals.size())) {
                // Commas among the conditions become "&&", so "a>1,b<2" evaluates as one
                // conjunction. setValue changes the shared child beans, so the replacement
                // persists for later evaluations of the same rule.
                if (cal.isComma()) {
                    cal.setValue("&&");
                }
            }

            // The conditions are joined raw (resultType 2) and then passed to evalResult as one
            // boolean expression.
            final List<CalculateRuleBean> calculateList = cals.subList(2, cals.size());
            // 第一个是执行对象
            if ("fields".equals(firstFieldBean.getKey())) {
                // With a field as target, each detail row holding that field is tested separately,
                // with the conditions read from that row's container.
                final String fieldKey = cals.get(0).getFieldKey();
                // 获取执行的明细
                final List<BaseModelView> views = provider.getGlobalModelView().getView(cals.get(0).getFieldKey());
                // A one-slot array lets the anonymous handler count answered rows; callbacks
                // arrive on the main thread, so the increments don't interleave.
                final int[] finished = {0};
                for (final BaseModelView view : views) {
                    final List<BaseModelView> viewList = views;

                    evalResultNew(view.getContainer(), provider, calculateList, new ActionHandler() {
                        @Override
                        public void onActionWithArg(String arg) {
                            // A passing row contributes its own value. If rows hold 4, 6 and 9 and
                            // only the first and last pass, the buffer builds "4+9", evaluated to
                            // 13.
                            if (evalResult(arg)) {
                                //该明细行的值
                                String value = getFieldValue(subscriber, view.getContainer(), provider.getGlobalModelView(), fieldKey);
                                if (value != null) {
                                    if (buffer.length() > 0) {
                                        buffer.append("+");
                                    }
                                    buffer.append(value);
                                }
                            }
                            finished[0]++;
                            // The sum is sent only once the last row answers, whether or not that
                            // row matched.
                            if (finished[0] == viewList.size()) {
                                handler.onActionWithArg(evalResultStr(buffer.toString(), 1));
                            }
                        }
                    }, 2);
                }
            } else {
                // With a non-field target, the conditions are tested once in the current
                // container. Only a true result resolves the target, in batch mode so field
                // references inside it span all rows.
                evalResultNew(container, provider, calculateList, new ActionHandler() {
                    @Override
                    public void onActionWithArg(String arg) {
                        // 判断是否满足条件
                        if (evalResult(arg)) {
                            // 满足条件，则处理指定字段的递归计算
                            processFieldType(subscriber, container, provider, firstFieldBean, true, new ActionHandler() {
                                @Override
                                public void onActionWithArg(String arg) {
                                    handler.onActionWithArg(evalResultStr(arg, 1));
                                }
                            });
                        }
                    }
                }, 2);

            }
        }
    }

    private void processSum(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container, GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        // Evaluated in batch mode, so each field reference arrives already joined across all rows
        // with "+".
        evalResultNew(container, provider, cals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                // Commas between arguments then become "+": rows 2 and 3 plus a constant 5 give
                // "2+3,5", which becomes "2+3+5", evaluated to 10.
                String newArg = arg.replaceAll(",", "+");
                handler.onActionWithArg(evalResultStr(newArg, 1));
            }
        }, 2, true);

    }

    private void processSumRow(Subscriber subscriber, final CalculateRuleBean bean, final GlobalModelProvider provider) {
        // The rule's own subscriber is unsubscribed, so this rule sends no value back through its
        // observable; totals are written straight into the views instead.
        subscriber.unsubscribe();
        // Scheduled on the main thread because it reads and updates views.
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                // A running total: each row receives the sum of its own value and all earlier
                // rows' values. Rows 5, 7 and 2 receive 5, 12 and 14.
                BigDecimal sum = BigDecimal.ZERO;
                List<CalculateRuleBean> cals = bean.getChildCal();
                // At least one child rule is required; the first names the summed field.
                final String fieldKey = cals.get(0).getFieldKey();
                // 获取执行的明细
                final List<BaseModelView> views = provider.getGlobalModelView().getView(fieldKey);
                for (final BaseModelView view : views) {
                    // A row whose view isn't a ModelTextView, or whose text doesn't parse, adds
                    // nothing but still receives the current total.
                    if (view instanceof ModelTextView) {
                        BigDecimal value = DecimalUtils.parseDecimal(((ModelTextView) view).getMainTextValue());
                        if (value != null) {
                            sum = sum.add(value);
                        }
                    }
                    // The row's srcField view is found from the row's detail field key and index;
                    // only a ModelTextView there receives the total.
                    BaseModelView calculateView = provider.getGlobalModelView().getDetailAreaView(view.getContainer().getDetailFieldKey(),
                            view.getContainer().getDetailIndex(), srcField);
                    if (calculateView instanceof ModelTextView) {
                        ((ModelTextView) calculateView).skipNextCalculation(sum.toPlainString());
                    }
                }
            }
        });
    }

    private void processIf(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                           GlobalModelProvider provider, ActionHandler handler) {
        // IF expects "condition,then,else" in its raw joined text; fewer than three arguments
        // complete without a value.
        List<CalculateRuleBean> resultCals = bean.getChildCal();
        evalResultNew(container, provider, resultCals, new ActionHandler() {
            @Override
            public void onActionWithArg(String arg) {
                if (StrUtils.isEmpty(arg)) {
                    subscriber.onCompleted();
                    return;
                }
                String[] args = arg.split(",", -1);
                if (args == null || args.length < 3) {
                    subscriber.onCompleted();
                    return;
                }
                // The condition is parsed by conditionJudge, not the engine. Each branch is
                // evaluated with resultType 3, so a branch the engine can't evaluate comes back as
                // written. Example: "5>3,10*2,0" gives "20".
                if (conditionJudge(args[0])) {
                    handler.onActionWithArg(evalResultStr(args[1], 3));
                } else {
                    handler.onActionWithArg(evalResultStr(args[2], 3));
                }
            }
        }, 2);
    }

    private void processStep(Subscriber subscriber, CalculateRuleBean bean, ViewContainer container,
                             GlobalModelProvider provider, ActionHandler handler) {
        List<CalculateRuleBean> cals = bean.getChildCal();
        List<Map<String, Object>> valList = bean.getEvalRuleValList();
        // STEP needs at least one child rule and one tier map; the first child names the field
        // whose value is banded.
        if (cals != null && cals.size() > 0 && valList != null && valList.size() > 0) {
            String fieldKey = cals.get(0).getFieldKey();
            String value = getFieldValue(subscriber, container, provider.getGlobalModelView(), fieldKey);
            if (value == null) {
                return;
            }
            for (Map<String, Object> map : valList) {
                String minAndMax = StrUtils.toSafeString(MapUtils.getValue(map, ModelKey.EVALCONDITION));
                // Each tier's condition is "min,max"; a tier with fewer than two parts is skipped.
                String[] args = minAndMax.split(",", -1);
                if (args == null || args.length <= 1) {
                    continue;
                }
                // A tier matches when min < value <= max, and only the first match answers. A
                // value of 5000 in tier "3000,12000" with rate 0.1 and deduction 210 builds
                // "5000*0.1-210", evaluated to 290.
                if (NumberUtils.compare(value, args[0]) > 0 &&
                        NumberUtils.compare(value, args[1]) <= 0) {
                    String str = value + "*" + StrUtils.toSafeString(MapUtils.getValue(map, ModelKey.TAXRATE))
                            + "-" +
                            StrUtils.toSafeString(MapUtils.getValue(map, ModelKey.QUICKDEDUCTION));
                    handler.onActionWithArg(evalResultStr(str, 1));
                    break;
                }
            }
        }
    }

    /**
     * Joins the pieces in order with no separator; an empty list gives "".
     */
    private String getResultString(List<String> list) {
        StringBuffer buffer = new StringBuffer();
        for (String value : list) {
            buffer.append(value);

        }
        return buffer.toString();
    }

    /**
     * With a null handler, the evaluation is skipped entirely.
     */
    private void evalResult(String result, int type, ActionHandler handler) {
        if (handler != null) {
            handler.onActionWithArg(evalResultStr(result, type));
        }
    }

    private String evalResultStr(String value, int resultType) {
        String result = "";
        try {
            // Checked first, so a null engine gives "" even for plain values.
            if (scriptEngine == null) {
                return result;
            }
            // Values that StrUtils.isPlainValue accepts are returned untouched. Other values go
            // through the engine, and a numeric result is re-rendered with toPlainString, so an
            // engine result "1.0E3" comes back as "1000".
            if (!StrUtils.isPlainValue(value)) {
                result = scriptEngine.eval(value).toString();
                BigDecimal decimal = DecimalUtils.parseDecimal(result);
                if (decimal != null) {
                    result = decimal.toPlainString();
                }
            } else {
                result = value;
            }

        } catch (Exception e) {
            e.toString();
            // resultType 3 falls back to the input text; any other type falls back to "".
            if (resultType == 3) {
                result = value;
            } else {
                result = "";
            }
        }

        return result;
    }

    private boolean evalResult(String result) {
        try {
            if (scriptEngine != null) {
                // The engine result must be a Boolean. A null engine, a failed script or a
                // non-Boolean result all give false.
                return (Boolean) scriptEngine.eval(result);
            }
        } catch (Exception e) {
            e.toString();
        }
        return false;
    }


    private String getFieldValue(Subscriber subscriber, ViewContainer container, ModelViewInfo globalModelView, String fieldKey) {
        // Finds the field's view in the same area as the container, so a field inside a detail row
        // resolves to the row being calculated.
        BaseModelView view = globalModelView.getViewByArea(container, fieldKey, 1);
        String value = null;
        if (view != null) {
            // A hidden view counts as having no value; the null return is turned into "0" or "" by
            // processFieldType.
            if (view.getOptionVisible(true) == View.GONE) {
                subscriber.isUnsubscribed();
                return value;
            }
            Map<String, Object> dataMap = view.getValueMap(2);
            if (dataMap != null && dataMap.size() > 0) {
                // Address fields are read as "lat|lon" rather than as their raw value.
                if (FieldType.ADDRESS.getmCode().equals(view.getContainer().getFieldBean().getFieldType())) {
                    value = getAddressLatLon(fieldKey, dataMap);
                } else {
                    value = StrUtils.toStr(dataMap.get(fieldKey));
                }

            }
        }
        return value;
    }

    @Nullable
    private String getAddressLatLon(String fieldKey, Map<String, Object> dataMap) {
        Object addrVal = dataMap.get(fieldKey);
        String addrStr = null;
        // Only a map with both lat and lon non-empty produces a value: lat "1.5" and lon "2.5"
        // give "1.5|2.5". Anything else gives null.
        if(addrVal instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) addrVal;
            String lat = StrUtils.toStr(map.get("lat"));
            String lon = StrUtils.toStr(map.get("lon"));
            if(!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                addrStr = new StringBuilder().append(lat).append("|").append(lon).toString();
            }
        }
        return addrStr;
    }

    private String getFieldValueAll(Subscriber subscriber, ModelViewInfo globalModelView, String fieldKey) {
        // Reads the field from every view registered under the key, one per detail row.
        List<BaseModelView> view = globalModelView.getView(fieldKey);
        String value = null;
        if (view != null && view.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (BaseModelView m : view) {
                if (m != null) {
                    // One hidden view anywhere makes the whole result null, even when other rows
                    // hold values.
                    if (m.getOptionVisible(true) == View.GONE) {
                        subscriber.isUnsubscribed();
                        return value;
                    }
                    String temp = null;
                    if (m.getValueMap(2) != null && m.getValueMap(2).size() > 0) {
                        temp = StrUtils.toStr(m.getValueMap(2).get(fieldKey));
                    }
                    // Empty row values are skipped, so rows "2", "" and "5" give "2+5" once the
                    // trailing "+" is cut.
                    if (!TextUtils.isEmpty(temp)) {
                        buffer.append(temp);
                        buffer.append("+");
                    }
                }

            }
            if (buffer.toString().length() > 0) {
                value = buffer.substring(0, buffer.toString().length() - 1);
            }
        }
        return value;
    }

    private void calculateWeekDay(String second, String first, String resultFormat, final ActionHandler handler) {
        // The helper is bound to the topmost activity; whatever its callback delivers is passed on
        // in string form.
        CalculateServiceHelper helper = new CalculateServiceHelper(ActivityStack.getInstance().getTopActivity());
        helper.setDelegate(new DataCallback() {
            @Override
            public void onResult(Object o) {
                if (handler != null) {
                    handler.onActionWithArg(StrUtils.toStr(o));
                }
            }
        });
        helper.calcWeekDayDataByCondition(second, first, resultFormat);
    }

    /**
     * Applies the transform to each non-empty comma argument, joins the results with "+" and
     * evaluates them with resultType 1. ",3" gives "3"; input with no non-empty argument gives
     * null, which callers test with TextUtils.isEmpty.
     */
    private String StringBufferSum(String arg, StringTransform transform) {
        String[] values = arg.split(",", -1);
        String sum = null;
        if (values != null && values.length > 0) {
            StringBuffer buffer = new StringBuffer();
            for (String val : values) {
                if (TextUtils.isEmpty(val)) {
                    continue;
                }
                buffer.append(transform.transform(val));
                buffer.append("+");
            }

            if (buffer.toString().length() > 0) {
                String value = buffer.substring(0, buffer.toString().length() - 1);
                sum = evalResultStr(value, 1);
            }
        }
        return sum;
    }

    private boolean conditionJudge(String condition) {
        if (condition == null) {
            return false;
        }
        // > >= < <= == !=
        if (condition.contains(">=")) {
            // ">=" and "<=" are tested before ">" and "<" because splitting "a>=b" on ">" would
            // leave "=b" as the right operand. "==" and "!=" come last, so a condition containing
            // both "<" and "==" is split on "<".
            String[] args = condition.split(">=");
            // Only the first two pieces are compared. "5>" splits into one piece, so it yields
            // false.
            if (args != null && args.length >= 2) {
                if (args[0] != null && compareOperands(args[0], args[1]) >= 0) {
                    return true;
                }
            }
        } else if (condition.contains("<=")) {
            String[] args = condition.split("<=");
            if (args != null && args.length >= 2) {
                if (args[0] != null && compareOperands(args[0], args[1]) <= 0) {
                    return true;
                }
            }
        } else if (condition.contains(">")) {
            String[] args = condition.split(">");
            if (args != null && args.length >= 2) {
                // "10>9" is true by numeric comparison, and "b>a" is true by text order.
                if (args[0] != null && compareOperands(args[0], args[1]) > 0) {
                    return true;
                }
            }
        } else if (condition.contains("<")) {
            String[] args = condition.split("<");
            if (args != null && args.length >= 2) {
                if (args[0] != null && compareOperands(args[0], args[1]) < 0) {
                    return true;
                }
            }
        } else if (condition.contains("==")) {
            String[] args = condition.split("==");
            if (args != null && args.length >= 2) {
                if (args[0] != null && compareOperands(args[0], args[1]) == 0) {
                    return true;
                }
            }
        } else if (condition.contains("!=")) {
            String[] args = condition.split("!=");
            if (args != null && args.length >= 2) {
                if (args[0] != null && compareOperands(args[0], args[1]) != 0) {
                    return true;
                }
            }
        }
        return false;

    }

    /** Numbers compare as numbers, anything else as text. */
    static int compareOperands(String left, String right) {
        BigDecimal l = DecimalUtils.parseDecimal(left);
        BigDecimal r = DecimalUtils.parseDecimal(right);
        // "10" and "9" compare as 10 > 9 here, whereas text order would put "10" first; "2.0" and
        // "2" compare equal.
        if (l != null && r != null) {
            return l.compareTo(r);
        }
        // If either side fails to parse, both are compared as text, so "abc" against "10" uses
        // character order.
        return left.compareTo(right);
    }

    /**
     * Maps one comma argument to an expression fragment for StringBufferSum: unchanged for
     * UPPERAMT, floored for INT, and a date-time field for the date-part functions.
     */
    private interface StringTransform {
        String transform(String str);
    }

}
