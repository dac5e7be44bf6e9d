/*
 * Maps operation button codes to enum constants and gives each constant the background colour and
 * icon used to draw it. TypeOfcode turns a code string into a constant. getOperaBgColor and
 * getOperaBtnSlideIcon then give R resource ids for the sliding button form, while getBtnIcon and
 * getComBtnIcon give resource name strings for the plain and coloured button forms. Each of the
 * four lookups is a switch with a fallback, so a constant left out of a switch still gets a value.
 * The name field is mutable state held on the shared constant.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

import com.sylarel.enplus.R;

/**
 * 操作按钮枚举类
 */

public enum OperaProcessBtn {
    /** 流程相关操作 */
    DRAFT("draft"),                     //草拟
    SUBMITSTART("submitStart"),         //提交后发起
    SUBMIT("submit"),                   //提交
    APPROVE("agree"),                   //同意
    DISAGREE("disagree"),               //不同意
    REJECT("reject"),                   //驳回
    REBUT("rebut"),                     //退回
    DESTRIBUTE("propose"),              //传阅
    DESTRONITETO("proposeTo"),          //传阅
    RECALL("getback"),                  //收回
    ADDSIGN("signed"),                  //加签
    END("stop"),                        //终止
    PROCESS("seeflow"),                 //查看流程
    DELETE("del"),                      //作废
    /** 计划相关操作 */
    PREVIEW("previewPlan"),             //预览申请单
    ADDIDEA("addidea"),                 //批语
    /** 业务相关操作 */
    LOCK("lock"),                       //锁定
    SETUP("set_up"),                    //设置
    OPENDOOR("openDoor"),               //开门
    /** 新增操作按钮 /通用操作 */
    RECEIPT("receipt"),                 //下单
    RENAME("rename"),                   //重命名
    DOWNLOAD("download"),               //下载
    START("start"),                     //启用
    COPY("copy"),                       //复制
    QRCODE("QRCodeTag"),                //二维码
    COMPARE("compare"),                 //比对
    BOARD("board"),                     //概览
    /** 计划业务内容相关操作*/
    TRIPEXPENSE("tripExpense"),         //出差报销
    FLOWDATASAVE("flowDataSave"),       //计划保存
    REPAY("repay"),                     //回复
    ALLREPAY("all_repay"),              //全部回复
    FORWARD("forward" ),                //转发
    THOROUGHLYDEL("thoroughly_del"),    //彻底删除
    /** 邮件操作按钮*/
    MAIL_SHIFT("mail_shift"),           //移动
    ADD_Folder("add_folder"),           //新增文件夹
    ADD_FILE("add_file"),               //新增文档
    SEND_MAIL("send_mail"  ),           //写邮件
    CANCEL("cancel"),                   //取消
    /** 本地签到操作按钮 */
    LOCAL_SIGN("local_sign"),           //本地签到
    LOCAL_END("local_end"),           //本地签到结束
    /**公共第三方APP 操作预知 */
    EDIT("loacl_edit"),                 //编辑
    LOCAL_RELEVANCE_MAIL("relevance_mail"),//关联邮件
    LOCAL_RELEVANCE_VOUCHER("relevance_voucher"),//关联凭证
    LOCAL_ADD("local_add"),             //新增
    LOCAL_ASSIST("local_assist"),       //辅助核算
    CHARGE_AGAINST("charge_against"),   //冲销操作
    /**印章 */
    DO_ACTIVE("do_active"),             //激活印章
    DO_LOCATION("do_location"),         //定位签章
    DO_SEAL("do_seal"),                 //盖章
    DO_SEAL_LOG("do_seal_log"),         //签章流水
    DO_SEAL_ERR("do_seal_err"),         //失败重传
    /**未知类型*/
    NOKNOW(""),                        //无效
    ;

    /**
     * Only the key is set here; name stays null until setName is called.
     */
    OperaProcessBtn(String code){
        this.key = code;
    }

    /**
     * The code string that TypeOfcode compares against; values() iterates in declaration order, so
     * if two constants ever shared a key, the one declared first would always win.
     */
    private String key;
    /**
     * Enum constants are single shared instances, so a name set through setName is seen by every
     * user of that constant, not only by the caller that set it.
     */
    private String name;

    /**
     * Scans values() in declaration order and returns the first constant whose key equals code.
     * For example "agree" returns APPROVE, while "Agree" or any unknown code returns NOKNOW,
     * because equals is case-sensitive. A null code throws NullPointerException at code.equals.
     */
    public static OperaProcessBtn TypeOfcode(String code){
        for( OperaProcessBtn btn: OperaProcessBtn.values()){
            if(code.equals(btn.getKey())) return btn;
        }
        return NOKNOW;
    }
    public String getKey(){
        return key;
    }
    public String getName() {
        return name;
    }
    /**
     * Overwrites the name on the shared constant, so the change is visible to every holder of it.
     */
    public void setName(String name){
        this.name = name;
    }

    /**
     * 获得滑动按钮的背景色：主要分为通过 拒绝 加签 未读
     */
    public final int getOperaBgColor(){
        // Returns R.color ids in four groups: reject-like actions (REJECT, REBUT, RECALL, END,
        // LOCAL_END, DELETE, DISAGREE), the sign and circulate actions ADDSIGN, DESTRIBUTE and
        // DESTRONITETO, PROCESS alone, and everything else, NOKNOW included, which takes the agree
        // colour.
        switch (this){

            case REJECT:
            case REBUT:
            case RECALL:
            case END:
            case LOCAL_END:
            case DELETE:
            case DISAGREE:
                return R.color.slide_action_reject;

            case ADDSIGN:
            case DESTRIBUTE:
            case DESTRONITETO:
                return R.color.slide_action_addsign;

            case PROCESS:
                return R.color.slide_action_unread;

            default:
                return R.color.slide_action_agree;

        }
    }

    /**
     * 获得滑动按钮的图标icon
     */
    public final int getOperaBtnSlideIcon(){
        // Returns R.mipmap ids. Only SUBMIT, DISAGREE, REJECT, REBUT, END, LOCAL_END, DELETE,
        // ADDSIGN, DESTRIBUTE and DESTRONITETO have their own icon. The grouping differs from
        // getOperaBgColor: RECALL shares the reject colour there but gets the default icon here,
        // as do APPROVE and PROCESS.
        switch (this){

            case SUBMIT:
                return R.mipmap.a00_02_tijiao;

            case DISAGREE:
            case REJECT:
            case REBUT:
                return R.mipmap.a00_02_tuih;

            case END:
            case LOCAL_END:
                return R.mipmap.a00_02_zz;

            case DELETE:
                return R.mipmap.a00_02_sc;

            case ADDSIGN:
                return R.mipmap.a00_02_jiaq;

            case DESTRIBUTE:
            case DESTRONITETO:
                return R.mipmap.a00_02_nib;

            default:
                return R.mipmap.a00_02_ty;

        }
    }

    /**
     * 获得普通按钮的图标资源名
     */
    public final String getBtnIcon(){
        // Unlike the two methods above, this returns a resource name string rather than a
        // generated R id. The compiler therefore does not check it, and each string must match an
        // existing resource name exactly.
        switch (this){
            case  SUBMIT:                           //提交
                return "a06_fc_b_tijiao";
            case APPROVE:                           //同意
                return "a06_fc_b_ty";
            case REJECT:                            //驳回
            case REBUT:                             //退回已驳回
                return "a06_fc_b_boh";
            case DESTRONITETO:
            case DESTRIBUTE:                        //传阅
                return "a06_fc_b_nib";
            case RECALL:                            //收回
                return "a06_fc_b_shh";
            case ADDSIGN:                           //加签
                return "a06_fc_b_jiaq";
            case END:                               //终止
            case LOCAL_END:
                return "a06_fc_b_zhz";
            case PROCESS:                           //查看流程
                return "a06_fc_b_cklc";
            case DELETE:                            //作废
                return "a06_fc_b_zuof";
            case PREVIEW:                           //预览申请单
                return "a14_01_businessbtn_17";
            // ADDIDEA reuses the ADDSIGN icon name, so the two buttons look alike in this form.
            case ADDIDEA:                            //批语
                return "a06_fc_b_jiaq";
            case LOCK:
                return "a06_fc_b_suod";      //锁定
            case EDIT:
                return "a14_01_businessbtn_2";    //编辑
            case OPENDOOR:                          //开门
                return "a14_01_businessbtn_25";
            case RECEIPT:                           //下单
                return "a14_01_businessbtn_21";
            case RENAME:                            //重命名
                return "a06_fc_b_fabyj";
            case DOWNLOAD:                          //下载
                return "a14_01_businessbtn_18";
            case DISAGREE:                          //不同意
                return "a06_fc_butongy";
            case LOCAL_SIGN:                        //本地签到
                return "a14_01_businessbtn_23";
            case COPY:                              //复制
                return "a14_01_plcz_21";
            case QRCODE:                            //二维码
                return "a06_fc_b_erwm";
            case START:                             //启用
                return "a06_fc_b_qiyong";
            case LOCAL_ADD:
                return "a14_01_businessbtn_1";
            case LOCAL_ASSIST:                  //辅助核算
                return "a06_fc_b_fuzhuck";
            case CHARGE_AGAINST:                //冲销
                return "a06_fc_chongxiao";
            case COMPARE:                       //比对
                return "a14_01_businessbtn_22";
                /* ===================印章====================*/
            case DO_ACTIVE:                    //激活
                return "a06_fc_b_jih";
            case DO_LOCATION:                  //定位
                return "a06_fc_b_dingw";
            case DO_SEAL:                      //盖章
                return "a06_fc_b_huanz";
            case DO_SEAL_LOG:                  //流水
                return "a14_01_plcz_3";
            case DO_SEAL_ERR:                  //失败重传
                return "a14_01_businessbtn_34";
                /* ===================计划====================*/
            case FLOWDATASAVE:                  //保存
                return "a06_fc_baocun";
            case TRIPEXPENSE:                   //出差报销
                return "a06_fc_baoxiao";
            case REPAY:                         //回复
                return "a06_fc_b_huif";
            case ALLREPAY:                      //全部回复
                return "a06_fc_b_quanbhf";
            case FORWARD:                      //转发
                return "a06_fc_b_zhf";
            // THOROUGHLYDEL shares the DELETE icon name.
            case THOROUGHLYDEL:
                return "a06_fc_b_zuof";

            // MAIL_SHIFT shares the FORWARD icon name.
            case MAIL_SHIFT:
                return "a06_fc_b_zhf";
            case LOCAL_RELEVANCE_MAIL:
                return "a06_fc_b_glyj";
            case LOCAL_RELEVANCE_VOUCHER:
                return "a14_01_businessbtn_4";
            case ADD_Folder:
                return "xzwjj";                   //新增文件夹
            case ADD_FILE:
                return "xzwd";                    //新增文档
            case SEND_MAIL:
                return "a06_fc_b_xyj";            //写邮件
            case CANCEL:
                return "a06_fc_b_qux";            //取消
        }
        // Reached by every constant without a case above, namely DRAFT, SUBMITSTART, SETUP, BOARD
        // and NOKNOW. The switch has no default, so a newly added constant also lands here until
        // it is given its own case.
        return "a06_fc_s_gbfc";
    }

    /**
     * 获取 附加了icon颜色的按钮样式的图标资源名
     */
    public final String getComBtnIcon(){
        // Many entries here are the getBtnIcon name with an "_1" suffix or an "_s_" variant.
        // ADDIDEA, DO_SEAL_ERR and CANCEL, however, return exactly the same name as in getBtnIcon.
        switch (this){
            case  SUBMIT:                       //提交
                return "a06_fc_s_tij";
            case APPROVE:                       //通过
                return "a06_fc_s_tongy";
            case REJECT:                        //退回
            case REBUT:                         //驳回已被退回
                return "a06_fc_s_booh";
            case DESTRONITETO:
            case DESTRIBUTE:                    //传阅
                return "a06_fc_s_nib";
            case RECALL:                        //收回
                return "a06_fc_s_shouh";
            case ADDSIGN:                       //加签
                return "a06_fc_s_jiaq";
            case END:                           //终止
            case LOCAL_END:
                return "a06_fc_s_zhonz";
            case PROCESS:                       //查看流程
                return "a06_fc_s_chaklc";
            case DELETE:                        //作废
                return "a06_fc_s_zuof";
            case PREVIEW:                       //预览申请单
                return "a14_01_businessbtn_17_1";
            case ADDIDEA:                       //批语
                return "a06_fc_b_jiaq";
            case EDIT:
                // EDIT and RENAME both map to "a06_fc_s_fabyj" in this form, whereas getBtnIcon
                // gives them different names.
                return "a06_fc_s_fabyj";   //编辑
            case LOCK:
                return "a06_fc_b_suod_blue"; //锁定
            case OPENDOOR:                      //开门
                return "a14_01_businessbtn_25_1";
            case RECEIPT:                       //下单
                return "a14_01_businessbtn_21_1";
            case DOWNLOAD:                      //下载
                return "a14_01_businessbtn_18_1";
            case RENAME:                        //重命名
                return "a06_fc_s_fabyj";
            case DISAGREE:                      //不同意
                return "a06_fc_butongyi_1";
            case LOCAL_SIGN:                    //本地签到
                return "a14_01_businessbtn_23_1";
            case COPY:                          //复制
                return "a14_01_plcz_21_1";
            case QRCODE:                        //二维码
                return "a06_fc_b_erwm_1";
            case LOCAL_ADD:
                return "a14_01_businessbtn_1_1";
            case LOCAL_ASSIST:                  //辅助核算
                return "a06_fc_s_fuzhuck_1";
            case CHARGE_AGAINST:                //冲销
                return "a06_fc_chongxiao_1";
            case COMPARE:                       //比对
                return "a14_01_businessbtn_22_1";
                /* ===================印章====================*/
            case DO_SEAL_LOG:                   //流水
                return "a14_01_plcz_3_1";
            case DO_SEAL_ERR:                   //失败重传 --
                return "a14_01_businessbtn_34";
                /* ===================计划====================*/
            case FLOWDATASAVE:                  //保存
                return "a06_fc_baocun_1";
            case TRIPEXPENSE:                   //出差报销
                return "a06_fc_baoxiao_1";
            case LOCAL_RELEVANCE_MAIL:
                return "a06_fc_l_glyj";
            case LOCAL_RELEVANCE_VOUCHER:
                return "a14_01_businessbtn_4_1";
            case SEND_MAIL:              //写邮件
                return "a06_fc_l_xyj";
            case CANCEL:                 //取消
                return "a06_fc_b_qux";
            // SETUP and BOARD have a coloured-style name here but no case in getBtnIcon, where
            // they fall through to the fallback name.
            case SETUP:                  //设置
                return "a14_01_businessbtn_24_1";
            case BOARD:                  //概览
                return "a14_big_34";

        }
        // Same fallback as getBtnIcon, reached here by DRAFT, SUBMITSTART, START, DO_ACTIVE,
        // DO_LOCATION, DO_SEAL, REPAY, ALLREPAY, FORWARD, THOROUGHLYDEL, MAIL_SHIFT, ADD_Folder,
        // ADD_FILE and NOKNOW. The two switches therefore cover different sets of constants.
        return "a06_fc_s_gbfc";
    }


}
