/*
 * Wraps AlertDialog so that a caller's view can cover the whole screen; showContent does the
 * window setup, the show and the content swap in the order that works.
 */
package com.valvara.quxiaomiao.util;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.valvara.quxiaomiao.R;

/**
 * Dialog whose content fills the screen. Callers set up the window and call
 * {@code getWindow().setContentView(view)} after {@code show()}, because AlertDialog's onCreate,
 * run by the first show(), installs its own content.
 */
public class FullScreenDialog extends AlertDialog {

    public FullScreenDialog(Context context) {
        super(context);
    }

    /** Shows the dialog full screen, transparent and animated, with the given view as content. */
    public void showContent(View view) {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // -1 is MATCH_PARENT for both width and height. With the transparent background, this
        // drops the usual dialog frame and margins.
        window.setLayout(-1, -1);
        window.setWindowAnimations(R.style.DialogAnimation);
        show();
        // Replaces everything AlertDialog put in the window. Calling showContent again on a dialog
        // that is already showing only swaps in the new view.
        window.setContentView(view);
    }
}
