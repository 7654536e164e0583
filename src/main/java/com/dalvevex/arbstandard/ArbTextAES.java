/*
 * Turns text into a string of two-digit numbers and back again using the letters table. encrypt
 * replaces each character found in the table with its 1-based position padded to two digits, so
 * the first entry gives 01 and the twelfth gives 12. decrypt reads the string two characters at a
 * time and maps each position back to its table entry.
 */
package com.dalvevex.arbstandard;

public class ArbTextAES {
	private static String[] letters = new String[]
    {"9", "1", "8", "0", "7", "3", "2", "5", "6", "4", "o", "M", "h", "Q", "R", "q", "S", "T", "s", "W", "w", "x", "y", "z", "Y", "a", "H", "N", "U", "b", "G", "Z", "I", "c", "A", "d", "J", "L", "p", "P", "e", "f", "g", "X", "K", "i", "j", "r", "F", "k", "l", "m", "n", "D", "V", "E", "t", "O", "B", "u", "v", "C" };
	private static String ConvertStrToNum(String str) {
		for (int i = 0; i < letters.length; i++){
			if (str.equals(letters[i])){
				int num = i+1;
				if (num>=10)
					return Integer.toString(num);
				else
					return "0" + Integer.toString(num);
			}
		}
		// A character that is not in the table is written twice, so # becomes ##. decrypt cannot
		// parse ## as a number, gets 0 and keeps the first character.
		return str + str;
	}
	private static int StrToInt(String s, int def){
		try {
			int ret = Integer.parseInt(s.trim());
			return ret;
		} catch (Exception e) {
			return def;
		}
	}
	private static String ConvertNumToStr(String str) {
		int index = StrToInt(str,0);
		if (index == 0) return str.substring(0,1);
		return letters[index-1];
	}

	public static String encrypt(String ammount){
		String res = "";
		for(int i=0; i<ammount.length(); i++){
			String s = ammount.substring(i,i+1);
			res = res + ConvertStrToNum(s);
		}
		return res;
	}
	
	/**
	 * The input must have an even length, or the final two-character substring throws.
	 */
	public static String decrypt(String ammount){
		String res = "";
		for(int i=0; i<ammount.length(); i=i+2){
			String s = ammount.substring(i,i+2);
			res = res + ConvertNumToStr(s);
		}
		return res;
	}	
}
