/*
 * A Dialog in the caller's theme whose content is the dialog_loading layout, set once in the
 * constructor.
 */
package com.valvara.quxiaomiao.ui;

import android.app.Dialog;
import android.content.Context;

import com.valvara.quxiaomiao.R;

/** Small loading dialog shown while a reward is being fetched. */
public class AdDialog extends Dialog {

    public AdDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
    }
}
