/*
 * Pairs each category's numeric string code with a display description, and resolves a code back
 * to its constant by scanning values() in declaration order, with NOKNOW as the fallback.
 * ActivityRouter repeats these codes as literals, so a code added or changed here needs the same
 * change there.
 */
package com.sylarel.enplus.ui.other.tianyancha.category;

public enum InfoCategory {
    ABNORMAL_OPERATION("391","经营异常"),
    ADMINISTRATIVE_SANCTION1("401","行政处罚"),
    ADMINISTRATIVE_SANCTION2("767","行政处罚"),
    ANNUAL_REPORT("371","公司年报"),
    BIDDING("429","招投标"),
    BONDD_INFO("430","债券信息"),
    BRANCH_ORG("372","分支机构"),
    CHANGE_RECORD("370","变更记录"),
    CHATTEL_MORTGAGE("421","动产抵押"),
    COMPANY_BUSINESS("379","企业业务"),
    COMPETITIVE_PRODUCT("381","竞品信息"),
    COPYRIGHT("441","著作权"),
    CORE_TEAM("378","核心团队"),
    COURT_ANNOUNCEMENT("385","法院公告"),
    DISCREDIT("387","失信信息"),
    EQUITY_PLEDGE("404","股权出质"),
    EXECUTOR("389","被执行人"),
    FINANCING_HISTORY("377","融资历史"),
    IMPORT_EXPORT_CREDIT("436","进出口信用"),
    INVESTMENT_EVENTS("380","投资事件"),
    JUDICIAL_AUCTION("423","司法拍卖"),
    LAND_PURCHASE("431","购地信息"),
    LEGAL_PROCEEDINGS("384","法律诉讼"),
    OUTBOUND_INVESTMENT("369","对外投资"),
    OWING_TAXES_NOTICE("422","欠税公告"),
    OWNER_SHIP_STRUCTURE("453","股权结构"),
    PATENT("440","专利"),
    PRODUCT_INFO("435","产品信息"),
    QUALIFICATION_CERTIFICATE("437","资质证书"),
    RECRUITMENT_INFO("432","招聘信息"),
    SERIOUSLL_LEGALITY("402","严重违法"),
    SHAREHOLDER_INFO("368","股东信息"),
    SPOT_EXAMINATION("434","抽查检查"),
    TAX_RATING("433","税务评级"),
    TRADEMARK_INFO("439","商标信息"),
    WEBSITE_RECORD("442","网站备案"),
    WECHAT_SUBSCRIPTION("731","微信公众号"),
    WORK_COPYRIGHT("733","作品著作权"),

    HOLD_COURT_NOTICE("386","开庭公告"),
    NOKNOW("0","未知");

    /**
     * Settable through setCode, and enum constants are shared across the whole process. A change
     * therefore affects every later fromCode call, and if two constants then hold the same code,
     * the earlier-declared one wins.
     */
    private String code;
    private String description;

    InfoCategory(String code,String description) {
        this.code = code;
        this.description = description;
    }

    public static InfoCategory fromCode(String code) {
        for (InfoCategory item : InfoCategory.values()){
            // A null code throws NullPointerException because equals is called on it. An unknown
            // code such as "999" lets the loop finish, and the method returns NOKNOW.
            if (code.equals(item.getCode())){
                return item;
            }
        }
        return InfoCategory.NOKNOW;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
