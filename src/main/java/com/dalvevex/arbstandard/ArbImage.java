/*
 * Moves pictures between memory, external storage, a content picker and a web server. Each method
 * catches any failure, logs it through ArbSetting.AddMessage and returns false or null, so callers
 * need only test the result.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ArbImage {
	/**
	 * Keeps the picture as a JPEG at external storage + path + ext, where ArbDownloadImage reads
	 * it back.
	 */
	public static boolean saveBitmap(Bitmap bmp, String path, String ext) {
		try {
			// The parts are joined with no separator added, so path must begin with one: path
			// "/a/b" and ext ".jpg" give <storage root>/a/b.jpg.
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path + ext);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return true;
		} catch (Exception e) {
			ArbSetting.AddMessage("Error Save Image " + e.getMessage());
			return false;
		}
	}

	/**
	 * The picture that a picker returned, or null.
	 */
	public static Bitmap setImageSD(Activity activity, Intent data) {
		try {
			InputStream in = activity.getContentResolver().openInputStream(data.getData());
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			return bmp;
		} catch (Exception e) {
			ArbSetting.AddMessage("Error Load Image " + e.getMessage());
			return null;
		}
	}

	/**
	 * Posts the picture as a JPEG named fileName + ".jpg" in a multipart form field
	 * "uploaded_file"; true when the server answers 200.
	 */
	public static boolean uploadFile(Bitmap bmp, String fileName, String url) {
		String boundary = "*****";
		try {
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			// The picture is compressed into memory first, so the whole JPEG can be written into
			// the request body in one piece.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// The body is a single part: an opening boundary line, the disposition header and a
			// blank line, the JPEG bytes, then the closing boundary that ends with two dashes.
			out.writeBytes("--" + boundary + "\r\n");
			out.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + fileName + ".jpg\"\r\n\r\n");
			out.write(jpeg.toByteArray());
			out.writeBytes("\r\n--" + boundary + "--\r\n");
			out.close();
			// Reading the response code completes the request; any status other than 200 gives
			// false.
			int code = conn.getResponseCode();
			conn.disconnect();
			return code == 200;
		} catch (Exception e) {
			ArbSetting.AddMessage("Error Upload Image " + e.getMessage());
			return false;
		}
	}
}
