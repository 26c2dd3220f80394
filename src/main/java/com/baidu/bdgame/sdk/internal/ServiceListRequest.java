/*
 * Order request id 66 that sends no SignApi, only the server sign, and parses its answer into a
 * ServiceListResult.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** The services that the game's server offers the account. */
public class ServiceListRequest extends OrderRequest<ServiceListResult> {
	private ServiceListRequest(Context ctx, ServerSign sign) {
		super(ctx, 66, null, sign, ServiceListResult::new);
	}

	public static ServiceListRequest create(Context ctx, ServerSign sign) {
		return new ServiceListRequest(ctx, sign);
	}
}
