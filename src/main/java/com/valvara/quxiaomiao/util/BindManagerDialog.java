/*
 * Title-less plain Dialog used for the invite-code binding.
 */
package com.valvara.quxiaomiao.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Dialog of the invite-code binding; the caller sets its window and content. A plain Dialog
 * rather than an AlertDialog, which would block the soft keyboard for the code field.
 */
public class BindManagerDialog extends Dialog {

    public BindManagerDialog(Context context) {
        super(context);
        // The title feature must be requested before any content is set, which placing it in the
        // constructor guarantees.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
