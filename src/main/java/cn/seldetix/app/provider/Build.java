/*
 * Holds one constant, VERSION, set to 1.
 */
package cn.seldetix.app.provider;

public final class Build {

	public static final int VERSION = 1;

}
