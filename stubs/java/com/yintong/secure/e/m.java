// Stand-in for the yintong pay SDK's server return codes. No yintong server answers here, so the
// codes are the constants' own names.
package com.yintong.secure.e;

public enum m {
	NOT_SUPPORT_BANKCARD, CODE_PAY_SIGN_INVALID, NETWORK_CONN_TIMEOUT, TRADER_APP_ID_ILLEGAL, SIGN_CARD_UNSUPPORT;

	public final String m = name();
}
