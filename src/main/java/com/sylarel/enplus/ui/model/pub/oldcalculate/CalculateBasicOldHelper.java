/*
 * Evaluates an old-style formula for BViewContainer forms. Each rule becomes one text piece, the
 * pieces are joined in order, and the whole string is run through a ScriptEngine. evalResultOld
 * builds one observable per rule on the io scheduler; concatMap runs them one after another, and
 * the subscriber collects the pieces on the main thread. Field and ladder rules read values
 * through the shared CalFieldGetValue singleton, and toScriptOperand turns fetched values into
 * script operands. The handler receives the evaluated result, a non-calculated value, "0" or an
 * empty string.
 */
package com.sylarel.enplus.ui.model.pub.oldcalculate;

import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.listener.ActionHandler;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CalculateResultBean;
import com.sylarel.enplus.ui.model.bean.CalculateRuleBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.script.ScriptEngine;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 老规则计算，兼容基础模型
 * 基础模型内计算的辅助类
 */
public class CalculateBasicOldHelper {

    /**
     * May be null, in which case evalResult reports an empty string instead of evaluating.
     */
    private ScriptEngine scriptEngine;

    public CalculateBasicOldHelper(ScriptEngine scriptEngine) {
        this.scriptEngine = scriptEngine;
    }

    /**
     * 直接传递公式内容
     */
    public void evalResultOld(BViewContainer viewContainer, ModelDataProvider provider, List<CalculateRuleBean> mList, ActionHandler handler) {

        // A null or empty rule list yields an empty string without touching the engine.
        if (mList == null || mList.size() == 0) {
            //说明公式没有输出,直接返回最外层输出的公式
            handler.onActionWithArg("");
            return;
        }
        // Holds the pieces in rule order. Only subscriber callbacks touch this list, and observeOn
        // runs those on the Android main thread.
        final List<String> results = new ArrayList<>();
        // Evaluation starts only when the number of collected pieces equals this count, so every
        // rule must add exactly one calculated piece.
        final int size = mList.size();
        // concatMap subscribes to the next rule's observable only after the previous one
        // completes, which keeps pieces in formula order. For example, rules for field 10,
        // operator + and constant 2 give "(10)+2", which evaluates to 12.
        Observable.from(mList).concatMap(new Func1<CalculateRuleBean, Observable<?>>() {
            @Override
            public Observable<?> call(CalculateRuleBean calculateRuleBean) {
                return createCalculateObservable(viewContainer, calculateRuleBean, provider);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    // Completion does nothing, because the result is sent from onNext when the
                    // last calculated piece arrives.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //出错将会导致结果为0
                        results.add("0");
                        // An error still adds one piece ("0") and ends the stream; if every rule
                        // is counted, evaluation runs, otherwise the handler gets "0" directly.
                        if (size == results.size()) {
                            evalResult(results, handler);
                        } else {
                            handler.onActionWithArg("0");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof CalculateResultBean) {
                            CalculateResultBean result = (CalculateResultBean) o;
                            // Every rule type except 6 is flagged as calculated and appended. A
                            // type 6 piece goes straight to the handler and is not added, so
                            // results can no longer reach size and the formula is not evaluated.
                            if (result.isCalculate()) {
                                //需要参与计算的,则把结果填充到results容器中
                                results.add(StrUtils.valueOf(result.getValue()));
                                // The last piece triggers evaluation; for example, three rules
                                // trigger it on the third onNext.
                                if (size == results.size()) {
                                    evalResult(results, handler);
                                }
                            } else {
                                //如果被某些不需要计算的数值打断，则直接返回
                                handler.onActionWithArg(StrUtils.valueOf(result.getValue()));
                            }
                        }
                    }
                });
    }

    /**
     * 根据公式内容创建对应的数据请求事件
     * 数值将会保存在Subscriber里面
     */
    private Observable<?> createCalculateObservable(final BViewContainer viewContainer, final CalculateRuleBean rule, final ModelDataProvider provider) {
        // Each rule gets its own observable. calculate runs when concatMap subscribes, on an io
        // thread because of subscribeOn.
        return Observable.create(new Observable.OnSubscribe<CalculateResultBean>() {
            @Override
            public void call(Subscriber<? super CalculateResultBean> subscriber) {
                calculate(subscriber);
            }

            public void calculate(final Subscriber<? super CalculateResultBean> subscriber) {
                final CalculateResultBean bean = new CalculateResultBean();
                // The rule type decides how the piece is obtained: 4 and 5 fetch a summary and 6 a
                // query through the rule's attribute params, 2 reads a field, 7 computes a ladder
                // value, and any other type uses the rule's own value.
                switch (rule.getType()) {
                    //查询汇总
                    case 4:
                    case 5://明细汇总

                        bean.setCalculate(true);
                        // The callback emits and completes, so the next rule starts only after
                        // this value arrives. A null value contributes "0".
                        rule.getAttrParams().getBasicValue(viewContainer, provider.getViewInfo(), new ActionHandler() {
                            @Override
                            public void onActionWithArg(String arg) {
                                if (arg != null) {
                                    bean.setValue(toScriptOperand(arg));
                                } else {
                                    bean.setValue("0");
                                }
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            }
                        });

                        break;

                    //凭证查询
                    case 6:
                        // This value is not calculated. The fetched text, or null, is passed on
                        // unchanged, and the subscriber hands it to the handler instead of adding
                        // it to the formula.
                        bean.setCalculate(false);
                        rule.getAttrParams().getBasicValue(viewContainer, provider.getViewInfo(), new ActionHandler() {
                            @Override
                            public void onActionWithArg(String arg) {
                                if (arg != null) {
                                    bean.setValue(arg);
                                } else {
                                    bean.setValue(null);
                                }
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            }
                        });
                        break;
                    //字段
                    case 2:
                        // With a null provider, this case ends without emitting or completing.
                        if (provider != null) {
                            bean.setCalculate(true);
                            //获取字段数值
                            if (CalFieldGetValue.getInstance().getBasicFieldValue(viewContainer, provider.getViewInfo(), rule.getField())) {
                                // A hidden or empty field returns here without emitting, so this
                                // rule adds no piece. isUnsubscribed only reads the subscription
                                // state.
                                subscriber.isUnsubscribed();
                                return;
                            }
                            // Read straight after getBasicFieldValue fills the shared map, since
                            // another load in between would clear it.
                            Object value = CalFieldGetValue.getInstance().getValueMap().get(rule.getField());
                            String text;
                            //针对字段空值串的处理
                            if (value == null || "".equals(value)) {
                                // A missing or empty value counts as zero, so the formula still
                                // has an operand here.
                                text = "0";
                            } else {
                                // A number becomes a parenthesised operand and other text a quoted
                                // string; for example, -3 becomes (-3).
                                text = toScriptOperand(StrUtils.valueOf(StrUtils.valueOf(value)));
                            }
                            bean.setValue(text);
                            subscriber.onNext(bean);
                            subscriber.onCompleted();
                        }
                        break;
                    //阶梯
                    case 7:
                        bean.setCalculate(true);
                        //获取阶梯值
                        if (CalFieldGetValue.getInstance().getBasicFieldValue(viewContainer, provider.getViewInfo(), rule.getField())) {
                            // Same skip as the field case: a hidden or empty field emits nothing.
                            subscriber.isUnsubscribed();
                            return;
                        }
                        // The ladder lookup gets the field name, the field's current value and the
                        // rule's value as text. Its result becomes a script operand.
                        bean.setValue(toScriptOperand(StrUtils.valueOf(rule.getLadderValue(rule.getField(), CalFieldGetValue.getInstance().getValueMap().get(rule.getField()), StrUtils.valueOf(rule.getValue())))));
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                        break;
                    // Operators and plain constants are appended as raw text without
                    // toScriptOperand, so a + stays an operator rather than becoming a quoted
                    // string.
                    default:
                        bean.setCalculate(true);
                        bean.setValue(StrUtils.valueOf(rule.getValue()));
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                        break;

                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 数值按数字参与运算，其余内容作为字符串字面量参与运算
     */
    private static String toScriptOperand(String text) {
        // Null or empty text is returned unchanged.
        if (text == null || text.isEmpty()) {
            return text;
        }
        // A non-null result from parseDecimal marks the text as numeric.
        BigDecimal number = DecimalUtils.parseDecimal(text);
        if (number != null) {
            // Parentheses keep a negative number intact after an operator: "5-" followed by "(-3)"
            // gives "5-(-3)", which is 8, rather than the run-together "5--3".
            return "(" + number.toPlainString() + ")";
        }
        // Other text becomes a double-quoted string literal. Quotes and backslashes get a leading
        // backslash, so a"b becomes "a\"b".
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /**
     * Joins the pieces into one expression and evaluates it. The handler gets the plain numeric
     * result or the raw non-numeric result, or an empty string when there is no engine or
     * evaluation throws.
     */
    private void evalResult(List<String> results, ActionHandler provider) {
        StringBuffer sb = new StringBuffer();
        for (String result : results) {
            sb.append(result);
        }
        //开始执行运算
        String calRet = "";
        try {
            if (scriptEngine == null) {
                provider.onActionWithArg("");
                return;
            }
            // A null eval result throws at toString and ends in the catch, which gives an empty
            // string.
            calRet = scriptEngine.eval(sb.toString()).toString();
            //判断计算结果是否为数字
            BigDecimal o = DecimalUtils.parseDecimal(calRet);
            //如果为数字则转为普通字符串
            if (null != o) {
                // toPlainString drops exponent notation, so a result printed as 1.0E7 reaches the
                // handler without an exponent.
                calRet = o.toPlainString();
            } else {
                // A non-numeric result, such as a string returned by the script, is passed on
                // exactly as the engine printed it.
                provider.onActionWithArg(calRet);
                return;
            }
            provider.onActionWithArg(calRet);
        } catch (Exception e) {
            e.toString();
            // Any failure during evaluation, such as a syntax error in the joined expression,
            // yields an empty string.
            provider.onActionWithArg("");
        }
    }
}
