package com.dalvevex.arbstandard;

public class ArbConvert {
	/**
	 * 0 when the text is no whole number; spaces and newlines around the digits are ignored.
	 */
	public static int StrToInt(String s) {
		try {
			// Trimming first turns " 12\n" into 12. A null or out-of-range text such as
			// "3000000000" lands in the catch and gives 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
