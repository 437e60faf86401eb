// Stand-in for the yintong pay SDK: a pay request's answer (d and f are copied into the order).
package com.yintong.secure.model;

public class h {

	public String d;
	public String f;
}
