package com.sylarel.enplus.ui.main.pub;

/**
 * Constants of the home screen: the kinds of home widget and menu, by their server code.
 */
public interface MainMenuConstants {

    HomeMenuType MY_TASK = HomeMenuType.MY_TASK;

    enum HomeMenuType {
        TRIP_BOOK("001","行程预订")
        ,RECENT("002","企业沟通")
        ,BILL_APPROVE("003","事项申请")
        ,BUSINESS_MODEL("004","业务处理")
        ,TRIP_LIST("005","我的行程")
        ,ATTENDANCE("006","考勤签到")
        ,RULES("007","文档管理")
        ,BILL_OVER("009","申请单完结")
        ,REPORT_FORM("010","报表查询")
        ,BILL_PEND("011","待办事项")
        ,NOTICES("012","消息中心")
        ,BILL_LIST("014","我的表单")
        ,TRIP_ORDER("015","我的订单")
        ,BILL_APPROVED("016","已办事项")
        ,MY_INVOICE("019","我的票夹")
        ,MY_TASK("020","我的任务")
        ,MY_SERVICE("038","我的业务")
        ,VOUCHER_BUILD("039","凭证生成")
        ,VOUCHER_HANDLE("040","凭证列表")
        ,VOUCHER_OUTPUT("041","凭证输出")
        ,BALANCE_STATEMENT("042","余额表")
        ,GENERAL_LEDGER("043","总账")
        ,ACCOUNT_REPORT("044","明细表")
        ,AUXILI_ACCOUNT_BALANCE("045","辅助核算余额表")
        ,AUXILI_ACCOUNT_REPORT("046","辅助核算明细表")
        ,MULTI_COLUMN_ACCOUNT("047","多栏帐")
        ,MAGIC_SERVICE("053","资源维护")
        ,MAGIC_ADD("054","物品管理")
        ,MAGIC_APPLY("055","物品申请")
        ,MY_FOLDER("062","我的文件夹")
        ,TAX_STATEMENTS("63","税务方案")
        ,THEME_CLASS("065","主题应用")
        ,CLASSIFY_BOARD_MENU("066","分类看板应用")
        ,BOARD_MENU("067","模版看板应用")
        ,MAIL_MENU("073","企业邮箱")
        ,REPORT_CLASSIFY("076","报表分类")
        ,REPORT_TEMPLATE("077","报表模板")
        ,MY_RESOURCE("21","我的资源")
        ,CLASSIFY_MENU("97","分类菜单")
        ,BUSINESS_MENU("98","业务建模应用")
        ,REFRESH_VIEW("99","")// 自定义刷新界面
        ,REFRESH_DATA("100","")// 自定义刷新数据
        ,SETTING_HOME_MENU("101","")// 设置首页菜单
        ,REFRESH_MENU("102","")// 刷新菜单
        ,NOKNOW("100","未知");
        /**
         * Codes are matched by exact string in fromCode, so "63", "21", "97" and "001" are distinct
         * keys; a missing or extra leading zero gives NOKNOW.
         */
        private String code;
        private String name;
        private String customCode;/// 自定义的code
        private String subtitle; /// 副标题

        /**
         * Only code and name are fixed per constant; customCode and subtitle are mutable fields on a
         * shared enum singleton, so a set affects every user of that constant.
         */
        HomeMenuType(String code,String name){
            this.code = code;
            this.name = name;
        }

        public final String getCode(){
            return code;
        }

        public final String getName(){
            return name;
        }

        /**
         * Throws NullPointerException on a null code. REFRESH_DATA and NOKNOW both use "100";
         * REFRESH_DATA is declared first, so "100" resolves to it, never to NOKNOW.
         */
        public static HomeMenuType fromCode(String code){
            for(HomeMenuType type : values()){
                if(code.equals(type.getCode())){
                    return type;
                }
            }
            return NOKNOW;
        }

        /**
         * Falls back to the fixed code while no custom code has been set; setting null restores that
         * fallback.
         */
        public String getCustomCode() {
            if(customCode == null){
                return getCode();
            }
            return customCode;
        }

        public void setCustomCode(String customCode) {
            this.customCode = customCode;
        }

        /**
         * 获取副标题
         */
        public String getSubtitle() {
            if(subtitle == null){
                return "";
            }
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }
}
