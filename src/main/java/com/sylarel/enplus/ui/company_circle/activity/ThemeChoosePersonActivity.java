/*
 * Lets the user pick who can see a theme (everyone, the department, or chosen people) and returns
 * the choice as an activity result. A caller opens it through start with the current state and
 * list; initView reads them back, and refreshSelection marks the matching icon. Taps on the rows
 * go through onClick into SingleClickAspect, which runs handleClick by way of
 * ThemeChoosePersonClickClosure. Choosing people opens SelectPersonUI, whose reply returns through
 * onActivityResult, and the title action finishes with the result.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 主题可见人选择
 */
public class ThemeChoosePersonActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Built once in the static initializer and shared by every onClick call; each click only adds
     * the runtime this, target and view to it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    @BindView(R.id.select_public_img)
    ImageView publicImg;
    @BindView(R.id.select_department_img)
    ImageView departmentImg;
    @BindView(R.id.select_part_img)
    ImageView partImg;

    private ArrayList<PersonBean> selectedPersons = new ArrayList<>();
    private int selectState = 0; // 0-public 1-department 2-part

    static {
        preClinit();
    }

    // Join point describing onClick, used by SingleClickAspect
    private static void preClinit() {
        Factory factory = new Factory("ThemeChoosePersonActivity.java", ThemeChoosePersonActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.sylarel.enplus.ui.company_circle.activity.ThemeChoosePersonActivity", "android.view.View", "view",
                        "", "void"), 73);
    }

    /**
     * The extras use the keys that initView reads. The result comes back to the caller's
     * onActivityResult under requestCode.
     */
    public static void start(Activity activity, int selectState, ArrayList<PersonBean> data, int requestCode) {
        Intent intent = new Intent(activity, ThemeChoosePersonActivity.class);
        intent.putExtra("Select_State", selectState);
        intent.putExtra("extra_data", data);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_theme_choose_person);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("谁可以看");
        titlebar.setAction1("a00_01_yc_qd", this);
        selectState = getIntent().getIntExtra("Select_State", 0);
        ArrayList<PersonBean> dataList = (ArrayList<PersonBean>) getIntent().getSerializableExtra("extra_data");
        // A null or empty list keeps the field's own empty ArrayList, so later code can use
        // selectedPersons without a null check.
        if (dataList != null && dataList.size() > 0){
            selectedPersons = dataList;
        }
        refreshSelection();
	}

    /**
     * Runs only if the aspect proceeds with the closure. The first two rows set the state
     * directly. The part row does not set state 2 here; loadSelectedPersons sets it only when
     * people come back.
     */
    static final void handleClick(ThemeChoosePersonActivity activity, View v, JoinPoint point) {
        switch (v.getId()) {
            case R.id.public_layout:
                activity.selectState = 0;
                activity.refreshSelection();
                break;
            case R.id.department_layout:
                activity.selectState = 1;
                activity.refreshSelection();
                break;
            case R.id.part_layout:
                SelectPersonUI.start(activity,
                        new SelectPersonOptions.Builder()
                                .setSelectType(SelectPersonType.COMPANY_CIRCLE)
                                .setTitle("谁可以看")
                                .isSelectDept(true)
                                .setSelectPerson(activity.selectedPersons)
                                .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                                .build()
                        ,10003);
                break;
            // initView gave the title bar action this activity as its listener, which is how this
            // id reaches here although @OnClick does not list it. After finishWithResult, control
            // falls into default, which only breaks.
            case R.id.base_title_action_layout1: {
                activity.finishWithResult();
            }
            default:
                break;
        }
    }

    // The click is routed through SingleClickAspect, which invokes handleClick
    @SingleClick
    @OnClick({R.id.public_layout, R.id.department_layout, R.id.part_layout})
    @Override
    public void onClick(View v) {
        try {
            // run in ThemeChoosePersonClickClosure reads the state array by index in this order
            // (activity, view, join point), so the two must change together.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] closureState = {this, v, point};
            aspect.arountJoinPoint(new ThemeChoosePersonClickClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow itself throws, so this outer throw is never reached and only lets the
            // catch block end in a throw statement.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reuses the incoming intent, so extra_data from start is still in it. The chosen people are
     * added under a separate key only for state 2.
     */
    private void finishWithResult() {
        Intent intent = getIntent();
        intent.putExtra("Select_State", selectState);
        if (selectState == 2){
            intent.putExtra("extra_select_person", selectedPersons);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && requestCode == 10003){
            //选中人员返回
            loadSelectedPersons(data);
        }
    }

    private void loadSelectedPersons(Intent data) {
        List<PersonBean> selectPerson = (List<PersonBean>) data.getSerializableExtra("extra_select_person");

        // A null or empty list returns early and keeps the earlier state and people. Otherwise the
        // old list is replaced, not merged, and state becomes 2.
        if (selectPerson != null){
            if (selectPerson.isEmpty()){
                return;
            }
            selectedPersons.clear();
            selectedPersons.addAll(selectPerson);
            selectState = 2;
            refreshSelection();
        }
    }

    public void refreshSelection() {
        // Every icon is reset before one is marked. States 0 to 2 therefore mark exactly one icon,
        // and any other value marks none.
        publicImg.setBackgroundResource(R.mipmap.a00_04_duox1);
        departmentImg.setBackgroundResource(R.mipmap.a00_04_duox1);
        partImg.setBackgroundResource(R.mipmap.a00_04_duox1);
        if (selectState == 0) {
            publicImg.setBackgroundResource(R.mipmap.a00_04_duox2);
        } else if (selectState == 1) {
            departmentImg.setBackgroundResource(R.mipmap.a00_04_duox2);
        } else if (selectState == 2) {
            partImg.setBackgroundResource(R.mipmap.a00_04_duox2);
        }
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave a method that declares none,
        // because T is inferred as RuntimeException at the call site.
        throw (T) thrown;
    }
}
