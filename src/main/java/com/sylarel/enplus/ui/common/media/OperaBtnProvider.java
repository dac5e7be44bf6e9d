/*
 * Supplies OperaBtnBean buttons for the operation menus, either as lists or one at a time. Each
 * bean gets a key that names the action and a display name. One lazily created shared instance
 * serves all callers. getButtons keeps its list in that instance, while every other method builds
 * new beans on each call.
 */
package com.sylarel.enplus.ui.common.media;

import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作按钮提供者，以单例模式提供操作按钮。
 */

public class OperaBtnProvider {

    /**
     * volatile, so a thread that sees a non-null instance under the double-checked locking in
     * getInstance also sees it fully constructed.
     */
    private static volatile OperaBtnProvider instance;

    private OperaBtnProvider(){}

    public static OperaBtnProvider getInstance(){
        if(instance == null){
            synchronized (OperaBtnProvider.class){
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if(instance == null){
                    instance = new OperaBtnProvider();
                }
            }
        }
        return instance;
    }


    // 新增
    List<OperaBtnBean> btnList = new ArrayList<>();
    /**
     * Fills btnList only when it is empty and returns the same list object every time, so any
     * change a caller makes is seen by later callers. If a caller empties the list, the next call
     * adds the "add" button again.
     */
    public List<OperaBtnBean> getButtons(){
        if(btnList.isEmpty()){
            OperaBtnBean btn = new OperaBtnBean();
            btn.setBtnKey("add");
            btn.setBtnName("新增");
            btn.setIcon("1");
            btnList.add(btn);
        }
        return btnList;
    }

    // 新增文件夹、新增文档
    public List<OperaBtnBean> getAddButtons(){
        List<OperaBtnBean> addBtnList = new ArrayList<>();
        OperaBtnBean b1 = new OperaBtnBean();
        b1.setBtnKey("add_folder");
        b1.setBtnName("新增文件夹");
        OperaBtnBean b2 = new OperaBtnBean();
        b2.setBtnKey("add_file");
        b2.setBtnName("新增文档");
        addBtnList.add(b1);
        addBtnList.add(b2);
        return addBtnList;
    }

    // 重命名、写邮件、移动到、下载、删除
    public List<OperaBtnBean> getMailButtons(boolean hasEmail){
        List<OperaBtnBean> mailBtnList = new ArrayList<>();

        OperaBtnBean b1 = new OperaBtnBean();
        b1.setBtnKey("rename");
        b1.setBtnName("重命名");

        OperaBtnBean b2 = new OperaBtnBean();
        b2.setBtnKey("send_mail");
        b2.setBtnName("写邮件");

        OperaBtnBean b3 = new OperaBtnBean();
        b3.setBtnName("移动到");
        b3.setBtnKey("mail_shift");

        OperaBtnBean b4 = new OperaBtnBean();
        b4.setBtnKey("download");
        b4.setBtnName("下载");


        OperaBtnBean b5 = new OperaBtnBean();
        b5.setBtnKey("del");
        b5.setBtnName("删除");
        b5.setIcon("1");

        mailBtnList.add(b1);
        // send_mail is added only when hasEmail is true. The result therefore holds five buttons
        // or four, in the order rename, send_mail, mail_shift, download, del.
        if(hasEmail){
            mailBtnList.add(b2);
        }
        mailBtnList.add(b3);
        mailBtnList.add(b4);
        mailBtnList.add(b5);
        return mailBtnList;
    }

    // 回执
    public OperaBtnBean getReceiptButton(){
        // Builds a new receipt bean on every call, so a caller may change it without affecting
        // others.
        OperaBtnBean btn = new OperaBtnBean();
        btn.setBtnKey("receipt");
        btn.setBtnName("回执");
        btn.setIcon("1");
        return btn;
    }

    // 辅助选择
    public OperaBtnBean getAssistButton(){
        OperaBtnBean btn = new OperaBtnBean();
        // The key comes from the OperaProcessBtn constant rather than a literal, as it does for
        // the two relevance buttons below.
        btn.setBtnKey(OperaProcessBtn.LOCAL_ASSIST.getKey());
        btn.setBtnName("辅助选择");
        return btn;
    }

    // 关联邮件
    public OperaBtnBean getRelevanceMailButton(){
        OperaBtnBean btn = new OperaBtnBean();
        btn.setBtnKey(OperaProcessBtn.LOCAL_RELEVANCE_MAIL.getKey());
        btn.setBtnName("关联邮件");
        return btn;
    }

    // 关联凭证
    public OperaBtnBean getRelevanceVoucherButton(){
        OperaBtnBean btn = new OperaBtnBean();
        btn.setBtnKey(OperaProcessBtn.LOCAL_RELEVANCE_VOUCHER.getKey());
        btn.setBtnName("关联凭证");
        return btn;
    }


}
