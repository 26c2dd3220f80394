/*
 * Stand-in for the outside sign-in SDK (com.baidu.sapi2), which no registry serves: only the
 * members that the passport manager calls, doing plain local work so that the project runs.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.social.config.BindType;
import com.baidu.sapi2.social.config.Domain;

public class SapiConfig {
    final String tpl;
    final String appId;
    final String appKey;
    boolean supportKuaiTui;

    public SapiConfig(String tpl, String appId, String appKey, Domain domain, BindType bindType,
            boolean debug, boolean silent) {
        this.tpl = tpl;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setSupportKuaiTui(boolean supportKuaiTui) {
        this.supportKuaiTui = supportKuaiTui;
    }
}
