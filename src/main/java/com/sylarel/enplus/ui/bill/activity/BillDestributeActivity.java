/*
 * Lets the user build an ordered list of proposed approvers (拟办人员) and either submit it to the
 * approval service or hand it back to the calling screen. initView reads the intent extras and
 * wires the RecyclerView to a DestributeAdapter and an ItemTouchHelper. When isFirst is false,
 * initData loads the existing approvers for pid and reverses their order. The add button opens
 * DestributeSelectActivity, and onActivityResult puts the chosen person at the front; the adapter
 * callbacks onSelect and onDelete remove an entry or switch its type. The title action serializes
 * the list back to front and, depending on isRequest and isFirst, calls submitApproval, calls
 * proposeAgain, or returns it as the "data" result. Clicks pass through SingleClickAspect before
 * reaching onClickBody.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.bill.adapter.DestributeAdapter;
import com.sylarel.enplus.ui.bill.bean.DestributeData;
import com.sylarel.enplus.ui.bill.pub.DestributeTouchCallback;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * 功能描述：拟办人员设置界面
 */

public class BillDestributeActivity extends BaseActivity implements View.OnClickListener, DestributeAdapter.DestributeListener {
    /**
     * Static description of onClick, built once in the static block and combined with each click's
     * arguments into a join point for SingleClickAspect.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("BillDestributeActivity.java", BillDestributeActivity.class);
        // Describes the public onClick(View) method as a method-execution join point; the Factory
        // is used only here.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.activity.BillDestributeActivity", "android.view.View", "v", "", "void"), 133);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave without a throws clause; the
        // RuntimeException return type is never produced and only allows callers to write "throw
        // sneakyThrow(t)".
        throw (T) thrown;
    }


    // 选择拟办人员
    private final int requestCode = 10001;
    public final static int REQUEST_CODE_ADD_DATA = 10009;
    @BindView(R.id.bill_destribute_lv)
    RecyclerView destributeLv;
    /**
     * Created in initView and given to the adapter; every change to the list below is followed by
     * notifyDataSetChanged. Index 0 is the front of the shown list and becomes the last entry sent
     * to the server.
     */
    private DestributeAdapter destributeAdapter;
    private List<DestributeData> destributeList;
    private String type;
    private boolean isRequest = false; // 为 true 时直接提交，否则把结果返回给上一界面
    private boolean isFirst = true; // 是否首次设置拟办（false 时先加载已有拟办人员）
    /**
     * pid is used to load, resubmit and pick approvers; mid and fid are sent only by
     * submitApproval.
     */
    private String mid, pid, fid;
    private String appData; //审批数据
    /**
     * Stays null unless the caller passed the "notice" extra; it is sent by both submitApproval
     * and proposeAgain.
     */
    private String notice;//拟办说明

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_destribute);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("拟办审批");
        // The title action is delivered to onClick, and onClickBody handles it under
        // base_title_action_layout1.
        titlebar.setAction1("a00_01_yc_qd",this);
        type = getIntent().getStringExtra("type");// 标识该入口
        isRequest = getIntent().getBooleanExtra("isRequest", false);
        // A missing extra counts as a first-time setting, so initData loads nothing and the list
        // starts empty.
        isFirst = getIntent().getBooleanExtra("isFirst", true);
        mid = getIntent().getStringExtra("mid");
        pid = getIntent().getStringExtra("pid");
        fid = getIntent().getStringExtra("fid");
        appData = getIntent().getStringExtra("appData");
        if (getIntent().hasExtra("notice")){
            notice = getIntent().getStringExtra("notice");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BillDestributeActivity.this);
        destributeLv.setLayoutManager(linearLayoutManager);
        destributeList = new ArrayList<>();
        destributeAdapter = new DestributeAdapter(BillDestributeActivity.this, destributeList);
        destributeAdapter.setListener(this);
        destributeLv.setAdapter(destributeAdapter);

        // Attaches drag and swipe handling, implemented by DestributeTouchCallback, to the same
        // adapter.
        DestributeTouchCallback destributeTouchCallback = new DestributeTouchCallback(destributeAdapter);
        ItemTouchHelper topicTouchHelper = new ItemTouchHelper(destributeTouchCallback);
        topicTouchHelper.attachToRecyclerView(destributeLv);
    }

    @Override
    public void initData() {
        super.initData();
        // Existing approvers are fetched only when editing; a first-time setting starts from an
        // empty list.
        if (!isFirst) {
            showLoadDialog(LoadingTip.LOAD);
            ApiManager.getApprovalService()
                    .getProposeList(pid)
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<List<DestributeData>>() {
                        @Override
                        public void onSuccess(List<DestributeData> data) {
                            if (data != null) {
                                // The server order is reversed for display, and buildUsersJson
                                // walks the list from the end, so an unchanged list is sent back
                                // in the server's order. For example, server [A,B,C] shows as
                                // [C,B,A].
                                destributeList.addAll(reverseList(data));
                                destributeAdapter.notifyDataSetChanged();
                            }
                        }

                        // Nothing extra is done on failure or error, so the list stays empty.
                        @Override
                        public void onFailed(int code, String msg) {

                        }

                        @Override
                        public void onError(int code, Throwable e) {

                        }
                    }, 0));
        }
    }

    @Override
    @SingleClick
    @OnClick(R.id.bill_addsign_add_iv)
    public void onClick(View v) {
        // Binds this activity, itself as target, and the clicked view into the join point for this
        // call.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        try {
            // SingleClickAspect wraps the click; the closure carries the activity, the view and
            // the join point so the body can run with them.
            SingleClickAspect.aspectOf().arountJoinPoint(new BillDestributeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect or the click body throws is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void onClickAroundBody(BillDestributeActivity target, View v, JoinPoint joinPoint) {
        target.onClickBody(v);
    }

    /**
     * Both the title action and the add button end up here.
     */
    private void onClickBody(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1: // 设置拟办人员
                // With an empty list the user gets a toast and nothing is submitted or returned.
                if (destributeList != null && destributeList.size() > 0) {
                    if (isRequest) { // 拟办人员设置入口
                        if (isFirst) {
                            submitProcess(); // 第一次添加拟办人员，走审批流程
                        } else {
                            submitRoute(); // 节点拟办人员添加或删除，走路由节点
                        }
                    } else { // 节点设置拟办人员的入口
                        // The caller gets the same JSON the service calls would send, plus isFirst
                        // so it can tell which kind of setting was made.
                        Intent intent = new Intent();
                        intent.putExtra("data", buildUsersJson());
                        intent.putExtra("isFirst", isFirst);
                        setResult(RESULT_OK, intent);
                        ActivityStack.getInstance().finishActivity(this);
                    }
                } else {
                    showToast("请至少选择一个拟办人员");
                }
                break;
            case R.id.bill_addsign_add_iv: // 新增拟办人员
                Intent addIntent = new Intent();
                addIntent.putExtra("pid", pid);
                // Passes the already chosen ids as a comma list so the selection screen knows
                // them.
                addIntent.putExtra("users", buildUsersIds());
                // The chosen person comes back through onActivityResult under requestCode 10001.
                goActivityForResult(DestributeSelectActivity.class, addIntent, requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelect(DestributeData data) {
        // The position is taken before removal, because removal shifts the later items. indexOfId
        // also returns 0 for an unknown id, so that case resets the head too.
        int index = indexOfId(data.getId());
        destributeList.remove(data);
        if (index == 0 && destributeList.size() > 0) { // 表示删除的项为最前端，设置第一项为决策者
            // Marks the new head as decision-maker. For example, removing A from [A,B,C] makes B
            // the head, and B's type becomes "000".
            destributeList.get(0).setProposeType("000");
        }
        destributeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDelete(DestributeData data) { // 若不是最前端的项，才可切换类型
        // isCanDelete gates type switching here; a stage that is already approved keeps its type.
        if (data.isCanDelete()) {
            int index = indexOfId(data.getId());
            // The head must stay a decision-maker, so its type cannot be switched; an id that is
            // not found also maps to 0 and is refused.
            if (index != 0) {
                data.switchType();
                destributeAdapter.notifyDataSetChanged();
            } else {
                showToast("拟办最后一个环节需要是决策者");
            }
        } else {
            showToast("当前环节已经审批，无法更换类型");
        }
    }

    /**
     * 返回选中项的下标，未找到时返回 0
     */
    private int indexOfId(String id) {
        // A null id or null list falls through to 0.
        if (destributeList != null && id != null) {
            for (int i = 0; i < destributeList.size(); i++) {
                String tid = destributeList.get(i).getId();
                if (id.equals(tid)) {
                    return i;
                }
            }
        }
        // The fallback 0 cannot be told apart from a real match at the first position.
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the selection screen's OK result is handled; data is read without a null check, so
        // OK results must carry the "data" extra.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) { // 选择添加人员完成回调
            DestributeData destributeData = (DestributeData) data.getSerializableExtra("data");
            // Both branches put the new person at the front, where the final stage sits; their
            // proposeType is whatever the selection screen set.
            if (destributeList.size() == 0) {
                destributeList.add(destributeData);
            } else { // 第一条为决策者，此处添加插入第一条
                destributeList.add(0, destributeData);
            }
            destributeAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交审批（添加拟办人员时）
     */
    private void submitProcess() {
        showLoadDialog(LoadingTip.PROCESS);
        ApiManager.getApprovalService()
                .submitApproval(mid, fid, pid, buildUsersJson(), "", null, "001", appData,notice)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        // Refreshes the bill list, pending and approved menus on the main screen.
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.BILL_LIST,HomeMenuType.BILL_PEND,HomeMenuType.BILL_APPROVED));
                        setResult(RESULT_OK);
                        promptDialog.successActivity(LoadingTip.PROCESS.getSuccessMessage());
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
     * 提交节点（新增或删除拟办人员）
     */
    private void submitRoute() {
        showLoadDialog(LoadingTip.PROCESS);
        ApiManager.getApprovalService()
                .proposeAgain(pid, buildUsersJson(), notice)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        // The route list is refreshed as well, because this call changes the
                        // approvers on an existing route.
                        RxBus.getInstance().post(new RouteListRefreshEvent());
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.BILL_LIST,HomeMenuType.BILL_PEND,HomeMenuType.BILL_APPROVED));
                        setResult(RESULT_OK);
                        promptDialog.successActivity(LoadingTip.PROCESS.getSuccessMessage());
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
     * Builds a new list in reverse order and leaves the input unchanged; an empty input gives an
     * empty list.
     */
    private List<DestributeData> reverseList(List<DestributeData> old) {
        List<DestributeData> newData = new ArrayList<>();
        for (int i = old.size() - 1; i >= 0; i--) {
            DestributeData destributeData = old.get(i);
            newData.add(destributeData);
        }
        return newData;
    }

    /**
     * 构造是否是决策者的参数
     */
    private String buildUsersJson (){
        // Walks from the end, so the head goes last. For example, [C("000"),B,A] becomes
        // [{A},{B},{C,"000"}], each entry holding proposeUserId and proposeType.
        List<Map<String, String>> users = new ArrayList<>();
        for (int i = destributeList.size() - 1; i >= 0; i--) {
            DestributeData data = destributeList.get(i);
            Map<String, String> userMap = new HashMap<>();
            userMap.put("proposeUserId", data.getId());
            userMap.put("proposeType", data.getProposeType());
            users.add(userMap);
        }
        return JsonUtils.toJson(users);
    }

    /**
     * 构造选人参数
     */
    private String buildUsersIds (){
        // Ids are also joined back to front. For example, [C,B,A] gives "A,B,C", and an empty list
        // gives "".
        StringBuffer users = new StringBuffer();
        for (int i = destributeList.size() - 1; i >= 0; i--) {
            DestributeData data = destributeList.get(i);
            Map<String, String> userMap = new HashMap<>();
            userMap.put("proposeUserId", data.getId());
            userMap.put("proposeType", data.getProposeType());
            // Only the first id is appended without a leading comma.
            users.append("".equals(users.toString()) ? data.getId() : ("," + data.getId()));
        }
        return users.toString();
    }
}
