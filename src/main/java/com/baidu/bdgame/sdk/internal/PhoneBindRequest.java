/*
 * The three factories share one constructor and differ only in request code: 43 binds, 44 unbinds
 * and 45 changes.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Binds, unbinds or changes the account's phone; the URL carries what the phone page gave. */
public class PhoneBindRequest extends ApiRequest<Void> {
	private PhoneBindRequest(Context ctx, int requestCode, String token, String url) {
		// There is no sign API and no reader, so a success brings no value; only the errno and
		// message matter.
		super(ctx, requestCode, token, null, null);
		put("Url", url);
	}

	public static PhoneBindRequest bind(Context ctx, String token, String url) {
		return new PhoneBindRequest(ctx, 43, token, url);
	}

	public static PhoneBindRequest unbind(Context ctx, String token, String url) {
		return new PhoneBindRequest(ctx, 44, token, url);
	}

	public static PhoneBindRequest change(Context ctx, String token, String url) {
		return new PhoneBindRequest(ctx, 45, token, url);
	}
}
