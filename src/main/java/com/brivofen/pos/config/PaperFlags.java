/*
 * Holds two int constants, 1 and 2, listed in the private VALUES array.
 */
package com.brivofen.pos.config;

public final class PaperFlags{
	
	public static final int FIRST = 1;
	public static final int SECOND = 2;
	private static final int[] VALUES = {FIRST, SECOND};
	
	protected PaperFlags() {
		
	}
}
