/*
 * Shows one mail out of a list of mail ids and lets the user swipe between them. initView reads
 * the ids, the start position and the list request params from the intent. loadDetail then fetches
 * currentId and rebuilds the header, body WebView, attachments, operation buttons and title
 * actions from the response. Swiping changes currentIndex and calls loadDetail again; at the end
 * of idList, loadMore requests the next page with the same params and appends its ids. Delete,
 * move and resend call the mail service, post a MailRefreshEvent on RxBus and finish, while
 * subscribeRefreshEvent closes this screen whenever a SEND event arrives.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.b.d_2;
import com.billy.android.swipe.b_2;
import com.billy.android.swipe.c.a_2;
import com.billy.android.swipe.e;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.net.SimpleCallback;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MailRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.AttachmentShowActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.NoScrollRecyclerView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.mailbox.adapter.MailAttachmentAdapter;
import com.sylarel.enplus.ui.mailbox.bean.MailBoxDetailBean;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.mailbox.customview.ReceiptFlagView;
import com.sylarel.enplus.ui.mailbox.customview.WrapLayout;
import com.sylarel.enplus.ui.mailbox.pub.MailActionMenu;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 单封邮件详情
 */
public class MailDetailActivity extends BaseActivity implements OnOperaBtnSelectDelegate {

    /**
     * Request code for the attachment preview; onActivityResult uses it to recompute every
     * attachment's download state after the preview closes.
     */
    private static final int REQUEST_ATTACHMENT = 1001;
    /**
     * Request code for the password change screen that resendMail and submitReceipt open when the
     * server lists mail accounts with errors; RESULT_OK closes the receipt dialog.
     */
    private static final int REQUEST_CHANGE_PW = 1002;

    @BindView(R.id.mail_status_txt)
    TextView statuTv;
    @BindView(R.id.sender_name_tv)
    TextView senderNameTv;
    @BindView(R.id.mail_detail_head_iv)
    ImageView headIv;
    @BindView(R.id.mail_title_tv)
    TextView titleTv;
    @BindView(R.id.cc_layout)
    LinearLayout ccLayout;
    @BindView(R.id.cc_list)
    WrapLayout ccListLayout;
    @BindView(R.id.receiver_list)
    WrapLayout receiverListLayout;
    @BindView(R.id.time_layout)
    LinearLayout timeLayout;
    @BindView(R.id.sender_mail_tv)
    TextView senderMailTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.html_contaner_tv)
    TextView htmlTv;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.attach_num_tv)
    TextView attachNumTv;
    @BindView(R.id.attach_tv)
    TextView attachTv;
    @BindView(R.id.attachment_file_rv)
    NoScrollRecyclerView fileRv;
    @BindView(R.id.mail_expend_iv)
    ImageView expendIv;
    @BindView(R.id.mail_expend_tv)
    TextView expendTv;
    @BindView(R.id.mail_expend_layout)
    LinearLayout expendLayout;
    @BindView(R.id.operation_view)
    OperaBtnView operaView;
    @BindView(R.id.mail_person_layout)
    LinearLayout personLayout;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * 1 means the recipient block (personLayout) is collapsed and 0 means expanded; OnClick flips
     * it and sets the matching icon and label.
     */
    private int expendState = 1;
    /**
     * Whether loadMore may request another page. initView sets it by comparing the initial id
     * count with pageSize, and loadMore clears it when a page is missing or short.
     */
    private boolean hasMore = true;

    /**
     * Ids the user can swipe through, in list order; loadMore appends each further page's ids to
     * the end.
     */
    private List<String> idList;
    private String currentId;
    /**
     * Position of currentId inside idList; only the swipe callback changes it after initView.
     */
    private int currentIndex;
    /**
     * Paging defaults; when list params are passed, both are overwritten from their "pageNo" and
     * "pageSize" entries, so loadMore asks for the page after the one in params.
     */
    protected int pageNo = 1;
    protected int pageSize = 10;
    /**
     * Request parameters of the mail list the ids came from; null when opened through
     * startForModel, in which case getParam returns "" for every key.
     */
    private Map<String, Object> params;
    private List<AttachmentInfo> attachList;
    private MailBoxDetailBean mailDetail;
    /**
     * Kept as a field so submitReceipt and onActivityResult can dismiss the receipt dialog once
     * the request or the password change is done.
     */
    private BaseCommonDialog dialog;
    private MailActionMenu presenter;
    /**
     * Set when opened from a template; loadDetail then hides the operation buttons and returns
     * before the title actions and the receipt prompt.
     */
    private boolean isModel;
    /**
     * Sent with every detail request; it stays null when the screen is opened through
     * startWithPage.
     */
    private String businessKey;

    private MailAttachmentAdapter attachAdapter;
    /**
     * RxBus subscription to MailRefreshEvent; it is released in onDestroy.
     */
    private Subscription refreshSubscription;

    /**
     * @param list      当前idlist，主要是看该idlist是否是最后一页
     * @param index     当前位置
     * @param pageParam 传递请求的参数
     */
    public static void startWithPage(BaseActivity activity, List<String> list, int index, Map<String, Object> pageParam) {
        // The list and map are cast to Serializable, so callers must pass serializable types such
        // as ArrayList and HashMap; index must be a valid position in list because initView reads
        // it with idList.get directly.
        Intent intent = new Intent(activity, MailDetailActivity.class);
        intent.putExtra("idList", (Serializable) list);
        intent.putExtra("currPosition", index);
        intent.putExtra("param", (Serializable) pageParam);
        activity.startActivity(intent);
    }

    /**
     * Opens the detail without list paging: no position or params are sent, so initView starts at
     * index 0 and keeps pageSize 10, and a swipe past the last id only shows a toast. businessKey
     * goes along with every detail request, and isModel hides the actions.
     */
    public static void startForModel(BaseActivity activity, List<String> list, String businessKey, boolean isModel) {
        Intent intent = new Intent(activity, MailDetailActivity.class);
        intent.putExtra("idList", (Serializable) list);
        intent.putExtra("isModel", isModel);
        intent.putExtra("businessKey", businessKey);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewId(R.layout.activity_mail_detail);
    }

    /**
     * Reads the launch extras, loads the first mail, sets up the WebView with its back-key
     * handling, and wires the swipe gesture that walks idList.
     */
    @Override
    public void initView() {

        titlebar.setMainTitle("详情");
        titlebar.setBackIconByName("a00_01_zc_qx");

        // The presenter marks mails as read, both for the opened mail and after every swipe.
        presenter = new MailActionMenu(this);

        idList = (List<String>) getIntent().getSerializableExtra("idList");
        // Defaults to 0 when no position was sent, as with startForModel.
        currentIndex = getIntent().getIntExtra("currPosition", 0);
        params = (Map<String, Object>) getIntent().getSerializableExtra("param");
        // pageNo and pageSize arrive as map values and are parsed as text, so loadMore continues
        // the list screen's own page numbering.
        if (params != null) {
            pageNo = NumberUtils.toInt(StrUtils.asString(params.get("pageNo")));
            pageSize = NumberUtils.toInt(StrUtils.asString(params.get("pageSize")));
        }
        if (idList != null) {
            // A full first page means more may follow. For example, with pageSize 10, receiving 10
            // ids sets hasMore; receiving 7 clears it, so a swipe past the seventh only shows a
            // toast.
            if (idList.size() == pageSize) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            currentId = idList.get(currentIndex);
            // When the source list was filtered with readFlag "1", the opened mail is marked read
            // at once and the home mail menu gets a refresh event.
            String readFlag = getParam("readFlag");
            if ("1".equals(readFlag)) {
                presenter.markAsRead(currentId);
                RxBus.getInstance().post(new MainRefreshEvent(MainMenuConstants.HomeMenuType.MAIL_MENU));
            }
        }
        isModel = getIntent().getBooleanExtra("isModel", false);
        businessKey = getIntent().getStringExtra("businessKey");

        // The recycler sits inside the ScrollView, so its own nested scrolling is turned off and
        // the outer ScrollView moves the whole page.
        fileRv.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        fileRv.setLayoutManager(manager);
        loadDetail();

        WebSettings setting = webView.getSettings();
        // JavaScript is needed by renderContent and loadImageStyles. Script-opened windows, file
        // access and plugins are switched off, and the cache is bypassed so every body load is
        // fresh.
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(false);
        setting.setAllowFileAccess(false);
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(false);
        setting.setPluginState(WebSettings.PluginState.OFF);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        setting.setDomStorageEnabled(true);

        subscribeRefreshEvent();

        // All link taps and page-finish handling go through MailWebViewClient, which must be
        // installed before any body is rendered for image fitting to apply.
        webView.setWebViewClient(new MailWebViewClient());
        // A back key press first walks the WebView history. Only when there is nothing to go back
        // to does the event fall through to the activity's back handling.
        webView.setOnKeyListener(new View.OnKeyListener() {//webview可以后退
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // Title back posts a READ MailRefreshEvent before closing, the same event onBackPressed
        // posts for hardware back.
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new MailRefreshEvent(MailRefreshEvent.Type.READ));
                finish();
            }
        });

        // The callback below receives the swipe direction. Direction 1 moves to the previous mail
        // and every other value moves to the next; each move marks the new mail read and reloads
        // the detail.
        b_2.a(scrollView)
                .addConsumer(new d_2())
                .U()
                .b(new a_2() {
                    @Override
                    public void a(SmartSwipeWrapper wrapper, e consumer, int direction) {
                        if (direction != 1) {//方向 1 以外切到下一封
                            // At the last id, readFlag "1" blocks further pages. Otherwise
                            // loadMore runs only when list params exist and hasMore is set.
                            // loadMore only appends ids, so a further swipe is needed to reach
                            // them. Example: 10 ids, pageSize 10, at index 9 a swipe loads page 2;
                            // if it returns 4 ids, idList grows to 14, hasMore turns false, and
                            // the next swipe opens index 10.
                            if (currentIndex == idList.size() - 1) {//显示这里已经是最后一条
                                if ("1".equals(getParam("readFlag"))) {//如果是未读
                                    showToast("这已经是最后一条啦");
                                    return;
                                }
                                if (params != null && hasMore) {//避免是从其他界面过来的
                                    loadMore();
                                } else {
                                    showToast("这已经是最后一条啦");
                                }
                            } else if (currentIndex < idList.size() - 1) {//能够进入下一个
                                // The new id is read from idList at the moved index, so ids
                                // appended by loadMore are reached here.
                                currentIndex += 1;
                                currentId = idList.get(currentIndex);
                                presenter.markAsRead(currentId);
                                loadDetail();
                            } else {
                                showToast("这已经是最后一条啦");
                            }
                        } else {//切到上一封
                            // Going back stops at index 0 with a toast; no earlier page is ever
                            // requested.
                            if (currentIndex > 0) {
                                currentIndex -= 1;
                                currentId = idList.get(currentIndex);
                                presenter.markAsRead(currentId);
                                loadDetail();
                            } else {
                                showToast("这已经是第一条啦");
                            }
                        }
                    }
                });

    }

    /**
     * 图片宽度自适应
     */
    private void loadImageStyles() {
        // Runs after every finished page load (see MailWebViewClient). It caps each img at the
        // view width and sets height to auto so the aspect ratio is kept.
        String js = "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()";
        // A javascript: URL runs the script inside the current page without navigating away.
        webView.loadUrl(js);
    }

    /**
     * 获取列表请求的参数
     */
    private String getParam(String key) {
        // Every value is read from the list params as a string; with no params, every key yields
        // "".
        if (params != null) {
            return StrUtils.asString(params.get(key));
        }
        return "";
    }

    /**
     * 加载下一页邮件id
     */
    private void loadMore() {
        // pageNo is advanced before the request, so the call asks for the page after the last one
        // loaded with the same filters as the list.
        loadDialog.show();
        pageNo += 1;
        ApiManager.getStatService()
                .getMailList(getParam("mailAccount"), getParam("type"), getParam("statuses"), getParam("readFlag"),
                        getParam("sortField"), getParam("approveStatus"), getParam("folderType"), pageNo, pageSize)
                .compose(new BaseDataTransformer<BasePage<List<MailListApiBean>>>())
                .subscribe(getSubscriber(new SimpleCallback<BasePage<List<MailListApiBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<MailListApiBean>> page) {
                        // A missing page or record list ends paging and appends nothing.
                        if (page  == null || page.getRecords() == null) {
                            hasMore = false;
                            return;
                        }
                        List<MailListApiBean> list = page.getRecords();
                        // A short page is taken as the last one. For example, with pageSize 10 and
                        // 6 records, further loads stop, but the 6 ids are still appended.
                        if (list.size() < pageSize) {
                            hasMore = false;
                        }
                        for (MailListApiBean bean : list) {
                            idList.add(bean.getId());
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }));
    }

    /**
     * 订阅刷新事件
     */
    private void subscribeRefreshEvent() {
        // Every detail screen that is still alive closes when any SEND event is posted, including
        // the one resendMail posts from this screen.
        refreshSubscription = RxBus.getInstance()
                .toObservable(MailRefreshEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        MailRefreshEvent event = (MailRefreshEvent) o;
                        if (event.getType() == MailRefreshEvent.Type.SEND) {
                            //发送完后关闭详情
                            finish();
                        }
                    }
                });
    }

    /**
     * 获取详情
     */
    private void loadDetail() {
        // Fetches currentId together with businessKey and, on a non-null bean, rebuilds the whole
        // screen from it. The listeners set here capture bean, so each swipe replaces them with
        // ones bound to the new mail.
        loadDialog.show();
        ApiManager.getStatService().getMailDetail(currentId, businessKey)
                .compose(new BaseDataTransformer<MailBoxDetailBean>())
                .subscribe(getSubscriber(new SimpleCallback<MailBoxDetailBean>() {
                    @Override
                    public void onSuccess(MailBoxDetailBean bean) {
                        if (bean != null) {
                            mailDetail = bean;
                            dataErrorView.hide();
                            String statusCN = bean.getStatusCN();
                            // The coloured status label appears only for folder type "6" with a
                            // non-empty status text; StateColorMapper picks its background from
                            // that text.
                            if (TextUtils.isEmpty(statusCN) || !"6".equals(bean.getFolderType())) {
                                statuTv.setVisibility(View.GONE);
                            } else {
                                statuTv.setVisibility(View.VISIBLE);
                                statuTv.setText(statusCN);
                                statuTv.setBackground(ResourceUtils.getDrawable(MailDetailActivity.this, StateColorMapper.getStateBackground(statusCN)));
                            }
                            senderNameTv.setText(bean.getSenderName());
                            ImageLoader.loadLetterAvatar(MailDetailActivity.this, "", bean.getSenderName(), headIv);
                            titleTv.setText(bean.getTitle());
                            senderMailTv.setText(bean.getSenderName());
                            // Old name chips are removed first because the same layouts are
                            // refilled on every swipe.
                            receiverListLayout.removeAllViews();
                            receiverListLayout.setType(2);
                            receiverListLayout.setItems(bean.getReceiverNameList(), MailDetailActivity.this, 12, 5, 0, 5,
                                    0, 0, 5, 5, 5);
                            // Visibility of the cc row follows getCcList, while the chips come
                            // from getCcNameList.
                            if (bean.getCcList() == null || bean.getCcList().isEmpty()) {
                                ccLayout.setVisibility(View.GONE);
                            } else {
                                ccLayout.setVisibility(View.VISIBLE);
                            }
                            ccListLayout.removeAllViews();
                            ccListLayout.setType(3);
                            ccListLayout.setItems(bean.getCcNameList(), MailDetailActivity.this, 12, 5, 0, 5,
                                    0, 0, 5, 5, 5);
                            // Folder type "6" hides the time row here and also hides the status
                            // label rule above and the operation buttons below.
                            if ("6".equals(bean.getFolderType())) {//草稿箱不显示时间
                                timeLayout.setVisibility(View.GONE);
                            } else {
                                timeLayout.setVisibility(View.VISIBLE);
                                timeTv.setText(bean.getFormatTime());
                            }
                            // Full documents load directly; plain fragments are converted and
                            // loaded asynchronously by renderContent.
                            renderContent(bean.getContent());
                            // The count is parsed as a number. "3" shows "3个附件" and the badge,
                            // while "0" or an empty value hides both.
                            if (!TextUtils.isEmpty(bean.getAttachNum()) && NumberUtils.toInt(bean.getAttachNum()) > 0) {
                                attachTv.setText(bean.getAttachNum() + "个附件");
                                attachNumTv.setText(bean.getAttachNum());
                                attachNumTv.setVisibility(View.VISIBLE);
                                attachTv.setVisibility(View.VISIBLE);
                            } else {
                                attachNumTv.setVisibility(View.GONE);
                                attachTv.setVisibility(View.GONE);
                            }
                            // A new adapter is built on each load so the list matches the current
                            // mail's attachments.
                            attachList = bean.getAttachFileBean();
                            attachAdapter = new MailAttachmentAdapter(MailDetailActivity.this, attachList, false);
                            fileRv.setAdapter(attachAdapter);
                            attachAdapter.setClickListener(new MailAttachmentAdapter.ItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // isWopi becomes true as soon as any attachment's file is not
                                    // found at its path, and openAttachment then fetches the
                                    // office preview URLs first. When every file exists locally,
                                    // the preview opens directly with blank URLs.
                                    boolean isWopi = false;
                                    List<Map<String, String>> fileList = new ArrayList<Map<String, String>>();
                                    if (attachList != null && !attachList.isEmpty()) {
                                        for (AttachmentInfo attachmentInfo : attachList) {
                                            // Every attachment is added in order, and position
                                            // selects the tapped one within that full list.
                                            fileList.add(toFileMap(attachmentInfo));
                                            if (!FileUtils.fileExists(attachmentInfo.getFilePath())) {
                                                isWopi = true;
                                            }
                                        }
                                    }
                                    if (isWopi) {
                                        openAttachment(position, fileList);
                                    } else {
                                        AttachmentShowActivity.startWithWopi(MailDetailActivity.this, fileList, position, "", "", true, "MAIL",
                                                REQUEST_ATTACHMENT);
                                    }
                                }
                            });

                            // The early return skips the submit action and the read receipt prompt
                            // below for template mails.
                            if (isModel) {//模板邮件界面 不显示
                                operaView.setVisibility(View.GONE);
                                return;
                            } else {
                                if ("6".equals(bean.getFolderType())) {//草稿箱不显示
                                    operaView.setVisibility(View.GONE);
                                } else {
                                    operaView.setVisibility(View.VISIBLE);
                                    // Status is parsed as a number to choose the button set; see
                                    // loadActionButtons.
                                    loadActionButtons(NumberUtils.toInt(bean.getStatus()));
                                }
                                // Related template data adds a title action. More than one entry
                                // opens MailRevanceListActivity with the list; exactly one entry
                                // opens its detail page directly.
                                if (bean.getMdDataList() != null && bean.getMdDataList().size() > 0) {//如果有模板关联数据
                                    titlebar.setAction1("a06_b_glyw", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (bean.getMdDataList().size() > 1) {
                                                MailRevanceListActivity.start(MailDetailActivity.this, bean.getMdDataList());
                                            } else if (bean.getMdDataList().size() == 1) {
                                                Map<String, Object> map = bean.getMdDataList().get(0);
                                                // templateType "1" goes to BaseDataModelActivity and
                                                // any other value to BusinessModelActivity, both
                                                // with the entry's templateId, its id as data id,
                                                // and DETAIL mode.
                                                if ("1".equals(StrUtils.asString(map.get("templateType")))) {//基础模版
                                                    ModelActIntent intent = new ModelActIntent.Builder()
                                                            .setTemplateId(StrUtils.asString(map.get("templateId")))
                                                            .setDataId(StrUtils.asString(map.get("id")))
                                                            .setModelType(ModelType.DETAIL)
                                                            .build();
                                                    BaseDataModelActivity.start(MailDetailActivity.this, intent);
                                                } else {
                                                    ModelActIntent intent = new ModelActIntent.Builder()
                                                            .setTemplateId(StrUtils.asString(map.get("templateId")))
                                                            .setDataId(StrUtils.asString(map.get("id")))
                                                            .setModelType(ModelType.DETAIL)
                                                            .build();
                                                    BusinessModelActivity.start(MailDetailActivity.this, intent);
                                                }
                                            }
                                        }
                                    });
                                }
                            }

                            // Returned mails (approveStatus "3") and mails whose approved send
                            // failed get a submit action. A failed send is resent as it is through
                            // resendMail; a returned mail opens the editor with mode 5.
                            if ("3".equals(bean.getApproveStatus()) || bean.isApprovalSendFail()) {//如果是被退回的邮件
                                titlebar.setAction1("a00_01_yc_tijiao", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (bean.isApprovalSendFail()) {//重新发送
                                            resendMail();
                                        } else {//修改再提交
                                            SendMailActivity.startWithDetail(MailDetailActivity.this, bean, 5);
                                        }
                                    }
                                });
                            }

                            // The receipt prompt appears only when receiptFlag is "0" and the
                            // current user is not the sender.
                            if ("0".equals(bean.getReceiptFlag())) {//需要已读回条
                                if (UserSession.getUserInfoOrDefault().getUserId().equals(bean.getSenderUserId())) {//自己的邮件不需要回执

                                } else {
                                    showReceiptDialog();
                                }
                            }
                        } else {
                            // A null bean shows the no-data state instead of filling the views.
                            dataErrorView.setNodata();
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }));
    }

    /**
     * 重新发送邮件
     */
    private void resendMail() {
        // Resends the current mail using the fields stored in mailDetail, with receivers, cc list
        // and attachments serialized to JSON.
        loadDialog.show();
        List<Object> attachmentList = null;
        String paramsJson = null;
        // Without an attachment list, the attachment parameter stays null instead of becoming an
        // empty JSON array.
        if (attachList != null) {
            attachmentList = new ArrayList<>();
            for (AttachmentInfo attachment : attachList) {
                attachmentList.add(attachment.toParams());
            }
            paramsJson = JsonUtils.toJson(attachmentList);
        }
        ApiManager.getStatService()
                .sendMail("2", mailDetail.getId(), mailDetail.getMailAccountId(), mailDetail.getMailAccount(), mailDetail.getTitle(), mailDetail.getContent(),
                        mailDetail.getUrgentFlag(), "1", mailDetail.getReceiptFlag(), mailDetail.getModelId(),
                        JsonUtils.toJson(mailDetail.getReceiverList()), JsonUtils.toJson(mailDetail.getCcList()),
                        paramsJson, "0", null)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new SimpleCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        // A non-empty errorMailAccountList means some sending accounts failed; the
                        // user is sent to update passwords and this screen stays open. Otherwise
                        // SEND is posted, which also closes other open detail screens through
                        // subscribeRefreshEvent.
                        if (data != null && data.containsKey("errorMailAccountList")
                                && !TextUtils.isEmpty(StrUtils.asString(data.get("errorMailAccountList")))) {
                            List<Map<String, Object>> mailList = (List<Map<String, Object>>) data.get("errorMailAccountList");
                            if (mailList != null && mailList.size() > 0) {
                                MailChangePWActivity.start(MailDetailActivity.this, mailList, REQUEST_CHANGE_PW);
                            }
                            return;
                        }
                        RxBus.getInstance().post(new MailRefreshEvent(MailRefreshEvent.Type.SEND));
                        finish();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }));
    }

    /**
     * 已读回条提示
     */
    private void showReceiptDialog() {
        // Both buttons pass the dialog's value through submitReceipt, and only the flag differs:
        // "0" from the sure listener and "1" from the cancel listener.
        dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(true);
        dialog.setText("", "不发送", "发送");
        ReceiptFlagView customView = new ReceiptFlagView(this, mailDetail.getReceiptContent());
        // The same ReceiptFlagView, built with the mail's receipt content, is shown in the dialog
        // and registered with both buttons.
        dialog.showSpecialLayout(customView);
        dialog.setSureListener(customView, true);
        dialog.setCancelListener(customView, true);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object arg0) {
                // the left button, "不发送"
                String content = StrUtils.asString(arg0);
                submitReceipt(content, "0");
            }

            @Override
            public void cancelDialogAction(Object arg0) {
                // the right button, "发送"
                String content = StrUtils.asString(arg0);
                submitReceipt(content, "1");
            }
        });
    }

    /**
     * 提交需要已读回条
     *
     * @param flag    0 不发送 1 发送
     */
    private void submitReceipt(String content, String flag) {
        // Sends the receipt choice for mailDetail, so it needs a loaded detail before it runs.
        loadDialog.show();
        ApiManager.getStatService().updateReceiptFlag(mailDetail.getId(), content, flag)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new SimpleCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        // A non-empty result lists mail accounts that need a new password, and the
                        // dialog stays up until that screen returns RESULT_OK. An empty or null
                        // result closes the dialog at once.
                        if (data != null && data.size() > 0) {
                            MailChangePWActivity.start(MailDetailActivity.this, data, REQUEST_CHANGE_PW);
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }));
    }

    /**
     * 加上头 h5的头
     *
     * @param html 源html
     * @return 加头后的html
     */
    private String wrapHtml(String html) {
        // Content that already contains a closing html tag is returned untouched. Anything else is
        // placed in a minimal page whose viewport meta fixes the width to the device and turns off
        // zoom.
        if (!TextUtils.isEmpty(html) && html.contains("</html>")) {
            return html;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" \"http://www.wapforum.org/DTD/xhtml-mobile10.dtd\">");
        sb.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">");
        sb.append("<head>");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />");
        sb.append("</head>");
        sb.append("<body>");
        sb.append(html);
        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();
    }

    /**
     * 转换代码成html语句
     */
    private void renderContent(String content) {
        // Empty content returns without loading anything into the WebView.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Content that looks like a full document (a closing html tag, a leading doctype or a head
        // tag) is loaded as it is, without link conversion.
        if (content.contains("</html>") || content.startsWith("<!DOCTYPE") || content.contains("<head>")) {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            return;
        }
        // Line breaks and tabs are dropped because the body is pasted into a single-quoted script
        // string below, where a raw line break would end the literal. For example, "a\nb" becomes
        // "ab".
        content = content.replace("\r", "");
        content = content.replace("\n", "");
        content = content.replace("\t", "");
        // 转义反斜杠和单引号，正文作为字符串字面量拼进脚本
        content = content.replace("\\", "\\\\").replace("'", "\\'");

        webView.evaluateJavascript("javascript:(function (str) {\n" +
                "            node = document.createElement(\"div\");\n" +
                "            node.innerHTML = str;\n" +
                "            eachDom(node);\n" +
                "            function eachDom(node) {\n" +
                "                //  a 标签不处理\n" +
                "                if (node.localName == \"a\") {\n" +
                "                }\n" +
                "                //  code 标签不处理\n" +
                "                if (node.localName == \"code\") {\n" +
                "                }\n" +
                "                //  图片 标签不处理\n" +
                "                if (node.localName == \"img\") {\n" +
                "                }\n" +
                "                //  纯文本处理\n" +
                "                if (node.nodeName == \"#text\") {\n" +
                "                    var a = node.textContent;\n" +
                "                    a = getimgsrc(a);\n" +
                "                    node.textContent = a;\n" +
                "                    node.data = a;\n" +
                "                    node.nodeValue = a;\n" +
                "                }\n" +
                "                // 循环所有的dom子集\n" +
                "                var childNodes = node.childNodes;\n" +
                "                if (childNodes.length == 0) {\n" +
                "                } else {\n" +
                "                    childNodes.forEach((element) => {\n" +
                "                        eachDom(element);\n" +
                "                    });\n" +
                "                }\n" +
                "                function getimgsrc(content) {\n" +
                "                    if (!content) {\n" +
                "                        return \"\";\n" +
                "                    }\n" +
                "                    let urlPattern = /(https?:\\/\\/|http?:\\/\\/)[a-zA-Z_0-9\\-@]+(\\.\\w[a-zA-Z_0-9\\-:]+)+(\\/[\\(\\)~#&\\-=?\\+\\%/\\.\\w]+)?/g;\n" +
                "                    content = content.replace(urlPattern, function (match) {\n" +
                "                        var href = match;\n" +
                "                        if (match.indexOf(\"http\") == -1) {\n" +
                "                            href = \"http://\" + match;\n" +
                "                        }\n" +
                "                        return `<a target='_blank' href='${href}' style='color:#12b7f5;'>${match}</a>`\n" +
                "                    });\n" +
                "                    return content;\n" +
                "                }\n" +
                "            }\n" +
                "            return node.innerHTML;\n" +
                "        })('" + content + "')",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // evaluateJavascript returns the result JSON-encoded, so the enclosing
                        // quotes are cut off and unescape is run through a JavaScript
                        // ScriptEngine. If that evaluation throws, value2 keeps the text with only
                        // the quotes removed.
                        if (!TextUtils.isEmpty(value)) {
                            String value2 = value;
                            if (value.startsWith("\"") && value.endsWith("\"")) {
                                value2 = value.substring(1, value.length() - 1);
                            }
                            ScriptEngine scriptEngine = new ScriptEngineManager().getEngineByExtension("js");
                            try {
                                value2 = (String) scriptEngine.eval("unescape('" + value2.replace("'", "\\'") + "')");
                            } catch (ScriptException e) {
                            }
                            String value3 = value2.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replace("\\u003C", "<").replace("&amp;", "&").replace("\\", "");
                            webView.loadDataWithBaseURL(null, wrapHtml(value3), "text/html", "utf-8", null);
                        }
                    }
                });
    }

    /**
     * 将文本中的url转为超链接
     */
    private String linkifyUrls(String html) {
        if (!TextUtils.isEmpty(html)) {

            String pattern = "https?://(?:[-\\w.]|(?:%[\\da-fA-F]{2}))+[^\\u4e00-\\u9fa5]+[\\w-_/?&=#%:]{0}";
            Pattern depart = Pattern.compile(pattern);
            java.util.regex.Matcher matcher = depart.matcher(html);
            while (matcher.find()) {
                String getUrl = matcher.group();
                String result = "<a target=\"_blank\" href=\"" + (getUrl.indexOf("http") == -1 ? "http://" + getUrl : getUrl) + "\">" + getUrl + "</a>";
                html = html.replace(getUrl, result);
            }
            return html;
        }
        return html;
    }

    /**
     * 根据邮件状态 加载按钮
     */
    private void loadActionButtons(int statu) {
        // Status 5 gets move-to-inbox and permanent delete. Every other status gets reply, reply
        // all and forward, plus delete, or permanent delete when the status is 3. The list goes to
        // operaView with this activity as the selection delegate.
        List<OperaBtnBean> list = new ArrayList<>();
        if (statu == 5) {
            OperaBtnBean bean = new OperaBtnBean();
            bean.setBtnKey("mail_shift");
            bean.setBtnName("转移到收件箱");
            bean.setIcon("a06_fc_b_zhf");
            list.add(bean);

            bean = new OperaBtnBean();
            bean.setBtnKey("thoroughly_del");
            bean.setBtnName("彻底删除");
            bean.setIcon("");
            list.add(bean);
        } else {
            OperaBtnBean bean = new OperaBtnBean();
            bean.setBtnKey("repay");
            bean.setBtnName("回复");
            bean.setIcon("a06_fc_b_huif");
            list.add(bean);

            bean = new OperaBtnBean();
            bean.setBtnKey("all_repay");
            bean.setBtnName("全部回复");
            bean.setIcon("a06_fc_b_quanbhf");
            list.add(bean);

            bean = new OperaBtnBean();
            bean.setBtnKey("forward");
            bean.setBtnName("转发");
            bean.setIcon("a06_fc_b_zhf");
            list.add(bean);

            if (statu != 3) {
                bean = new OperaBtnBean();
                bean.setBtnKey("del");
                bean.setBtnName("删除");
                bean.setIcon("");
                list.add(bean);
            } else {
                bean = new OperaBtnBean();
                bean.setBtnKey("thoroughly_del");
                bean.setBtnName("彻底删除");
                bean.setIcon("");
                list.add(bean);
            }
        }
        operaView.loadView(list, this);
    }

    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        // The number passed to SendMailActivity selects the compose mode: 1 for reply, 3 for reply
        // all, 2 for forward. Each mode opens with the currently loaded mailDetail.
        if (bean.getProcessBtn() == OperaProcessBtn.REPAY) {
            SendMailActivity.startWithDetail(this, mailDetail, 1);
        } else if (bean.getProcessBtn() == OperaProcessBtn.ALLREPAY) {
            SendMailActivity.startWithDetail(this, mailDetail, 3);
        } else if (bean.getProcessBtn() == OperaProcessBtn.FORWARD) {
            SendMailActivity.startWithDetail(this, mailDetail, 2);
        } else if (bean.getProcessBtn() == OperaProcessBtn.DELETE) {
            deleteMail("1");//单封邮件的删除
        } else if (bean.getProcessBtn() == OperaProcessBtn.THOROUGHLYDEL) {
            deleteMail("2");//单封邮件的彻底删除
        } else if (bean.getProcessBtn() == OperaProcessBtn.MAIL_SHIFT) {
            transferMail();
        }
    }

    @OnClick({R.id.mail_expend_layout, R.id.attach_num_tv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.mail_expend_layout:
                // Each tap swaps between the two states, so the recipient block, arrow icon and
                // label always change together.
                if (expendState == 0) {
                    expendState = 1;
                    expendIv.setImageResource(R.mipmap.a00_04_xx);
                    personLayout.setVisibility(View.GONE);
                    expendTv.setText("展开详情");
                } else {
                    expendState = 0;
                    expendIv.setImageResource(R.mipmap.a00_04_xs);
                    personLayout.setVisibility(View.VISIBLE);
                    expendTv.setText("收起详情");
                }
                break;
            case R.id.attach_num_tv:
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);//滑动到底部
                break;
        }
    }

    /**
     * 转移到收件箱
     */
    private void transferMail() {
        loadDialog.show();
        // Moves the mail to the inbox and, on success, posts TRANSFER and closes. Failures leave
        // the screen open because both error callbacks are empty.
        ApiManager.getStatService().moveToInbox(mailDetail.getId(), "1")
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new SimpleCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        RxBus.getInstance().post(new MailRefreshEvent(MailRefreshEvent.Type.TRANSFER));
                        finish();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }));
    }

    /**
     * 单封邮件的删除
     *
     * @param flag 1 删除 2 彻底删除
     */
    private void deleteMail(String flag) {
        loadDialog.show();
        // On success this shows a toast, posts DELETE and closes the screen; flag "1" deletes and
        // "2" deletes permanently.
        ApiManager.getStatService().deleteMail(mailDetail.getId(), flag)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new SimpleCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        showToast("删除成功");
                        RxBus.getInstance().post(new MailRefreshEvent(MailRefreshEvent.Type.DELETE));
                        finish();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }));
    }

    /**
     * 专用于邮件的 map 格式的附件
     */
    private Map<String, String> toFileMap(AttachmentInfo attachmentInfo) {
        // Converts one attachment into the string map the preview screen takes. localAdd is "1"
        // when the attachment is checked, and files that isImagePath accepts also get type "000".
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("code", attachmentInfo.getCode());
        fileMap.put("name", attachmentInfo.getName());
        fileMap.put("extension", attachmentInfo.getExtension());
        fileMap.put("size", attachmentInfo.getSize());
        fileMap.put("path", attachmentInfo.getFilePath());
        fileMap.put("localAdd", attachmentInfo.isChecked() ? "1" : "0");
        fileMap.put("fileCode", attachmentInfo.getAttachmentId());
        if (isImagePath(attachmentInfo.getFilePath())) {//图片附件
            fileMap.put("type", "000");
        }
        return fileMap;
    }

    /**
     * Matches by file suffix, ignoring case. For example, "photo.JPG" and "a.png" count as images,
     * while "a.gif" or an empty path do not.
     */
    private boolean isImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg")) {
            return true;
        } else if (path.toLowerCase().endsWith(".png")) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the preview returns OK, each attachment's state is recomputed from whether its
        // file now exists at its path, so files fetched during the preview show as complete.
        if (requestCode == REQUEST_ATTACHMENT && resultCode == Activity.RESULT_OK) {//预览界面返回，刷新附件列表
            if (attachAdapter != null && attachList != null && !attachList.isEmpty()) {
                for (AttachmentInfo attachmentInfo : attachList) {
                    if (FileUtils.fileExists(attachmentInfo.getFilePath())) {
                        attachmentInfo.setState(AttachmentInfo.DownloadState.COMPLETE);
                    } else {
                        attachmentInfo.setState(AttachmentInfo.DownloadState.NOT_STARTED);
                    }
                }
                attachAdapter.setItems(attachList);
                attachAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CHANGE_PW && resultCode == Activity.RESULT_OK) {//修改邮箱密码后
            if (dialog != null && dialog.isShowing()) {//关闭弹窗
                dialog.dismiss();
            }
        }
    }

    /**
     * 打开附件
     */
    private void openAttachment(int position, List<Map<String, String>> fileList) {
        // Uses a plain Subscriber instead of getSubscriber, so it closes the loading dialog itself
        // on a value, on completion and on error.
        loadDialog.show();
        ApiManager.getReportService().getOfficeUrls().compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                    @Override
                    public void onNext(BaseData<Map<String, Object>> mapBaseData) {
                        handleUrls(mapBaseData);
                    }

                    @Override
                    public void onCompleted() {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoadDialog();
                    }

                    public void handleUrls(BaseData<Map<String, Object>> data) {
                        closeLoadDialog();
                        // If the response or its data is null, nothing opens and only the loading
                        // dialog closes.
                        if (data != null && data.getRspData() != null) {
                            AttachmentShowActivity.startWithWopi(MailDetailActivity.this, fileList, position,
                                    StrUtils.asString(data.getRspData().get("oosUrl")),
                                    StrUtils.asString(data.getRspData().get("wopiUrl")),
                                    true, "MAIL", REQUEST_ATTACHMENT);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Ending the subscription stops later SEND events from calling finish on this destroyed
        // activity.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hardware back posts the same READ event as the title back button, after super has
        // started closing the screen.
        RxBus.getInstance().post(new MailRefreshEvent(MailRefreshEvent.Type.READ));
    }

    /**
     * Makes every finished page fit its images to the view and hands every link navigation to an
     * external app instead of the WebView.
     */
    private class MailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // 页面加载完后限制图片宽度
            loadImageStyles();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL the page navigates to is opened through an ACTION_VIEW intent; returning
            // true keeps the WebView on the mail body, and when no app can open the URL the tap
            // does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));// 外部打开网页
            } catch (ActivityNotFoundException e) {
            }
            return true;
        }

    }

    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            System.out.println("source---?>>>" + source);
            URL url;
            Drawable drawable;
            try {
                url = new URL("http://n.sinaimg.cn/photo/transform/700/w1000h500/20210113/bc3a-khstaxr6482027.jpg");
                System.out.println("url---?>>>" + url);
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            System.out.println("url---?>>>" + url);
            return drawable;
        }

    };

}
