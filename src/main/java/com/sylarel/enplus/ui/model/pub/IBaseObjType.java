/*
 * Three-character, zero-padded codes for the kinds of base data a reference object can point to.
 * @StringDef lets lint flag annotated String values outside this set, and source retention keeps
 * the check to compile time.
 */
package com.sylarel.enplus.ui.model.pub;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//基础数据——参照对象
@StringDef({IBaseObjType.CUSTOM,
        IBaseObjType.ORGANIZATION,
        IBaseObjType.PERSONNEL,
        IBaseObjType.POST,
        IBaseObjType.RANK,
        IBaseObjType.SUBJECT,
        IBaseObjType.CLIENT,
        IBaseObjType.CONTRACT,
        IBaseObjType.PROJECT,
        IBaseObjType.CLIENT_TYPE,
        IBaseObjType.RELATION_TYPE,
        IBaseObjType.PAY_MODE,
        IBaseObjType.CITY_TYPE,
        IBaseObjType.ACCOUNT_SET,
        IBaseObjType.ACCOUNTING_PERIOD,
        IBaseObjType.MONTHLY_RATE,
        IBaseObjType.ACCOUNTING_SUBJECT,
        IBaseObjType.MONEY_FLOW_SUBJECT,
        IBaseObjType.BANK_ACCOUNT,
        IBaseObjType.HIDDEN,
        IBaseObjType.ACCOUNT_BODY,
        IBaseObjType.MAGIC_RESOURCE,
        IBaseObjType.MAGIC_GOODS,
        IBaseObjType.VOUCHER_CLASSES})
@Retention(RetentionPolicy.SOURCE)
public @interface IBaseObjType {

    // Codes are compared as text, so "001" and "1" are different values; the leading zeros must be
    // kept.
    String CUSTOM ="000";                               //自定义
    String ORGANIZATION = "001";                  //组织
    String PERSONNEL = "002";                       //人员
    String POST = "003";                                   //职务
    String RANK = "004";                                //职级
    String SUBJECT = "005";                          //科目
    String CLIENT = "006";                             //客户

    String CONTRACT = "007";                       //合同
    String PROJECT =  "008";                           //项目
    String CLIENT_TYPE = "009";                   //客户类型
    String RELATION_TYPE = "010";             //关联方类型
    String PAY_MODE = "011";                      //发薪方式
    String CITY_TYPE = "012";                        //城市类型
    String ACCOUNT_SET = "013";                //账套
    String ACCOUNTING_PERIOD = "014"; //会计期间
    String MONTHLY_RATE = "015";              //月汇率
    String ACCOUNTING_SUBJECT = "016";//会计科目
    String MONEY_FLOW_SUBJECT = "017";//资金流向科目
    String BANK_ACCOUNT = "018";              //银行账户
    String HIDDEN = "019";                             //隐藏对象

    String ACCOUNT_BODY = "020";          //收款方
    String MAGIC_RESOURCE = "021";           //薪酪资源
    String MAGIC_GOODS = "022";                //薪酪商品
    // 023 to 025 have no constant, so lint at annotated sites rejects those codes even though they
    // fit the numbering pattern.
    String VOUCHER_CLASSES= "026";                //凭证字


}
