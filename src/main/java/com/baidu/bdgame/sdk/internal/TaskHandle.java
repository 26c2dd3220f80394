/*
 * What a started task returns so that its caller can stop it.
 */
package com.baidu.bdgame.sdk.internal;

public interface TaskHandle {
	void stop();
}
