package com.dalvevex.arbstandard;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ArbFile {
	/**
	 * The id of the raw resource with this name, or 0 when there is none.
	 */
	public static int getRawID(Context context, String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	public static boolean copyFile(File source, File target, Context context) {
		try {
			// Failures are logged through ArbSetting.AddMessage and come back as false rather than
			// being thrown.
			return copyFileStream(new FileInputStream(source), target);
		} catch (Exception e) {
			ArbSetting.AddMessage("Error Copy File " + e.getMessage());
			return false;
		}
	}

	/**
	 * Writes the stream to target, making its folder first, and closes the stream.
	 */
	public static boolean copyFileStream(InputStream in, File target) {
		try {
			// A target with no parent folder makes getParentFile null. That throws here and ends
			// in false.
			target.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int n;
			// The loop ends at the end of the stream, where read gives -1.
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			ArbSetting.AddMessage("Error Copy File " + e.getMessage());
			return false;
		}
	}
}
