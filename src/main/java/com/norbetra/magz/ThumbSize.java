/*
 * Fixed thumbnail width and height constants; the small and large pairs currently hold equal
 * values.
 */
package com.norbetra.magz;

public class ThumbSize {
	public static final int WIDTH_SMALL = 512;
	public static final int HEIGHT_SMALL = 1280;
	public static final int WIDTH_LARGE = 512;
	public static final int HEIGHT_LARGE = 1280;
}
