/*
 * Drives the app from SplashActivity through WelcomeActivity to LoginActivity with AppDriver, and
 * tests SingleClickAspect without weaving by building the AspectJ join point by hand. click()
 * makes a JoinPoint for Clicker.onClick with the runtime Factory and hands the aspect an
 * AroundClosure whose run() calls onClick, so the aspect alone decides whether the body runs. The
 * counts in the second test pin down the click rule per view id.
 */
package com.sylarel.enplus.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.activity.SplashActivity;
import com.sylarel.enplus.ui.main.activity.WelcomeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start chain and the click rule every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void splashLeadsThroughWelcomeToLogin() throws Exception {
        AppDriver.pointAppAtServer();
        AppDriver.launch(SplashActivity.class, new Intent(AppDriver.app(), SplashActivity.class));
        assertEquals(WelcomeActivity.class, AppDriver.follow("WelcomeActivity").getClass());
        // Gives the welcome screen's delayed work time to run before LoginActivity is looked for.
        AppDriver.idle(2000);
        LoginActivity login = AppDriver.followTo(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.login_account_edit));
        assertNotNull(login.findViewById(R.id.login_password_edit));
        assertNotNull(login.findViewById(R.id.login_sure_btn));
    }

    /** A click method woven the way the app's classes are: the aspect decides whether it runs. */
    static class Clicker {
        /**
         * How many clicks got through the aspect into the body.
         */
        int runs;

        @SingleClick(except = R.id.login_findpw_txt)
        public void onClick(View v) {
            runs++;
        }
    }

    /**
     * The Factory and static part describe Clicker.onClick the way woven code does: modifier flags
     * "1" (public), declaring type, parameter type and name, no exceptions, void return, and 40 as
     * the recorded source line.
     */
    private static final Factory FACTORY = new Factory("StartChainTest.java", Clicker.class);
    private static final JoinPoint.StaticPart CLICK = FACTORY.makeSJP("method-execution",
            FACTORY.makeMethodSig("1", "onClick", "com.sylarel.enplus.base.StartChainTest$Clicker",
                    "android.view.View", "v", "", "void"), 40);

    private static void click(final Clicker clicker, View view) throws Throwable {
        // This, target and the single argument, as a method-execution join point carries them.
        JoinPoint jp = Factory.makeJP(CLICK, clicker, clicker, view);
        // The state array holds target, argument and join point in that order, and run() reads the
        // first two back; linking the closure to the join point lets the aspect's proceed reach
        // run().
        SingleClickAspect.aspectOf().arountJoinPoint(new AroundClosure(new Object[]{clicker, view, jp}) {
            @Override
            public Object run(Object[] state) {
                ((Clicker) state[0]).onClick((View) state[1]);
                return null;
            }
        }.linkClosureAndJoinPoint(69648));
    }

    @Test
    public void secondClickWithinTheIntervalIsDroppedUnlessExcepted() throws Throwable {
        // Trace: first click runs (1); second on the same id within the interval is dropped (still
        // 1); a view without an id runs (2); the excepted id runs both times (4).
        Clicker clicker = new Clicker();
        View button = new View(AppDriver.app());
        button.setId(R.id.login_sure_btn);
        click(clicker, button);
        click(clicker, button);
        assertEquals(1, clicker.runs);
        View other = new View(AppDriver.app());
        click(clicker, other);
        assertEquals(2, clicker.runs);
        View excepted = new View(AppDriver.app());
        excepted.setId(R.id.login_findpw_txt);
        click(clicker, excepted);
        click(clicker, excepted);
        assertEquals(4, clicker.runs);
    }
}
