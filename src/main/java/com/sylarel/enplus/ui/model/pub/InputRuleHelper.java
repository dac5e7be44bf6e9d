/*
 * Checks a field's input against its configured limit rules and builds the matching error text.
 * Each constructor sets either the ViewContainer/GlobalModelProvider pair (pageType 0) or the
 * BViewContainer/ModelDataProvider pair (pageType 1); every later lookup branches on pageType and
 * touches only the pair that was set. For number, money and date fields, the rules inside one
 * config group are ANDed and the groups are ORed. Other fields with a format check go to
 * StringUtils. The message is cached in ruleTxt the first time it is empty, and getRuleTxt returns
 * that cache, running a check on an empty string first if nothing is cached yet.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.InputConfigBean;
import com.sylarel.enplus.ui.model.bean.InputLimitRuleBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.List;

/**
 *  输入框限制规则校验工具类
 *
 */
public class InputRuleHelper {

    protected ViewContainer mContainer ;
    protected GlobalModelProvider mDataDelegate ;

    protected BViewContainer mBContainer ;
    protected ModelDataProvider mBDataDelegate ;
    /**
     * 0 means only mContainer and mDataDelegate are set, 1 means only the B pair is; the other
     * pair stays null.
     */
    private int pageType;

    /**
     * Cached message. Once it is non-empty it is never rebuilt, and it also enables the early
     * breaks in checkInputRule.
     */
    private String ruleTxt;


    public InputRuleHelper( ViewContainer container ,  GlobalModelProvider dataDelegate) {
        mContainer = container;
        mDataDelegate = dataDelegate;
        pageType = 0 ;
    }

    public InputRuleHelper( BViewContainer container ,  ModelDataProvider dataDelegate) {
        mBContainer = container;
        mBDataDelegate = dataDelegate;
        pageType = 1 ;
    }

    /**
     * Returns true without touching ruleTxt when there is no field bean or when a non-numeric
     * field has no format check.
     */
    public boolean checkInputRule( String inputValue ){
        ModelFieldBean fieldBean ;
        if( pageType == 1 ){
            fieldBean = mBContainer.getFieldBean() ;
        }else{
            fieldBean = mContainer.getFieldBean() ;
        }

        if( fieldBean != null ){
            boolean isCheckSuccess = true ;
            String  compareValue = "" ; //比较值
            StringBuffer errorTip = new StringBuffer() ;   //错误信息提示
            String tipPrefix = fieldBean.getAppFieldName() ; //错误信息前缀
            //引导
            if( FieldType.NUMBER.getmCode().equals( fieldBean.getFieldType() )
                    || FieldType.MONEY.getmCode().equals(fieldBean.getFieldType()) ||
                    FieldType.DATE.getmCode().equals( fieldBean.getFieldType() ) ){
                List<InputConfigBean> inputLimits = fieldBean.getTextInputConfig() ;
                // A null or empty rule list leaves the result true and errorTip empty, so the
                // cached text becomes just the field name (or the input hint).
                if( inputLimits != null && inputLimits.size () > 0 ){
                    errorTip.append("必须") ;
                    isCheckSuccess = true ;
                    boolean hasConfigResult = false ;
                    for( InputConfigBean config : inputLimits ){
                        if( config == null ) continue;
                        List<InputLimitRuleBean> rules = config.getItems() ;
                        if( rules != null && rules.size() >0 ){
                            //与或布尔
                            if( inputLimits.indexOf( config) != 0  ){
                                errorTip.append( "\n或 ");
                            }
                            boolean configResult = true ;
                            for( InputLimitRuleBean rule : rules ){
                                if( rule == null ) continue;

                                // A comma in the input marks a date range. Such a rule is skipped
                                // without changing configResult, so a group made only of these
                                // rules passes.
                                if( FieldType.DATE.getmCode().equals( rule.getFieldType() ) && inputValue.contains(",") ){
                                    //i时间选择  跳过
                                    continue;
                                }

                                if( rules.indexOf(rule) != 0 ){
                                    errorTip.append( " 且 ");
                                }
                                errorTip.append(rule.getRuleTxt());
                                // Select type "2" compares against another field's current value
                                // through getValueByField; any other type compares against the
                                // rule's fixed value.
                                if( "2".equals( rule.getSelectType() ) ){
                                    //同模型字段  （有的模型值为true 和  false）
                                    compareValue = getValueByField( rule.getDestField() );
                                    if( FieldType.DATE.getmCode().equals( rule.getFieldType() ) ){
                                        // The rule text was already appended above, so a skipped
                                        // range comparison still shows in the message even though
                                        // it is never evaluated.
                                        if( compareValue.contains(",") ){
                                            //时间时间段不参与比较
                                            continue;
                                        }
                                    }
                                    // AND within the group: once one rule fails, configResult
                                    // stays false for the rest of the group.
                                    boolean isMeet = StringUtils.isMeetCondition( rule.getPerator() , inputValue , compareValue ,rule.getFieldType() ) ;
                                    if( configResult && isMeet ){
                                        configResult = true ;
                                    }else{
                                        configResult = false ;
                                    }
                                }else{
                                    compareValue = rule.getValue() ;
                                    boolean isMeet = StringUtils.isMeetCondition( rule.getPerator() , inputValue , compareValue,rule.getFieldType()) ;
                                    configResult = configResult &&  isMeet ;
                                }

                                //与短路  ，若是错误 不进行
                                if( hasRuleTxt()==true && configResult == false ){
                                    break;
                                }

                            }

                            // The first group sets the result directly and later groups OR into
                            // it; for example, groups evaluating false then true give true.
                            if( hasConfigResult ){
                                //规则间  或短路
                                if( isCheckSuccess || configResult ){
                                    configResult = true ;
                                }else{
                                    configResult = false ;
                                }
                            }

                            isCheckSuccess = configResult ;
                            hasConfigResult = true ;

                            // After the message is cached, a passing group settles the OR, so the
                            // remaining groups are not evaluated.
                            if( hasRuleTxt() == true && isCheckSuccess == true ){
                                break;
                            }
                        }

                    }
                }
            }else if( fieldBean.isFormatCheck() ){//文本类型 格式校验

                CheckInfo checkInfo = StringUtils.checkTextInputStyle( inputValue , fieldBean.getFormatCheck() , fieldBean.getAppFieldName());
                if( checkInfo.isError() == true ){
                    errorTip.append( checkInfo.getErrorMsg() );
                    isCheckSuccess =  false  ;
                }else{
                    isCheckSuccess = true ;
                }
                //格式校验的错误信息不加字段名前缀
                tipPrefix = "" ;

            }else{//直接返回
                return  true ;
            }


            //错误提示
            if( hasRuleTxt() == false  ){
                if( TextUtils.isEmpty( fieldBean.getInputHints() )){
                    ruleTxt = tipPrefix + errorTip.toString();
                }else{
                    // A configured input hint replaces the generated rule text entirely and is
                    // always prefixed with the field name.
                    ruleTxt   = fieldBean.getAppFieldName() + "：" + fieldBean.getInputHints() ;
                }
            }
            return isCheckSuccess ;
        }else{
            return true ;
        }
    }

    /**
     *  获取比较值
     */
    private String getValueByField(String destField) {
        Object compareValue="";
        if( pageType == 1 ){
            // Looks up the view holding destField in the same container's area. With no view, ""
            // is returned and the rule compares against empty text.
            BaseBModelView bBaseModelView = mBDataDelegate.getViewInfo().getViewByArea( mBContainer , destField) ;
            if( bBaseModelView == null ){
                return "" ;
            }

            compareValue = bBaseModelView.getValueByKey( destField );
        }else{
            BaseModelView baseModelView = mDataDelegate.getGlobalModelView().getViewByArea( mContainer , destField) ;
            if( baseModelView == null ){
                return "" ;
            }
            compareValue = baseModelView.getFieldValue( destField ) ;
        }

        return StrUtils.valueOf( compareValue );
    }

    private boolean hasRuleTxt(){
        if( StrUtils.isEmpty( ruleTxt )==true ){
            return false ;
        }else{
            return true ;
        }
    }

    public String getRuleTxt(){
        if( StrUtils.isEmpty( ruleTxt )==true  ){
            // The boolean result is discarded; the empty-string check is run only to fill ruleTxt.
            // Without a field bean or applicable rules, ruleTxt stays empty and "" is returned.
            checkInputRule("") ;
        }

        if( ruleTxt != null ){
            return ruleTxt;
        }
        return "";
    }
}
