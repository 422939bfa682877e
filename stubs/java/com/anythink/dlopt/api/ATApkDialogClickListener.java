// Stand-in for the AnyThink SDK's open-or-install dialog listener (not served).
package com.anythink.dlopt.api;

public interface ATApkDialogClickListener {
    void onButtonClick(int clickType);

    /** 0 when the dialog was shown, another code when it was not. */
    void onShowResult(int resultType);
}
