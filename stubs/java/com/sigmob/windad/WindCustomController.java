// Stand-in for the Sigmob SDK's privacy controller (not served): the app overrides what it allows.
package com.sigmob.windad;

public abstract class WindCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }
}
