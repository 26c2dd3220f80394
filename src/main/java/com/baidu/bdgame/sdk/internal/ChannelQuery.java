/*
 * Answers every lookup through AsyncTask, so each callback gets code 0 and the value, or code -1
 * and the exception message, on the main thread. The channel lookups read the BDChannelId
 * meta-data, fetchString reads a resource string, and fetchAccounts wraps each stored UserInfo in
 * a BoundAccount.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the channel id that the game's package declares (meta-data BDChannelId), channel strings
 * and the accounts kept on the device, off the main thread.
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
					// A missing entry arrives as code -1 with the message "no BDChannelId in the
					// manifest".
					throw new IllegalStateException("no " + CHANNEL_KEY + " in the manifest");
				}
				return id;
			}
		}, callback).execute();
	}

	/** The string of a resource id, read off the main thread. */
	public void fetchString(Context ctx, int id, Callback<String> callback) {
		// An unknown resource id throws inside the task and arrives as code -1.
		new AsyncTask<String>(() -> ctx.getString(id), callback).execute();
	}

	/** The default channel string: the channel id that the manifest declares. */
	public void fetchDefaultString(Context ctx, Callback<String> callback) {
		// Identical to query, so it fails the same way when the entry is absent.
		query(ctx, callback);
	}

	/** The accounts kept on the device. */
	public void fetchAccounts(Context ctx, Callback<List<BoundAccount>> callback) {
		new AsyncTask<List<BoundAccount>>(() -> {
			// A fresh list on each call, holding one BoundAccount per UserInfo in the same order.
			List<BoundAccount> list = new ArrayList<BoundAccount>();
			for (UserInfo info : SdkManager.getInstance().getAccounts(ctx)) {
				list.add(new BoundAccount(info));
			}
			return list;
		}, callback).execute();
	}
}
