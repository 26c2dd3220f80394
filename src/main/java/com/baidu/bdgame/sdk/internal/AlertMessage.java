/*
 * A plain title and body pair for an alert; both stay null until set.
 */
package com.baidu.bdgame.sdk.internal;

public class AlertMessage {
	private String title;
	private String body;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
