/*
 * Stand-in for the outside sign-in SDK (com.baidu.sapi2), which no registry serves: only the
 * members that the passport manager calls, doing plain local work so that the project runs.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.text.TextUtils;

public class BDAccountManager {
    private static final BDAccountManager instance = new BDAccountManager();
    private SapiContext sapiContext;

    public static BDAccountManager getInstance() {
        return instance;
    }

    /** Accepts a config that names a template, an app id and an app key. */
    public boolean initial(Context context, SapiConfig config) {
        if (context == null || TextUtils.isEmpty(config.tpl) || TextUtils.isEmpty(config.appId)
                || TextUtils.isEmpty(config.appKey)) {
            return false;
        }
        sapiContext = new SapiContext(config);
        return true;
    }

    public SapiContext getSapiContext() {
        return sapiContext;
    }

    public static class SapiContext {
        private final SapiConfig config;

        SapiContext(SapiConfig config) {
            this.config = config;
        }

        /** The service number that takes fast-registration messages, when kuai tui is on. */
        public String getFastRegSMSNumber() {
            return config.supportKuaiTui ? "1069000" + config.appId : null;
        }
    }
}
