/*
 * Composes and sends an email, and saves it as a draft when the user leaves with unsaved changes.
 * initView reads the launch extras and starts loading the sender account, the receipt setting and
 * the mail templates. Every outcome of the template request calls fillEditorContent, which fills
 * recipients, subject, body and attachments according to sendType and then creates the attachment
 * adapter. Recipients and CC entries are kept as lists of maps, shown as rounded chips, and text
 * watchers keep each list and its chips in step. Attachments are uploaded to obtain file codes,
 * and sendMail submits those codes after an optional approval choice.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MailRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.FileType;
import com.sylarel.enplus.ui.common.activity.AttachmentShowActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.NoScrollRecyclerView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.mailbox.adapter.MailAttachmentAdapter;
import com.sylarel.enplus.ui.mailbox.bean.MailAccountApiBean;
import com.sylarel.enplus.ui.mailbox.bean.MailBoxDetailBean;
import com.sylarel.enplus.ui.mailbox.customview.AccountSpinnerPopup;
import com.sylarel.enplus.ui.mailbox.customview.RoundBackgroundSpan;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountCallback;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.dialog.MenuCache;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.more.bean.MyFolderItemBean;
import com.sylarel.enplus.ui.rules.activity.NewMyFolderActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


import jp.wasabeef.richeditor.RichEditor;

import rx.Subscriber;

/**
 * @Description: 写邮件页面
 */
public class SendMailActivity extends BaseActivity {

    /**
     * Holds the recipient chips followed by whatever the user is typing. The watcher removes the
     * chip text to get the search key, so the field's text is expected to be the joined recipient
     * names plus the typed fragment.
     */
    @BindView(R.id.receiver_person_et)
    EditText receiverEt;


    @BindView(R.id.show_cc_iv)
    ImageView showCCIv;

    @BindView(R.id.cc_add_iv)
    ImageView addCCIv;

    @BindView(R.id.cc_et)
    EditText ccEt;

    @BindView(R.id.theme_et)
    EditText themeEt;

    /**
     * Rich-text body. Besides real HTML it may hold the placeholder prompt string, which
     * composeBody, the send check and the text-change listener all treat as empty.
     */
    @BindView(R.id.mail_content_rich_et)
    RichEditor editor;

    /**
     * Plain-text area shown above the editor when the editor already holds a quoted original or
     * template text. composeBody HTML-encodes its text and places it in a div in front of the
     * editor HTML.
     */
    @BindView(R.id.mail_new_content_et)
    EditText newContentEt;

    @BindView(R.id.select_attach_tv)
    TextView selectAttachTv;

    @BindView(R.id.select_attach_iv)
    ImageView selectFileIv;

    /**
     * Made visible only when the account manager reports multiple accounts. The title click
     * handler checks this visibility to decide whether to open the sender picker.
     */
    @BindView(R.id.title_name_iv)
    ImageView titleIv;

    @BindView(R.id.title_name_tv)
    TextView titleTv;

    @BindView(R.id.urgency_iv)
    ImageView urgencyIv;

    @BindView(R.id.urgency_tv)
    TextView urgencyTv;

    @BindView(R.id.attach_tv)
    TextView attachTv;

    @BindView(R.id.receipt_iv)
    ImageView receiptIv;

    @BindView(R.id.receipt_tv)
    TextView receiptTv;

    @BindView(R.id.cc_line)
    View ccLine;

    @BindView(R.id.receiver_person_layout)
    LinearLayout receiverLayout;

    /**
     * Its visibility is toggled by the show-CC button and also decides whether ccList is
     * submitted: while this row is hidden, sendMail leaves CC out even if the list has entries.
     */
    @BindView(R.id.cc_layout)
    LinearLayout ccLayout;

    @BindView(R.id.attachment_file_rv)
    NoScrollRecyclerView fileRv;

    @BindView(R.id.sender_person_iv)
    ImageView senderIv;

    @BindView(R.id.sender_person_tv)
    TextView senderTv;


    /**
     * Request codes that onActivityResult uses to route each returned result. The folder picker
     * instead uses the literal 6018 both in launchForMail and in onActivityResult, so those two
     * places must change together.
     */
    private static final int REQUEST_SELECT_FILE = 1001;
    private static final int REQUEST_SELECT_SENDER = 1002;
    private static final int REQUEST_SELECT_RECEIVER = 1003;
    private static final int REQUEST_SELECT_CC = 1004;
    private static final int REQUEST_ATTACHMENT_RESULT = 1005;
    private static final int REQUEST_CHANGE_PASSWORD = 1006;

    /** 收件人及抄送的弹出列表 */
    private AccountSpinnerPopup receiverPopup, ccPopup;

    /**
     * Null for a blank new mail. When set, its fields prefill the screen; for draft editing
     * loadMailDetail replaces it with the copy fetched from the server.
     */
    private  MailBoxDetailBean mailDetail;//写邮件的详情数据
    /** 收件人,抄送人集合*/
    private List<Map<String,Object>> receiverList, ccList;

    /** 附件集合*/
    private List<AttachmentInfo> attachments;

    /**
     * Created in fillEditorContent, not in initView, so it stays null until the template request
     * has finished. addAttachmentFromPath, addFolderAttachments, the upload callback and
     * loadMailDetail all call it.
     */
    private MailAttachmentAdapter attachmentAdapter;

    /**
     * Submitted as the source type. fillEditorContent sets "1" for reply and reply-all and "2" for
     * forward, and sets sourceMailId at the same time; every other send type keeps "0".
     */
    private String sourceType = "0";//写邮件邮件来源 0默认 1回复 2转发
    /**
     * Taken from the mail detail, either in the continue-editing branch or after loadMailDetail,
     * and passed to sendMail unchanged; it stays null for a fresh mail.
     */
    private String modelId;
    /** 为false时忽略收件人/抄送输入框的下一次文本变化*/
    private boolean receiverTextIgnored = true , ccTextIgnored = true;
    /** 是否已有正文内容(模板可能,草稿带的内容，或者原文) */
    private boolean hasInitialContent = false;
    /** 邮件内容是否发生过改变 */
    private boolean contentChanged;

    /** 紧急标识，默认不加急 */
    private String urgencyFlag = "1";
    /** 回执标识，默认需要回执 */
    private String receiptFlag = "0";
    /** 当前发件箱信息*/
    private Map<String, Object> senderInfo;
    /** 当前发件箱全名*/
    private String senderFullAccount;
    /**
     * Id of the chosen sender account. It is set from the default account and then from the sender
     * picker result, and it is submitted together with senderFullAccount. Only senderFullAccount
     * is checked for emptiness before sending.
     */
    private String senderAccountId;
    /** 传进来第一次渲染的html*/
    private String initialContent;
    /** 回复and转发时的关联邮件id*/
    private String sourceMailId;

    /**草稿id*/
    private String draftId;


    /** 当前选择的附件数*/
    private int attachmentCount;

    /** 当前选择附件的总大小*/
    private long totalAttachSize;


    /**不同的发送类型，捕获intent的类型
     * 0 = 普通 1 = 回复 2 = 转发 3 = 回复全部
     * 4 = 继续编辑草稿
     * */
    private int sendType;


    /**
     * Opens the composer with an HTML body. initView puts this body into the editor and sets
     * hasInitialContent, which stops the template step from replacing it when no detail bean is
     * passed.
     */
    public static void startWithContent(BaseActivity activity, String content){
        Intent intent = new Intent(activity,SendMailActivity.class);
        intent.putExtra("content",content);
        activity.startActivity(intent);
    }

    /**
     * Opens the composer prefilled from a mail. type selects the branch in fillEditorContent: 1
     * reply, 2 forward, 3 reply all, 4 draft reload. Any other value, such as 0 or 5, takes the
     * continue-editing branch. A null bean leaves the extra out, so the screen starts as a new
     * mail.
     */
    public static void startWithDetail(BaseActivity activity, MailBoxDetailBean bean, int type){
        Intent intent = new Intent(activity, SendMailActivity.class);
        if(bean != null){
            intent.putExtra("detailBean",bean);
        }
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_send_mail);
    }

    @Override
    public void initView() {
        // The extras are read first because loadTemplates and fillEditorContent both branch on
        // mailDetail and sendType.
        if(getIntent().hasExtra("detailBean")){
            mailDetail = (MailBoxDetailBean) getIntent().getSerializableExtra("detailBean");
        }
        // Disables nested scrolling so the attachment list moves with the surrounding page instead
        // of scrolling on its own.
        fileRv.setNestedScrollingEnabled(false);
        initialContent = getIntent().getStringExtra("content");
        sendType = getIntent().getIntExtra("type",0);

        titlebar.hideActionBar();
        titleTv.setText("写邮件");


        // The lists are created here, before the template request is sent, because
        // fillEditorContent appends to them when that request completes.
        receiverList = new ArrayList<>();

        //设置文本编辑组件
        editor.setEditorHeight(120);
        editor.setPadding(15, 8, 15, 8);

        ccList = new ArrayList<>();
        attachments = new ArrayList<>();

        // A content extra makes the editor start with that HTML in colour Z12. hasInitialContent
        // then stops fillEditorContent from replacing it with the placeholder or a template when
        // the mail has no detail.
        if(!TextUtils.isEmpty(initialContent)){
            hasInitialContent = true;
            editor.setHtml(initialContent);
            editor.setEditorFontColor(ResourceUtils.getColor(this,R.color.Z12));
        }


        MailAccountManager.getInstance().setAccountCallback(new MailAccountCallback(this));

        // When the accounts arrive, the default account becomes the sender. Its full address fills
        // the title and senderFullAccount, its id becomes senderAccountId, and senderInfo mirrors
        // it so the sender picker can preselect it. With no default account these stay null, and
        // the send button then refuses with a toast.
        MailAccountManager.getInstance().loadAccounts(new MailAccountManager.AccountsListener() {
            @Override
            public void onAccountsLoaded(List<MailAccountApiBean> accounts) {
                if (MailAccountManager.getInstance().hasDefaultAccount()) {
                    MailAccountApiBean accountApiBean = MailAccountManager.getInstance().getDefaultAccount();
                    titleTv.setText(accountApiBean.getMailFullAccount());
                    senderFullAccount = accountApiBean.getMailFullAccount();
                    senderAccountId = accountApiBean.getId();
                    senderInfo = new HashMap<>();
                    senderInfo.put("id", accountApiBean.getId());
                    senderInfo.put("mailAccount", accountApiBean.getMailAccount());
                    senderInfo.put("mailFullAccount", accountApiBean.getMailFullAccount());
                    senderInfo.put("status", accountApiBean.getStatus());
                    senderInfo.put("name", accountApiBean.getName());
                    titleIv.setVisibility(MailAccountManager.getInstance().hasMultipleAccounts() ? View.VISIBLE : View.GONE);
                }
            }
        });

        // Until this request answers, receiptFlag keeps its field default "0".
        loadReceiptSetting();

        // Reply, forward and reply-all request the default reply template; every other case
        // requests the new-mail default. Either way the callback ends in fillEditorContent, which
        // is where the screen is actually filled.
        if(mailDetail != null && (sendType == 1 || sendType == 2 || sendType == 3)){
            //包含了回复，转发 ，回复全部的类型 ，标识符都为1
            loadTemplates(UserSession.getUserInfoOrDefault().getUserId(),true);
        }else {
            loadTemplates(UserSession.getUserInfoOrDefault().getUserId(), false);

        }


        //收件人输入框文本监听
        receiverEt.addTextChangedListener(new TextWatcher() {

            // Parameters of the latest onTextChanged, read in afterTextChanged to detect a pure
            // deletion. lastCount starts at -1, so nothing counts as a deletion before the first
            // edit.
            private int lastBefore = 0;
            private int lastCount = -1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastBefore = before;
                lastCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setRecipientSpans clears receiverTextIgnored just before its own setText. This
                // branch consumes that single change, restores the flag and skips the popup and
                // the filtering for text the code wrote itself.
                if (!receiverTextIgnored) {
                    receiverTextIgnored = true;
                    return;
                }

                // key is the typed fragment with every chip's text and all spaces removed, and it
                // is the search term for the suggestion popup. For example, chips 'Li Wang'
                // followed by ' zh' give 'zh'.
                final String key = stripRecipientText(receiverList, s.toString());

                // A change that removed characters and inserted none is a deletion.
                // filterRecipients then drops every recipient whose text no longer appears as a
                // whole space-separated token, and the recorded values are reset for the next
                // edit.
                if (lastBefore > 0 && lastCount == 0) {
                    filterRecipients(receiverList, s.toString());
                    lastBefore = 0;
                    lastCount = -1;
                }

                // Empty text stops here, so no popup opens for an empty field. After a deletion
                // down to empty, filterRecipients has already cleared the list.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }

                // The popup is built on the first non-empty input, sized to the recipient row and
                // anchored under it, and its input mode keeps the keyboard usable while it shows.
                // Later inputs reuse the same popup: they reload suggestions and show it again
                // only if it was dismissed.
                if (receiverPopup == null) {
                    receiverPopup = new AccountSpinnerPopup(SendMailActivity.this);
                    receiverPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    receiverPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(receiverEt, 0);
                    receiverPopup.loadAccounts(key);
                    receiverPopup.setWidth(receiverLayout.getWidth());
                    receiverPopup.showAsDropDown(receiverLayout, 0, -1);
                    // A picked suggestion goes through addRecipient, which skips an address
                    // already present. The chips are then redrawn with the ignore flag set, so the
                    // redraw does not reopen the popup.
                    receiverPopup.setOnAccountSelectedListener(new AccountSpinnerPopup.OnAccountSelectedListener() {
                        @Override
                        public void onAccountSelected(Map<String, Object> info) {
                            contentChanged = true;
                            addRecipient(receiverList, info);
                            setRecipientSpans(receiverEt, joinRecipients(receiverList, " "),Color.parseColor("#3374ace9"),ResourceUtils.getColor(SendMailActivity.this,R.color.Z6));
                            receiverPopup.dismiss();
                        }
                    });
                } else {
                    if (receiverPopup.isShowing()) {
                        receiverPopup.loadAccounts(key);
                    } else {
                        receiverPopup.loadAccounts(key);
                        receiverPopup.setWidth(receiverLayout.getWidth());
                        receiverPopup.showAsDropDown(receiverLayout, 0, -1);
                    }
                }
            }
        });

        receiverEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘的动作键不带KeyEvent
                int keyCode = event == null ? KeyEvent.KEYCODE_UNKNOWN : event.getKeyCode();
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER && !TextUtils.isEmpty(v.getText())) {
                    handled = true;
                    contentChanged = true;
                    Map<String, Object> enteredObject = new HashMap<>();
                    enteredObject.put("mailAccount", stripRecipientText(receiverList, v.getText().toString()));
                    addRecipient(receiverList, enteredObject);
                    setRecipientSpans(receiverEt, joinRecipients(receiverList, " "), Color.parseColor("#3374ace9"),ResourceUtils.getColor(SendMailActivity.this,R.color.Z6));

                    if (receiverPopup != null && receiverPopup.isShowing()) {
                        receiverPopup.dismiss();
                    }
                }

                // Returns true only when a recipient was added, so every other editor action keeps
                // its default handling.
                return handled;
            }
        });


        //抄送人输入框,文体监听
        ccEt.addTextChangedListener(new TextWatcher() {

            // Same deletion tracking as the recipient watcher, applied to ccList; CC chips are
            // drawn with the CC span colours instead of the recipient ones.
            private int lastBefore;
            private int lastCount = -1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastBefore = before;
                lastCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same one-shot skip as for recipients, driven by ccTextIgnored.
                if (!ccTextIgnored) {
                    ccTextIgnored = true;
                    return;
                }

                final String key = stripRecipientText(ccList, s.toString());

                if (lastBefore > 0 && lastCount == 0) {
                    filterRecipients(ccList, s.toString());
                    lastBefore = 0;
                    lastCount = -1;
                }

                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }

                // Same lazily built suggestion popup as for recipients, anchored under the CC row
                // and adding picks to ccList.
                if (ccPopup == null) {
                    ccPopup = new AccountSpinnerPopup(SendMailActivity.this);
                    ccPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    ccPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(ccEt, 0);
                    ccPopup.loadAccounts(key);
                    ccPopup.setWidth(ccLayout.getWidth());
                    ccPopup.showAsDropDown(ccLayout, 0, -1);
                    ccPopup.setOnAccountSelectedListener(new AccountSpinnerPopup.OnAccountSelectedListener() {
                        @Override
                        public void onAccountSelected(Map<String, Object> info) {
                            contentChanged = true;
                            addRecipient(ccList, info);
                            setRecipientSpans(ccEt, joinRecipients(ccList, " "),Color.parseColor("#3358cb7e"),Color.parseColor("#58cb7e"));
                            ccPopup.dismiss();
                        }
                    });
                } else {
                    if (ccPopup.isShowing()) {
                        ccPopup.loadAccounts(key);
                    } else {
                        ccPopup.loadAccounts(key);
                        ccPopup.setWidth(ccLayout.getWidth());
                        ccPopup.showAsDropDown(ccLayout, 0, -1);
                    }
                }
            }
        });

        // Enter in the CC field adds the typed fragment to ccList in the same way the recipient
        // field does.
        ccEt.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘的动作键不带KeyEvent
                int keyCode = event == null ? KeyEvent.KEYCODE_UNKNOWN : event.getKeyCode();
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER && !TextUtils.isEmpty(v.getText())) {
                    handled = true;
                    contentChanged = true;

                    Map<String, Object> enteredObject = new HashMap<>();
                    enteredObject.put("mailAccount", stripRecipientText(ccList, v.getText().toString()));
                    addRecipient(ccList, enteredObject);
                    setRecipientSpans(ccEt, joinRecipients(ccList, " "),Color.parseColor("#3358cb7e"),Color.parseColor("#58cb7e"));

                    if (ccPopup != null && ccPopup.isShowing()) {
                        ccPopup.dismiss();
                    }
                }
                return handled;
            }
        });


        //邮件标题,响应
        themeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Marks the mail changed when the subject differs from the loaded mail. With no
            // detail, any non-empty subject counts. With a detail, gaining, losing or altering its
            // title counts, while a subject equal to that title does not.
            @Override
            public void afterTextChanged(Editable editable) {
                if(mailDetail == null && !TextUtils.isEmpty(editable)){
                    contentChanged = true;
                }else {
                    if(mailDetail == null){
                        return;
                    }
                    if(TextUtils.isEmpty(mailDetail.getTitle()) && !TextUtils.isEmpty(editable)){
                        contentChanged = true;
                    }else if (!TextUtils.isEmpty(mailDetail.getTitle()) && TextUtils.isEmpty(editable)){
                        contentChanged = true;
                    }else if (!TextUtils.isEmpty(mailDetail.getTitle()) && !TextUtils.isEmpty(editable)
                            && !mailDetail.getTitle().equals(editable.toString())){
                        contentChanged = true;
                    }
                }

            }
        });

        //正文,响应
        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            // Text changes mark the mail changed unless the editor holds only the placeholder
            // prompt, so writing the placeholder itself does not trigger the save-draft dialog.
            @Override
            public void onTextChange(String text) {
                if(!"请输入正文".equals(text)){
                    contentChanged = true;
                }
            }
        });




        //正文,被选中
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Placeholder handling. On focus the prompt is removed and the text colour switches to
            // Z12. When focus is lost and the editor is empty, the prompt comes back at size 14 in
            // colour Z3.
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    if("请输入正文".equals(editor.getHtml())){
                        editor.setHtml("");
                        editor.setEditorFontColor(ResourceUtils.getColor(SendMailActivity.this,R.color.Z12));

                    }
                }else{
                    if(TextUtils.isEmpty(editor.getHtml())){
                        editor.setHtml("请输入正文");
                        editor.setEditorFontSize(14);
                        editor.setEditorFontColor(ResourceUtils.getColor(SendMailActivity.this,R.color.Z3));
                    }
                }
            }
        });

    }



    /**
     * Fills the screen once the template request has finished; title and templateSign come from
     * the chosen template after unescapeText, or are empty. When a detail exists, the branch
     * follows sendType. Otherwise a new mail gets either the template text or the placeholder,
     * unless the editor already holds launch content. It then creates the attachment adapter and
     * its listeners, and it is called only from the template request callbacks.
     */
    private void fillEditorContent(String title, String templateSign){

        if(mailDetail != null){
            // Display form 'name<address>' used for the sender line of the quoted original.
            String senderMail = mailDetail.getSenderName()+"<"+mailDetail.getSenderMail()+">";
            // Reply: the original sender becomes the only recipient. The chips are drawn with
            // ignored false, so the receiver watcher does not skip this text. The new text goes
            // into newContentEt, which takes focus, while the editor holds the quoted original
            // built by buildQuotedMailHtml.
            if(sendType == 1){//回复

                sourceType = "1";
                sourceMailId = mailDetail.getId();
                Map<String,Object> receiver = new HashMap<>();
                receiver.put("name", mailDetail.getSenderName());
                receiver.put("mail", mailDetail.getSenderMail());
                receiver.put("mailAccountId", mailDetail.getMailAccountId());
                receiver.put("userId", mailDetail.getSenderUserId());
                receiverList.add(receiver);

                //渲染收件人
                setRecipientSpans(receiverEt, joinRecipients(receiverList, " "), Color.parseColor("#3374ace9"),ResourceUtils.getColor(SendMailActivity.this,R.color.Z6),false);
                //标题
                themeEt.setText("回复:" + mailDetail.getTitle());
                //新增正文
                newContentEt.setVisibility(View.VISIBLE);
                newContentEt.requestFocus();

                // Only the title text changes here; senderFullAccount and senderAccountId keep the
                // values set from the default account.
                titleTv.setText(mailDetail.getMailAccount());//默认成是收件人的邮箱账号

                hasInitialContent = true;
                // buildQuotedMailHtml writes its last argument, here templateSign, as the first
                // div above the quoted original.
                editor.setHtml(buildQuotedMailHtml(senderMail,
                        joinRecipients(mailDetail.getCcList(), ","),
                        joinRecipients(mailDetail.getReceiverList(), ","),
                        mailDetail.getFormatTime(),
                        mailDetail.getTitle(),
                        mailDetail.getContent(),
                        title,
                        templateSign));
                editor.setEditorFontColor(ResourceUtils.getColor(SendMailActivity.this,R.color.Z12));
            }else if(sendType ==2){//转发

                // Forward: no recipients are prefilled. The original's attachments are copied into
                // the list together with their total size and count, so sendMail submits their
                // codes with the new mail.
                sourceType = "2";
                sourceMailId = mailDetail.getId();

                //标题
                themeEt.setText("转发:"+mailDetail.getTitle());


                //渲染附件
                if(mailDetail.getAttachList() != null && mailDetail.getAttachList().size()>0){
                    attachments.addAll(mailDetail.getAttachFileBean());
                    totalAttachSize += mailDetail.getAttachSize();
                    attachmentCount = mailDetail.getAttachList().size();
                    attachTv.setText(attachmentCount+"个附件");
                }

                //新增正文
                newContentEt.setVisibility(View.VISIBLE);

                titleTv.setText(mailDetail.getMailAccount());//默认成是收件人的邮箱账号
                hasInitialContent = true;

                editor.setHtml(buildQuotedMailHtml(senderMail,
                        joinRecipients(mailDetail.getCcList(), ","),
                        joinRecipients(mailDetail.getReceiverList(), ","),
                        mailDetail.getFormatTime(),
                        mailDetail.getTitle(),
                        mailDetail.getContent(),
                        title,
                        templateSign));
                editor.setEditorFontColor(ResourceUtils.getColor(SendMailActivity.this,R.color.Z12));
            }else if (sendType == 3){//回复全部
                //回复收件人(原始),抄送,

                sourceType = "1";
                // Reply all: the original sender plus the original's outside receivers become
                // recipients, and the original CC list is copied into ccList. The quoted original
                // goes into the editor as for a single reply, and sourceType is "1", the same as a
                // plain reply.
                sourceMailId = mailDetail.getId();
                Map<String,Object> receiver = new HashMap<>();//新加入回复的选中的作为回复部的接收人
                receiver.put("name", mailDetail.getSenderName());
                receiver.put("mail", mailDetail.getSenderMail());
                receiver.put("userId", mailDetail.getSenderUserId());
                receiverList.add(receiver);
                // Only getReceiverOutsideList is added here, not the full receiver list that
                // appears in the quoted header.
                receiverList.addAll(mailDetail.getReceiverOutsideList());//将原始的收件人外部人员放入回复接收人

                //渲染收件人 抄送


                setRecipientSpans(receiverEt, joinRecipients(receiverList, " "), Color.parseColor("#3374ace9"),ResourceUtils.getColor(SendMailActivity.this,R.color.Z6),false);
                //标题
                themeEt.setText("回复:"+mailDetail.getTitle());
                //抄送
                if(mailDetail.getCcList() != null && mailDetail.getCcList().size()>0){
                    ccList.addAll(mailDetail.getCcList());
                    setRecipientSpans(ccEt, joinRecipients(ccList, " "),Color.parseColor("#3358cb7e"),Color.parseColor("#58cb7e"),false);
                }

                //新增正文
                newContentEt.setVisibility(View.VISIBLE);
                newContentEt.requestFocus();

                titleTv.setText(mailDetail.getMailAccount());//默认成是收件人的邮箱账号
                hasInitialContent = true;

                editor.setHtml(buildQuotedMailHtml(senderMail,
                        joinRecipients(mailDetail.getCcList(), ","),
                        joinRecipients(mailDetail.getReceiverList(), ","),
                        mailDetail.getFormatTime(),
                        mailDetail.getTitle(),
                        mailDetail.getContent(),
                        title,
                        templateSign));
                editor.setEditorFontColor(ResourceUtils.getColor(SendMailActivity.this,R.color.Z12));

            }

            else if(sendType == 4) {
                //继续编辑草稿，加载草稿详情
                draftId = mailDetail.getId();
                // Draft: draftId is what sendMail receives, and loadMailDetail fetches the full
                // draft. Its success handler fills recipients, CC, subject, body and attachments.
                // The body set below comes from the bean passed in, and that handler replaces it
                // when the detail arrives.
                loadMailDetail(mailDetail.getId());

                // With no stored body, a template shows newContentEt and puts the template text in
                // the editor; without a template the placeholder prompt is shown. Both cases use
                // size 14 and colour Z3.
                if(TextUtils.isEmpty(mailDetail.getContent())) {
                    if(!TextUtils.isEmpty(title) || !TextUtils.isEmpty(templateSign)){
                        newContentEt.setVisibility(View.VISIBLE);
                        newContentEt.setHint("请输入正文");
                        // Only templateSign goes into the editor; title is used only to decide
                        // whether this branch applies. The same holds in the other two template
                        // branches below.
                        editor.setHtml("<div>"+templateSign+"</div>");
                    }else {
                        editor.setHtml("请输入正文");
                    }

                    editor.setEditorFontSize(14);
                    editor.setEditorFontColor(ResourceUtils.getColor(SendMailActivity.this,R.color.Z3));

                }else {
                    hasInitialContent = true;
                    editor.setHtml(mailDetail.getContent());
                    editor.setEditorFontColor(ResourceUtils.getColor(SendMailActivity.this,R.color.Z12));

                }

            }
            else{
                // Any other sendType with a detail, such as 0 or 5, continues editing the given
                // mail. Body, sender, recipients, CC, subject, attachments and modelId are taken
                // from the bean directly instead of being fetched.
                if(!TextUtils.isEmpty(mailDetail.getContent())){
                    //继续编辑写邮件
                    hasInitialContent = true;
                    editor.setHtml(mailDetail.getContent());
                    editor.setEditorFontColor(ResourceUtils.getColor(SendMailActivity.this,R.color.Z12));

                }else {
                    if(!TextUtils.isEmpty(title) || !TextUtils.isEmpty(templateSign)){
                        newContentEt.setVisibility(View.VISIBLE);
                        newContentEt.setHint("请输入正文");
                        editor.setHtml("<div>"+templateSign+"</div>");
                    }else {
                        editor.setHtml("请输入正文");
                    }

                    editor.setEditorFontSize(14);
                    editor.setEditorFontColor(ResourceUtils.getColor(SendMailActivity.this,R.color.Z3));

                }
                //发件人显示为邮件中的发件邮箱
                if(!TextUtils.isEmpty(mailDetail.getSenderMail())){
                    titleTv.setText(mailDetail.getSenderMail());
                }

                //渲染收件人 抄送
                if(mailDetail.getReceiverList() != null && mailDetail.getReceiverList().size()>0){
                    receiverList.addAll(mailDetail.getReceiverList());
                    setRecipientSpans(receiverEt, joinRecipients(receiverList, " "), Color.parseColor("#3374ace9"),ResourceUtils.getColor(SendMailActivity.this,R.color.Z6),false);
                }
                if(mailDetail.getCcList() != null && mailDetail.getCcList().size()>0){
                    ccList.addAll(mailDetail.getCcList());
                    setRecipientSpans(ccEt, joinRecipients(ccList, " "),Color.parseColor("#3358cb7e"),Color.parseColor("#58cb7e"),false);
                }
                themeEt.setText(mailDetail.getTitle());

                //渲染附件
                if(mailDetail.getAttachList() != null && mailDetail.getAttachList().size()>0){
                    attachments.addAll(mailDetail.getAttachFileBean());
                    totalAttachSize += mailDetail.getAttachSize();
                    attachmentCount = mailDetail.getAttachList().size();
                    attachTv.setText(attachmentCount+"个附件");
                }

                modelId = mailDetail.getModelId();
                // Type 5 also keeps the mail id as draftId, so sendMail receives it; every other
                // type in this branch leaves draftId null.
                if(sendType == 5){
                    draftId = mailDetail.getId();
                }
            }
        }else if(!hasInitialContent) {
            if(TextUtils.isEmpty(title) && TextUtils.isEmpty(templateSign)){
                editor.setHtml("请输入正文");
            }else {
                newContentEt.setVisibility(View.VISIBLE);
                newContentEt.setHint("请输入正文");
                editor.setHtml("<div>"+templateSign+"</div>");
            }
            editor.setEditorFontSize(14);
            editor.setEditorFontColor(ResourceUtils.getColor(SendMailActivity.this,R.color.Z3));
        }

        //设置附件的RecyclerView的显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        fileRv.setLayoutManager(linearLayoutManager);


        attachmentAdapter = new MailAttachmentAdapter(this,attachments,true);
        // The attach label switches to colour Z6 once there are attachments; pressing the attach
        // button switches it as well.
        if(attachments != null && attachments.size() > 0){
            selectAttachTv.setTextColor(ResourceUtils.getColor(this,R.color.Z6));
        }


        fileRv.setAdapter(attachmentAdapter);

        //附件的移除
        attachmentAdapter.setRemoveListener(new MailAttachmentAdapter.ItemRemoveListener() {
            @Override
            public void onItemRemoved(int position) {
                AttachmentInfo removed = attachments.remove(position);
                totalAttachSize -= NumberUtils.toLong(removed.getSize());
                attachmentAdapter.notifyDataSetChanged();
                attachmentCount--;
                if(attachmentCount <= 0 ){
                    attachTv.setText("");
                }
                else
                    attachTv.setText(attachmentCount+"个附件");

            }
        });




        // Tapping an attachment opens the viewer at that position, with every attachment converted
        // by attachmentToMap. If any file is missing locally, openAttachmentPreview fetches the
        // office preview URLs first; when all files are on disk, the viewer opens at once with
        // empty URLs.
        attachmentAdapter.setClickListener(new MailAttachmentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<Map<String,String>> par = new ArrayList<>();
                boolean hasNotDownLoadAttach = false;
                if(attachments != null && !attachments.isEmpty()){
                    for(AttachmentInfo attachment : attachments){
                        par.add(attachmentToMap(attachment));
                        if(!FileUtils.isFileExists(attachment.getFilePath())){
                            hasNotDownLoadAttach = true;
                        }
                    }
                }

                if(hasNotDownLoadAttach){
                    openAttachmentPreview(position,par);
                }else {
                    AttachmentShowActivity.startWithWopi(SendMailActivity.this, par, position, "", "", true, "MAIL", REQUEST_ATTACHMENT_RESULT);
                }
            }
        });

    }


    //发邮件的操作
    private void sendMail(String typeFlag, String approvalId, String templateId) {

        // typeFlag is "1" when saving a draft from the back dialog and "2" when sending.
        // approvalId and templateId are non-null only for an approval send. The loading dialog is
        // shown before the request payload is built.
        loadDialog.show();
        String attachmentCodes = null;
        String ccMail = null;


        // Attachments are submitted only by their codes, as a JSON array in list order.
        if (attachments != null) {
            List<Object> codes = new ArrayList<>();
            for (AttachmentInfo attachment : attachments) {
                codes.add(attachment.getCode());
            }
            attachmentCodes = JsonUtils.toJson(codes);
        }

        // CC is submitted only when the list is non-empty and the CC row is visible, so hiding the
        // row leaves CC out of the mail without clearing ccList.
        if (ccList != null && ccList.size() > 0 && ccLayout.getVisibility() == View.VISIBLE)
            ccMail = JsonUtils.toJson(ccList);


        String mailType = TextUtils.isEmpty(approvalId) ? typeFlag : "3";//带审批流发送时类型为3，否则为传入的类型

        String receiveMailList = JsonUtils.toJson(receiverList);

        // composeBody merges the newContentEt text with the editor HTML and counts the placeholder
        // as empty.
        String body = composeBody();

        ApiManager.getStatService().sendMail(mailType, draftId,
                senderAccountId, senderFullAccount, themeEt.getText().toString(),
                body, urgencyFlag, "1", receiptFlag, modelId, receiveMailList, ccMail, attachmentCodes, sourceType, sourceMailId)
                .compose(new BaseDataTransformer<Map<String,Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String,Object>>() {
                    // A non-empty errorMailAccountList opens the password change screen for those
                    // accounts and returns, so the composer stays open and no refresh event is
                    // posted.
                    @Override
                    public void onSuccess(Map<String,Object> map) {
                        //发送出错的邮箱账号列表
                        if(map!=null && map.containsKey("errorMailAccountList") && !TextUtils.isEmpty(StrUtils.valueOf(map.get("errorMailAccountList")))){
                            List errorList = (List) map.get("errorMailAccountList");
                            if(errorList !=null && errorList.size() > 0){
                                MailChangePWActivity.start(SendMailActivity.this, errorList, REQUEST_CHANGE_PASSWORD);
                                return;
                            }
                        }
                        //返回的映射mappingId
                        if(!TextUtils.isEmpty(approvalId) && map!=null && map.containsKey("errorMappingId")
                                && !TextUtils.isEmpty(StrUtils.valueOf(map.get("errorMappingId")))){
                            // For an approval send that returns errorMappingId, the new mail id
                            // and that mapping id are passed to a model screen chosen by
                            // templateType: "1" uses BaseDataModelActivity and any other value
                            // uses BusinessModelActivity. The refresh event and finish still
                            // follow.
                            Map<String,Object> param = new HashMap<>();
                            param.put("mailId",map.get("id"));
                            param.put("btnId",map.get("errorMappingId"));
                            ModelActIntent intent = new ModelActIntent.Builder()
                                    .setParams(param).setTemplateId(templateId).setModelType(ModelType.NEW).build();
                            if("1".equals(StrUtils.valueOf(map.get("templateType")))){
                                BaseDataModelActivity.start(SendMailActivity.this,intent);
                            }else {
                                BusinessModelActivity.start(SendMailActivity.this,intent);
                            }
                        }
                        RxBus.getInstance().post(new MailRefreshEvent(MailRefreshEvent.Type.SEND));

                        finish();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String error) {
                    }
                }));


    }

    /**
     * Turns template text back into HTML. Percent escapes go first via percentUnescape, then &lt;,
     * &gt;, the literal text backslash-u003C and &amp; are replaced, and finally every backslash
     * is removed. For example, '%3Cb%3E' becomes '<b>'. Because &amp; is replaced after &lt;,
     * '&amp;lt;' ends as the text '&lt;'. Empty or null input gives an empty string.
     */
    private String unescapeText(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String result = percentUnescape(str);
        return result
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replace("\\u003C", "<")
                .replace("&amp;", "&")
                .replace("\\", "");
    }

    /** 按 %XX 与 %uXXXX 形式还原字符 */
    private static String percentUnescape(String str) {
        // Scans the string once, left to right. For example, 'a%20b' gives 'a b', '%u0041' gives
        // 'A', and '%zz' is copied unchanged.
        StringBuilder sb = new StringBuilder(str.length());
        int len = str.length();
        int i = 0;
        while (i < len) {
            char c = str.charAt(i);
            if (c == '%') {
                // The four-digit form is tried first. If it does not fit or its digits are not
                // hex, the two-digit form is tried on the same '%'. For example, '%u12' fails both
                // because 'u' is not a hex digit, so it is copied literally.
                if (i + 6 <= len && str.charAt(i + 1) == 'u') {
                    int v = hexValue(str, i + 2, i + 6);
                    if (v >= 0) {
                        sb.append((char) v);
                        i += 6;
                        continue;
                    }
                }
                // i + 3 <= len guarantees both digits exist, so a trailing '%' or '%4' is copied
                // unchanged.
                if (i + 3 <= len) {
                    int v = hexValue(str, i + 1, i + 3);
                    if (v >= 0) {
                        sb.append((char) v);
                        i += 3;
                        continue;
                    }
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    /**
     * Parses s[start, end) as hexadecimal in either letter case. Any non-hex character yields -1,
     * which callers treat as no escape. With at most four digits the result is at most 0xFFFF, so
     * the cast to char loses nothing.
     */
    private static int hexValue(String s, int start, int end) {
        int value = 0;
        for (int j = start; j < end; j++) {
            int d = Character.digit(s.charAt(j), 16);
            if (d < 0) {
                return -1;
            }
            value = value * 16 + d;
        }
        return value;
    }


    //读取邮件发送回执的配置设置

    public void loadReceiptSetting() {

        // Reads the user's receipt preference. "0" selects the receipt-requested state: flag "0",
        // the _1 icon and colour C20. Any other value, or a missing key, selects state "1" with
        // the plain icon and colour Z12.
        ApiManager.getStatService().getUserConfig("MAILUSERCONFIG", "mailNeedReceipt")
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {

                    @Override
                    public void onFailed(int code, String error) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        if (map != null && map.containsKey("mailNeedReceipt")) {
                            String receiptSet = StrUtils.valueOf(map.get("mailNeedReceipt"));

                            if ("0".equals(receiptSet)) {
                                receiptFlag = "0";
                                receiptIv.setImageResource(R.mipmap.a00_04_yfhz_1);
                                receiptTv.setTextColor(ResourceUtils.getColor(SendMailActivity.this, R.color.C20));


                            } else {
                                receiptFlag = "1";
                                receiptIv.setImageResource(R.mipmap.a00_04_yfhz);
                                receiptTv.setTextColor(ResourceUtils.getColor(SendMailActivity.this, R.color.Z12));

                            }

                        } else {
                            receiptFlag = "1";
                            receiptIv.setImageResource(R.mipmap.a00_04_yfhz);
                            receiptTv.setTextColor(ResourceUtils.getColor(SendMailActivity.this, R.color.Z12));

                        }
                    }
                }));

    }

    //提交之前，获取审批模板
    private void loadApprovalTemplate() {
        // Runs after the send button's checks. It fetches the approval list and looks for an entry
        // of type "2"; the loop does not stop at a match, so the last matching entry wins. With no
        // match the mail is sent directly as type "2"; with a match the user chooses between a
        // plain send and an approval send.
        loadDialog.show();
        ApiManager.getStatService().getMailApprovalList()
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> list) {
                        String id = null;
                        String templateId = null;
                        if (list != null && list.size() > 0) {
                            for (Map<String, Object> map : list) {
                                if ("2".equals(StrUtils.valueOf(map.get("type")))) {
                                    id = StrUtils.valueOf(map.get("id"));
                                    templateId = StrUtils.valueOf(map.get("templateId"));
                                }
                            }
                        }
                        if (TextUtils.isEmpty(id)) {
                            // id is empty on this path, so sendMail sends type "2" without
                            // approval.
                            sendMail("2", id, templateId);
                        } else {
                            showApprovalSendDialog(id, templateId);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String error) {
                    }
                }));
    }

    private void showApprovalSendDialog(final String approvalId,final String templateId) {
        // Option 0 sends without approval; option 1 passes the approval id, which sendMail turns
        // into mail type "3".
        SingleSelectDialog dialog = new SingleSelectDialog(this, "发送", "审批发送");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String content) {
                switch (position) {
                    case 0:
                        sendMail("2", null, null);
                        break;
                    case 1:
                        sendMail("2", approvalId, templateId);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    private String stripRecipientText(List<Map<String, Object>> list, String text) {
        if (list != null && list.size() > 0) {
            for (Map<String, Object> recipient : list) {
                String key;
                if (recipient.containsKey("name") && !TextUtils.isEmpty(StrUtils.valueOf(recipient.get("name")))) {
                    key = "name";
                } else if (recipient.containsKey("mail") && !TextUtils.isEmpty(StrUtils.valueOf(recipient.get("mail")))) {
                    key = "mail";
                } else if (recipient.containsKey("mailName") && !TextUtils.isEmpty(StrUtils.valueOf(recipient.get("mailName")))) {
                    key = "mailName";
                }else if (recipient.containsKey("mailAccount") && !TextUtils.isEmpty(StrUtils.valueOf(recipient.get("mailAccount")))) {
                    key = "mailAccount";
                }else
                    continue;
                text = text.replace(StrUtils.valueOf(recipient.get(key)), "");
            }
        }
        return text.replaceAll(" ", "");
    }

    //加载邮件的详情
    private void loadMailDetail(String mailId){
        // Fetches the full draft for sendType 4 and replaces mailDetail and modelId with it.
        // Recipients, CC and attachments are appended to the current lists, and the chips are
        // drawn with the ignore flag set, so the watchers skip these updates.
        loadDialog.show();
        ApiManager.getStatService().getMailDetail(mailId, "")
                .compose(new BaseDataTransformer<MailBoxDetailBean>())
                .subscribe(getSubscriber(new ApiCallback<MailBoxDetailBean>() {
                    @Override
                    public void onSuccess(MailBoxDetailBean mailBoxDetailBean) {

                        if(mailBoxDetailBean != null){

                            modelId = mailBoxDetailBean.getModelId();
                            mailDetail = mailBoxDetailBean;
                            if(!TextUtils.isEmpty(mailDetail.getSenderMail())){
                                titleTv.setText(mailDetail.getSenderMail());
                            }
                            if(mailDetail.getReceiverList() != null && mailDetail.getReceiverList().size()>0){
                                receiverList.addAll(mailDetail.getReceiverList());
                                setRecipientSpans(receiverEt, joinRecipients(receiverList, " "), Color.parseColor("#3374ace9"),ResourceUtils.getColor(SendMailActivity.this,R.color.Z6));
                            }
                            if(mailDetail.getCcList() != null && mailDetail.getCcList().size()>0){
                                ccList.addAll(mailDetail.getCcList());
                                setRecipientSpans(ccEt, joinRecipients(ccList, " "),Color.parseColor("#3358cb7e"),Color.parseColor("#58cb7e"));
                            }
                            themeEt.setText(mailDetail.getTitle());

                            if(!TextUtils.isEmpty(mailDetail.getContent())){
                                hasInitialContent = true;
                                editor.setHtml(mailDetail.getContent());
                                editor.setEditorFontColor(ResourceUtils.getColor(SendMailActivity.this,R.color.Z12));
                            }else {
                                editor.setHtml("请输入正文");
                                editor.setEditorFontSize(14);
                                editor.setEditorFontColor(ResourceUtils.getColor(SendMailActivity.this,R.color.Z3));
                            }

                            //渲染附件
                            if(mailDetail.getAttachList() != null && mailDetail.getAttachList().size()>0){
                                attachments.addAll(mailDetail.getAttachFileBean());
                                totalAttachSize += mailDetail.getAttachSize();
                                attachmentAdapter.notifyDataSetChanged();
                                attachmentCount = mailDetail.getAttachList().size();
                                attachTv.setText(attachmentCount+"个附件");
                            }

                        }

                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String error) {
                    }
                }));
    }

    private void checkMailboxThenSend(String type, String approvalId){
        //发邮件前检查邮箱容量
        loadDialog.show();
        ApiManager.getStatService().getMailCapacity()
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> email) {
                        if(email != null && !email.isEmpty()){
                            boolean isExceed = (Boolean) email.get("isExceed");
                            if(isExceed){
                                showToast("您的邮箱容量已超，请联系管理员");
                            }
                            sendMail(type,approvalId,"");
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String error) {
                    }

                }));

    }

    /**
     * Picks a template from the user's list. For replies it takes the first entry with
     * isReplyDefault "1"; otherwise, and only for a mail with no detail, the first entry with
     * isDefault "1". Its title and content pass through unescapeText before fillEditorContent. An
     * empty list, no match, a failure or an error all call fillEditorContent with empty strings.
     */
    private void loadTemplates(String userId, boolean isReply){
        ApiManager.getStatService().getMailTemplates(userId)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> list) {
                        if(list != null && list.size() > 0){
                            Map<String, Object> content = null;
                            for(Map<String, Object> map : list){

                                if(isReply){

                                    if("1".equals(StrUtils.valueOf(map.get("isReplyDefault")))){
                                        //默认回复模板
                                        content= map;
                                        break;
                                    }
                                }else{

                                    // A mail opened with a detail but not as reply or forward gets
                                    // no new-mail template; its content comes from the detail
                                    // instead.
                                    if(mailDetail == null && "1".equals(StrUtils.valueOf(map.get("isDefault")))){
                                        //默认新写邮件模板
                                        content = map;
                                        break;
                                    }

                                }
                            }
                            if(content != null && !content.isEmpty()){
                                //默认模板
                                String title = unescapeText(StrUtils.valueOf(content.get("title")));
                                String templateSign = unescapeText(StrUtils.valueOf(content.get("content")));

                                fillEditorContent(title,templateSign);
                            }else{
                                //没有模板
                                fillEditorContent("","");
                            }
                        }else{
                            //没有模板
                            fillEditorContent("","");
                        }

                    }

                    @Override
                    public void onFailed(int code, String error) {
                        //没有模板
                        fillEditorContent("","");

                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        //没有模板
                        fillEditorContent("","");
                    }
                }));

    }

    /**
     * The editor HTML, with the placeholder counted as empty, follows the new text. That text is
     * HTML-encoded into its own div only when newContentEt is visible and non-empty. For example,
     * new text 'a<b' and quoted HTML Q give '    <div>a&lt;b</div>Q'.
     */
    private String composeBody() {
        String body = editor.getHtml();
        if("请输入正文".equals(body)){
            body = "";
        }

        StringBuilder builder = new StringBuilder();
        if(newContentEt.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(newContentEt.getText())){
            builder.append("    <div>").append(TextUtils.htmlEncode(newContentEt.getText().toString())).append("</div>");
        }
        builder.append(body);
        return builder.toString();
    }

    /** 拼接原文 */
    private String buildQuotedMailHtml(String sender,String cc,String receiver,String time,String title,String content,String templateSign, String templateTitle){

        // Builds the quoted block: a leading div with the last argument, a separator line, then a
        // header box with sender, time, receiver, CC when non-empty, and subject. An empty line
        // follows, then the original content in its own div. Values are appended without HTML
        // encoding.
        StringBuilder builder = new StringBuilder();
        builder.append("<div>").append(templateTitle).append("</div>");
        builder.append("<div style=\\\"font-size: 12px; padding: 2px 0px;\\\">------------------原始邮件------------------</div>");
        builder.append("<div style=\\\"color: rgb(33, 33, 33); border-radius: 4px;margin: 0; border: none; font-family: Tahoma, Arial, STHeiti, SimSun; font-size: 12px;\\\">");
        builder.append("<div style=\\\"white-space:normal;\\\">发件人：").append(sender).append("</div>");
        builder.append("<div style=\\\"white-space:normal;\\\">时\u3000间：").append(time).append("</div>");
        builder.append("<div style=\\\"white-space:normal;\\\">收件人：").append(receiver).append("</div>");
        // The CC header line is left out when the joined CC text is empty.
        if(!TextUtils.isEmpty(cc)){
            builder.append("<div style=\\\"white-space:normal;\\\">抄\u3000送：").append(cc).append("</div>");
        }
        builder.append("<div style=\\\"white-space:normal;\\\">主\u3000题：").append(title).append("</div>");
        builder.append("</div>");

        builder.append("<div style=\\\"white-space:normal;\\\"><br></div>");
        builder.append("<div>");
        builder.append(content);
        builder.append("</div>");

        return builder.toString();
    }





    /**
     * Takes a contact in the popup's shape (mailName, mailAccount, mailUserId) and stores it in
     * the list's shape (name, mail, userId). It is skipped when an existing entry's mail equals
     * the contact's mailAccount, so entering the same address twice yields one chip.
     */
    private void addRecipient(List<Map<String, Object>> list, Map<String, Object> contact) {
        boolean updateContact = true;
        for (Map<String, Object> c : list) {
            if (StrUtils.valueOf(c.get("mail")).equals(StrUtils.valueOf(contact.get("mailAccount")))) {
                updateContact = false;
            }
        }
        if (updateContact) {
            Map<String, Object> recipient = new HashMap<>();
            recipient.put("name", StrUtils.valueOf(contact.get("mailName")));
            recipient.put("mail", StrUtils.valueOf(contact.get("mailAccount")));
            recipient.put("userId", StrUtils.valueOf(contact.get("mailUserId")));
            list.add(recipient);
        }
    }

    /**
     * 过滤已删除的收件人或抄送人
     */
    private void filterRecipients(List<Map<String, Object>> list, String text) {
        // Runs after a deletion. An empty field clears the list. Otherwise the text is split on
        // spaces, and a recipient stays only if its mailAccount, mail or name equals one of the
        // tokens. For example, chips 'Li Wang' edited to 'Li Wan' drop Wang and keep Li.
        if (TextUtils.isEmpty(text)) {
            if (list != null) {
                list.clear();
            }
            return;
        }
        String[] initial = text.split(" ");

        for (Iterator<Map<String, Object>> iterator = list.iterator(); iterator.hasNext();) {
            Map<String, Object> recipient = iterator.next();
            boolean remove = true;
            for (String initialTmp : initial) {
                if (initialTmp.equals(StrUtils.valueOf(recipient.get("mailAccount"))) ||
                        initialTmp.equals(StrUtils.valueOf(recipient.get("mail"))) ||
                        initialTmp.equals(StrUtils.valueOf(recipient.get("name")))) {
                    remove = false;
                }
            }
            if (remove) {
                iterator.remove();
            }
        }
    }

    /**
     * For entries in the list's shape, each is shown by name, falling back to mail. Maps with
     * neither key, such as the popup's shape, use mailName, falling back to mailAccount. Entries
     * are joined with token and nothing trails, so names Li and Wu joined with ' ' give 'Li Wu'.
     */
    private String joinRecipients(List<Map<String, Object>> list, String token) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> recipient = list.get(i);
            String name;
            if(recipient.containsKey("name") || recipient.containsKey("mail")){
                String key = TextUtils.isEmpty(StrUtils.valueOf(recipient.get("name"))) ? "mail" : "name";
                name = StrUtils.valueOf(recipient.get(key));
            }else{
                String key = TextUtils.isEmpty(StrUtils.valueOf(recipient.get("mailName"))) ? "mailAccount" : "mailName";
                name = StrUtils.valueOf(recipient.get(key));
            }
            builder.append(name);
            if (i < list.size() - 1) {
                builder.append(token);
            }
        }
        return builder.toString();
    }

    /**
     * Default overload: marks the coming text change as written by the code, so the field's
     * watcher skips it.
     */
    private void setRecipientSpans(EditText recipientEditText, String text,int color, int textColor) {
        setRecipientSpans(recipientEditText, text,color,textColor,true);
    }

    /**
     * Wraps each space-separated token in a rounded span. i advances past the token and its single
     * separating space, so 'Li Wang' gets spans [0,2) and [3,7). The text must therefore use
     * single spaces between entries, which joinRecipients with ' ' provides. With ignored true,
     * the matching flag is cleared just before setText so the watcher drops exactly that change;
     * the cursor then moves to the end for further typing.
     */
    private void setRecipientSpans(EditText recipientEditText, String text, int color, int textColor,boolean ignored) {
        SpannableString recipientsSpannableString = new SpannableString(text);
        String[] recipients = text.split(" ");
        int i = 0;
        for (String recipient : recipients) {
            int end = i + recipient.length();
            RoundBackgroundSpan recipientSpan =
                    new RoundBackgroundSpan(color, textColor, 5);
            recipientSpan.setPaddingH(10);
            recipientSpan.setPaddingV(8);
            recipientsSpannableString.setSpan(recipientSpan, i, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            i = end + 1;
        }


        if(ignored){
            // Any EditText other than receiverEt is treated as the CC field.
            if(recipientEditText == receiverEt){
                receiverTextIgnored = false;
            }else {
                ccTextIgnored = false;
            }
        }


        recipientEditText.setText(recipientsSpannableString);
        recipientEditText.setSelection(recipientsSpannableString.length());
    }



    /**
     * Returns true when a data item of type 1 with code "062" is found in a menu classification
     * that is common or solidified and has data. The result decides whether the attach button also
     * offers the folder picker. The break leaves only the inner loop, but the flag cannot return
     * to false.
     */
    public boolean hasMailMenuEntry(){
        boolean flag = false;
        List<MainMenuClassifyBean> classifyList = MenuCache.getInstance().getMenuClassifyList();
        for(MainMenuClassifyBean classify : classifyList){
            if( (classify.isCommonType() || classify.isSolidifyType())
                    && classify.isHasDataList()){
                for (MainMenuDataBean data : classify.getDataList()){
                    if(data.getDataType() == 1 && "062".equals(data.getCode())){
                        flag = true;
                        break;
                    }
                }
            }
        }

        return flag;
    }


    @OnClick({R.id.title_back_layout,R.id.title_name_layout,R.id.title_right_layout1,R.id.show_cc_iv,R.id.select_attach_Layout,
            R.id.urgency_iv,R.id.receipt_iv,R.id.cc_add_iv})
    public void OnClick(View view){
        switch (view.getId()) {

            case R.id.title_back_layout : //返回键
                // Leaving with changes asks whether to save to drafts. The sure callback just
                // closes the screen; the cancel callback saves the mail as a draft through
                // sendMail type "1", unless the attachments reach the size limit. Without changes
                // the screen closes at once.
                if(contentChanged){
                    final BaseCommonDialog dialog = new BaseCommonDialog(this);
                    dialog.show();
                    dialog.hideTitle();
                    dialog.canceledOnTouchOutside(false);
                    dialog.setContentTxtColor("Z14");
                    dialog.setContentTxtSize(16);
                    dialog.setText("是否保存到草稿箱？","不保存","保存");
                    dialog.setCancelListener(null,false);
                    dialog.setSureListener(null,false);

                    dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                        @Override
                        public void sureDialogAction(Object obj) {
                            finish();
                        }
                        @Override
                        public void cancelDialogAction(Object obj) {
                            // The limit is 14*1024*1024 = 14,680,064 in the units of
                            // totalAttachSize, and a total exactly equal to it is already blocked.
                            if(totalAttachSize >= (14*1024*1024)){//附件总大小上限14M
                                showToast("附件内容不能超过14M");
                            }else
                                sendMail("1",null,null);

                        }
                    });
                }else
                    finish();
                break;
            case R.id.title_name_layout: //发件人,选择发件人
                // Acts only when the title arrow is visible, meaning multiple accounts exist. The
                // picker gets the current full address, or an empty string when no sender has been
                // loaded.
                if(titleIv.getVisibility() == View.VISIBLE){
                    String mailFullAccount = senderInfo == null ? "" : StrUtils.valueOf(senderInfo.get("mailFullAccount"));
                    SelectSenderPersonActivity.start(this, mailFullAccount, REQUEST_SELECT_SENDER);
                }
                break;

            case R.id.title_right_layout1://发送

                // Checks run in this order, and the first failure stops with a toast: recipients,
                // sender, body (empty or placeholder), attachment size. CC is not checked. Only
                // after all pass is the approval list fetched, which leads to sendMail.
                if(receiverList == null || receiverList.size() <= 0){
                    showToast("请填写收件人");
                }else if(TextUtils.isEmpty(senderFullAccount)){
                    showToast("发件人不能为空！");
                }
                else if(TextUtils.isEmpty(editor.getHtml()) || "请输入正文".equals(editor.getHtml())){
                    showToast("请填写正文");
                }else if (totalAttachSize >= (14*1024*1024)){
                    showToast("附件内容不能超过14M");
                }else
                    loadApprovalTemplate();

                break;

            case R.id.show_cc_iv://显示抄送 button
                // Toggles the CC row and its divider; hiding them also leaves CC out of what
                // sendMail submits.
                if(ccLayout.getVisibility() == View.VISIBLE){
                    showCCIv.setImageResource(R.mipmap.chaosong);
                    ccLayout.setVisibility(View.GONE);
                    ccLine.setVisibility(View.GONE);
                }else {
                    showCCIv.setImageResource(R.mipmap.qxcs);
                    ccLayout.setVisibility(View.VISIBLE);
                    ccLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.select_attach_Layout: //添加附件
                selectAttachTv.setTextColor(ResourceUtils.getColor(this,R.color.Z6));
                // With ten attachments already present, the button shows a toast and no picker
                // opens.
                if (attachments != null && attachments.size() >=10){
                    showToast("当前限制选择 10 个文件");
                    return;
                }

                // With the menu entry present, the user chooses between the local picker and the
                // folder screen. The local picker allows multiple selection of any MIME type. The
                // folder screen gets the number of free slots, 10 minus the current count, and
                // answers with request code 6018.
                if(hasMailMenuEntry()){

                    List<String> list = new ArrayList<>();
                    list.add("本地文件");
                    list.add("我的文件夹");
                    SingleSelectDialog dialog = new SingleSelectDialog(this,list.toArray(new String[0]));
                    dialog.setSelectListener(new SingleSelectListener() {
                        @Override
                        public void onDialogSelect(int position, String content) {
                            switch (position){
                                case 0://本地文件
                                    try {
                                        Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                        mIntent.setType("*/*");//无类型限制
                                        mIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                        mIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);//可以多选
                                        startActivityForResult(mIntent, REQUEST_SELECT_FILE);
                                    } catch (Exception e) {
                                    }
                                    break;

                                case 1://我的文件
                                    NewMyFolderActivity.launchForMail(SendMailActivity.this,true,10-attachments.size(),6018);
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }else {
                    try {
                        Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        mIntent.setType("*/*");//无类型限制
                        mIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        mIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);//可以多选
                        startActivityForResult(mIntent, REQUEST_SELECT_FILE);
                    } catch (Exception e) {

                    }
                }

                break;

            case R.id.urgency_iv: //紧急标识点击事件
                contentChanged = true;
                // "1" is the not-urgent default, so a tap from "1" sets "0" with the urgent icon
                // and colour C17; a second tap restores "1".
                if("1".equals(urgencyFlag)){
                    urgencyFlag = "0";
                    urgencyIv.setImageResource(R.mipmap.a00_04_zdbj_1);
                    urgencyTv.setTextColor(ResourceUtils.getColor(this,R.color.C17));
                    showToast("已标记为紧急需求");
                }else{
                    urgencyFlag = "1";
                    urgencyIv.setImageResource(R.mipmap.a00_04_zdbj);
                    urgencyTv.setTextColor(ResourceUtils.getColor(this,R.color.Z12));
                    showToast("您已取消紧急需求标记");
                }
                break;

            case R.id.receipt_iv: //回执标识
                contentChanged = true;
                // "0" is the receipt-requested state, matching loadReceiptSetting. Each tap flips
                // between "0" and "1" and updates the icon and colour.
                if("1".equals(receiptFlag)){
                    receiptFlag = "0";
                    receiptIv.setImageResource(R.mipmap.a00_04_yfhz_1);
                    receiptTv.setTextColor(ResourceUtils.getColor(this, R.color.C20));
                    showToast("已勾选需要对方回执");

                }else {
                    receiptFlag = "1";
                    receiptIv.setImageResource(R.mipmap.a00_04_yfhz);
                    receiptTv.setTextColor(ResourceUtils.getColor(this, R.color.Z12));
                    showToast("已取消需要对方回执");
                }

                break;

            case R.id.cc_add_iv: //添加抄送人点击
                // The CC selection is read back from DataStore in onActivityResult, not from the
                // result Intent.
                MailAddressBookActivity.start(this, REQUEST_SELECT_CC);
                break;


        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_FILE && resultCode == RESULT_OK) {//附件选择返回结果

            // A single pick arrives in getData; otherwise the items are read from ClipData. A file
            // scheme gives its path directly. On API levels above KITKAT, getFilePathFromUri is
            // tried first and getDataPath second. Otherwise path stays null and the single pick
            // adds nothing.
            Uri uri = data.getData();
            String path = null;
            if (uri != null) {
                uri = data.getData();
                LogUtils.info("选的文件路径=" + uri.getPath());
                if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                    path = uri.getPath();
                }else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    path = getFilePathFromUri(this,uri);

                    if(TextUtils.isEmpty(path)){
                        path = getDataPath(uri);
                    }

                }

                if (path != null) {

                    // jpg, jpeg and png files are compressed first; compressAttachment adds and
                    // uploads them only when compression succeeds.
                    if(isImageFile(path)){
                        compressAttachment(path);
                    }
                    else {
                        addAttachmentFromPath(path, FileType.OTHER);
                        // attachments.size()-1 is the index of the entry that
                        // addAttachmentFromPath just appended; uploadAttachment captures that
                        // entry before the upload starts.
                        uploadAttachment(path,attachments.size()-1, FileType.OTHER);
                    }

                }

            } else {//多选的文件,数据在ClipData里

                ClipData clipData = data.getClipData();

                if (clipData != null) {

                    // A multi-pick that would push the total past ten attachments is rejected
                    // whole. For example, 8 present plus 3 picked adds nothing.
                    if(attachments != null && attachments.size() + clipData.getItemCount() > 10 ){
                        showToast("当前限制选择 10 个文件");
                        return;
                    }

                    for (int i = 0; i < clipData.getItemCount(); i ++) {
                        ClipData.Item item = clipData.getItemAt(i);

                        uri = item.getUri();
                        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                            path = uri.getPath();
                        }else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            path = getFilePathFromUri(this,uri);

                            if(TextUtils.isEmpty(path)){
                                path = getDataPath(uri);
                            }

                        }

                        if (path != null) {

                            if(isImageFile(path)){
                                compressAttachment(path);
                            }
                            else {
                                addAttachmentFromPath(path, FileType.OTHER);
                                uploadAttachment(path,attachments.size()-1, FileType.OTHER);
                            }

                        }

                    }
                }

            }
            // Marks the mail changed after any successful pick result, even when no path could be
            // resolved.
            contentChanged = true;

        } else if (requestCode == REQUEST_SELECT_SENDER && resultCode == RESULT_OK) {//选择发件人，返回结果
            // The sender picker returns the account map in the 'data' extra; its full address and
            // id replace the current sender.
            senderInfo = (Map<String, Object>) data.getSerializableExtra("data");
            titleTv.setText(StrUtils.valueOf(senderInfo.get("mailFullAccount")));
            senderFullAccount = StrUtils.valueOf(senderInfo.get("mailFullAccount"));
            senderAccountId = StrUtils.valueOf(senderInfo.get("id"));

            contentChanged = true;

        } else if (requestCode == REQUEST_SELECT_RECEIVER && resultCode == RESULT_OK) {//选择收件人，返回结果
            // The contact picker passes its selection through DataStore under extra_data. Each
            // contact's address is compared with both mail and mailAccount of existing entries, so
            // addresses added by typing or from the popup are not duplicated. New contacts are
            // stored as name and mail, with spaces removed from the name, which keeps each name a
            // single token for setRecipientSpans and filterRecipients.
            Object result = DataStore.getInstance().get("extra_data");

            if (result != null) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) result;
                if (list != null && list.size() > 0) {
                    contentChanged = true;
                    for (Map<String, Object> originalContact : list) {
                        boolean updateContact = true;

                        for (Map<String, Object> c : receiverList) {
                            if (StrUtils.valueOf(originalContact.get("address")).equals(StrUtils.valueOf(c.get("mail"))) ||
                                    StrUtils.valueOf(originalContact.get("address")).equals(StrUtils.valueOf(c.get("mailAccount")))) {
                                updateContact = false;
                            }
                        }
                        if (updateContact) {
                            Map<String, Object> recipient = new HashMap<>();
                            String name = StrUtils.valueOf(originalContact.get("name"));
                            recipient.put("name", TextUtils.isEmpty(name) ? "" : name.replaceAll(" ", ""));
                            recipient.put("mail", originalContact.get("address"));
                            receiverList.add(recipient);
                        }
                    }
                }
                setRecipientSpans(receiverEt, joinRecipients(receiverList, " "),Color.parseColor("#3374ace9"),ResourceUtils.getColor(SendMailActivity.this,R.color.Z6));

            }
        }else if (requestCode == REQUEST_SELECT_CC && resultCode == RESULT_OK) {//选择抄送人，返回结果
            // Same merge as for recipients, but into ccList and drawn with the CC chip colours.
            Object result = DataStore.getInstance().get("extra_data");

            if (result != null) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) result;
                if (list != null && list.size() > 0) {
                    contentChanged = true;
                    for (Map<String, Object> originalContact : list) {
                        boolean updateContact = true;

                        for (Map<String, Object> c : ccList) {
                            if (StrUtils.valueOf(originalContact.get("address")).equals(StrUtils.valueOf(c.get("mail"))) ||
                                    StrUtils.valueOf(originalContact.get("address")).equals(StrUtils.valueOf(c.get("mailAccount")))) {
                                updateContact = false;
                            }
                        }
                        if (updateContact) {
                            Map<String, Object> recipient = new HashMap<>();
                            String name = StrUtils.valueOf(originalContact.get("name"));
                            recipient.put("name", TextUtils.isEmpty(name) ? "" : name.replaceAll(" ", ""));
                            recipient.put("mail", originalContact.get("address"));
                            ccList.add(recipient);
                        }
                    }
                }
                setRecipientSpans(ccEt, joinRecipients(ccList, " "),Color.parseColor("#3358cb7e"),Color.parseColor("#58cb7e"));

            }
        }else if(requestCode == REQUEST_ATTACHMENT_RESULT && resultCode == RESULT_OK){
            // 附件查看返回，刷新附件下载状态
            if(attachmentAdapter != null && attachments != null
                    && !attachments.isEmpty()){
                for(AttachmentInfo attachment : attachments){
                    AttachmentInfo.DownloadState downloadState = FileUtils.isFileExists(attachment.getFilePath()) ? AttachmentInfo.DownloadState.COMPLETE
                            : AttachmentInfo.DownloadState.NOT_STARTED;
                    attachment.setState(downloadState);
                }
                attachmentAdapter.setItems(attachments);
                attachmentAdapter.notifyDataSetChanged();
            }
        }else if(requestCode == 6018 && resultCode == RESULT_OK){
            //我的文件页面的回传
            if(data != null){
                // The folder screen returns MyFolderItemBean entries as a parcelable list under
                // extra_data.
                final ArrayList<MyFolderItemBean> result = data.getParcelableArrayListExtra("extra_data");
                addFolderAttachments(result);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Folder files already carry a server code and URL, so they are added without an upload. Each
     * entry's local path is the download directory for its file code plus the file name. The count
     * and the label are updated once, after the loop.
     */
    private void addFolderAttachments(List<MyFolderItemBean> result) {
        if(result != null && result.size() > 0){
            for(MyFolderItemBean item : result){
                AttachmentInfo info = new AttachmentInfo();
                info.setName(item.getFileName());
                info.setExtension(item.getSuffix());
                info.setUrl(item.getFileUrl());
                info.setFilePathWithSuffix(FileUtils.getDownloadDir(FileCodeUtils.getDirName(item.getFileCode()))+item.getFileName(),item.getSuffix());
                info.setSize(item.getAttachmentSize());
                info.setCode(item.getFileCode());
                info.setLocalAdd(true);
                attachments.add(info);
                attachmentCount++;
            }
            attachmentAdapter.notifyDataSetChanged();
            attachTv.setText(attachmentCount+"个附件");
        }

    }

    //压缩图片
    private void compressAttachment(final String path){
        // Compresses the picked image with default Tiny file options. On success the entry is
        // added with the original path and size, while the compressed file at compressPath is the
        // one uploaded. On failure nothing is added.
        final Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(path).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean b, String compressPath) {
                if (b) {
                    addAttachmentFromPath(path, FileType.OTHER);
                    uploadAttachment(compressPath,attachments.size()-1, FileType.OTHER);
                }
            }
        });
    }

    //添加附件到list
    private void addAttachmentFromPath(String attachmentPath, FileType attachmentType) {
        // Null or empty paths are ignored. The size string, when available, is parsed into
        // totalAttachSize, and the new entry is marked local and set to COMPLETE when the file
        // exists. The entry has no code until the response in uploadAttachment sets one.
        if (attachmentPath == null || "".equals(attachmentPath)) {
            return;
        }
        String size = FileUtils.getFileSize(attachmentPath);
        if (!TextUtils.isEmpty(size)) {
            totalAttachSize += NumberUtils.toLong(size);
        }
        AttachmentInfo attachment = new AttachmentInfo();
        //获取文件名称
        attachment.setName(FileUtils.getFileName(attachmentPath));
        //获取文件后缀
        attachment.setExtension(FileUtils.getFileSuffix(attachmentPath));
        //获取绝对路径
        attachment.setFilePath(attachmentPath);
        attachment.setSize(size);
        attachment.setLocalAdd(true);
        attachment.setState(FileUtils.isFileExists(attachment.getFilePath()) ? AttachmentInfo.DownloadState.COMPLETE : AttachmentInfo.DownloadState.NOT_STARTED);

       attachments.add(attachment);
        attachmentAdapter.notifyDataSetChanged();
        attachmentCount++;
        attachTv.setText(attachmentCount+"个附件");
    }


    public void uploadAttachment(final String path,final int position,final FileType fileType) {

        // The entry is looked up now, before the upload starts, so the response updates this exact
        // object even if the list changes meanwhile. An out-of-range position gives null.
        final AttachmentInfo uploadingItem = position >= 0 && position < attachments.size() ? attachments.get(position) : null;
        FileUploader.upload(path, new ProgressListener() {
            @Override
            public void onProgress(long bytesWrite, long contentLength, boolean done) {
                LogUtils.debug("================================ onProgress");
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                LogUtils.debug("failure---->" + exception.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body is parsed as UploadFileData. The entry gets the returned code
                // and URL, and the uploaded file is copied into the download directory for that
                // code, so the entry's path points at the copy.
                String result = response.body().string();
                LogUtils.debug("success---->" + result);
                try {
                    UploadFileData data = JsonUtils.fromJson(result, UploadFileData.class);

                    if (fileType == FileType.IMAGE) {

                    } else {
                        //需要修改附件状态
                        AttachmentInfo attachmentItem = uploadingItem;
                        attachmentItem.setCode(data.getFileCode());
                        attachmentItem.setUrl(data.getFileUrl());
                        String separator = FileUtils.getDownloadDir(FileCodeUtils.getDirName(data.getFileCode()));
                        String dirPath = separator + attachmentItem.getFullName();
                        attachmentItem.setFilePath(dirPath);
                        FileUtils.copyFile(path, dirPath);

                        // Adapter updates must happen on the main thread, so the refresh is posted
                        // with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                attachmentAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @SuppressLint("NewApi")
    public String getFilePathFromUri(Context context, Uri uri){


        // Resolves a picked URI to a filesystem path. Document URIs are handled per provider:
        // external storage only for the primary volume, downloads by raw path or by numeric id
        // against the public downloads table, and media by id in the image, video or audio table.
        // Plain content URIs query their _data column, file URIs return their path, and anything
        // else gives null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)){
            //DocumentProvider

            if(isExternalStorageDocument(uri)){
                //ExternalStorageProvider

                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                // For example, document id 'primary:Download/a.pdf' resolves to the external
                // storage directory plus '/Download/a.pdf'. Other volumes fall through and return
                // null.
                if("primary".equalsIgnoreCase(type)){
                    return Environment.getExternalStorageDirectory()+"/"+split[1];
                }
            }else if(isDownloadsDocument(uri)){
                //DownloadsProvider
                try {
                    String docId = DocumentsContract.getDocumentId(uri);
                    LogUtils.info("文档id="+docId);
                    // A 'raw:' id already holds the path after its prefix. Any other id must parse
                    // as a number; a non-numeric id throws, the exception is caught, and the
                    // method returns null.
                    if(!TextUtils.isEmpty(docId)&&docId.startsWith("raw:")){
                        docId = docId.replaceFirst("raw:","");
                        return docId;
                    }
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));

                    return getDataColumn(context, contentUri, null, null);
                }catch (Exception e){

                }

            }else if(isMediaDocument(uri)){
                //MediaProvider
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];

                Uri contentUri = null;
                if("image".equals(type)){
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }else if("video".equals(type)){
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }else if("audio".equals(type)){
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The part of the document id after ':' selects the row by _ID in the chosen media
                // table.
                String selection = MediaStore.Images.Media._ID+"=?";
                String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }else if ("content".equalsIgnoreCase(uri.getScheme())){
            //MediaStore (and general)

            return getDataColumn(context, uri, null, null);
        }else if ("file".equalsIgnoreCase(uri.getScheme())){
            //File

            return uri.getPath();
        }

        return null;
    }


    /**
     * Converts an attachment into the string map the viewer screen takes. The code appears under
     * both 'code' and 'fileCode', localAdd is "1" or "0", and only jpg, jpeg or png paths get the
     * type value "000".
     */
    private Map<String, String> attachmentToMap(AttachmentInfo attachment){
        Map<String,String> map = new HashMap<>();
        map.put("code", attachment.getCode());
        map.put("name",attachment.getName());
        map.put("extension", attachment.getExtension());
        map.put("size",attachment.getSize());
        map.put("path",attachment.getFilePath());
        map.put("localAdd",attachment.isLocalAdd() ? "1" : "0");
        map.put("fileCode",attachment.getCode());

        if(isImageFile(attachment.getFilePath())){
            map.put("type","000");
        }

        return map;
    }

    /**
     * Case-insensitive suffix check on the path: .jpg, .jpeg and .png count as images, and empty
     * or null paths do not. The result decides both compression before upload and the type entry
     * in attachmentToMap.
     */
    private boolean isImageFile(String path){
        boolean isImageFile = false;
        if(!TextUtils.isEmpty(path)){
            if(path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg")){
                isImageFile = true;
            }else if(path.toLowerCase().endsWith(".png")){
                isImageFile = true;
            }
        }
        return  isImageFile;
    }

    private void openAttachmentPreview(int currentPreIndex, List<Map<String, String>> attachments){
        // Fetches the office configuration and opens the viewer with its oosUrl and wopiUrl. The
        // loading dialog is closed on completion, on error and on each result; when the response
        // has no data, the viewer is not opened.
        loadDialog.show();
        ApiManager.getCommonService().getOfficeConfig()
                .compose(new BaseDataTransformer<BaseData<Map<String, Object>>>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onNext(BaseData<Map<String, Object>> baseAttachment) {
                        closeLoadDialog();
                        if(baseAttachment != null && baseAttachment.getRspData() != null){
                            AttachmentShowActivity.startWithWopi(SendMailActivity.this, attachments, currentPreIndex, StrUtils.valueOf(baseAttachment.getRspData().get("oosUrl")), StrUtils.valueOf(baseAttachment.getRspData().get("wopiUrl")), true, "MAIL", REQUEST_ATTACHMENT_RESULT);
                        }
                    }
                });

    }


    /**
     * Reads the _data column from the first row of the query; a null cursor or no rows gives null.
     * The finally block closes the cursor on every path, including an exception from
     * getColumnIndexOrThrow.
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs){
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);

            if(cursor != null && cursor.moveToFirst()){
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

    /**
     * These three checks match the authorities of the system external-storage, downloads and media
     * document providers, which select the branches in getFilePathFromUri.
     */
    public boolean isExternalStorageDocument(Uri uri){
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public boolean isDownloadsDocument(Uri uri){
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public boolean isMediaDocument(Uri uri){
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }


    /**
     * Fallback when getFilePathFromUri finds nothing. A URI without a scheme, or with the file
     * scheme, yields its path; a content URI yields the DATA column of its first row when that
     * column exists. Null input or any other scheme gives null.
     */
    public String getDataPath(Uri uri){
        if(uri == null){
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            return uri.getPath();
        }
        String dataPath = null;
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            dataPath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{ MediaStore.Images.Media.DATA }, null, null, null );
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex( MediaStore.Images.Media.DATA );
                    if (columnIndex > -1) {
                        dataPath = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        return dataPath;
    }


}
