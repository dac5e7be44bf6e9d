/*
 * Shows the people to notify as a grid whose last item is an "add" placeholder. Every change keeps
 * the placeholder last: initData appends it, addNotices inserts before it, and a tap removes only
 * other items. Tapping the placeholder opens SelectPersonUI, which filters out the ids already
 * chosen. getSelectedIds joins the ids of all items except the placeholder, getUploadData wraps
 * them for upload, and hasChanged compares the current id JSON with the snapshot taken in
 * initData.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.bill.adapter.BillNoticeGridAdapter;
import com.sylarel.enplus.ui.bill.bean.BillNoticeBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.runtime.internal.Conversions;

public class BillNoticeView extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * Static description of onItemClick, set once in the static block and reused to build the join
     * point for every click.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart;

    static {
        Factory factory = new Factory("BillNoticeView.java", BillNoticeView.class);
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.bill.holder.BillNoticeView", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 68);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave onItemClick without a throws clause.
        throw (T) thrown;
    }


    private BaseActivity activity;
    /**
     * Unless it is null, this is the caller's list, so the appended placeholder also shows up in
     * the caller's list.
     */
    private List<BillNoticeBean> noticeBeans;
    private NoScrollGridView gridView;
    private BillNoticeGridAdapter adapter;
    private String originalUpdateJson;  // 初始提交通知信息

    public BillNoticeView(BaseActivity activity, List<BillNoticeBean> noticeBeans) {
        super(activity);
        this.activity = activity;
        this.noticeBeans = noticeBeans;

        initViews();
        // initViews runs first so that gridView exists when initData sets the adapter.
        initData();
    }

    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_bill_notice, this);
        gridView = view.findViewById(R.id.gridview);

        gridView.setOnItemClickListener(this);
    }

    /**
     * A null list is replaced with an empty one, and the snapshot is taken after "add" is
     * appended, the way hasChanged reads the list later. This means the snapshot of a new empty
     * list is "[]", not "".
     */
    private void initData() {
        if(noticeBeans == null){
            noticeBeans = new ArrayList<>();
        }
        noticeBeans.add(new BillNoticeBean("add"));
        originalUpdateJson = getUpdateListJsonStr();
        adapter = new BillNoticeGridAdapter(activity, noticeBeans);
        gridView.setAdapter(adapter);
    }

    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        try {
            // When SingleClickAspect lets the click proceed, the closure calls handleItemClick
            // with the same arguments.
            SingleClickAspect.aspectOf().arountJoinPoint(new BillNoticeViewItemClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void handleItemClick(BillNoticeView target, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
        target.onItemClickBody(parent, view, position, id);
    }

    private void onItemClickBody(AdapterView<?> parent, View view, int position, long id) {
        if (noticeBeans.get(position).getType().equals("add")) {
            // Ids already chosen are passed as a filter so the picker can leave them out.
            String ids = getSelectedIds();

            SelectPersonOptions options = new SelectPersonOptions.Builder()
                    .setSelectType(SelectPersonType.BILL_NOTICES)
                    .setTitle("选择通知人")
                    .setFilterSelect(ids)
                    .build();
            SelectPersonUI.start(activity, options, 10013);
        } else {
            // Any item other than the placeholder is removed at once, with no checks.
            noticeBeans.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新通知给
     * @param newNotices 最新选中的 通知人
     */
    public void addNotices(List<BillNoticeBean> newNotices) {
        // Inserting at size - 1 keeps the placeholder last: [a, add] plus [b, c] gives [a, b, c,
        // add].
        noticeBeans.addAll(noticeBeans.size() - 1, newNotices);
        adapter.notifyDataSetChanged();
    }

    public String getSelectedIds() {
        StringBuilder builder = new StringBuilder();
        if (noticeBeans != null && noticeBeans.size() > 0) {
            // The loop stops before the last item, which skips the placeholder, and adds a comma
            // after every id except the second-to-last item's. With [a, b, add] the result is
            // "a,b"; with only [add] it is "".
            for (int i = 0; i < noticeBeans.size() - 1; i++) {
                builder.append(noticeBeans.get(i).getId());
                if (i != noticeBeans.size() - 2) {
                    builder.append(",");
                }
            }
            return builder.toString();
        } else {
            return "";
        }

    }

    /**
     * 获取通知列表上传的数据
     */
    public String getUploadData() {
        String userIds = getSelectedIds();
        String str = null;
        // Returns null when no one is selected; otherwise it returns JSON with the comma-joined
        // ids under "noticeUserIds".
        if (userIds != null && !"".equals(userIds)) {
            Map<String,Object> map = new HashMap<>();
            map.put("noticeUserIds", userIds);
            str = JsonUtils.toJson(map);
        }
        return str;
    }

    public boolean hasChanged(){
        boolean change = false;
        // Removing an item or adding notices changes the id list and so makes this return true.
        if(originalUpdateJson != null && noticeBeans != null){
            String newJson = getUpdateListJsonStr();
            if( !originalUpdateJson.equals(newJson)){
                change = true;
            }
        }

        return change;
    }

    public String getUpdateListJsonStr() {
        if (noticeBeans != null && noticeBeans.size() > 0) {
            List<String> userIds = new ArrayList<>();
            for (int i = 0; i < noticeBeans.size(); i++) {
                BillNoticeBean noticeBean = noticeBeans.get(i);
                // The placeholder is skipped by its type, not by position, so the result matches
                // the snapshot taken after it was appended.
                if(!"add".equals(noticeBean.getType())){
                    userIds.add(noticeBean.getId());
                }
            }
            return JsonUtils.toJson(userIds);
        } else {
            return "";
        }
    }
}
