// Stand-in for the Sigmob SDK's start listener (not served).
package com.sigmob.windad;

public interface OnStartListener {
    void onStartSuccess();

    void onStartFail(String error);
}
