// Stand-in for the yintong pay SDK: receives the SDK's pay result, a JSON text with ret_code,
// ret_msg and, once paid, the pay bill fields.
package com.yintong.pay.utils;

public interface PayCallback {

	void onPayResult(String result);
}
