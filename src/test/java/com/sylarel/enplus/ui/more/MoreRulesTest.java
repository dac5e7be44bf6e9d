/*
 * Checks the app lock and approval delegations through the real screens, run under Robolectric
 * against a stub server and the app's preferences. Before each test the drivers reset state and
 * log a user in; the tests then draw gestures, fake the fingerprint sensor, or tap through
 * dialogs. They assert on prompts, toasts, stored preferences, the activity started next, or the
 * records and parameters the stub server received. Lock tests set preference flags themselves,
 * because a fresh start has no gesture or fingerprint lock.
 */
package com.sylarel.enplus.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.KeyConstants;
import com.google.gson.JsonObject;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.customview.lockview.GestureLockView;
import com.sylarel.enplus.ui.common.listener.ActivityLifecycleTracker;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.mailbox.MailDriver;
import com.sylarel.enplus.ui.more.activity.ApproveAuthorActivity;
import com.sylarel.enplus.ui.more.activity.ApproveAuthorCreateActivity;
import com.sylarel.enplus.ui.more.activity.UnlockSetActivity;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules of the app lock: what the lock screen refuses (a short or wrong gesture, a finger the
 * sensor doesn't recognise) and when the app asks for it on return to the foreground; what a
 * delegation of approvals keeps when it is narrowed to some forms.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreRulesTest {

    /**
     * The logged-in main screen; the delegation tests open their list from it.
     */
    private MainActivity main;

    @Before
    public void freshStart() throws Exception {
        // Resets the drivers before logging in, so no gesture or flag survives from an earlier
        // test.
        MoreDriver.freshStart();
        // the lock screen asks the company server with the session of a logged-in user
        main = AppDriver.startLoggedIn();
    }

    @After
    public void leave() {
        MoreDriver.leave();
    }

    /** The lock screen as the app opens it to verify (return to the foreground). */
    private static UnlockSetActivity verifyScreen() {
        // The isVerify extra opens the screen to check a stored lock; without it the screen sets a
        // new one.
        Intent intent = new Intent(AppDriver.app(), UnlockSetActivity.class).putExtra("isVerify", true);
        // setup() runs the activity through create, start and resume, so its views and prompt
        // exist on return.
        return Robolectric.buildActivity(UnlockSetActivity.class, intent).setup().get();
    }

    private static String prompt(UnlockSetActivity lock) {
        // The prompt line above the lock grid, where each refusal is reported.
        return ((TextView) lock.findViewById(R.id.unlock_lockview_tv)).getText().toString();
    }

    @Test
    public void shortAndWrongGesturesAreRefusedAndFiveWrongOnesEndTheSession() throws Exception {
        // Both the flag and the stored gesture are needed, so that verify mode has a gesture to
        // compare against.
        PreferenceUtils.putBoolean(KeyConstants.HAS_CREATE_GESTURE, true);
        PreferenceUtils.put(AppDriver.app(), KeyConstants.GESTURE_PASSWORD, "14789");
        UnlockSetActivity lock = verifyScreen();
        GestureLockView view = lock.findViewById(R.id.unlock_lockview_gl);

        // A three-point gesture is under the four-point minimum; it is refused without using up a
        // try.
        MoreDriver.drawGesture(view, "123");
        assertEquals("请至少连接4个点", prompt(lock));
        MoreDriver.drawGesture(view, "1235");
        // The first wrong gesture leaves 4 tries.
        assertEquals("密码错误，还可尝试4次", prompt(lock));
        assertFalse(lock.isFinishing());
        for (int i = 0; i < 3; i++) {
            MoreDriver.drawGesture(view, "3698");
        }
        // Three more wrong ones leave 1, so five wrong gestures in all are allowed; the short one
        // was never counted.
        assertEquals("密码错误，还可尝试1次", prompt(lock));
        assertTrue(UserSession.hasUserInfo());
        MoreDriver.drawGesture(view, "3698");
        // The fifth wrong gesture closes the lock screen and logs out.
        assertTrue(lock.isFinishing());
        AppDriver.waitFor("logged out", () -> !UserSession.hasUserInfo());   // the logout clears the session on the io thread
        // After logout the login screen is the next activity started.
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** Setting the lock: a confirmation unlike the first gesture starts again, nothing stored or counted. */
    @Test
    public void aDifferentConfirmationStartsTheGestureAgain() throws Exception {
        // Built without isVerify, so the screen is in setting mode: draw once, then confirm.
        UnlockSetActivity set = Robolectric.buildActivity(UnlockSetActivity.class).setup().get();
        GestureLockView view = set.findViewById(R.id.unlock_lockview_gl);
        MoreDriver.drawGesture(view, "14789");
        MoreDriver.drawGesture(view, "3698");
        assertEquals("两次手势不一致，请重新绘制", prompt(set));
        // The mismatch stored nothing; the default "" comes back.
        assertEquals("", PreferenceUtils.get(AppDriver.app(), KeyConstants.GESTURE_PASSWORD, ""));
        // A matching pair drawn after the reset is what gets stored.
        MoreDriver.drawGesture(view, "3698");
        MoreDriver.drawGesture(view, "3698");
        assertEquals("3698", PreferenceUtils.get(AppDriver.app(), KeyConstants.GESTURE_PASSWORD, ""));
        // A mismatch while setting the lock does not end the session.
        assertTrue(UserSession.hasUserInfo());
    }

    @Test
    public void onlyARecognisedFingerUnlocks() {
        // The feature flag, a detected sensor and one enrolled finger are all needed before the
        // fingerprint layout is shown.
        shadowOf(AppDriver.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(AppDriver.app().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // Fingerprint unlock must also be turned on in the app's preferences.
        PreferenceUtils.putBoolean(KeyConstants.FINGERPRINT_LOGIN_ENABLED, true);
        UnlockSetActivity lock = verifyScreen();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.unlock_fingerprint_layout).getVisibility());

        sensor.authenticationFails();
        // Idling lets the sensor callback post its toast before the check.
        AppDriver.idle(100);
        // One failed finger leaves four more tries, and the screen stays open.
        assertEquals("指纹错误，还可以输入4次", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        sensor.authenticationSucceeds();
        AppDriver.idle(100);
        assertTrue(lock.isFinishing());
    }

    /** Leaves the app (every screen stopped) as long ago as given, then comes back. */
    private static Intent comeBackAfter(ActivityLifecycleTracker tracker, int minutes) throws Exception {
        // Records a departure, just as the last screen stopping would.
        tracker.onActivityStopped(null);
        // lastStopTime is set by reflection to fake the absence without waiting.
        Field stop = ActivityLifecycleTracker.class.getDeclaredField("lastStopTime");
        stop.setAccessible(true);
        // One second past the given minutes, so 10 becomes 601 seconds and lands just beyond ten
        // minutes; 11 becomes 661 seconds.
        stop.set(tracker, new Date(System.currentTimeMillis() - minutes * 60_000L - 1000));
        // Drains starts already queued, so only the start caused by this return is examined.
        while (AppDriver.nextStarted() != null) {
            // earlier starts are not of this return
        }
        // The return to the foreground, where the tracker decides whether to ask for the lock.
        tracker.onActivityStarted(null);
        Intent started = AppDriver.nextStarted();
        // Returns null when nothing was started or the started screen is not the lock.
        return started != null && UnlockSetActivity.class.getName().equals(started.getComponent().getClassName())
                ? started : null;
    }

    @Test
    public void theLockIsAskedForAfterTenMinutesAwayOnlyWhenSet() throws Exception {
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
        // A first start, so the tracker sees a screen showing before the first departure.
        tracker.onActivityStarted(null);
        // With no lock set, even eleven minutes away asks for nothing.
        assertNull("no lock set", comeBackAfter(tracker, 11));

        PreferenceUtils.putBoolean(KeyConstants.HAS_CREATE_GESTURE, true);
        // Five minutes away is under the threshold, so nothing is asked.
        assertNull("five minutes away", comeBackAfter(tracker, 5));
        Intent verify = comeBackAfter(tracker, 11);
        // The screen started on return is the lock in verify mode.
        assertTrue("eleven minutes away", verify != null && verify.getBooleanExtra("isVerify", false));
        PreferenceUtils.putBoolean(KeyConstants.HAS_CREATE_GESTURE, false);
        // A fingerprint lock alone, with no gesture, is also enough to ask.
        PreferenceUtils.putBoolean(KeyConstants.FINGERPRINT_LOGIN_ENABLED, true);
        assertTrue("a fingerprint lock too", comeBackAfter(tracker, 10) != null);
    }

    /**
     * A delegation of all approvals narrowed to bills: the content row appears, its picker lists
     * the bill forms the server offers, and the saved delegation keeps the picked form and its
     * proxy.
     */
    @Test
    public void aDelegationNarrowedToBillsKeepsThePickedFormAndItsProxy() throws Exception {
        ApproveAuthorActivity list = MoreDriver.openDelegations(main);
        ListView rows = list.findViewById(R.id.base_list_content_lv);
        // Opens the seeded delegation for editing.
        MailDriver.tapRow(list, "李娜");
        ApproveAuthorCreateActivity edit = MoreDriver.open(ApproveAuthorCreateActivity.class).get();
        View content = edit.findViewById(R.id.approve_author_set_content_layout);
        MoreDriver.tap(edit, R.id.approve_author_set_task_layout);
        // Choosing bills as the delegated business is what makes the content row appear.
        MoreDriver.tapDialog("单据");
        assertEquals(View.VISIBLE, content.getVisibility());
        MoreDriver.tap(content);
        // The bill forms come from the server, so the test waits for the picker to fill.
        AppDriver.waitFor("the bill forms", () -> MoreDriver.dialogText("请假申请") != null);
        MoreDriver.tapListText((ListView) MoreDriver.dialogView(R.id.content_listview), "请假申请");
        // The picker's confirm button stores the chosen form in the edit screen.
        MoreDriver.tap(MoreDriver.dialogView(R.id.flight_filter_dialog_sure_txt));
        // The title action saves the delegation.
        MoreDriver.tapAction1(edit);
        // Saving is asynchronous; the test waits until the stub record mwp1 has businessType "0",
        // the value it expects for bills.
        AppDriver.waitFor("the delegation saved", () -> "0".equals(RecordStore.text(MoreDriver.record("more_wf_proxies", "id", "mwp1"), "businessType")));
        JsonObject saved = MoreDriver.record("more_wf_proxies", "id", "mwp1");
        assertEquals("请假申请", RecordStore.text(saved.getAsJsonArray("formList").get(0).getAsJsonObject(), "formName"));
        // The proxy of the existing delegation survives the edit.
        assertEquals("u10002", RecordStore.text(saved.getAsJsonArray("proxyList").get(0).getAsJsonObject(), "proxyId"));
        // Back on the list, the row now shows the bills type.
        AppDriver.waitFor("the delegation listed as bills", () -> MoreDriver.listTexts(rows).contains("单据"));
    }

    /**
     * Forms picked for bills are dropped when the delegation is widened to all businesses: the
     * save sends no form with the new type.
     */
    @Test
    public void aDelegationWidenedFromBillsToAllSendsNoBillForm() throws Exception {
        ApproveAuthorActivity list = MoreDriver.openDelegations(main);
        ListView rows = list.findViewById(R.id.base_list_content_lv);
        MailDriver.tapRow(list, "李娜");
        ApproveAuthorCreateActivity edit = MoreDriver.open(ApproveAuthorCreateActivity.class).get();
        MoreDriver.tap(edit, R.id.approve_author_set_task_layout);
        MoreDriver.tapDialog("单据");
        // A form is picked first, so the widening below has something to drop.
        MoreDriver.tap(edit.findViewById(R.id.approve_author_set_content_layout));
        AppDriver.waitFor("the bill forms", () -> MoreDriver.dialogText("请假申请") != null);
        MoreDriver.tapListText((ListView) MoreDriver.dialogView(R.id.content_listview), "请假申请");
        MoreDriver.tap(MoreDriver.dialogView(R.id.flight_filter_dialog_sure_txt));
        MoreDriver.tap(edit, R.id.approve_author_set_task_layout);
        // Widening to all businesses after the pick.
        MoreDriver.tapDialog("所有业务");
        MoreDriver.tapAction1(edit);
        // The edit screen finishes once the save returns.
        AppDriver.waitFor("the delegation saved", () -> edit.isFinishing());
        AppDriver.waitFor("the delegations listed again", () -> MoreDriver.listTexts(rows).contains("所有业务"));
        // The last save request carries no formId, so the earlier pick was not sent.
        assertNull(AppDriver.server().getLastParams("addOrUpdateWfProxy.app").get("formId"));
    }
}
