// Stand-in for the yintong pay SDK's resource tables: ids (i) and texts (j) its dialogs use.
package com.yintong.secure.c;

public class ae {

	public static class i {
		public static final int av = 1;
		public static final int aw = 2;
	}

	public static class j {
		public static final String A = "\u91cd\u65b0\u83b7\u53d6";
		public static final String g = "%d\u79d2";
		public static final String J = "%s/%s";
	}
}
