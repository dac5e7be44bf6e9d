package com.sylarel.enplus.ui.widget;


// SKELETON
public class UnreadWidgetProvider extends android.appwidget.AppWidgetProvider {
}
