package com.common.android.social_network;

import android.content.Context;

/**
 * A network that the game shares to. SocialNetworkCenter builds one per type code.
 */
public abstract class SocialNetwork {
	protected Context mContext;

	public SocialNetwork(Context context) {
		mContext = context;
	}

	public abstract void shareWithImage(String filePath);
}
