/*
 * Robolectric tests that walk the Me tab's flows the way a user does, from a logged-in main
 * screen, and check both what the screens show and what the server's record collections hold
 * afterwards. Each test taps a view, takes the screen that opens from `MoreDriver.open`, and feeds
 * a finished screen's result back to the one below with `MoreDriver.returnResult`.
 * `AppDriver.waitFor` polls until network answers have landed. Several tests change a shared
 * `JsonObject` record taken from `MoreDriver.record` or a static flag, and put it back in a
 * `finally` block or at the end. `@Before` and `@After` bracket every test with
 * `MoreDriver.freshStart` and `MoreDriver.leave`.
 */
package com.sylarel.enplus.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import com.sylarel.enplus.ui.common.customview.SwitchButton;
import com.sylarel.enplus.ui.more.activity.AddAuthorizeLoginActivity;
import com.sylarel.enplus.ui.more.activity.ApproveAuthorActivity;
import com.sylarel.enplus.ui.more.activity.ApproveAuthorCreateActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelPersonDsActivity;
import com.sylarel.enplus.ui.more.activity.AuthorizeManagerActivity;
import com.sylarel.enplus.ui.more.activity.BankCardActivity;
import com.sylarel.enplus.ui.more.activity.BankCardAddActivity;
import com.sylarel.enplus.ui.more.activity.BankSelectActivity;
import com.sylarel.enplus.ui.more.activity.BranchBankActivity;
import com.sylarel.enplus.ui.more.activity.CitySelectActivity;
import com.sylarel.enplus.ui.more.activity.ChangeSkinActivity;
import com.sylarel.enplus.ui.more.activity.CompanySwitchActivity;
import com.sylarel.enplus.ui.more.activity.DepartmentChangeActivity;
import com.sylarel.enplus.ui.more.activity.LogAuthorizeLoginActivity;
import com.sylarel.enplus.ui.more.activity.AddRemindActivity;
import com.sylarel.enplus.ui.more.activity.MultiSelectedActivity;
import com.sylarel.enplus.ui.more.activity.MyServiceListActivity;
import com.sylarel.enplus.ui.more.activity.RemindSettingActivity;
import com.sylarel.enplus.ui.more.activity.PreferenceActivity;
import com.sylarel.enplus.ui.more.activity.ProcessBtnActivity;
import com.sylarel.enplus.ui.more.activity.SmsSetActivity;
import com.sylarel.enplus.ui.more.activity.SwitchAccountActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.KeyConstants;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.customview.lockview.GestureLockView;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.mailbox.MailDriver;
import com.sylarel.enplus.ui.more.activity.ChangeAccountAndPwActivity;
import com.sylarel.enplus.ui.more.activity.FindPwActivity;
import com.sylarel.enplus.ui.more.activity.IdCardActivity;
import com.sylarel.enplus.ui.more.activity.SettingActivity;
import com.sylarel.enplus.ui.more.activity.TestSettingActivity;
import com.sylarel.enplus.ui.more.activity.UnlockSetActivity;
import com.sylarel.enplus.ui.more.activity.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Me tab (profile, company, cards, preferences, settings, account and password,
 * app lock, switch account, authorised login, delegation, my services, test settings), each from
 * the start after login, the way a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    /**
     * Runs before every test, so each test begins from `MoreDriver.freshStart` and then makes its
     * own way to the screen it checks.
     */
    @Before
    public void freshStart() {
        MoreDriver.freshStart();
    }

    /**
     * JUnit runs this after every test, including one whose assertion failed, so
     * `MoreDriver.leave` always gets its turn.
     */
    @After
    public void leave() {
        MoreDriver.leave();
    }

    /** Me header -> profile -> ID number typed -> leaving saves it -> shows on reopening. */
    @Test
    public void job96_profileFieldShowsAfterReopening() throws Exception {
        // Later reads of this same object see values the save writes, so it is the live stored
        // record; that is also why the `finally` block can clean fields off it directly.
        JsonObject user = MoreDriver.record("users", "account", AppDriver.ACCOUNT);
        try {
            MainActivity main = AppDriver.startLoggedIn();
            MoreDriver.tap(main, R.id.main_me_userinfo_layout);
            ActivityController<UserInfoActivity> info = MoreDriver.open(UserInfoActivity.class);
            assertTrue(MoreDriver.texts(info.get()).contains("示例科技有限公司"));
            // The ID type is picked first from a dialog; the record later holds "000" for the
            // option chosen here.
            MoreDriver.tap(info.get(), R.id.user_info_id_type_layout);
            MoreDriver.tapDialog("身份证");
            MoreDriver.tap(info.get(), R.id.user_info_id_card_layout);
            ActivityController<IdCardActivity> idCard = MoreDriver.open(IdCardActivity.class);
            ((EditText) idCard.get().findViewById(R.id.id_card_et)).setText("11010519491231002X");
            // The title bar's action saves the typed number, and the ID card screen finishes
            // itself rather than waiting for the back button.
            MoreDriver.tapAction1(idCard.get());
            assertTrue(idCard.get().isFinishing());
            // Hands the finished ID card screen's result to the profile screen, which then fills
            // its ID row from it.
            MoreDriver.returnResult(info.get(), idCard.get());
            // The 18-character number shows its first three and last four characters with 11 stars
            // in between: 3 + 11 + 4 = 18.
            assertEquals("110***********002X", ((TextView) info.get().findViewById(R.id.user_info_id_card_txt)).getText().toString());
            // Nothing is saved until the profile is left, so the back arrow and the close come
            // before polling the record for the number.
            MoreDriver.tap(info.get(), R.id.title_back_iv);
            MoreDriver.close(info);
            // Polled rather than asserted because the save travels through a network call that
            // answers later.
            AppDriver.waitFor("the profile saved", () -> "11010519491231002X".equals(RecordStore.text(user, "idcardNo")));
            assertEquals("000", RecordStore.text(user, "idcardType"));
            // the screen keeps the saved number once the answer is back; the profile reopens from there
            AppDriver.waitFor("the profile kept", () -> "11010519491231002X".equals(UserSession.getUserInfoOrDefault().getIdcardNo()));

            MoreDriver.tap(main, R.id.main_me_userinfo_layout);
            ActivityController<UserInfoActivity> again = MoreDriver.open(UserInfoActivity.class);
            // The reopened screen fills its ID row after it loads, so the masked text is waited
            // for rather than read at once.
            AppDriver.waitFor("the saved number", () -> "110***********002X".equals(
                    ((TextView) again.get().findViewById(R.id.user_info_id_card_txt)).getText().toString()));
            assertEquals("身份证", ((TextView) again.get().findViewById(R.id.user_info_id_type_txt)).getText().toString());
        } finally {
            // Both fields are removed even when an assertion fails, so the shared user record
            // reads as it did before the test.
            user.remove("idcardNo");
            user.remove("idcardType");
        }
    }

    /** Me -> settings -> log out -> the login screen, no session left. */
    @Test
    public void job100_settingsLogOut() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        MoreDriver.tap(main, R.id.main_me_setting_tv);
        ActivityController<SettingActivity> setting = MoreDriver.open(SettingActivity.class);
        // The message is the full list of texts on the settings screen, so a failure shows what
        // was there instead of the expected entry.
        assertTrue(MoreDriver.texts(setting.get()).toString(), MoreDriver.texts(setting.get()).contains("清除缓存"));
        MoreDriver.tap(setting.get(), R.id.setting_exit_btn);
        // Logging out must lead to the login screen being the next one opened.
        MoreDriver.open(LoginActivity.class);
        assertFalse(UserSession.hasUserInfo());
    }

    /**
     * Settings -> account and password -> password -> code sent to the phone -> new
     * password twice -> logged out; the new password logs in.
     */
    @Test
    public void job101_changePasswordWithCode() throws Exception {
        // The user record is read at the end to see the new password, and its password is put back
        // in `finally`.
        JsonObject user = MoreDriver.record("users", "account", AppDriver.ACCOUNT);
        try {
            MainActivity main = AppDriver.startLoggedIn();
            MoreDriver.tap(main, R.id.main_me_setting_tv);
            ActivityController<SettingActivity> setting = MoreDriver.open(SettingActivity.class);
            MoreDriver.tap(setting.get(), R.id.setting_updatepw_layout);
            ActivityController<ChangeAccountAndPwActivity> change = MoreDriver.open(ChangeAccountAndPwActivity.class);
            MoreDriver.tap(change.get(), R.id.change_pw_layout);
            ActivityController<FindPwActivity> find = MoreDriver.open(FindPwActivity.class);
            FindPwActivity pw = find.get();
            // The account field arrives filled with the logged-in account.
            assertEquals(AppDriver.ACCOUNT, ((EditText) pw.findViewById(R.id.findpw_account_edit)).getText().toString());
            MoreDriver.tap(pw, R.id.findpw_code_txt);
            // Both conditions are needed: the server has stored a code for this account, and the
            // code label has turned into its resend countdown.
            AppDriver.waitFor("the code", () -> MoreDriver.record("more_verify_codes", "account", AppDriver.ACCOUNT) != null
                    && ((TextView) pw.findViewById(R.id.findpw_code_txt)).getText().toString().startsWith("重新获取"));
            // The code the server stored is read straight from its record, as the user would read
            // it from an SMS.
            String code = RecordStore.text(MoreDriver.record("more_verify_codes", "account", AppDriver.ACCOUNT), "code");
            ((EditText) pw.findViewById(R.id.findpw_code_edit)).setText("000000".equals(code) ? "111111" : "000000");
            // A wrong code is sent first: when the real code is "000000" the test types "111111",
            // otherwise "000000", so the two can never match.
            MoreDriver.tap(pw, R.id.findpw_sure_btn);
            AppDriver.waitFor("the wrong code refused", () -> AppDriver.whatShows().contains("验证码错误"));
            ((EditText) pw.findViewById(R.id.findpw_code_edit)).setText(code);
            MoreDriver.tap(pw, R.id.findpw_sure_btn);
            // The same button's label changing to 确定 marks the second step, where the account and
            // code fields are reused for the new password and its repeat.
            AppDriver.waitFor("the password step", () -> "确定".equals(((TextView) pw.findViewById(R.id.findpw_sure_btn)).getText().toString()));
            ((EditText) pw.findViewById(R.id.findpw_account_edit)).setText("Xyz654321");
            ((EditText) pw.findViewById(R.id.findpw_code_edit)).setText("Xyz654321");
            // Both fields now hold the same new password, so the two entries agree and the change
            // is sent.
            MoreDriver.tap(pw, R.id.findpw_sure_btn);
            // The new password has reached the server's user record.
            AppDriver.waitFor("the new password", () -> "Xyz654321".equals(RecordStore.text(user, "password")));
            // Gives the app three seconds to log out by itself before the login screen is
            // expected.
            AppDriver.idle(3000);
            LoginActivity login = MoreDriver.open(LoginActivity.class).get();
            AppDriver.typeLogin(login, AppDriver.ACCOUNT, "Xyz654321");
            // Logging in with the new password must get past the app-lock setup to whatever screen
            // follows login.
            AppDriver.pastUnlockSet(AppDriver.follow("the screen after login"));
        } finally {
            // Puts back the password every other test logs in with, even when this test fails part
            // way.
            user.addProperty("password", AppDriver.PASSWORD);
        }
    }

    /**
     * The first login offers the app lock; a gesture drawn twice sets it and opens the
     * main screen; the lock screen then asks for it and the right gesture unlocks.
     */
    @Test
    public void job102_setAndVerifyGestureLock() throws Exception {
        // Starts without a session, on the login screen, so that this first login offers the app
        // lock.
        LoginActivity login = AppDriver.startToLogin();
        AppDriver.typeLogin(login, AppDriver.ACCOUNT, AppDriver.PASSWORD);
        ActivityController<UnlockSetActivity> set = MoreDriver.open(UnlockSetActivity.class);
        GestureLockView lock = set.get().findViewById(R.id.unlock_lockview_gl);
        // The same pattern is drawn twice; the first draw only moves the screen on to asking for
        // confirmation.
        MoreDriver.drawGesture(lock, "14789");
        assertEquals("录入解锁手势确认", ((TextView) set.get().findViewById(R.id.unlock_lockview_tv)).getText().toString());
        MoreDriver.drawGesture(lock, "14789");
        // The matching second draw stores the flag that a gesture exists and starts the main
        // screen.
        assertTrue(PreferenceUtils.getBoolean(KeyConstants.HAS_CREATE_GESTURE));
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        // the lock screen the app shows on return to the foreground
        UnlockSetActivity.startVerify(AppDriver.app(), true);
        // `startVerify` with `true` opens the same activity in its checking mode, which offers a
        // forgotten-gesture link instead of setup.
        ActivityController<UnlockSetActivity> verify = MoreDriver.open(UnlockSetActivity.class);
        assertEquals("忘记手势密码", ((TextView) verify.get().findViewById(R.id.unlock_noset_tv)).getText().toString());
        MoreDriver.drawGesture(verify.get().findViewById(R.id.unlock_lockview_gl), "14789");
        // The correct gesture closes the lock screen.
        assertTrue(verify.get().isFinishing());
    }

    /** Profile -> company -> the other company -> the profile and session show it. */
    @Test
    public void job97_switchCompany() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        MoreDriver.tap(main, R.id.main_me_userinfo_layout);
        ActivityController<UserInfoActivity> info = MoreDriver.open(UserInfoActivity.class);
        MoreDriver.tap(info.get(), R.id.user_info_company_layout);
        ActivityController<CompanySwitchActivity> sw = MoreDriver.open(CompanySwitchActivity.class);
        ListView list = sw.get().findViewById(R.id.base_list_content_lv);
        AppDriver.waitFor("the companies", () -> MoreDriver.listTexts(list).contains("示例贸易有限公司"));
        // Row 1 is the second company in the list, the one not current at login.
        MoreDriver.tapRow(list, 1);
        // The session's tenant id changes to "t200" once the switch call has answered.
        AppDriver.waitFor("the switch", () -> "t200".equals(UserSession.getUserInfoOrDefault().getTenantId()));
        // The company screen must have finished before its result can be handed back to the
        // profile.
        AppDriver.waitFor("the company screen closed", sw.get()::isFinishing);
        MoreDriver.returnResult(info.get(), sw.get());
        assertEquals("示例贸易有限公司", ((TextView) info.get().findViewById(R.id.user_info_company_txt)).getText().toString());
        // Switching company also brings that company's department into the profile.
        assertEquals("销售部", ((TextView) info.get().findViewById(R.id.user_info_department_txt)).getText().toString());
    }

    /**
     * Departments: profile -> department (财务部 marked) -> 行政部 -> the profile, session
     * and Me tab show it; -> department -> 财务部 -> shown again.
     */
    @Test
    public void job97_switchDepartment() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        MoreDriver.tap(main, R.id.main_me_userinfo_layout);
        ActivityController<UserInfoActivity> info = MoreDriver.open(UserInfoActivity.class);
        // `from` holds the department shown on the profile row, which is the text tapped to open
        // the picker.
        String from = "财务部";
        // Two passes: 财务部 to 行政部, then 行政部 back to 财务部, so each direction is checked and the user
        // ends where they began.
        for (String to : new String[] {"行政部", "财务部"}) {
            MoreDriver.tapText(info.get().getWindow().getDecorView(), from);
            ActivityController<DepartmentChangeActivity> dept = MoreDriver.open(DepartmentChangeActivity.class);
            ListView depts = dept.get().findViewById(R.id.common_list_lv);
            // Both passes expect the same two departments in the same order, whichever one is
            // current.
            assertEquals(java.util.Arrays.asList("财务部", "行政部"), MoreDriver.listTexts(depts));
            MoreDriver.tapListText(depts, to);
            AppDriver.waitFor("the switch to " + to, () -> to.equals(UserSession.getUserInfoOrDefault().getDepatementName()));
            AppDriver.waitFor("the department screen closed", dept.get()::isFinishing);
            MoreDriver.returnResult(info.get(), dept.get());
            assertEquals(to, ((TextView) info.get().findViewById(R.id.user_info_department_txt)).getText().toString());
            // back on the Me tab (the main screen shown again)
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            AppDriver.idle(300);
            assertEquals(to, ((TextView) main.findViewById(R.id.main_me_dept_tv)).getText().toString());
            // The next pass taps the department just chosen, since that is now the text shown on
            // the profile row.
            from = to;
        }
        // `getLastParams` holds the last `switchDept.app` call, which comes from the second pass
        // back to 财务部, so "d110" is that department's id.
        assertEquals("d110", AppDriver.server().getLastParams("switchDept.app").get("deptId"));
    }

    /**
     * Profile -> bank cards -> add: bank, city and branch picked from the server's lists,
     * the number typed (the OCR service answers that it can't be reached) -> stored and listed.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the pictures drawn
    public void job98_addBankCard() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        MoreDriver.tap(main, R.id.main_me_userinfo_layout);
        ActivityController<UserInfoActivity> info = MoreDriver.open(UserInfoActivity.class);
        // the first open's guide says what the bank card row is for; a touch on it takes it away
        View page = info.get().getWindow().getDecorView();
        // The guide shows only on the profile's first open and appears after loading, so it is
        // waited for.
        AppDriver.waitFor("the bank card guide", () -> AppDriver.findText(page, "点击这里，添加银行卡") != null);
        AppDriver.screen(info.get(), "more-98-guide");
        AppDriver.touch(info.get(), AppDriver.findText(page, "点击这里，添加银行卡"));
        // Touching the guide removes it from the page.
        assertNull(AppDriver.findText(page, "点击这里，添加银行卡"));
        // the page scrolls: on a small screen the guide brought the 银行卡 row up; a finger drags
        // the page back to its top and up again to reach the row
        View scroll = (View) info.get().findViewById(R.id.user_info_head_layout).getParent().getParent();
        // `scroll` is the head layout's grandparent. Dragging by minus half its height returns to
        // the top, which is checked next, and dragging by plus half brings the bank card row into
        // reach.
        MoreDriver.dragUp(info.get(), scroll, -scroll.getHeight() / 2f);
        assertEquals("back at the top", 0, scroll.getScrollY());
        MoreDriver.dragUp(info.get(), scroll, scroll.getHeight() / 2f);
        AppDriver.screen(info.get(), "more-98-userinfo");
        // `touch` lands where the row is drawn, so the row must be on screen after the drag.
        AppDriver.touch(info.get(), info.get().findViewById(R.id.user_info_bank_card_layout));
        ActivityController<BankCardActivity> cards = MoreDriver.open(BankCardActivity.class);
        MoreDriver.tapAction1(cards.get());
        BankCardAddActivity add = MoreDriver.open(BankCardAddActivity.class).get();
        // The holder's name arrives filled from the logged-in user's profile.
        assertEquals("张伟", ((TextView) add.findViewById(R.id.add_bank_name_txt)).getText().toString());

        MoreDriver.tap(add, R.id.add_bank_bank_layout);
        BankSelectActivity bank = MoreDriver.open(BankSelectActivity.class).get();
        ListView banks = bank.findViewById(R.id.bank_select_content_lv);
        // Each picker loads its list from the server, so the entry is waited for before it is
        // tapped.
        AppDriver.waitFor("the banks", () -> MoreDriver.listTexts(banks).contains("中国工商银行"));
        MoreDriver.tapListText(banks, "中国工商银行");
        // The chosen bank goes back to the add screen through its result, and the city and branch
        // pickers follow the same pattern.
        MoreDriver.returnResult(add, bank);
        MoreDriver.tap(add, R.id.add_bank_city_layout);
        CitySelectActivity city = MoreDriver.open(CitySelectActivity.class).get();
        ListView cities = city.findViewById(R.id.bank_select_content_lv);
        AppDriver.waitFor("the cities", () -> MoreDriver.listTexts(cities).contains("北京市"));
        MoreDriver.tapListText(cities, "北京市");
        MoreDriver.returnResult(add, city);
        MoreDriver.tap(add, R.id.add_bank_subbranch_layout);
        BranchBankActivity branch = MoreDriver.open(BranchBankActivity.class).get();
        ListView branches = branch.findViewById(R.id.bank_select_content_lv);
        AppDriver.waitFor("the branches", () -> MoreDriver.listTexts(branches).contains("中国工商银行北京西单支行"));
        // The branch list is limited to the chosen bank, so a branch of another bank must be
        // absent.
        assertFalse(MoreDriver.listTexts(branches).contains("中国建设银行北京长安支行"));
        MoreDriver.tapListText(branches, "中国工商银行北京西单支行");
        MoreDriver.returnResult(add, branch);

        ((EditText) add.findViewById(R.id.add_bank_account_et)).setText("6222020200112233445");
        // The title bar's action submits the typed account number together with the three picked
        // values.
        MoreDriver.tapAction1(add);
        AppDriver.waitFor("the card stored", () -> MoreDriver.record("more_bank_accounts", "bankAccountNo", "6222020200112233445") != null);
        JsonObject card = MoreDriver.record("more_bank_accounts", "bankAccountNo", "6222020200112233445");
        // The bank code stored with the card comes from the picks, since the only thing typed is
        // the account number.
        assertEquals("102100000030", RecordStore.text(card, "bankCode"));
        AppDriver.waitFor("the add screen closed", add::isFinishing);
        MoreDriver.returnResult(cards.get(), add);
        ListView list = cards.get().findViewById(R.id.bank_card_lv);
        // Only part of the number is checked: "3445", the last four digits of 6222020200112233445,
        // must appear in the card list.
        assertTrue(MoreDriver.listTexts(list).toString(), MoreDriver.listTexts(list).toString().contains("3445"));
    }

    /** Me -> preferences -> SMS settings -> approval SMS off -> stored; shown off on return. */
    @Test
    public void job99_preferencesSmsSwitch() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        MoreDriver.tap(main, R.id.main_me_preference_tv);
        ActivityController<PreferenceActivity> pref = MoreDriver.open(PreferenceActivity.class);
        // Loaded means two things: the preferences query has gone out, and its loading dialog is
        // closed.
        AppDriver.waitFor("the preferences", () -> AppDriver.server().getRequestPaths().contains("queryPreferences.app")
                && loaded());
        MoreDriver.tap(pref.get(), R.id.preference_message_setting_tv);
        ActivityController<SmsSetActivity> sms = MoreDriver.open(SmsSetActivity.class);
        SwitchButton approval = sms.get().findViewById(R.id.sms_btn_switch_btn);
        // The approval SMS switch starts on for this user.
        assertTrue(approval.isChecked());
        // Flipping the switch saves at once, without leaving the screen.
        approval.setChecked(false);
        // Turning the switch off stores "1" in `smsSet`.
        AppDriver.waitFor("the switch saved", () -> "1".equals(RecordStore.text(
                MoreDriver.record("more_preferences", "userId", "u10001"), "smsSet")));
        // Counts the preference queries made so far, so a reload after returning shows up as the
        // count rising.
        int loads = java.util.Collections.frequency(AppDriver.server().getRequestPaths(), "queryPreferences.app");
        MoreDriver.tap(sms.get(), R.id.title_back_iv);
        // Handing the SMS screen's result back makes the preferences screen query again, which the
        // next wait checks.
        MoreDriver.returnResult(pref.get(), sms.get());
        AppDriver.waitFor("the preferences reloaded", () -> java.util.Collections.frequency(
                AppDriver.server().getRequestPaths(), "queryPreferences.app") > loads && loaded());
        MoreDriver.tap(pref.get(), R.id.preference_message_setting_tv);
        ActivityController<SmsSetActivity> again = MoreDriver.open(SmsSetActivity.class);
        // The reopened SMS screen takes its state from the reloaded preferences and shows the
        // switch off.
        assertFalse(((SwitchButton) again.get().findViewById(R.id.sms_btn_switch_btn)).isChecked());
        // Sets `smsSet` back to "0" on the stored preferences record once the checks have passed.
        MoreDriver.record("more_preferences", "userId", "u10001").addProperty("smsSet", "0");
    }

    /** Me -> preferences -> 操作按钮 -> 按钮样式 -> 仅图标 -> stored; shown on reopening. */
    @Test
    public void job99_buttonStyle() throws Exception {
        JsonObject prefs = MoreDriver.record("more_preferences", "userId", "u10001");
        try {
            MainActivity main = AppDriver.startLoggedIn();
            MoreDriver.tap(main, R.id.main_me_preference_tv);
            ActivityController<PreferenceActivity> pref = MoreDriver.open(PreferenceActivity.class);
            AppDriver.waitFor("the preferences", () -> AppDriver.server().getRequestPaths().contains("queryPreferences.app")
                    && loaded());
            MoreDriver.tapText(pref.get().getWindow().getDecorView(), "操作按钮");
            ActivityController<ProcessBtnActivity> buttons = MoreDriver.open(ProcessBtnActivity.class);
            MoreDriver.tapText(buttons.get().getWindow().getDecorView(), "按钮样式");
            MoreDriver.tapDialog("仅图标");
            // The 仅图标 option is stored as "001" in `preferOperaTxt`.
            AppDriver.waitFor("the style saved", () -> "001".equals(RecordStore.text(prefs, "preferOperaTxt")));
            // The session's preferences must carry the new style too, or the reopened screen could
            // show the old one.
            AppDriver.waitFor("the style in the session",
                    () -> "001".equals(UserSession.getUserInfoOrDefault().getPreferences().getPreferOperaTxt()));
            MoreDriver.tap(buttons.get(), R.id.title_back_iv);
            MoreDriver.tapText(pref.get().getWindow().getDecorView(), "操作按钮");
            ActivityController<ProcessBtnActivity> again = MoreDriver.open(ProcessBtnActivity.class);
            // The reopened button screen reads the style back and shows its label.
            assertEquals("仅图标", ((TextView) again.get().findViewById(R.id.process_btn_style_txt)).getText().toString());
        } finally {
            // All three fields are removed so the shared preferences record reads as it did before
            // the test.
            prefs.remove("preferOperaTxt");
            prefs.remove("mainBatchOpera");
            prefs.remove("slideSet");
        }
    }

    /** 按钮样式 saved by a user whose batch-approval row is hidden keeps that stored switch on. */
    @Test
    public void job99_buttonStyleKeepsAHiddenSwitch() throws Exception {
        JsonObject prefs = MoreDriver.record("more_preferences", "userId", "u10001");
        prefs.addProperty("ifMainBatchOpera", "0");   // the row not configured for this user
        // The hidden row's stored value starts at "000", and the save must leave it alone.
        prefs.addProperty("mainBatchOpera", "000");
        try {
            MainActivity main = AppDriver.startLoggedIn();
            MoreDriver.tap(main, R.id.main_me_preference_tv);
            ActivityController<PreferenceActivity> pref = MoreDriver.open(PreferenceActivity.class);
            AppDriver.waitFor("the preferences", () -> AppDriver.server().getRequestPaths().contains("queryPreferences.app")
                    && loaded());
            MoreDriver.tapText(pref.get().getWindow().getDecorView(), "操作按钮");
            ActivityController<ProcessBtnActivity> buttons = MoreDriver.open(ProcessBtnActivity.class);
            MoreDriver.tapText(buttons.get().getWindow().getDecorView(), "按钮样式");
            MoreDriver.tapDialog("仅图标");
            AppDriver.waitFor("the style saved", () -> "001".equals(RecordStore.text(prefs, "preferOperaTxt")));
            // Saving only the style keeps the hidden row's stored value at "000" rather than
            // replacing it.
            assertEquals("000", RecordStore.text(prefs, "mainBatchOpera"));
            AppDriver.answered();
        } finally {
            // Removes the configuration flag as well as every value that was set or saved, whether
            // or not the test passed.
            prefs.remove("ifMainBatchOpera");
            prefs.remove("preferOperaTxt");
            prefs.remove("mainBatchOpera");
            prefs.remove("slideSet");
        }
    }

    /**
     * The skin: Me -> preferences -> 更换皮肤 -> 蓝色: checked, and the title bar takes the
     * blue skin's colour, the transition dialog closing once it has run; 默认 takes the app's own
     * colour back.
     */
    @Test
    public void job99_skin() throws Exception {
        org.robolectric.Shadows.shadowOf(AppDriver.app()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        try {
            MainActivity main = AppDriver.startLoggedIn();
            // The app's own title bar colour is read before any skin change, so it can be compared
            // once the default skin is back.
            int own = com.sylarel.enplus.frame.skin.ResourceUtils.getTitleBarColor();
            MoreDriver.tap(main, R.id.main_me_preference_tv);
            ActivityController<PreferenceActivity> pref = MoreDriver.open(PreferenceActivity.class);
            MoreDriver.tapText(pref.get().getWindow().getDecorView(), "更换皮肤");
            ChangeSkinActivity skin = MoreDriver.open(ChangeSkinActivity.class).get();
            View root = skin.getWindow().getDecorView();
            MoreDriver.tapText(root, "蓝色");
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Picking a skin opens the transition dialog at once; it must be the newest dialog and
            // showing.
            assertTrue(dialog instanceof com.sylarel.enplus.ui.more.view.SkinChangeDialog && dialog.isShowing());
            AppDriver.waitFor("the blue skin checked", () -> skin.findViewById(R.id.change_skin_blue_skin_iv).getVisibility() == View.VISIBLE);
            // Three idle seconds let the transition run to its end, after which the dialog must be
            // gone.
            AppDriver.idle(3000);
            assertFalse("the transition dialog stays", dialog.isShowing());   // it has run and frees the screen
            assertEquals(View.GONE, skin.findViewById(R.id.change_skin_default_skin_iv).getVisibility());
            // The title bar colour now comes from the blue skin's colour resource.
            assertEquals(skin.getColor(R.color.skin_titlebar_color_blue), com.sylarel.enplus.frame.skin.ResourceUtils.getTitleBarColor());
            MoreDriver.tapText(root, "默认");
            AppDriver.waitFor("the default skin checked", () -> skin.findViewById(R.id.change_skin_default_skin_iv).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, skin.findViewById(R.id.change_skin_blue_skin_iv).getVisibility());
            assertEquals(own, com.sylarel.enplus.frame.skin.ResourceUtils.getTitleBarColor());
            // The app's own colour equals the default skin's title bar resource, so 默认 restores
            // exactly that value.
            assertEquals(skin.getColor(R.color.skin_titlebar_color), own);
        } finally {
            // The theme and the session's skin name are reset even on failure, so later tests draw
            // with the default skin.
            skin.support.SkinCompatManager.getInstance().restoreDefaultTheme();
            UserSession.setCurrentSkin("default");
        }
    }

    /** A new reminder: preferences -> 提醒设置 -> + after login. */
    private static AddRemindActivity openNewReminder() throws Exception {
        // Logs in and opens the preferences screen; the helper is shared by the two reminder
        // tests.
        MainActivity main = AppDriver.startLoggedIn();
        MoreDriver.tap(main, R.id.main_me_preference_tv);
        ActivityController<PreferenceActivity> pref = MoreDriver.open(PreferenceActivity.class);
        MoreDriver.tapText(pref.get().getWindow().getDecorView(), "提醒设置");
        RemindSettingActivity reminds = MoreDriver.open(RemindSettingActivity.class).get();
        // The title bar's sure icon is the "+" that starts a new reminder.
        AppDriver.touch(reminds, reminds.findViewById(R.id.title_sure_iv));
        // Returns the add screen itself; callers read and touch its views directly.
        return MoreDriver.open(AddRemindActivity.class).get();
    }

    /**
     * A reminder's repeat: preferences -> 提醒设置 -> + -> 重复: the 重复周期 page, its
     * title bar on top; 每周一 and OK touched where they show give the reminder 周一; its time is
     * turned on the wheel and kept by 确定, and both are stored on 保存.
     */
    @Test
    public void job99_reminderRepeat() throws Exception {
        AddRemindActivity add = openNewReminder();
        AppDriver.touch(add, AppDriver.findText(add.getWindow().getDecorView(), "重复"));
        MultiSelectedActivity repeat = MoreDriver.open(MultiSelectedActivity.class).get();
        int[] title = new int[2];
        int[] list = new int[2];
        // Window coordinates put both views on one scale, and index 1 is the vertical position.
        repeat.findViewById(R.id.tv_title).getLocationInWindow(title);
        repeat.findViewById(R.id.multi_select_rv).getLocationInWindow(list);
        // A smaller y means higher on screen, so the title bar sits above the list.
        assertTrue("the title above the list", title[1] < list[1]);
        AppDriver.touch(repeat, AppDriver.findText(repeat.getWindow().getDecorView(), "每周一"));
        AppDriver.touch(repeat, repeat.findViewById(R.id.title_sure_iv));
        // Touching OK closes the repeat page with its result.
        assertTrue(repeat.isFinishing());
        MoreDriver.returnResult(add, repeat);
        assertEquals("周一", String.valueOf(((TextView) add.findViewById(R.id.add_remind_repeat_tv)).getText()));

        // the time: 09:00 -> the wheel dragged two rows on -> 确定 where it shows -> 11:00, stored on 保存
        AppDriver.touch(add, AppDriver.findText(add.getWindow().getDecorView(), "09:00"));
        // The time picker opens as a dialog, which is the newest one.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View sheet = dialog.getWindow().getDecorView();
        View wheel = sheet.findViewById(R.id.remind_time_content_loop_view);
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        // The drag starts at the centre of the wheel, in window coordinates.
        float x = at[0] + wheel.getWidth() / 2f;
        float y = at[1] + wheel.getHeight() / 2f;
        // The drag length is 2 × 16 × 2.4 × scaledDensity; at a scaledDensity of 1 that is 76.8
        // pixels.
        float rows = 2 * 16 * 2.4f * add.getResources().getDisplayMetrics().scaledDensity;   // its rows' height
        // Every event shares the down time `t`, so the system treats them as one gesture.
        long t = android.os.SystemClock.uptimeMillis();
        sheet.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {   // moved in a second, then held still before it lets go
            // Moves come every 50 ms. For i up to 20 the finger goes i/20 of the distance, which
            // is full after 1000 ms. Moves 21 to 30 stay at the full distance, so the finger is
            // still for 500 ms before it lets go.
            sheet.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, android.view.MotionEvent.ACTION_MOVE, x, y - rows * Math.min(i, 20) / 20, 0));
        }
        // The finger lifts at the full distance at 1500 ms, with no further movement.
        sheet.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1500, android.view.MotionEvent.ACTION_UP, x, y - rows, 0));
        AppDriver.touch(AppDriver.findText(sheet, "确定"));
        // The wheel moved two rows on from 09:00, and 确定 has kept 11:00 on the reminder.
        assertEquals("11:00", String.valueOf(((TextView) add.findViewById(R.id.add_remind_time_tv)).getText()));
        AppDriver.touch(add, AppDriver.findText(add.getWindow().getDecorView(), "保存"));
        // The reminder is found by its stored hour, "11".
        AppDriver.waitFor("the reminder stored", () -> MoreDriver.record("more_reminds", "remindTime", "11") != null);
        JsonObject stored = MoreDriver.record("more_reminds", "remindTime", "11");
        // The record is removed from its collection before the assertion, so it is gone even if
        // the check fails.
        MoreDriver.collection("more_reminds").remove(stored);
        // The chosen 每周一 is stored as "1" in the Monday field.
        assertEquals("1", RecordStore.text(stored, "mon"));
    }

    /** The screen's loading dialog is closed: its call has answered. */
    private static boolean loaded() {
        // Only the newest dialog is looked at; an older dialog still showing would not be seen.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // True when no dialog has been shown at all, or when the newest one is closed.
        return dialog == null || !dialog.isShowing();
    }

    /** Me -> switch account (a scheme tenant's) -> the other account -> its main screen. */
    @Test
    public void job103_switchAccount() throws Exception {
        JsonObject user = MoreDriver.record("users", "account", AppDriver.ACCOUNT);
        // Marking the user as a scheme tenant makes the switch account item visible on the Me tab,
        // which is checked next.
        user.addProperty("schemeTenant", true);
        try {
            MainActivity main = AppDriver.startLoggedIn();
            View item = main.findViewById(R.id.main_me_switch_account_tv);
            assertEquals(View.VISIBLE, item.getVisibility());
            MoreDriver.tap(item);
            ActivityController<SwitchAccountActivity> sw = MoreDriver.open(SwitchAccountActivity.class);
            ListView list = sw.get().findViewById(R.id.base_list_content_lv);
            AppDriver.waitFor("the accounts", () -> MoreDriver.listTexts(list).contains("李娜"));
            // Laying out the list creates its child rows, so `getChildAt(0)` returns a row.
            MoreDriver.layout(list);
            // Taps the login label inside the first listed account.
            MoreDriver.tap(list.getChildAt(0).findViewById(R.id.switch_login_tv));
            // The other account's mobile number in the session shows that the switch went through.
            AppDriver.waitFor("the other account", () -> "13900000000".equals(UserSession.getUserInfoOrDefault().getMobileNo()));
            assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        } finally {
            // Turns the flag off again so other tests see the Me tab without the switch account
            // item.
            user.addProperty("schemeTenant", false);
        }
    }

    /** Me -> authorisation -> add one for an outside person -> listed under mine, live. */
    @Test
    public void job104_authorisedLogin() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        MoreDriver.tap(main, R.id.main_me_authorize_tv);
        ActivityController<AuthorizeManagerActivity> manager = MoreDriver.open(AuthorizeManagerActivity.class);
        // The tab label appears once the authorisation screen has loaded.
        AppDriver.waitFor("the authorisations to me", () -> MoreDriver.texts(manager.get()).contains("授权给我"));
        MoreDriver.tapAction1(manager.get());
        AddAuthorizeLoginActivity add = MoreDriver.open(AddAuthorizeLoginActivity.class).get();
        MoreDriver.tap(add, R.id.authorize_type_layout);
        // Picks the outside-person type; the stored record then carries "1" in `authObj`, which is
        // what the next wait searches for.
        MoreDriver.tapDialog("外部人员");
        MoreDriver.tapAction1(add);
        AppDriver.waitFor("the authorisation stored", () -> MoreDriver.record("more_authorizations", "authObj", "1") != null);
        JsonObject auth = MoreDriver.record("more_authorizations", "authObj", "1");
        assertEquals("u10001", RecordStore.text(auth, "userId"));
        // A new authorisation is stored with status "2", and the list labels it 生效中.
        assertEquals("2", RecordStore.text(auth, "status"));
        ListView mine = manager.get().findViewById(R.id.authorize_login_tome_lv);
        // The new row is recognised by the authorisation password the server generated and stored.
        AppDriver.waitFor("the new authorisation listed", () -> MoreDriver.listTexts(mine).contains(RecordStore.text(auth, "authPassword")));
        assertTrue(MoreDriver.listTexts(mine).contains("生效中"));
    }

    /**
     * The grantor: Me -> authorisation -> 授权给我 -> 登录 on 李娜's -> 是 -> the app is
     * hers (the stand-in takes her authorisation password, given to this user, for her account);
     * her grant's login log then shows 张伟's login of today.
     */
    @Test
    public void job104_logInAsTheGrantor() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        MoreDriver.tap(main, R.id.main_me_authorize_tv);
        ActivityController<AuthorizeManagerActivity> manager = MoreDriver.open(AuthorizeManagerActivity.class);
        View root = manager.get().getWindow().getDecorView();
        AppDriver.waitFor("the authorisations to me", () -> MoreDriver.texts(manager.get()).contains("授权给我"));
        MoreDriver.tapText(root, "授权给我");
        // Rows arrive after the tab's call answers, so each poll lays out the view tree before it
        // searches for the grantor's name.
        AppDriver.waitFor("李娜's authorisation", () -> {
            MoreDriver.layout(root);
            return AppDriver.findText(root, "李娜") != null;
        });
        // Taps the login label on the first row, and the confirmation dialog follows.
        MoreDriver.tapText(root, "登录");
        MoreDriver.tapDialog("是");
        // Logging in as the grantor puts user "u10002" into the session.
        AppDriver.waitFor("her session", () -> "u10002".equals(UserSession.getUserInfoOrDefault().getUserId()));
        assertEquals("李娜", UserSession.getUserInfoOrDefault().getName());
        // The login call carries the previous user's id as `oldUserId`, and that id is how the log
        // can name who logged in.
        assertEquals("u10001", AppDriver.server().getLastParams("loginAction.app").get("oldUserId"));

        // her grant's log shows this login: Me -> authorisation -> 张伟 on hers -> 授权登录日志
        MoreDriver.tap(main, R.id.main_me_authorize_tv);
        // The authorisation screen opens again, now in the grantor's session, so it lists the
        // grants she gave.
        ActivityController<AuthorizeManagerActivity> hers = MoreDriver.open(AuthorizeManagerActivity.class);
        View herRoot = hers.get().getWindow().getDecorView();
        AppDriver.waitFor("her grant", () -> {
            MoreDriver.layout(herRoot);
            return AppDriver.findText(herRoot, "张伟") != null;
        });
        MoreDriver.tapText(herRoot, "张伟");
        ListView logs = MoreDriver.open(LogAuthorizeLoginActivity.class).get().findViewById(R.id.log_lv);
        // Today's month and day as two digits each, with a trailing space, which is how each log
        // row is expected to begin.
        String today = new java.text.SimpleDateFormat("MM-dd ", java.util.Locale.CHINA).format(new java.util.Date());
        // The log must name the user who logged in, and at least one of its rows must start with
        // today's date.
        AppDriver.waitFor("the login in the log", () -> MoreDriver.listTexts(logs).contains("张伟")
                && MoreDriver.listTexts(logs).stream().anyMatch(t -> t.startsWith(today)));
    }

    /**
     * Me -> authorisation -> 审批授权 -> my delegations -> 新增 -> a proxy picked -> the
     * delegation of all approvals is stored and listed with its proxy.
     */
    @Test
    public void job105_delegateApprovals() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        // `openDelegations` leads from the main screen to the list of this user's delegations.
        ApproveAuthorActivity list = MoreDriver.openDelegations(main);
        ListView rows = list.findViewById(R.id.base_list_content_lv);
        MoreDriver.tapAction1(list);
        ApproveAuthorCreateActivity create = MoreDriver.open(ApproveAuthorCreateActivity.class).get();
        MoreDriver.tap(create, R.id.approve_author_set_agent_layout);
        ModelPersonDsActivity picker = MoreDriver.open(ModelPersonDsActivity.class).get();
        ListView people = picker.findViewById(R.id.select_person_content_lv);
        // The person picker first lists departments; tapping one loads its people into the same
        // list.
        AppDriver.waitFor("the departments", () -> MoreDriver.listTexts(people).contains("财务部"));
        MailDriver.tapRow(picker, "财务部");
        AppDriver.waitFor("the department's people", () -> MoreDriver.listTexts(people).contains("王强"));
        MailDriver.tapRow(picker, "王强");
        // The picker's sure label returns the chosen person to the create screen.
        MoreDriver.tap(picker, R.id.title_sure_tv);
        MoreDriver.returnResult(create, picker);
        MoreDriver.tapAction1(create);
        // The delegation is found through its first proxy's id, because the stored record has no
        // flat proxy field.
        AppDriver.waitFor("the delegation stored", () -> delegationTo("u10003") != null);
        JsonObject delegation = delegationTo("u10003");
        assertEquals("u10001", RecordStore.text(delegation, "userId"));
        // With no business type picked, the delegation covers 所有业务.
        assertEquals("所有业务", RecordStore.text(delegation, "businessTypeName"));
        AppDriver.waitFor("the delegation listed", () -> MoreDriver.listTexts(rows).contains("王强"));
    }

    /** The stand-in's delegation of approvals to this proxy, or null. */
    private static JsonObject delegationTo(String proxyId) throws Exception {
        // Every record is expected to carry a non-empty `proxyList`; with Gson, a missing array
        // gives a null pointer here and an empty one an index error.
        for (JsonObject delegation : MoreDriver.collection("more_wf_proxies")) {
            JsonObject proxy = delegation.getAsJsonArray("proxyList").get(0).getAsJsonObject();
            if (proxyId.equals(RecordStore.text(proxy, "proxyId"))) {
                // The first record whose first proxy matches is returned, even if later records
                // match too.
                return delegation;
            }
        }
        // Null when the collection is empty or no record's first proxy matches.
        return null;
    }

    /** Menu 038 -> my services: the business records I made. */
    @Test
    public void job106_myServices() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        // `openMenu` opens the menu entry with code "038" and returns the screen it starts.
        Activity services = AppDriver.openMenu(main, "038");
        assertTrue(services instanceof MyServiceListActivity);
        ListView list = services.findViewById(R.id.base_list_content_lv);
        AppDriver.waitFor("my services", () -> MoreDriver.listTexts(list).contains("华东贸易有限公司"));
        // each record shows its template's icon
        AppDriver.idle(300);
        // The first row's avatar image must have a drawable, which is its template's icon.
        assertNotNull(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.avatar_iv)).getDrawable());
    }

    /** Me -> test settings (the item the Me tab keeps hidden) -> toggles the "+". */
    @Test
    public void job107_testSettings() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        MoreDriver.tap(main, R.id.main_test_setting_tv);
        ActivityController<TestSettingActivity> test = MoreDriver.open(TestSettingActivity.class);
        // `mainAddEnabled` is static, so its value is kept here to undo the toggle afterwards.
        boolean before = MainActivity.mainAddEnabled;
        MoreDriver.tap(test.get(), R.id.main_add);
        // One tap flips the flag, whichever value it had.
        assertEquals(!before, MainActivity.mainAddEnabled);
        // Restores the static flag, which would otherwise carry over into later tests in the same
        // process.
        MainActivity.mainAddEnabled = before;
    }

    /**
     * A days-over-standard reminder: preferences -> 提醒设置 -> + -> 费用标准 -> its time:
     * the wheel offers days, as the reminder shows and stores them.
     */
    @Test
    public void job99_daysOverStandardPickerOffersDays() throws Exception {
        AddRemindActivity add = openNewReminder();
        // Touching the type row opens a dialog of reminder types.
        AppDriver.touch(add, add.findViewById(R.id.add_remind_type_layout));
        MoreDriver.tapDialog("费用标准");
        // The days-over-standard type shows its time as "1天", and touching it opens the wheel.
        AppDriver.touch(add, AppDriver.findText(add.getWindow().getDecorView(), "1天"));
        View wheel = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.remind_time_content_loop_view);
        // The wheel is drawn onto an off-screen bitmap of its own size, so its drawn text can be
        // read back.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        wheel.draw(canvas);
        org.robolectric.shadows.ShadowCanvas drawn = org.robolectric.shadow.api.Shadow.extract(canvas);
        // Robolectric's shadow canvas records each text drawn; the first one must be "1天", so the
        // wheel offers days just as the reminder row shows them.
        assertEquals("1天", drawn.getDrawnTextEvent(0).text);
    }
}
