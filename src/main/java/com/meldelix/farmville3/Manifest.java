/*
 * Exposes the app's custom message permission name as a constant in a nested permission class.
 */
package com.meldelix.farmville3;

public final class Manifest {
	public Manifest() {}
	
	public static final class permission {
		public permission() {}
		public static final String C2D_MESSAGE = "com.meldelix.farmville3.permission.C2D_MESSAGE" ;
	}
}
