package com.sylarel.enplus;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.activity.SplashActivity;
import com.sylarel.enplus.ui.main.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q test -Dtest=StartApp`. Starts the company-server stand-in, points the app's
 * server setting at it, launches SplashActivity and follows each activity the app starts: the
 * welcome screen, the login screen, then (logged in with the seed account) the main screen. Each
 * screen's texts are printed and its picture saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.pointAppAtServer();
        AppDriver.launch(SplashActivity.class, new Intent(AppDriver.app(), SplashActivity.class));
        Activity welcome = AppDriver.follow("WelcomeActivity");
        assertTrue(AppDriver.screen(welcome, "1-welcome").length() > 0);
        AppDriver.idle(2000);
        LoginActivity login = AppDriver.followTo(LoginActivity.class);
        assertTrue(AppDriver.screen(login, "2-login").length() > 0);
        assertTrue(login.findViewById(R.id.login_account_edit).isShown());
        assertTrue(login.findViewById(R.id.login_password_edit).isShown());
        assertTrue(login.findViewById(R.id.login_sure_btn).isShown());
        AppDriver.typeLogin(login, AppDriver.ACCOUNT, AppDriver.PASSWORD);
        Activity next = AppDriver.follow("the screen after login");
        AppDriver.screen(next, "3-after-login");
        MainActivity main = AppDriver.pastUnlockSet(next);
        AppDriver.idle(500);
        assertTrue(AppDriver.screen(main, "4-main").length() > 0);
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("张伟"));
        // MENU=006,014 also opens those menu items from the main screen, as their taps do
        String menus = System.getenv("MENU");
        if (menus != null) {
            for (String code : menus.split(",")) {
                Activity screen = AppDriver.openMenu(main, code.trim());
                AppDriver.idle(1000);
                AppDriver.screen(screen, "5-menu-" + code.trim());
            }
        }
    }
}
