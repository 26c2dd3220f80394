/*
 * HttpClient calls onStatus STARTED on the caller's thread, then FINISHED and onSuccess or onError
 * on the main thread; it never calls onProgress.
 */
package com.baidu.bdgame.sdk.internal;

public interface RequestCallback {
	void onProgress(long current, long total, int requestId);

	void onSuccess(int requestId, Response response, int retCode);

	void onError(int requestId, int what, int detailCode, String message);

	void onStatus(RequestStatus status, int requestId);
}
