/*
 * Holds one permission name string, starting with a dot.
 */
package com.pelribex.ahanghayelahe;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = ".permission.C2D_MESSAGE";
	}
}
