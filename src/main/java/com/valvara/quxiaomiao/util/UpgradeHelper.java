/*
 * Chooses one entry from a version-update list by comparing each oldVersion with the fixed
 * APP_VERSION through compare and part, then fills the upgrade dialog from that entry using the
 * stored context. The upgrade button opens the entry's link in whatever handles a VIEW intent. The
 * forced switch decides three things: whether the cancel button shows, whether the dialog is
 * cancelable, and whether a successful open also dismisses it.
 */
package com.valvara.quxiaomiao.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.event.CancelUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/** Offers an app upgrade from the launch config's version updates. */
public class UpgradeHelper {

    /**
     * This is always the left side of compare, so an update applies when its oldVersion is 1.0.0
     * or higher.
     */
    private static final String APP_VERSION = "1.0.0";
    private final Context context;

    public UpgradeHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows the heaviest update whose oldVersion is at or above the app version. Closing the
     * dialog, or having no such update, posts CancelUpdateEvent so the startup popups continue.
     * A forced upgrade has no cancel button and stays open.
     */
    public void showUpgradeDialog(List<FeatureListBean.LaunchConfig.VersionUpdate> updates) {
        FeatureListBean.LaunchConfig.VersionUpdate update = null;
        for (FeatureListBean.LaunchConfig.VersionUpdate u : updates) {
            // Example: given oldVersion 0.9 (weight 9), 1.0 (weight 2) and 1.2 (weight 5), the
            // first is skipped because compare gives 1, and 1.2 wins on weight. On equal weight
            // the earlier entry stays, because the test is strictly greater.
            if (compare(APP_VERSION, u.getOldVersion()) <= 0 && (update == null || u.getWeight() > update.getWeight())) {
                update = u;
            }
        }
        if (update == null) {
            EventBus.getDefault().post(new CancelUpdateEvent());
            return;
        }
        final FeatureListBean.LaunchConfig.VersionUpdate chosen = update;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
        FullScreenDialog dialog = new FullScreenDialog(context);
        ((TextView) view.findViewById(R.id.dlg_message)).setText(chosen.getUpgradeTip());
        view.findViewById(R.id.dlg_upgrade).setOnClickListener(v -> {
            try {
                // FLAG_ACTIVITY_NEW_TASK lets this start even from a context that is not an
                // activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chosen.getNewVersionLink()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                ToastUtil.show("无法打开下载链接");
                // On a failed start the dialog stays open, forced or not.
                return;
            }
            if (!chosen.isForcedUpgradeSwitch()) {
                dialog.dismiss();
            }
        });
        View cancel = view.findViewById(R.id.dlg_cancel);
        cancel.setVisibility(chosen.isForcedUpgradeSwitch() ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> dialog.dismiss());
        // Runs for the cancel button, the back key and the upgrade button alike, so
        // CancelUpdateEvent follows any closing.
        dialog.setOnDismissListener(d -> EventBus.getDefault().post(new CancelUpdateEvent()));
        // A forced upgrade also ignores back and outside touches, so nothing in this class ever
        // closes it.
        dialog.setCancelable(!chosen.isForcedUpgradeSwitch());
        dialog.showContent(view);
    }

    /** Compares dotted versions part by part as numbers; missing or non-numeric parts count as 0. */
    private static int compare(String a, String b) {
        // String.valueOf turns a null oldVersion into "null", whose single part fails to parse and
        // counts as 0.
        String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
