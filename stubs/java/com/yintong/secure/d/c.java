// Stand-in for the yintong pay SDK: showing its pay agreements. There are none to show here.
package com.yintong.secure.d;

import android.content.Context;

import com.yintong.secure.model.e;

import java.util.List;

public class c {

	public static void a(Context context, e payInfo, List agreements) {
	}
}
