/*
 * Maps the string type codes used by field definitions to enum constants, with NOKNOW as the
 * fallback. Codes are not contiguous, for example 12 to 14 and 17 have no constant. TypeOfCode
 * scans the constants in declaration order and returns the first whose code equals the argument.
 */
package com.sylarel.enplus.ui.model.pub;

public enum FieldType {
    TEXT( "1" ),                       //文本框
    MTEXT( "2" ),                     //多行文本框
    NUMBER( "3" ),                 //数字
    MONEY( "4" ),                       //金额
    SELECT( "5" ),                        //单选
    RELEVANCE( "6" ),              //关联控件
    DATE("7"),                            //日期
    FLAG("8") ,                           //标志
    ATTACHMENT("9") ,               //附件
    PROGRESS("10"),                     //进度
    DETAIL("11") ,                          //详情
    MUTILSELECT("15"),               //多选
    DIVIDE("16"),                          //分隔符
    POST("18") ,                               //职务
    PAYEE("19"),                               //收款方
    BASEDATA("28"),                 //基本数据
    ADDRESS("29"),                      //地址
    SUB("30"),                                 //档期
    SEPARATOR("31"),              //分隔线(描述符)
    PARENT("33"),                     //父级
    TAB("34"),                             //tab页
    SUBSET("35"),                      //子集
    IMAGE("36") ,                        //图片
    PAYMENT("37"),                 //收款方式
    REFOBJECT("38"),                //参照对象
    TIMERSHAFT("39"),             //时间轴
    OCR("40"),                              //OCR识别
    SIGNIN("41"),               //考勤签到
    COMPOUND("43"),                 //综合
    TABS("45"),                     //tab页
    MILEPOST("46"),                          //里程
    NOKNOW("-1");

    private String mCode ;

    private FieldType( String code ){
        mCode = code ;
    }

    /**
     * Linear search over values(); "7" returns DATE, while "12" or "" returns NOKNOW. A null
     * argument throws NullPointerException because equals is called on it.
     */
    public static FieldType TypeOfCode( String code ){
        FieldType[] types = FieldType.values() ;
        for( FieldType type : types ){
            if( code.equals( type.getmCode() )){
                return type ;
            }
        }
        return NOKNOW ;
    }

    public String getmCode() {
        return mCode;
    }

    /**
     * Enum constants are single shared instances, so changing a code here changes it for every
     * caller and for all later TypeOfCode lookups.
     */
    public void setmCode(String mCode) {
        this.mCode = mCode;
    }
}
