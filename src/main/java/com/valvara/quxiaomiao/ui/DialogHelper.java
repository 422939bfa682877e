/*
 * Builds every app dialog from one singleton. The privacy, confirm and tip dialogs all funnel into
 * a private AlertDialog builder with a positive and a negative button, each running its callback.
 * The reward dialog is a FullScreenDialog over the dialog_reward layout; its close-button timing
 * comes from the two reward-close fields, which are set on the shared instance and apply to every
 * reward dialog shown afterwards.
 */
package com.valvara.quxiaomiao.ui;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.util.FullScreenDialog;

import java.math.BigDecimal;

/** Singleton that shows the privacy, confirm, tip and reward dialogs. */
public class DialogHelper {

    /** A dialog button's action. */
    public interface Callback {
        void call();
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Created eagerly, so getInstance never returns null and the reward-close settings live as
     * long as the class.
     */
    private static final DialogHelper INSTANCE = new DialogHelper();
    private boolean rewardCloseSwitch;
    private int rewardCloseTime;

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /** When on, the reward dialog's close button appears only after rewardCloseTime seconds. */
    public void setRewardCloseSwitch(boolean rewardCloseSwitch) {
        this.rewardCloseSwitch = rewardCloseSwitch;
    }

    public void setRewardCloseTime(int rewardCloseTime) {
        this.rewardCloseTime = rewardCloseTime;
    }

    /** First-run privacy dialog; the link text is highlighted inside the content. */
    public void showPrivacyDialog(Activity activity, String title, String content, String link, String refuse,
                                  Callback agree, Callback onRefuse, boolean cancelable) {
        SpannableString text = new SpannableString(content);
        // A null or empty link is skipped, since indexOf of an empty string returns 0; otherwise
        // only the first occurrence is coloured. For example content "Read the Privacy Policy"
        // with link "Privacy Policy" gives start 9 and a red span from 9 to 23.
        int start = link == null || link.isEmpty() ? -1 : content.indexOf(link);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.red)), start,
                    start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        show(activity, title, text, activity.getString(R.string.dlg_agree), refuse, agree, onRefuse, cancelable);
    }

    public void showConfirmDialog(Activity activity, String title, String content, String refuseExit,
                                  Callback accept, Callback refuse, boolean cancelable) {
        show(activity, title, content, activity.getString(R.string.dlg_agree), refuseExit, accept, refuse, cancelable);
    }

    public void showTipDialog(Context context, int titleRes, int msgRes, Callback confirm, Callback cancel, boolean cancelable) {
        // getText keeps any styling in the string resources; the buttons use the shared OK and
        // cancel labels.
        show(context, context.getText(titleRes), context.getText(msgRes), context.getText(R.string.dlg_ok),
                context.getText(R.string.dlg_cancel), confirm, cancel, cancelable);
    }

    private void show(Context context, CharSequence title, CharSequence message, CharSequence yes, CharSequence no,
                      Callback onYes, Callback onNo, boolean cancelable) {
        // Both callbacks are called without a null check, so a null one throws when its button is
        // pressed; AlertDialog closes itself after either button.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(yes, (d, w) -> onYes.call())
                .setNegativeButton(no, (d, w) -> onNo.call())
                .show();
    }

    /**
     * Reward dialog with the gold and red-packet amounts. notDoubled true means a plain reward,
     * which also offers doubling by an ad; flag is false at every call site and unused.
     * A button runs its callback, then closes the dialog; every close calls closed.
     */
    public void showReward(Activity activity, ReportBean bean, boolean notDoubled, boolean flag,
                           Callback claim, Callback doubleByAd, DismissCallback closed) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reward, null);
        FullScreenDialog dialog = new FullScreenDialog(activity);
        TextView gold = view.findViewById(R.id.dlg_gold);
        gold.setText(activity.getString(R.string.dlg_gold, bean.getGoldNum()));
        // A zero or negative gold amount hides its line; the red-packet line below follows the
        // same rule.
        gold.setVisibility(bean.getGoldNum() > 0 ? View.VISIBLE : View.GONE);
        TextView packet = view.findViewById(R.id.dlg_packet);
        packet.setText(activity.getString(R.string.dlg_packet,
                BigDecimal.valueOf(bean.getRedPacketValue()).stripTrailingZeros().toPlainString()));
        packet.setVisibility(bean.getRedPacketValue() > 0 ? View.VISIBLE : View.GONE);
        View twice = view.findViewById(R.id.dlg_double);
        // The double-by-ad button appears only for a plain reward.
        twice.setVisibility(notDoubled ? View.VISIBLE : View.GONE);
        twice.setOnClickListener(v -> {
            // The callback runs before dismiss, so closed always fires after it.
            doubleByAd.call();
            dialog.dismiss();
        });
        view.findViewById(R.id.dlg_claim).setOnClickListener(v -> {
            claim.call();
            dialog.dismiss();
        });
        View close = view.findViewById(R.id.dlg_close);
        close.setOnClickListener(v -> dialog.dismiss());
        // With the switch on and rewardCloseTime 3 the button becomes visible after 3000 ms; with
        // it off the delay is 0 and the change runs as soon as the view's queue reaches it.
        close.postDelayed(() -> close.setVisibility(View.VISIBLE), rewardCloseSwitch ? rewardCloseTime * 1000L : 0);
        // Every way out (claim, double, close) ends in dismiss, so closed runs once for each
        // dialog shown.
        dialog.setOnDismissListener(d -> closed.onDismiss());
        // Back and outside touches cannot close it, so the three buttons are the only way out.
        dialog.setCancelable(false);
        dialog.showContent(view);
    }

    public void showRewardDialog(Activity activity, ReportBean bean, boolean notDoubled, boolean flag,
                                 Callback claim, Callback doubleByAd, DismissCallback closed) {
        // The same reward dialog under a second name.
        showReward(activity, bean, notDoubled, flag, claim, doubleByAd, closed);
    }
}
