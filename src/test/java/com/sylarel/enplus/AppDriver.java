package com.sylarel.enplus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.net.interceptor.SessionManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ClickFilter;
import com.sylarel.enplus.ui.common.listener.ActivityLifecycleTracker;
import com.sylarel.enplus.ui.main.pub.dialog.MenuCache;
import com.sylarel.enplus.ui.main.pub.home.MainMenuFactory;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.voice.MainMenuJumper;
import com.sylarel.enplus.stubserver.StubServer;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.activity.SplashActivity;
import com.sylarel.enplus.ui.more.activity.UnlockSetActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * Runs the app under Robolectric the way a user does: the company-server stand-in is started once,
 * the server setting (the preferences SetServerActivity writes) points at it, the launcher activity
 * is started and each activity the app starts is followed.
 */
public final class AppDriver {

    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "Abc123456";

    private static StubServer server;
    /** The test class the stand-in was started for. */
    private static String serverClass = "";
    /** The screens opened since the last fresh start. */
    private static final List<Activity> opened = new ArrayList<>();

    static {
        if (System.getenv("APP_LOG") != null) {
            ShadowLog.stream = System.out;   // APP_LOG=1: the app's log on the console
        }
    }

    private AppDriver() {
    }

    /**
     * The stand-in, started afresh with its seeded records for each test class and kept for that
     * class's tests: what one class's jobs saved does not reach the classes run after it, in
     * whatever order they run.
     */
    public static synchronized StubServer server() throws Exception {
        String testClass = serverClass;
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            try {
                if (Class.forName(frame.getClassName(), false, AppDriver.class.getClassLoader())
                        .isAnnotationPresent(org.junit.runner.RunWith.class)) {
                    testClass = frame.getClassName();   // the outermost: a test may use another class's steps
                }
            } catch (ClassNotFoundException e) {
                // a lambda's frame
            }
        }
        if (server == null || !testClass.equals(serverClass)) {
            if (server != null) {
                server.stop();
            }
            server = StubServer.start();
            serverClass = testClass;
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Ends what a test left running (its network calls still in flight are dropped) and takes the
     * windows of its screens off, so they draw (and bind) no more frames; a traversal they had
     * scheduled belongs to that test's (reset) message queue. Run before each test's set-up by
     * {@link LeaveBeforeNextTest}, before the next Application exists, and by {@link #freshStart()}.
     */
    public static void leave() {
        if (server == null) {
            return;   // the app was not run in this sandbox yet
        }
        // the screens are being left: a call cancelled below then prompts on none of them (a
        // prompt on a window already taken off throws on the main thread)
        for (Activity activity : opened) {
            try {
                java.lang.reflect.Field finished = Activity.class.getDeclaredField("mFinished");
                finished.setAccessible(true);
                finished.setBoolean(activity, true);
            } catch (ReflectiveOperationException e) {
                System.out.println("AppDriver: " + activity + " is not marked as left: " + e);
            }
        }
        OkHttpClient client = ApiManager.getInstance().getOkHttpClient();
        if (client != null) {
            client.dispatcher().cancelAll();
            client.connectionPool().evictAll();   // no later call reuses a connection the dropped ones used
        }
        for (Activity activity : opened) {
            View decor = activity.getWindow().getDecorView();
            if (decor.isAttachedToWindow()) {
                try {
                    Object root = View.class.getMethod("getViewRootImpl").invoke(decor);
                    java.lang.reflect.Method unschedule = root.getClass().getDeclaredMethod("unscheduleTraversals");
                    unschedule.setAccessible(true);
                    try {
                        // clears the flag and takes the traversal's sync barrier off the main
                        // queue (a barrier left there would hold every later message back)
                        unschedule.invoke(root);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        // the barrier was posted to an earlier test's (reset) queue: the flag is
                        // already cleared
                    }
                    // the root dies: the views are detached and it schedules no more frames
                    java.lang.reflect.Method die = root.getClass().getDeclaredMethod("die", boolean.class);
                    die.setAccessible(true);
                    die.invoke(root, true);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    System.out.println("AppDriver: " + activity + " keeps its window: " + e);
                }
            }
        }
        opened.clear();
        // frames and answers still due run now, while the Application they belong to exists
        try {
            idle(100);
        } catch (RuntimeException e) {
            System.out.println("AppDriver: a late task of the last test failed: " + e);
        }
    }

    /**
     * Forgets what an earlier test of the same run left in the app's process (its statics outlive
     * a test's Application): open screens, the logged-in user, a finished silent re-login, the
     * click debouncers, the company lookup's control and the cached home menus; so the start goes through the launcher as a
     * user's does.
     */
    public static void freshStart() {
        leave();
        ActivityStack.getInstance().finishAllActivities();        ActivityLifecycleTracker.appInForeground = false;
        UserSession.clearUserInfo();
        SessionManager.getInstance().resetSessionInvalid();
        ClickFilter.reset();
        ScreenUtils.updateMetrics(app());   // this test's screen (a test may set its own density)
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MainMenuFactory.getInstance().clearCache();
        try {   // the company lookup's control keeps the Application of the test that made it
            Field control = com.sylarel.enplus.ui.model.pub.TycLetterControl.class.getDeclaredField("mSingleton");
            control.setAccessible(true);
            control.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MenuCache.getInstance().menuClassifyList = null;
        MenuCache.getInstance().cacheJson = null;
        // one subscriber's exception in an earlier test ends the RxBus subject for good, and
        // later posts would reach nobody: the bus gets a new one
        try {
            Field subject = RxBus.class.getDeclaredField("subject");
            subject.setAccessible(true);
            subject.set(RxBus.getInstance(), new SerializedSubject<>(PublishSubject.create()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh start ({@link #freshStart()}); then writes the server address as SetServerActivity
     * does, and rebuilds the network layer.
     */
    public static void pointAppAtServer() throws Exception {
        freshStart();
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!opened.contains(activity)) {
                    opened.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        StubServer s = server();
        PreferenceUtils.putValue(app(), "http", "http");
        PreferenceUtils.putValue(app(), "ip", s.getHost());
        PreferenceUtils.putValue(app(), "port", String.valueOf(s.getPort()));
        PreferenceUtils.putValue(app(), "gateway", "true");
        ApiManager.getInstance().init(null);
    }

    /** Lets the app read a position: the permission granted and the providers reporting it. */
    public static void locateAt(double lat, double lon) {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setAccuracy(10f);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /** Runs the main looper's due tasks, moving its clock on by the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles the main looper until the condition holds, giving background threads (network calls)
     * real time to answer. Fails after the timeout.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; " + whatShows());
            }
            Thread.sleep(20);
            idle(50);
        }
    }

    /**
     * Waits until the app's calls are answered and the answers taken in, so a test that ends here
     * leaves none on its way into the next test's set-up (an answer may make another call).
     */
    public static void answered() throws Exception {
        okhttp3.Dispatcher calls = ApiManager.getInstance().getOkHttpClient().dispatcher();
        for (int quiet = 0; quiet < 2; ) {
            waitFor("the calls answered", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            idle(1000);
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** The latest dialog's and toast's texts, to tell what the screen shows. */
    public static String whatShows() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = dialog != null && dialog.isShowing() && dialog.getWindow() != null
                ? "dialog " + texts(dialog.getWindow().getDecorView()) : "no dialog";
        return shown + ", toast " + ShadowToast.getTextOfLatestToast();
    }

    /** Starts, creates, resumes and shows the activity of the intent. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and launches it as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(String what) throws Exception {
        final Intent[] next = new Intent[1];
        // intents for other apps (no component of ours) are passed over
        waitFor(what, () -> (next[0] = nextStarted()) != null && next[0].getComponent() != null);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return launch(type, next[0]);
    }

    /** Follows started activities until one of the given type opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T followTo(Class<T> type) throws Exception {
        for (int i = 0; i < 10; i++) {
            Activity a = follow(type.getSimpleName());
            if (type.isInstance(a)) {
                return (T) a;
            }
        }
        throw new AssertionError(type.getSimpleName() + " did not open");
    }

    /** SplashActivity, then WelcomeActivity, then (with no session) LoginActivity. */
    public static LoginActivity startToLogin() throws Exception {
        pointAppAtServer();
        launch(SplashActivity.class, new Intent(app(), SplashActivity.class));
        Activity welcome = follow("WelcomeActivity");
        idle(2000);
        return followTo(LoginActivity.class);
    }

    /** Types the account and password into the login screen and taps the login button. */
    public static void typeLogin(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account_edit)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
        login.findViewById(R.id.login_sure_btn).performClick();
    }

    /** From the launcher to the main screen, logged in with the seed account. */
    public static MainActivity startLoggedIn() throws Exception {
        LoginActivity login = startToLogin();
        typeLogin(login, ACCOUNT, PASSWORD);
        return pastUnlockSet(follow("the screen after login"));
    }

    /**
     * The first login offers the app lock set-up (UnlockSetActivity); the user taps "not now"
     * (unlock_noset_tv) and reaches the main screen.
     */
    public static MainActivity pastUnlockSet(Activity next) throws Exception {
        if (next instanceof UnlockSetActivity) {
            next.findViewById(R.id.unlock_noset_tv).performClick();
            next = follow("MainActivity");
        }
        return (MainActivity) next;
    }

    /** The user's menus as the server sends them to the menu screens (getMenu.app). */
    public static List<MainMenuClassifyBean> menus() {
        BaseData<List<MainMenuClassifyBean>> data =
                ApiManager.getUserService().getMainMenuClassify().toBlocking().first();
        return data.getRspData();
    }

    /**
     * Opens a menu item the way a tap on it does: the item with that system code, from the user's
     * menus, through MainMenuJumper.openMenuData; returns the screen it starts.
     */
    public static Activity openMenu(Activity from, String code) throws Exception {
        for (MainMenuClassifyBean classify : menus()) {
            for (MainMenuDataBean item : classify.getDataList()) {
                if (code.equals(item.getCode())) {
                    MainMenuJumper.openMenuData(from, item);
                    return follow("menu " + code);
                }
            }
        }
        throw new AssertionError("no menu item with code " + code);
    }

    /** Taps the first visible view showing exactly this text (or its nearest clickable parent). */
    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the first visible view under root showing exactly this text (or its nearest clickable parent). */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Touches the screen at the middle of where the view lies, as a finger does: whatever is on
     * top there (an overlay drawn over the view) takes the tap.
     */
    public static void touch(Activity activity, View view) {
        touch(activity, view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Touches the screen at (x, y) of the view, which must show there (on screen, with a size). */
    public static void touch(Activity activity, View view, float vx, float vy) {
        touchIn(activity.getWindow().getDecorView(), view, vx, vy);
    }

    /** Touches the middle of where the view lies in its own window (a dialog's too), as a finger does. */
    public static void touch(View view) {
        touchIn(view.getRootView(), view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private static void touchIn(View root, View view, float vx, float vy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + vx;
        float y = at[1] + vy;
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || !shown.contains((int) x, (int) y)) {
            throw new AssertionError(view + " does not show at " + x + "," + y + " (shows at " + shown + ")");
        }
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** Touches the round operation menu's item of this name where it shows (see menuItem). */
    public static void touchMenuItem(Activity activity, int menuId, String name) throws Exception {
        touch(activity, menuItem(activity, menuId, name).findViewById(com.sylarel.enplus.R.id.menu_item_img));   // its picture
    }

    /**
     * The round operation menu's item of this name, checked whole on the screen, after opening the
     * menu with touches on its button (where the closed view lies) until it is open.
     */
    public static View menuItem(Activity activity, int menuId, String name) throws Exception {
        return menuItem(activity, (com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView) activity.findViewById(menuId), name);
    }

    /** The item of this name of the round operation menu, which lies in the activity (see above). */
    public static View menuItem(Activity activity, com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView menu, String name) throws Exception {
        waitFor("the open menu", () -> {
            if (!menu.isExpanded()) {
                touch(activity, menu);   // the guides shown over the page on a first visit each take a touch first
            }
            return menu.isExpanded();
        });
        idle(400);   // the items fly out
        View text = findText(menu, name);
        if (text == null) {
            throw new AssertionError("no \"" + name + "\" in the menu: " + texts(menu));
        }
        View item = (View) text.getParent();
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!item.getGlobalVisibleRect(shown) || shown.width() != item.getWidth() || shown.height() != item.getHeight()) {
            throw new AssertionError("\"" + name + "\" not whole on the screen: " + shown);
        }
        return item;
    }

    public static View findText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every visible TextView (and EditText hint) under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t == null || t.length() == 0) {
                t = ((TextView) view).getHint();
            }
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Prints the screen's texts and saves it as target/screens/NAME.png. */
    public static File screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts(root));
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
