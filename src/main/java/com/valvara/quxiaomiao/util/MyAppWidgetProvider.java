/*
 * Supplies the home-screen widget's views. Each update gives every widget instance the same
 * layout, with a tap handler that launches SplashActivity.
 */
package com.valvara.quxiaomiao.util;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.SplashActivity;

/**
 * Home-screen widget; a tap opens SplashActivity with extra from=appwidget.
 */
public class MyAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent intent = new Intent(context, SplashActivity.class).putExtra("from", "appwidget");
        // FLAG_IMMUTABLE exists only from API 23 (M), so older devices pass no flags.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        // Request code 0 and one identical intent mean all widget instances share the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_app);
        views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);
        // One RemoteViews updates every given widget id at once.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
