/*
 * Holds the three passport settings and compares them by value. equals treats null and the empty
 * string as the same value, so a config with a null appId equals one whose appId is "", while
 * non-empty values must match exactly. toString prints all three fields.
 */
package com.baidu.bdgame.sdk.internal;

import android.text.TextUtils;

import java.util.Objects;

public class PassportConfig {
	private String appId;
	private String appKey;
	private String template;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		if (o instanceof PassportConfig) {
			PassportConfig config = (PassportConfig) o;
			if (equalsOrBothEmpty(appId, config.appId) && equalsOrBothEmpty(appKey, config.appKey)
					&& equalsOrBothEmpty(template, config.template)) {
				ret = true;
			} 
		}
		return ret;
	}

	/**
	 * True when both are empty, or both are non-empty and equal: ("", null) is true, ("a", "") is
	 * false and ("a", "a") is true.
	 */
	private static boolean equalsOrBothEmpty(String o1, String o2) {
		if (TextUtils.isEmpty(o1) && TextUtils.isEmpty(o2)) {
			return true;
		} else if (!TextUtils.isEmpty(o1) && !TextUtils.isEmpty(o2)) {
			return o1.equals(o2);
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("baidu passport {").append("appID:").append(appId);
		builder.append(", appKey:").append(appKey).append(", tpl:");
		builder.append(template).append("}");
		return builder.toString();
	}

    @Override
    public int hashCode() {
        // null and "" both hash to 0, as equals counts them equal.
        return Objects.hash(appId, appKey, template);
    }
}
