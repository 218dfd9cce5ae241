package org.pridefen.purchasepathway;

public class ClsRotation {
	/** The rotation codes of the current grid. */
	public static String[] mRotateCode;
}
