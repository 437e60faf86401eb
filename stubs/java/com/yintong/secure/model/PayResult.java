// Stand-in for the yintong pay SDK: a pay result, kept as its JSON text (ret_code, ret_msg, ...).
package com.yintong.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult implements Parcelable {

	final String json;

	public PayResult(String json) {
		this.json = json;
	}

	/** The result's message (ret_msg). */
	public String c() {
		try {
			return new JSONObject(json).optString("ret_msg", "");
		} catch (JSONException e) {
			return "";
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(json);
	}

	public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
		@Override
		public PayResult createFromParcel(Parcel source) {
			return new PayResult(source.readString());
		}

		@Override
		public PayResult[] newArray(int size) {
			return new PayResult[size];
		}
	};
}
