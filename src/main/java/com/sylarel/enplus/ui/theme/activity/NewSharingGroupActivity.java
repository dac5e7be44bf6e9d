/*
 * Creates or edits a share group. When editing, initView fills the name, the members and the
 * ranges from the group passed in. The member row and the add-range link open picker screens, and
 * onActivityResult writes their results into the members and ranges lists. Every click goes from
 * onClick through SingleClickAspect, and handleClick then acts by view id. members and ranges are
 * final lists that are changed in place, and the range adapter is notified after each change. save
 * checks the input and sends everything in one request.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.theme.adapter.SharePermissionsAdapter;
import com.sylarel.enplus.ui.theme.bean.GroupMemberData;
import com.sylarel.enplus.ui.theme.bean.ShareDataRanges;
import com.sylarel.enplus.ui.theme.bean.UserSharePower;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建/编辑共享组: a share group of a theme app: its name, its members (people or departments
 * picked from the contacts) and the data ranges they share (added through
 * {@link SharePermissionsActivity}). Extras: templateId, and "share_Data" (the group) to edit.
 */
public class NewSharingGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These request codes tell onActivityResult which picker returned: members come from
     * SelectPersonUI, ranges from SharePermissionsActivity.
     */
    private static final int REQUEST_MEMBERS = 3001;
    private static final int REQUEST_RANGE = 3002;
    /**
     * The join-point description is built once in the static block and reused for every click in
     * onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    private EditText nameEt;
    private TextView memberTv;
    private SharePermissionsAdapter rangeAdapter;
    private String templateId;
    /** The group edited, or null for a new one. */
    private UserSharePower sharePower;
    private final List<PersonBean> members = new ArrayList<>();
    private final List<ShareDataRanges> ranges = new ArrayList<>();

    static {
        Factory factory = new Factory("NewSharingGroupActivity.java", NewSharingGroupActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.theme.activity.NewSharingGroupActivity",
                        "android.view.View", "view", "", "void"), 120);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // templateId is passed on to SharePermissionsActivity and sent with save. A missing
        // share_Data extra leaves sharePower null, which means a new group.
        templateId = getIntent().getStringExtra("templateId");
        sharePower = (UserSharePower) getIntent().getSerializableExtra("share_Data");
        setContentViewId(R.layout.activity_new_sharing_group);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle(sharePower == null ? "新建共享组" : "编辑共享组");
        // The save action has no branch of its own in handleClick. A click whose view id is
        // neither the member row nor the add-range link ends in the final else and calls save.
        titlebar.setAction1Text("保存", this);
        nameEt = findViewById(R.id.sharing_group_name_et);
        memberTv = findViewById(R.id.sharing_group_member_tv);
        findViewById(R.id.sharing_group_member_layout).setOnClickListener(this);
        findViewById(R.id.sharing_group_add_range_tv).setOnClickListener(this);
        RecyclerView rangeRv = findViewById(R.id.sharing_group_range_rv);
        rangeRv.setLayoutManager(new LinearLayoutManager(this));
        rangeAdapter = new SharePermissionsAdapter(this, ranges);
        rangeRv.setAdapter(rangeAdapter);
        // When editing, each stored member is turned back into a PersonBean so that the picker and
        // save work on one list type. Ranges are copied only if the group has any.
        if (sharePower != null) {
            nameEt.setText(sharePower.getName());
            for (GroupMemberData member : sharePower.getUserList()) {
                PersonBean person = new PersonBean();
                person.setId(member.getRefId());
                person.setName(member.getRefName());
                person.setType(member.getRefType());
                members.add(person);
            }
            if (sharePower.getShareDataRanges() != null) {
                ranges.addAll(sharePower.getShareDataRanges());
            }
            showMembers();
            rangeAdapter.notifyDataSetChanged();
        }
    }

    /** The click as the single-click aspect lets it through. */
    static final void handleClick(NewSharingGroupActivity activity, View view, JoinPoint point) {
        int id = view.getId();
        if (id == R.id.sharing_group_member_layout) {
            // The preselection is a copy of members, so changes made to the passed list do not
            // touch this activity's list. The new choice arrives in onActivityResult under
            // REQUEST_MEMBERS.
            SelectPersonUI.start(activity, new SelectPersonOptions.Builder()
                    .setSelectType(SelectPersonType.SELECT_SHARE_PERSON)
                    .setTitle("选择组成员")
                    .isSelectDept(true)
                    .setSelectPerson(new ArrayList<>(activity.members))
                    .build(), REQUEST_MEMBERS);
        } else if (id == R.id.sharing_group_add_range_tv) {
            Intent intent = new Intent(activity, SharePermissionsActivity.class);
            intent.putExtra("templateId", activity.templateId);
            activity.startActivityForResult(intent, REQUEST_RANGE);
        } else {
            // Any other view id, as from the title-bar save action, saves the group.
            activity.save();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The join point is built before the try, so only the aspect call is covered by the
        // rethrow.
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
        Object[] state = {this, view, point};
        try {
            // SingleClickAspect gets a closure holding this activity, the view and the join point,
            // in that order, and decides whether the click goes on.
            SingleClickAspect.aspectOf().arountJoinPoint(new NewSharingGroupClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The aspect's Throwable is rethrown unwrapped through the generic cast in rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Member names are joined with the enumeration comma: members A and B show as "A、B". An empty
     * list sets empty text.
     */
    private void showMembers() {
        StringBuilder names = new StringBuilder();
        for (PersonBean person : members) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(person.getName());
        }
        memberTv.setText(names);
    }

    private void save() {
        // The name is trimmed, so a name of only spaces counts as empty. The checks run in the
        // order name, members, ranges; the first one that fails shows its toast and stops the
        // save.
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入共享组名称");
            return;
        }
        if (members.isEmpty()) {
            showToast("请选择组成员");
            return;
        }
        if (ranges.isEmpty()) {
            showToast("请添加共享范围");
            return;
        }
        List<GroupMemberData> userList = new ArrayList<>();
        for (PersonBean person : members) {
            GroupMemberData member = new GroupMemberData();
            member.setRefId(person.getId());
            member.setRefName(person.getName());
            // Each member is converted to the stored shape. A person that is a user gets ref type
            // "001"; any other pick, such as a department, gets "002".
            member.setRefType(person.isUserType() ? "001" : "002");
            userList.add(member);
        }
        loadDialog.show();
        // The request sends null as the id for a new group and the existing id when editing.
        // Members and ranges go as JSON strings.
        ApiManager.getWidgetService()
                .saveUserSharePower(sharePower == null ? null : sharePower.getId(), templateId, name,
                        JsonUtils.toJson(userList), JsonUtils.toJson(ranges))
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String id) {
                        // RESULT_OK tells the screen that opened this one that the group was
                        // saved. The returned id is not used.
                        setResult(RESULT_OK);
                        finish();
                    }

                    // On failure or error nothing is done here, so the screen stays open with its
                    // input intact.
                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves members and ranges unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The member result replaces the whole list, so anyone left out in the picker is removed.
        // A null list clears it.
        if (requestCode == REQUEST_MEMBERS) {
            List<PersonBean> picked = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
            members.clear();
            if (picked != null) {
                members.addAll(picked);
            }
            showMembers();
        } else if (requestCode == REQUEST_RANGE) {
            // New ranges are appended to the existing ones, not merged, so nothing here stops the
            // same range from being added twice.
            List<ShareDataRanges> added = (List<ShareDataRanges>) data.getSerializableExtra("dataRanges");
            if (added != null) {
                ranges.addAll(added);
                rangeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The unchecked cast erases to Throwable, so a checked exception can leave onClick without a
     * throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
