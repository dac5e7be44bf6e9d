/*
 * Lets the user create an approval authorization, or edit one passed in as a map, and saves it
 * through the form service. Opened with start, it fills defaults: today's dates and business type
 * code "1". Opened with startWithData, fillViews copies the id, business type, first proxy, dates
 * and form list from the map into the fields and text views. Row clicks open four pickers: a
 * business-type dialog, a person picker whose result returns through onActivityResult under
 * request code 8004, a date dialog whose target field is chosen by dateType, and a two-pane
 * content dialog loaded from the server. The title action checks the fields in order, then sends
 * businessType, contentIds, the day-padded dates, authId and a proxy JSON list; on success it asks
 * an open ApproveAuthorActivity to clear and reload its list.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.model.activity.datasource.ModelPersonDsActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审批授权新增/修改
 */
public class ApproveAuthorCreateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 审批授权业务类型选择
     */
    @BindView(R.id.approve_author_set_task_txt)
    TextView taskTxt;

    /**
     * 审批授权创建日期
     */
    @BindView(R.id.approve_author_set_create_date_txt)
    TextView createDateTxt;

    /**
     * 审批授权代理人
     */
    @BindView(R.id.approve_author_set_agent_txt)
    TextView agentTxt;

    /**
     * 审批授权生效日期
     */
    @BindView(R.id.approve_author_set_valid_date_txt)
    TextView validDateTxt;

    /**
     * 审批授权失效日期
     */
    @BindView(R.id.approve_author_set_invalid_date_txt)
    TextView invalidDateTxt;


    /**
     * Shows the comma-joined names of the chosen content items; it is non-empty after a confirmed
     * selection and must be non-empty to save while the content row is visible.
     */
    @BindView(R.id.approve_author_set_content_txt)
    TextView contentTxt;

    @BindView(R.id.approve_author_set_task_layout)
    LinearLayout taskLayout;

    @BindView(R.id.approve_author_set_agent_layout)
    LinearLayout agentLayout;

    @BindView(R.id.approve_author_set_valid_date_layout)
    LinearLayout validDateLayout;

    @BindView(R.id.approve_author_set_invalid_date_layout)
    LinearLayout invalidDateLayout;

    /**
     * Row that opens the content dialog; onClick also reads its visibility to decide whether
     * content is required for saving.
     */
    @BindView(R.id.approve_author_set_content_layout)
    LinearLayout contentLayout;


    /**
     * Upper offset for the date picker: 20 years of 365 days, 630,720,000,000 ms, with no leap
     * days; the 20L keeps the product in long arithmetic because it exceeds int range.
     */
    private static final long TWENTY_YEARS_MILLIS = 20L * 365 * 24 * 60 * 60 * 1000;

    /**
     * Lower offset used for the end date when no start date is shown: 100 years of 365 days,
     * 3,153,600,000,000 ms.
     */
    private static final long HUNDRED_YEARS_MILLIS = 100L * 365 * 24 * 60 * 60 * 1000;


    /**
     * Persons returned by the person picker; onActivityResult joins their ids and names into
     * proxyId and proxyName.
     */
    private List<PersonBean> selectedPersons;

    /**
     * Record passed by startWithData; null or empty means create mode.
     */
    private Map<String, Object> approveData;

    /**
     * 审批授权ID
     */
    private String authId;

    /**
     * Either "start" or "end"; it is set just before showDatePicker, so both the bounds there and
     * DateSetHandler know which date field is being edited.
     */
    private String dateType;
    /**
     * Used after a successful save to show the success prompt.
     */
    protected PromptDialog promptDialog;

    /**
     * Business-type dialog, rebuilt on each showTaskDialog call.
     */
    private SelectWithTitleDialog selectDialog;

    /**
     * Comma-joined ids of the picked proxies, or the proxyId of the first proxyList entry in edit
     * mode; saving is refused while it is null or empty.
     */
    private String proxyId;
    /**
     * Comma-joined proxy names, shown in agentTxt and sent inside buildProxyJson.
     */
    private String proxyName;

    /**
     * Code sent on save: "1" and "3" need no content items, "0" and "2" show the content row;
     * showTaskDialog maps the dialog labels to these codes.
     */
    private String businessType;

    /**
     * Comma-joined content names and ids. They are reset to null when a different business type is
     * picked, and rebuilt from every selected node when the content dialog is confirmed.
     */
    private String contentNames, contentIds;

    /**
     * Adapter for the category list of the content dialog, replaced each time showContentDialog
     * runs.
     */
    private TitleListAdapter titleAdapter;

    /**
     * Adapter for the node list of the content dialog, replaced each time showContentDialog runs.
     */
    private ContentListAdapter contentAdapter;

    /**
     * Index in categories of the category whose nodes the right-hand list shows.
     */
    private int selectedIndex = 0;

    /**
     * Select-all state of the shown category, copied into that category's allSelect flag when the
     * header row is tapped.
     */
    private boolean allSelected = false;

    /**
     * categories is the server list of top-level groups. currentNodes is the node list of the
     * shown category, the same list object the content adapter draws, so setting selection on its
     * items changes the category data directly.
     */
    private List<CommonDsBean> categories, currentNodes;


    /**
     * Opens the screen in create mode, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ApproveAuthorCreateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode; the map is cast to Serializable for the extra, so its
     * concrete class must implement it or the cast throws.
     */
    public static void startWithData(Context context, Map<String, Object> data) {
        Intent intent = new Intent(context, ApproveAuthorCreateActivity.class);
        intent.putExtra("data", (Serializable) data);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_approve_author_create);


    }

    /**
     * Base-class view setup; the creation time defaults to now and is overwritten in edit mode by
     * fillViews.
     */
    @Override
    public void initView() {
        promptDialog = new PromptDialog(this);
        titlebar.setMainTitle("审批授权");
        // The first title action is the save button; its clicks arrive in onClick as
        // base_title_action_layout1.
        titlebar.setAction1("a00_01_yc_qd", this);
        createDateTxt.setText(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
        fillViews();
    }

    /**
     * Picks edit or create mode from the "data" extra and fills the fields to match.
     */
    private void fillViews() {
        if (getIntent().hasExtra("data")) {
            approveData = (Map<String, Object>) getIntent().getSerializableExtra("data");
        }
        if (approveData != null && !approveData.isEmpty()) {
            // authId stays null in create mode, so save then sends null as the id.
            authId = StrUtils.toSafeString(approveData.get("id"));
            createDateTxt.setText(StrUtils.toSafeString(approveData.get("createTime")));
            taskTxt.setText(StrUtils.toSafeString(approveData.get("businessTypeName")));
            // Only the first proxy entry is used; any further entries are ignored.
            Object proxyList = approveData.get("proxyList");
            if (proxyList != null) {
                List<Map<String, String>> proxys = (List<Map<String, String>>) proxyList;
                if (proxys != null && proxys.size() > 0) {
                    proxyName = proxys.get(0).get("proxyName");
                    proxyId = proxys.get(0).get("proxyId");
                    agentTxt.setText(proxyName);
                }
            }
            // These entries must be Strings or null because of the cast; formatDate reduces them
            // to the yyyy-MM-dd form the picker and save expect.
            validDateTxt.setText(formatDate((String) approveData.get("startDate")));
            invalidDateTxt.setText(formatDate((String) approveData.get("endDate")));
            businessType = StrUtils.toSafeString(approveData.get("businessType"));
            // Types "0" and "2" carry a form list; its joined ids become contentIds so that
            // re-saving keeps the selection. For example, forms with ids a and b give "a,b".
            if ("0".equals(businessType) || "2".equals(businessType)) {
                contentLayout.setVisibility(View.VISIBLE);
                List<Map<String, String>> forms = (List<Map<String, String>>) approveData.get("formList");
                if (forms != null && forms.size() > 0) {
                    StringBuilder ids = new StringBuilder();
                    StringBuilder names = new StringBuilder();
                    boolean first = true;
                    for (Map<String, String> form : forms) {
                        // A separator goes before every entry but the first.
                        if (!first) {
                            ids.append(",");
                            names.append(",");
                        }
                        first = false;
                        ids.append(form.get("formId"));
                        names.append(form.get("formName"));
                    }
                    contentIds = ids.toString();
                    contentNames = names.toString();
                    contentTxt.setText(contentNames);
                }
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            // Create mode: both dates default to today, and the business type defaults to code "1"
            // with its matching label, which needs no content items.
            validDateTxt.setText(DateUtils.formatNow("yyyy-MM-dd"));
            invalidDateTxt.setText(DateUtils.formatNow("yyyy-MM-dd"));
            taskTxt.setText("所有业务");
            businessType = "1";
        }
    }

    /**
     * Strings longer than 10 characters are treated as date-times and converted; shorter ones are
     * treated as dates and reformatted; null gives "". For example, a 19-character yyyy-MM-dd
     * HH:mm:ss value takes the convertFormat path.
     */
    private String formatDate(String dateText) {
        if (dateText != null) {
            if (dateText.length() > 10) {
                return DateUtils.convertFormat(dateText, "yyyy-MM-dd");
            } else {
                return DateUtils.reformatDateOnly(dateText, "yyyy-MM-dd");
            }
        }
        return "";
    }

    /**
     * Wraps the proxy in a one-element JSON list with proxyType "1" and empty expressions; when
     * several persons were picked, proxyId and proxyName hold comma-joined values inside that
     * single entry.
     */
    private String buildProxyJson(){
        List<Map<String, String>> proxyList = new ArrayList<>();
        Map<String, String> proxyMap = new HashMap<>();
        proxyMap.put("proxyUser", proxyId);
        proxyMap.put("proxyName", proxyName);
        proxyMap.put("proxyType", "1");
        proxyMap.put("mappingExpress", "");
        proxyMap.put("webExpress", "");
        proxyList.add(proxyMap);
        return JsonUtils.toJson(proxyList);
    }

    /**
     * Handles only the save action; any other id falls through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1:
                // Checks run in this order and stop at the first missing field, showing its toast;
                // content is required only while its row is visible.
                if (TextUtils.isEmpty(taskTxt.getText())) {
                    showToast("请选择授权业务");
                    return;
                }
                if (contentLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(contentTxt.getText())) {
                    showToast("请选择授权内容");
                    return;
                }
                if (proxyId == null || "".equals(proxyId)) {
                    showToast("请选择代理人");
                    return;
                }
                if (TextUtils.isEmpty(validDateTxt.getText())) {
                    showToast("请选择生效日期");
                    return;
                }
                if (TextUtils.isEmpty(invalidDateTxt.getText())) {
                    showToast("请选择失效日期");
                    return;
                }
                // Dates are padded to cover whole days: the start begins at 00:00:00 and the end
                // finishes at 23:59:59 of the chosen day. contentIds may be null when the type
                // needs no content.
                String startDate = validDateTxt.getText().toString();
                String endDate = invalidDateTxt.getText().toString();
                ApiManager.getFormService().saveAuthorization(businessType, contentIds, startDate + " 00:00:00",
                        endDate + " 23:59:59", authId, buildProxyJson())
                        .compose(new BaseDataTransformer<String>())
                        .subscribe(getSubscriber(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // 刷新审批授权列表
                                promptDialog.successActivity();
                                // The list screen is refreshed only if it is still on the
                                // ActivityStack.
                                BaseActivity activity = ActivityStack.getInstance().findActivity(ApproveAuthorActivity.class);
                                if (activity != null) {
                                    ApproveAuthorActivity authorActivity = (ApproveAuthorActivity) activity;
                                    authorActivity.clearList();
                                    authorActivity.requestData();
                                }
                            }

                            @Override
                            public void onFailed(int code, String msg) {

                            }

                            @Override
                            public void onError(int code, Throwable e) {

                            }
                        }));
                break;
        }
    }

    /**
     * Row clicks bound by ButterKnife; each one opens the picker for its field.
     */
    @OnClick({R.id.approve_author_set_task_layout,
            R.id.approve_author_set_agent_layout,
            R.id.approve_author_set_valid_date_layout,
            R.id.approve_author_set_invalid_date_layout, R.id.approve_author_set_content_layout})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.approve_author_set_task_layout:
                showTaskDialog(getTaskTypes(), "授权业务", taskTxt);
                break;

            case R.id.approve_author_set_agent_layout:
                SelectPersonOptions options = new SelectPersonOptions.Builder().build();
                ModelIntent intent1 = new ModelIntent();
                // The current user's id is passed under "filterid"; the picked persons come back
                // in onActivityResult, matched by request code 8004.
                intent1.putItemMap("filterid", UserSession.getUserInfoOrDefault().getUserId());
                intent1.setFieldName("代理人");
                ModelPersonDsActivity.start(this, options, intent1, 8004);
                break;

            case R.id.approve_author_set_valid_date_layout:
                // dateType must be set before showDatePicker, which reads it to compute the
                // bounds.
                dateType = "start";
                showDatePicker();
                break;

            case R.id.approve_author_set_invalid_date_layout:
                dateType = "end";
                showDatePicker();
                break;

            case R.id.approve_author_set_content_layout:
                loadContentOptions();
                break;

        }
    }

    /**
     * Shows the loading dialog and requests content options. Business type "0" queries set type
     * "2", "2" queries "3", and any other type sends null. The result goes to applyContentOptions.
     */
    private void loadContentOptions(){
        loadDialog.show();
        String setType = null;
        if("0".equals(businessType)){
            setType = "2";
        }else if("2".equals(businessType)){
            setType = "3";
        }

        ApiManager.getFormService().getContentOptions(setType, "2")
                .compose(new BaseDataTransformer<List<CommonDsBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CommonDsBean>>() {
                    @Override
                    public void onSuccess(List<CommonDsBean> data) {
                        applyContentOptions(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }

    /**
     * Null or empty data returns without opening the dialog, which keeps the get(0) calls in
     * showContentDialog in range.
     */
    private void applyContentOptions(List<CommonDsBean> data){
        if (data == null || data.isEmpty()) {
            return;
        }
        categories = data;
        showContentDialog();
    }

    /**
     * Builds a bottom dialog with categories on the left and the shown category's nodes on the
     * right, headed by a select-all row. Selection is stored on the CommonDsBean objects
     * themselves, so it survives switching categories within one dialog; confirming joins the
     * selected nodes of every category, not only the shown one.
     */
    private void showContentDialog(){
        final Dialog dialog = new Dialog(this, R.style.BaseDialog);
        final View view = getLayoutInflater().inflate(R.layout.approve_author_create_content_layout, null);
        final ListView titleList = (ListView) view.findViewById(R.id.content_title_listview);
        final ListView contentList = (ListView) view.findViewById(R.id.content_listview);
        TextView cancelView = (TextView) view.findViewById(R.id.flight_filter_dialog_cancel_txt);
        TextView sureView = (TextView) view.findViewById(R.id.flight_filter_dialog_sure_txt);
        titleAdapter = new TitleListAdapter();
        titleList.setAdapter(titleAdapter);
        // The caller ensures at least one category. The first category is preselected and its
        // nodes are shown initially.
        categories.get(0).setSelect(true);
        selectedIndex = 0;
        allSelected = categories.get(0).isAllSelect();
        currentNodes = categories.get(0).getNodes();
        contentAdapter = new ContentListAdapter(currentNodes);
        contentList.setAdapter(contentAdapter);
        final View headView = getLayoutInflater().inflate(R.layout.approve_all_select_item, null);
        LinearLayout flightFilterItemLayout = (LinearLayout) headView.findViewById(R.id.flight_filter_item_layout);
        final LinearLayout selectNumLayout = (LinearLayout) headView.findViewById(R.id.approve_all_select_num_layout);
        final TextView selectNumTxt = (TextView) headView.findViewById(R.id.approve_all_select_num_txt);
        final ImageView selectImg = (ImageView) headView.findViewById(R.id.flight_filter_item_select_img);
        // The header takes list position 0, so node positions in the item listener are shifted by
        // one.
        contentList.addHeaderView(headView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialog.getWindow().setAttributes(lp);
        // Content is sized to the screen width and half the screen height; the layout listener
        // below may resize it again.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(),
                (int) (ScreenUtils.getScreenHeight() * 0.5)));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildContentNames();
                buildContentIds();
                contentTxt.setText(contentNames);
                dialog.dismiss();
            }
        });

        titleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (titleAdapter != null) {
                    // The count of the category being left is saved before currentNodes is
                    // switched, because countSelectedNodes counts currentNodes; reversing the
                    // order would store the new category's count.
                    CommonDsBean prev = categories.get(selectedIndex);
                    prev.setNumber(countSelectedNodes());
                    for(CommonDsBean item:categories){
                        item.setSelect(false);
                    }
                    categories.get(arg2).setSelect(true);
                    titleAdapter.notifyDataSetChanged();
                    // The badge shows the stored count of the newly picked category, and only when
                    // it is above zero.
                    int num = categories.get(arg2).getNumber();
                    if (num > 0) {
                        selectNumLayout.setVisibility(View.VISIBLE);
                        selectNumTxt.setText(num + "");
                    } else {
                        selectNumLayout.setVisibility(View.GONE);
                    }
                    allSelected = categories.get(arg2).isAllSelect();
                    if (allSelected) {
                        selectImg.setImageResource(R.mipmap.a00_04_duox2);
                    } else {
                        selectImg.setImageResource(R.mipmap.a00_04_duox1);
                    }
                    selectedIndex = arg2;
                }
                if (contentAdapter != null) {
                    currentNodes = categories.get(arg2).getNodes();
                    // The select-all header is hidden for a category with no nodes.
                    if (currentNodes != null && !currentNodes.isEmpty()) {
                        headView.setVisibility(View.VISIBLE);
                    } else {
                        headView.setVisibility(View.GONE);
                    }
                    contentAdapter.setNodes(currentNodes);
                    contentAdapter.notifyDataSetChanged();
                }
            }
        });
        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Taps do nothing while the shown category has no nodes.
                if (currentNodes != null && !currentNodes.isEmpty()) {
                    if (contentList.getHeaderViewsCount() > 0) {
                        // Position 0 is the select-all header: it flips allSelected, applies the
                        // new value to every node of the shown category and records it on that
                        // category.
                        if(position == 0){
                            if(allSelected){
                                selectImg.setImageResource(R.mipmap.a00_04_duox1);
                                allSelected = false;
                            }else{
                                selectImg.setImageResource(R.mipmap.a00_04_duox2);
                                allSelected = true;
                            }

                            for(CommonDsBean item : currentNodes){
                                item.setSelect(allSelected);
                            }
                            categories.get(selectedIndex).setAllSelect(allSelected);
                        }else {
                            // Other positions are shifted by one for the header; for example,
                            // position 3 is node index 2.
                            currentNodes.get(position - 1).setSelect();
                        }
                    }else {
                        // Branch for a list without a header, where positions equal node indexes.
                        currentNodes.get(position).setSelect();
                    }
                    contentAdapter.setNodes(currentNodes);
                    contentAdapter.notifyDataSetChanged();
                    // The badge is recounted from currentNodes after each tap; a count of zero
                    // hides it.
                    int num = countSelectedNodes();
                    if (num > 0) {
                        selectNumLayout.setVisibility(View.VISIBLE);
                        selectNumTxt.setText(num + "");
                    } else {
                        selectNumLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Caps the content height at half the screen. For example, on a 1920-pixel screen
                // a 1200-pixel view is set to 960, while a 700-pixel view keeps 700.
                int viewHeight = v.getHeight();
                int height = ScreenUtils.getScreenHeight() / 2;
                if (viewHeight > height) {
                    v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                } else {
                    v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
                }
            }
        });
    }

    /**
     * Joins the text of every selected node across all categories, in category order and then node
     * order, with commas. For example, a selected node x in the first category and z in the second
     * give "x,z". No selection gives "", which leaves contentTxt blank and so blocks saving while
     * the content row is visible.
     */
    private void buildContentNames(){
        StringBuilder stringBuilder = new StringBuilder();
        if(categories != null && !categories.isEmpty()){
            boolean first = true;
            for(CommonDsBean category : categories){
                List<CommonDsBean> nodes = category.getNodes();
                if(nodes == null || nodes.isEmpty()){
                    continue;
                }
                for(CommonDsBean node : nodes){
                    if(!node.isSelect()){
                        continue;
                    }
                    if(first){
                        stringBuilder.append(node.getText());
                        first = false;
                    }else {
                        stringBuilder.append(",").append(node.getText());
                    }
                }
            }
        }
        contentNames = stringBuilder.toString();
    }

    /**
     * Walks the nodes the same way as buildContentNames but collects ids, so the two strings match
     * entry by entry.
     */
    private void buildContentIds(){
        StringBuilder stringBuilder = new StringBuilder();
        if(categories != null && !categories.isEmpty()){
            boolean first = true;
            for(CommonDsBean category : categories){
                List<CommonDsBean> nodes = category.getNodes();
                if(nodes == null || nodes.isEmpty()){
                    continue;
                }
                for(CommonDsBean node : nodes){
                    if(!node.isSelect()){
                        continue;
                    }
                    if(first){
                        stringBuilder.append(node.getId());
                        first = false;
                    }else {
                        stringBuilder.append(",").append(node.getId());
                    }
                }
            }
        }
        contentIds = stringBuilder.toString();
    }

    /**
     * Counts the selected nodes of the shown category only; null or empty gives 0.
     */
    private int countSelectedNodes(){
        int result = 0;
        if(currentNodes == null || currentNodes.isEmpty()){
            return result;
        }
        for(CommonDsBean node : currentNodes){
            if(node.isSelect()){
                ++result;
            }
        }
        return result;
    }

    /**
     * Labels for the business-type dialog; showTaskDialog matches them by text to map to codes, so
     * any label change must be made in both places.
     */
    private String[] getTaskTypes() {
        return new String[]{"所有业务", "单据", "业务建模", "即时用车"};
    }

    private void showTaskDialog(final String[] types, String title, final TextView targetView) {
        selectDialog = new SelectWithTitleDialog(this, title, types);
        selectDialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {
                String selectStr = types[position];
                // Picking a type different from the one shown clears the content choice, because
                // content ids belong to a type; picking the same label again keeps it.
                if (!TextUtils.isEmpty(targetView.getText()) && !selectStr.equals(targetView.getText().toString())) {
                    contentTxt.setText("");
                    contentIds = null;
                    contentNames = null;
                }
                // Labels map to codes "1", "0", "2" and "3" in list order; only "0" and "2" show
                // the content row.
                if ("所有业务".equals(selectStr)) {
                    businessType = "1";
                    contentLayout.setVisibility(View.GONE);
                } else if ("单据".equals(selectStr)) {
                    businessType = "0";
                    contentLayout.setVisibility(View.VISIBLE);
                } else if ("业务建模".equals(selectStr)) {
                    businessType = "2";
                    contentLayout.setVisibility(View.VISIBLE);
                }else if("即时用车".equals(selectStr)){
                    businessType = "3";
                    contentLayout.setVisibility(View.GONE);
                }
                targetView.setText(types[position]);
            }
        });
        if (!selectDialog.isShowing()) {
            selectDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the person picker's request code with RESULT_OK is handled.
        if (requestCode == 8004 && resultCode == Activity.RESULT_OK) {
            ModelIntent modelIntent = (ModelIntent) data.getSerializableExtra("model_intent");
            if (modelIntent != null) {
                // A null list leaves the previous proxy unchanged.
                selectedPersons = (List<PersonBean>) modelIntent.getItemMapValue("select_person");
                if (selectedPersons != null) {
                    buildPersonIds();
                    buildPersonNames();
                    agentTxt.setText(proxyName);
                }

            }
        }
    }

    /**
     * Appends each name followed by a comma, then drops the last character; for example, names A
     * and B give "A,B," and then "A,B". An empty list leaves proxyName as it was.
     */
    private void buildPersonNames() {
        if (selectedPersons != null && !selectedPersons.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (PersonBean approvalPersonBean : selectedPersons) {
                stringBuilder.append(StrUtils.toSafeString(approvalPersonBean.getName()));
                stringBuilder.append(",");
            }
            proxyName = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
    }

    /**
     * Builds the ids the same way as buildPersonNames; for example, ids 1 and 2 give "1,2".
     */
    private void buildPersonIds() {
        if (selectedPersons != null && !selectedPersons.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (PersonBean approvalPersonBean : selectedPersons) {
                stringBuilder.append(StrUtils.toSafeString(approvalPersonBean.getId()));
                stringBuilder.append(",");
            }
            proxyId = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
    }

    /**
     * Computes the picker's current, minimum and maximum times from dateType and the two shown
     * dates, so the start cannot pass the shown end date and the end cannot precede the shown
     * start date. The start's minimum is the current time. An empty field falls back to now, and
     * an empty start date lets the end go back 100 years.
     */
    public void showDatePicker() {
        long curTime, minTime, maxTime;
        if ("start".equals(dateType)) {
            curTime = "".equals(validDateTxt.getText().toString()) ? System.currentTimeMillis() :
                    DateUtils.parseDateWithPattern(validDateTxt.getText().toString(), "yyyy-MM-dd").getTime();
            minTime = System.currentTimeMillis();
            if (!"".equals(invalidDateTxt.getText().toString())) {
                maxTime = DateUtils.parseDateWithPattern(invalidDateTxt.getText().toString(), "yyyy-MM-dd").getTime();
            } else {
                maxTime = System.currentTimeMillis() + TWENTY_YEARS_MILLIS;
            }
        } else {
            curTime = "".equals(invalidDateTxt.getText().toString()) ? System.currentTimeMillis() :
                    DateUtils.parseDateWithPattern(invalidDateTxt.getText().toString(), "yyyy-MM-dd").getTime();
            minTime = "".equals(validDateTxt.getText().toString()) ? System.currentTimeMillis() - HUNDRED_YEARS_MILLIS :
                    DateUtils.parseDateWithPattern(validDateTxt.getText().toString(), "yyyy-MM-dd").getTime();
            maxTime = System.currentTimeMillis() + TWENTY_YEARS_MILLIS;
        }

        DateScrollerDialog.Builder builder = new DateScrollerDialog.Builder()
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setMinMilliseconds(minTime)
                .setMaxMilliseconds(maxTime)
                .setCurMilliseconds(curTime)
                .setCallback(new DateSetHandler())
                ;
        builder.setType(Type.YEAR_MONTH_DAY);
        DateScrollerDialog dialog = builder.build();
        if (dialog != null && !dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    /**
     * Writes the picked day as yyyy-MM-dd into the field chosen by dateType; any value other than
     * "start" targets the end date.
     */
    class DateSetHandler implements OnDateSetListener {
        @Override
        public void onDateSet(DateScrollerDialog dialog, long millisecond) {
            String dateText = DateUtils.formatMillis(millisecond, "yyyy-MM-dd");
            if ("start".equals(dateType)) {
                validDateTxt.setText(dateText);
            } else {
                invalidDateTxt.setText(dateText);
            }

        }
    }

    /**
     * Left-hand list over categories; each row's selected state, taken from isSelect, drives its
     * highlight through the background drawable. The listeners index categories directly, so
     * getItem and getItemId are not relied on.
     */
    class TitleListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (categories != null) {
                if (categories.isEmpty()) {
                    return 0;
                }
                return categories.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterItemHolder holder;
            if (convertView == null) {
                holder = new FilterItemHolder();
                convertView = LayoutInflater.from(ApproveAuthorCreateActivity.this).inflate(R.layout.item_flight_filter, null);
                holder.titleTxt = (TextView) convertView.findViewById(R.id.flight_filter_item_content_txt);
                holder.selectImg = (ImageView) convertView.findViewById(R.id.flight_filter_item_select_img);
                holder.logoImg = (ImageView) convertView.findViewById(R.id.flight_filter_item_logo_img);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.flight_filter_item_layout);
                convertView.setTag(holder);
            } else {
                holder = (FilterItemHolder) convertView.getTag();
            }
            // Both adapters use item_flight_filter; here the check and logo images are hidden, so
            // rows show only the category name.
            holder.selectImg.setVisibility(View.GONE);
            holder.logoImg.setVisibility(View.GONE);
            CommonDsBean categoryBean = categories.get(position);
            holder.titleTxt.setText(categoryBean.getSelectName());
            holder.titleTxt.setTextColor(ResourceUtils.getColor(getBaseContext(), R.color.skin_btn_text_z14));
            holder.itemLayout.setBackgroundResource(R.drawable.skin_btn_c11);
            holder.titleTxt.setSelected(categoryBean.isSelect());
            holder.itemLayout.setSelected(categoryBean.isSelect());
            return convertView;
        }
    }

    /**
     * Right-hand list; nodes is the same list object as currentNodes, so selection changes appear
     * after notifyDataSetChanged without any copying.
     */
    class ContentListAdapter extends BaseAdapter {

        private List<CommonDsBean> nodes;

        public ContentListAdapter(List<CommonDsBean> nodes) {
            this.nodes = nodes;
        }

        public void setNodes(List<CommonDsBean> nodes) {
            this.nodes = nodes;
        }

        @Override
        public int getCount() {
            if (nodes != null) {
                if (nodes.isEmpty()) {
                    return 0;
                }
                return nodes.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterItemHolder holder;
            if (convertView == null) {
                holder = new FilterItemHolder();
                convertView = LayoutInflater.from(ApproveAuthorCreateActivity.this).inflate(R.layout.item_flight_filter, null);
                holder.titleTxt = (TextView) convertView.findViewById(R.id.flight_filter_item_content_txt);
                holder.selectImg = (ImageView) convertView.findViewById(R.id.flight_filter_item_select_img);
                holder.logoImg = (ImageView) convertView.findViewById(R.id.flight_filter_item_logo_img);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.flight_filter_item_layout);
                convertView.setTag(holder);
            } else {
                holder = (FilterItemHolder) convertView.getTag();
            }
            holder.logoImg.setVisibility(View.GONE);
            CommonDsBean contentBean = nodes.get(position);
            holder.titleTxt.setText(contentBean.getSelectName());
            // The check image reflects each node's isSelect state.
            if (contentBean.isSelect()) {
                holder.selectImg.setImageResource(R.mipmap.a00_04_duox2);
            } else {
                holder.selectImg.setImageResource(R.mipmap.a00_04_duox1);
            }
            return convertView;
        }
    }

    /**
     * Caches a row's views in the convertView tag, so recycled rows skip findViewById.
     */
    class FilterItemHolder {
        private LinearLayout itemLayout;
        private ImageView selectImg;
        private ImageView logoImg;
        private TextView titleTxt;
    }


}
