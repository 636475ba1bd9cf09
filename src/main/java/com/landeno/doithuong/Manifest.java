/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.landeno.doithuong;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String C2D_MESSAGE="com.landeno.doithuong.permission.C2D_MESSAGE";
		  
	}
}
