// Stand-in for the yintong pay SDK's input formatting: groups digits as "xxx xxxx xxxx" (a phone
// number in 13 characters) and keeps the cursor after the same digit.
package com.yintong.secure.d;

public class g {

	/** A text and a cursor position in it. */
	public static class a_2 {
		public String a;
		public int b;

		public a_2(String a, int b) {
			this.a = a;
			this.b = b;
		}
	}

	public static void b(a_2 text) {
		String raw = text.a;
		int cursor = Math.max(0, Math.min(text.b, raw.length()));
		int digitsBeforeCursor = raw.substring(0, cursor).replace(" ", "").length();
		String digits = raw.replace(" ", "");
		StringBuilder out = new StringBuilder();
		int newCursor = 0;
		for (int i = 0; i < digits.length(); i++) {
			if (i == 3 || i == 7) {
				out.append(' ');
			}
			out.append(digits.charAt(i));
			if (i + 1 == digitsBeforeCursor) {
				newCursor = out.length();
			}
		}
		text.a = out.toString();
		text.b = newCursor;
	}
}
