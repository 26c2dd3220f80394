package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Reads the channel id that the game's package declares (meta-data BDChannelId), off the main
 * thread.
 */
public class ChannelQuery {
	public static final String CHANNEL_KEY = "BDChannelId";

	/** Reading the manifest never waits, so the timeout is never reached. */
	public void query(Context ctx, int timeoutSeconds, Callback<String> callback) {
		query(ctx, callback);
	}

	public void query(final Context ctx, final Callback<String> callback) {
		new AsyncTask<String>(new Callable<String>() {
			@Override
			public String call() throws Exception {
				String id = ManifestReader.getString(ctx, CHANNEL_KEY);
				if (id == null) {
					throw new IllegalStateException("no " + CHANNEL_KEY + " in the manifest");
				}
				return id;
			}
		}, callback).execute();
	}
}
