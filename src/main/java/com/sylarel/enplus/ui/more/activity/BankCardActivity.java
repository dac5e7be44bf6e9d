/*
 * Shows the signed-in user's bank cards and opens the add or edit screen for them. initView wires
 * the list and the title-bar action, and initData fills the list from the session's user.
 * onActivityResult fills it again from the session when either child screen returns RESULT_OK. The
 * add action goes through the single-click aspect: addCard wraps the call in a join point, and
 * handleJoinPoint holds the step that starts the add screen.
 */
package com.sylarel.enplus.ui.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.bean.BankBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.more.adapter.BankCardAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡: the bank cards of the user's profile; "添加" adds one (with OCR), a card opens its
 * edit screen. The list is the session user's, which the add and edit screens keep up to date.
 */
public class BankCardActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult which child screen returned; both lead to the same
     * reload.
     */
    private static final int REQUEST_ADD = 1001;
    private static final int REQUEST_MODIFY = 1002;
    /**
     * Static description of addCard's execution, built once in the static block and reused for
     * every join point that addCard makes.
     */
    private static JoinPoint.StaticPart addStaticPart;

    private ListView cardLv;
    private BankCardAdapter adapter;
    /**
     * Backing list handed to the adapter when it is created; the cards shown come from refreshData
     * in showCards.
     */
    private final List<BankBean> cards = new ArrayList<>();

    static {
        // Describes addCard (its name, declaring class, one View parameter named view, void
        // return) so the aspect gets a join point that matches the method.
        Factory factory = new Factory("BankCardActivity.java", BankCardActivity.class);
        addStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addCard", "com.sylarel.enplus.ui.more.activity.BankCardActivity",
                        "android.view.View", "view", "", "void"), 80);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bank_card);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("我的银行卡");
        titlebar.setAction1Text("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCard(v);
            }
        });
        cardLv = findViewById(R.id.bank_card_lv);
        adapter = new BankCardAdapter(this, cards);
        cardLv.setAdapter(adapter);
        cardLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the edit screen for the tapped card, passed as an extra, and waits for its
                // result under REQUEST_MODIFY.
                Intent intent = new Intent(BankCardActivity.this, BankCardModifyActivity.class);
                intent.putExtra(BankCardModifyActivity.EXTRA_BANK_BEAN, adapter.getCard(position));
                startActivityForResult(intent, REQUEST_MODIFY);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showCards();
    }

    private void showCards() {
        UserInfo user = UserSession.getUserInfoOrDefault();
        // Copies the session's list, so later changes to the session's list don't reach the
        // adapter's data directly; a missing user or list gives an empty list, which leads to the
        // no-data prompt.
        List<BankBean> list = user == null || user.getBankList() == null ? new ArrayList<BankBean>() : new ArrayList<>(user.getBankList());
        adapter.refreshData(list);
        if (list.isEmpty()) {
            dataErrorView.setNoData("还没有银行卡，点击右上角添加");
        } else {
            dataErrorView.hide();
        }
    }

    /** Opens the add screen; a quick second tap is dropped by the single-click aspect. */
    private void addCard(View view) {
        JoinPoint point = Factory.makeJP(addStaticPart, this, this, view);
        Object[] state = {this, point};
        try {
            // The aspect gets a closure carrying this activity and the join point, and it decides
            // whether the add screen opens, so a quick repeat tap can be dropped.
            SingleClickAspect.aspectOf().arountJoinPoint(new BankCardClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Anything thrown by the aspect or the closure is rethrown unchanged, checked
            // exceptions included, without being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Starts the add screen for a result under REQUEST_ADD; the join point argument is not read
     * here.
     */
    static final void handleJoinPoint(BankCardActivity activity, JoinPoint point) {
        activity.startActivityForResult(new Intent(activity, BankCardAddActivity.class), REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add or edit reloads; a cancelled return or another request code leaves
        // the list as it is. The returned intent is not read, because the reload reads the
        // session's user again.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_ADD || requestCode == REQUEST_MODIFY)) {
            showCards();
        }
    }

    /**
     * Throws the given Throwable without wrapping it: T is inferred as unchecked at the call site,
     * so no throws clause is needed, and the RuntimeException return type lets callers write throw
     * rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
