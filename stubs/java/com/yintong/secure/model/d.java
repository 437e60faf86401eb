// Stand-in for the yintong pay SDK: an order's fields as its dialogs read them.
package com.yintong.secure.model;

public class d {

	public String a;
	public String d;
	public String s;
	public String t;
	public String D;
}
