/*
 * Two stages a request passes through, STARTED and then FINISHED.
 */
package com.baidu.bdgame.sdk.internal;

public enum RequestStatus {
	STARTED, FINISHED
}
