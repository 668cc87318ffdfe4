/*
 * Public mutable static fields serve as shared global state, starting at zero, null or true.
 */
package com.lanneno.tafuta_maneno.functions;

public class Constants {
	public static int FOUND_COUNT = 0;
	public static int dimension = 0;
	public static String[] wordList = null;
	public static int selectedColor = 0;
	public static boolean isAdLoaded = true;
}
