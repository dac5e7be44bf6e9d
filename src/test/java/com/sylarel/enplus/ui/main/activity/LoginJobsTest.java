package com.sylarel.enplus.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.net.interceptor.SessionManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.stubserver.StubServer;
import com.sylarel.enplus.tools.ServerUrls;
import com.sylarel.enplus.ui.common.customview.LoginAlertDialog;
import com.sylarel.enplus.ui.main.voice.MainMenuJumper;
import com.sylarel.enplus.ui.main.voice.PasswordEncryptor;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The login part's jobs, from the launcher as a user goes: log in (field checks, a wrong
 * password, the RSA-encrypted password, the account drop-down), set the server address, the main
 * screen after login, and the silent re-login of an expired session.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String OTHER_ACCOUNT = "13900000000";

    /** Runs what the taps posted (the click debouncer lets the next tap through). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in on the login screen and follows it to the screen after login. */
    private static Activity logIn(LoginActivity login, String account) throws Exception {
        AppDriver.typeLogin(login, account, AppDriver.PASSWORD);
        return AppDriver.follow("the screen after login of " + account);
    }

    @Test
    public void logInChecksTheFieldsSendsTheEncryptedPasswordAndOffersTheAccountsUsed() throws Exception {
        StubServer server = AppDriver.server();
        LoginActivity login = AppDriver.startToLogin();

        AppDriver.typeLogin(login, "", "");
        assertEquals("请输入用户账号", ShadowToast.getTextOfLatestToast());
        settle();
        AppDriver.typeLogin(login, AppDriver.ACCOUNT, "");
        assertEquals("请输入用户密码", ShadowToast.getTextOfLatestToast());
        settle();

        int logins = server.getLoginCount();
        AppDriver.typeLogin(login, AppDriver.ACCOUNT, "Wrong999");
        AppDriver.waitFor("the stand-in's message", () -> AppDriver.whatShows().contains("账号或密码错误"));
        assertEquals(logins, server.getLoginCount());
        assertTrue(login.findViewById(R.id.login_sure_btn).isEnabled());
        assertFalse(UserSession.hasUserInfo());
        settle();

        // the other seed user logs in: the password goes out RSA-encrypted, never as typed
        Activity next = logIn(login, OTHER_ACCOUNT);
        String sent = server.getLastParams("loginAction.app").get("password");
        assertNotEquals(AppDriver.PASSWORD, sent);
        assertEquals(0, java.util.Base64.getMimeDecoder().decode(sent).length % 128);
        assertEquals(logins + 1, server.getLoginCount());
        assertEquals("李娜", UserSession.getLoginUser().getName());
        next.finish();

        // back on the login screen (as after a logout) the last account is filled in
        login = AppDriver.launch(LoginActivity.class, new Intent(AppDriver.app(), LoginActivity.class));
        assertEquals(OTHER_ACCOUNT, text(login, R.id.login_account_edit));
        assertEquals(View.GONE, login.findViewById(R.id.login_account_tag_img).getVisibility());
        logIn(login, AppDriver.ACCOUNT).finish();

        // with two accounts used, the drop-down offers both, newest first; picking one fills it in
        login = AppDriver.launch(LoginActivity.class, new Intent(AppDriver.app(), LoginActivity.class));
        assertEquals(AppDriver.ACCOUNT, text(login, R.id.login_account_edit));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_account_tag_img).getVisibility());
        login.findViewById(R.id.login_account_tag_layout).performClick();
        PopupWindow window = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        ListView list = window.getContentView().findViewById(R.id.login_spiner_listview);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(AppDriver.ACCOUNT, ((TextView) first.findViewById(R.id.login_spiner_item_txt)).getText().toString());
        list.performItemClick(null, 1, 1);
        assertEquals(OTHER_ACCOUNT, text(login, R.id.login_account_edit));
        assertFalse(window.isShowing());
    }

    @Test
    public void aServerAddressSavedOnTheHiddenScreenTakesTheNextRequest() throws Exception {
        StubServer server = AppDriver.server();
        LoginActivity login = AppDriver.startToLogin();
        View logo = login.findViewById(R.id.login_logo_img);
        for (int i = 0; i < 29; i++) {
            logo.performClick();
            settle();
        }
        logo.performClick();
        SetServerActivity setServer = (SetServerActivity) AppDriver.follow("SetServerActivity");

        StubServer other = StubServer.start();
        try {
            ((Spinner) setServer.findViewById(R.id.custom_http_spinner)).setSelection(1);   // "http"
            ((EditText) setServer.findViewById(R.id.set_server_ip_edit)).setText(other.getHost());
            ((EditText) setServer.findViewById(R.id.set_server_port_edit)).setText(String.valueOf(other.getPort()));
            setServer.findViewById(R.id.set_server_sure_btn).performClick();
            AppDriver.waitFor("the set-server screen to close", setServer::isFinishing);
            assertEquals(other.getBaseUrl(), ServerUrls.getBaseUrl());

            int logins = server.getLoginCount();
            settle();
            AppDriver.typeLogin(login, AppDriver.ACCOUNT, AppDriver.PASSWORD);
            AppDriver.waitFor("the login at the new address", () -> other.getLoginCount() == 1);
            assertEquals(logins, server.getLoginCount());
            assertTrue(other.getRequestPaths().contains("loginAction.app"));
        } finally {
            other.stop();
        }
    }

    @Test
    public void theMainScreenShowsTheUserAndTheHomeMenusTheServerSends() throws Exception {
        final MainActivity main = AppDriver.startLoggedIn();
        final View root = main.getWindow().getDecorView();
        MainMenuClassifyBean common = null;
        for (MainMenuClassifyBean classify : AppDriver.menus()) {
            if (classify.isCommonType()) {
                common = classify;
            }
        }
        assertNotNull("the stand-in sends no common (home) menus", common);
        final List<MainMenuDataBean> homeMenus = common.getDataList();
        assertFalse(homeMenus.isEmpty());
        AppDriver.waitFor("the home menus", () -> {
            List<String> texts = AppDriver.texts(root);
            for (MainMenuDataBean menu : homeMenus) {
                if (!texts.contains(menu.getName())) {
                    return false;
                }
            }
            return true;
        });
        List<String> texts = AppDriver.texts(root);
        assertTrue(texts.toString(), texts.contains("张伟"));
        assertTrue(texts.toString(), texts.contains("财务部"));
    }

    @Test
    public void anExpiredSessionIsRenewedBySilentlyLoggingInAgain() throws Exception {
        AppDriver.startLoggedIn();
        AppDriver.answered();   // the home screen's own calls, before the session expires
        StubServer server = AppDriver.server();
        String session = UserSession.getLoginUser().getAppSessionId();
        int logins = server.getLoginCount();
        server.expireSessions();

        List<MainMenuClassifyBean> menus = AppDriver.menus();

        assertFalse(menus.isEmpty());
        assertEquals(logins + 1, server.getLoginCount());
        assertNotEquals(session, UserSession.getLoginUser().getAppSessionId());
        assertEquals(AppDriver.ACCOUNT, server.getLastParams("loginAction.app").get("account"));
    }

    /**
     * The silent re-login, run on a network thread, is answered that the account is logged in on
     * another client: the thread goes on (the re-login lock is free again) and LoginAlertDialog
     * shows on the screen.
     */
    @Test
    public void aReLoginAnsweredLoggedInElsewhereShowsTheAlertAndLetsTheNetworkThreadGoOn() throws Exception {
        AppDriver.startLoggedIn();
        AppDriver.answered();
        HttpServer elsewhere = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        elsewhere.createContext("/", exchange -> {   // the server's answer to the re-login
            byte[] answer = "{\"rspCode\":\"AP9999\",\"rspMsg\":\"该账户在另一台设备登录\",\"otherClientLogin\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        elsewhere.start();
        boolean[] refreshed = new boolean[1];
        Thread network = new Thread(() -> refreshed[0] = SessionManager.getInstance().refreshSession());
        try {
            ApiManager.getInstance().init("http://127.0.0.1:" + elsewhere.getAddress().getPort() + "/");
            network.start();
            network.join(10000);
        } finally {
            elsewhere.stop(0);
            ApiManager.getInstance().init(null);
        }

        assertFalse("the network thread is still held by the re-login", network.isAlive());
        assertTrue(refreshed[0]);
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppDriver.findText(alert, AppDriver.app().getString(R.string.other_land_reland)));
    }

    /**
     * Logged in on another phone (jobs.md (d)): the account logs in on a second phone; this
     * phone's next call (the notices, menu 012) is told so, LoginAlertDialog says
     * 该账户在另一台设备登录，请重新登录, and its 确定, touched where it shows, logs out to the
     * login screen.
     */
    @Test
    public void aLoginOnAnotherPhoneSendsThisOneBackToTheLogin() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        MainMenuDataBean notices = null;
        for (MainMenuClassifyBean classify : AppDriver.menus()) {
            for (MainMenuDataBean item : classify.getDataList()) {
                notices = "012".equals(item.getCode()) ? item : notices;
            }
        }
        AppDriver.answered();   // the home screen's own calls, before this session ends
        // the other phone logs in with the account and its password (RSA-encrypted, as the app sends it)
        String password = java.net.URLEncoder.encode(PasswordEncryptor.encryptByPublicKey(AppDriver.app(), AppDriver.PASSWORD), "UTF-8");
        HttpURLConnection other = (HttpURLConnection) new URL(AppDriver.server().getBaseUrl()
                + "loginAction.app?account=" + AppDriver.ACCOUNT + "&mobileSeriNo=another-phone").openConnection();
        other.setDoOutput(true);
        other.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = other.getOutputStream()) {
            out.write(("password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(HttpURLConnection.HTTP_OK, other.getResponseCode());

        MainMenuJumper.openMenuData(main, notices);
        Activity screen = AppDriver.follow("menu 012");
        AppDriver.waitFor("the alert", () -> ShadowDialog.getLatestDialog() instanceof LoginAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppDriver.texts(alert).toString(), AppDriver.findText(alert, "该账户在另一台设备登录，请重新登录"));
        View confirm = AppDriver.findText(alert, "确定");
        Rect shown = new Rect();
        assertTrue("确定 whole on the screen", confirm.getGlobalVisibleRect(shown) && shown.height() == confirm.getHeight() && shown.height() >= 44);
        int[] at = new int[2];
        confirm.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        alert.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + confirm.getWidth() / 2f, at[1] + confirm.getHeight() / 2f, 0));
        alert.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + confirm.getWidth() / 2f, at[1] + confirm.getHeight() / 2f, 0));
        AppDriver.followTo(LoginActivity.class);
        assertFalse(UserSession.hasUserInfo());
    }
}
