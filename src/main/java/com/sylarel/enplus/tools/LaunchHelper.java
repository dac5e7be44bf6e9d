package com.sylarel.enplus.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.activity.MainActivity;

/**
 * Opens the app for an outside link: a logged-in user goes to the main screen (the link's
 * address and parameters travel along as extras), anyone else to the login screen.
 */
public class LaunchHelper {

    /** Extra holding the link that opened the app. */
    public static final String EXTRA_LAUNCH_URI = "launch_uri";

    private final Activity activity;

    public LaunchHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * False when the screen is already closing (e.g. a second delivery of the same link).
     */
    public boolean canLaunch() {
        return activity != null && !activity.isFinishing() && activity.getIntent() != null;
    }

    /**
     * Opens the main or the login screen and closes the launching screen.
     */
    public void launch() {
        Intent source = activity.getIntent();
        Intent intent;
        if (UserSession.getUserInfo() != null && UserSession.hasAccount()) {
            intent = new Intent(activity, MainActivity.class);
            Uri data = source.getData();
            if (data != null) {
                intent.putExtra(EXTRA_LAUNCH_URI, data.toString());
            }
            if (source.getExtras() != null) {
                intent.putExtras(source.getExtras());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent = new Intent(activity, LoginActivity.class);
            if (ActivityStack.getInstance().findActivity(LoginActivity.class) != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
