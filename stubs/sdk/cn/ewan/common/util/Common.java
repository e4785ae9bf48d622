/*
 * Stand-in for the shared utility library of the outside SDKs (not available here): only the
 * debug switch the platform sets.
 */
package cn.ewan.common.util;

public class Common {

	/** debug output of the outside SDKs */
	public static boolean debug = false;
}
