package com.sylarel.enplus.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.AppInfoUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.main.activity.SplashActivity;

/**
 * The launcher home-screen widget: the app's logo with the number of unread items beside it (hidden
 * when nothing is unread). Tapping it opens the app. The count is kept in the preferences, so a
 * widget added later or refreshed by the launcher shows the last count; {@link #updateUnread}
 * sets it and redraws every placed widget. Logging out resets the widgets to 0 (LogoutHelper).
 */
public class UnreadWidgetProvider extends AppWidgetProvider {

    private static final String KEY_UNREAD_COUNT = "unread_widget_count";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        RemoteViews views = buildViews(context, getUnreadCount(context));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    /**
     * Stores the unread count and shows it on every placed widget.
     */
    public static void updateUnread(Context context, int count) {
        PreferenceUtils.put(context, KEY_UNREAD_COUNT, Math.max(count, 0));
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, UnreadWidgetProvider.class));
        if (ids != null && ids.length > 0) {
            manager.updateAppWidget(ids, buildViews(context, count));
        }
    }

    public static int getUnreadCount(Context context) {
        Object value = PreferenceUtils.get(context, KEY_UNREAD_COUNT, 0);
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static RemoteViews buildViews(Context context, int count) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.unread_widget);
        views.setImageViewResource(R.id.unread_widget_logo_img, AppInfoUtils.getLogoResId());
        if (count > 0) {
            views.setTextViewText(R.id.unread_widget_num_txt, count > 99 ? "99+" : String.valueOf(count));
            views.setViewVisibility(R.id.unread_widget_num_txt, View.VISIBLE);
        } else {
            views.setTextViewText(R.id.unread_widget_num_txt, "0");
            views.setViewVisibility(R.id.unread_widget_num_txt, View.INVISIBLE);
        }
        Intent launch = new Intent(context, SplashActivity.class);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.unread_widget_logo_img, pendingIntent);
        return views;
    }
}
