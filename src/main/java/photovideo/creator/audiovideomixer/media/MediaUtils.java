/*
 * Static helpers for the app's media work. They resolve a content Uri to a file path, format
 * durations, save bitmaps as JPEG, cut text between markers, install the ffmpeg binary, and create
 * and list folders in external storage. The public static fields are shared mutable state, and
 * saveBitmap builds its target path from the folder-name fields. extractBinaries has to run before
 * any FfmpegCommands call, because it writes the binary and makes it executable.
 */
package photovideo.creator.audiovideomixer.media;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class MediaUtils {

	public static String appFolderName = "Audio Video Mixer";
	public static String audioFolderName = "Audio";
	public static String imageFolderName = "Image";
	public static float cropX;
	public static float cropY;
	public static float cropWidth;
	public static float cropHeight;
	/**
	 * Read once when the class loads, with a trailing slash so folder names can be appended
	 * directly.
	 */
	public static String externalStoragePath = Environment.getExternalStorageDirectory() + "/";
	

	public static String getPathFromUri(Context context, Uri contentUri) {
		String[] proj = { MediaStore.Audio.Media.DATA };
		CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
		// loadInBackground runs the query on the calling thread, and try-with-resources closes the
		// cursor. getString is called whatever moveToFirst returns, so the Uri must match at least
		// one row.
		try (Cursor cursor = loader.loadInBackground()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}
	}

	public static String formatDuration(long milliSec) {

		// 3,725,000 ms gives hour 1, minute 2, second 5, which formats as "1:02:05". Under one
		// hour the hour part is left out, so 65,000 ms gives "01:05". Hours are not zero-padded.
		int hour = (int) (milliSec / (60 * 60 * 1000));

		int minute = (int) (milliSec % (60 * 60 * 1000))
				/ (60 * 1000);
		int second = (int) ((milliSec % (60 * 60 * 1000) % (60 * 1000)) / 1000);

		String hourString = (hour > 0) ? hour + ":" : "";

		String minuteString = (minute < 10) ? "0" + minute : "" + minute;
		String secondString = (second < 10) ? "0" + second : "" + second;
		return hourString + minuteString + ":" + secondString;
	}


	public static String saveBitmap(Bitmap b) {

		File dir = new File(
				MediaUtils.externalStoragePath + MediaUtils.appFolderName + "/" + MediaUtils.imageFolderName);

		System.out.println("dir-" + dir);
		dir.mkdirs();
		Random r = new Random();
		int n = r.nextInt(10000);
		// Joins two random draws. With n = 42 and a second draw of 7 (plus 2), the name is
		// "Image-429.jpg". A file with the same name is deleted and replaced. Only the bare name
		// is returned, even when the write fails.
		String fileName = "Image-" + n + (r.nextInt(10000) + 2) + ".jpg";
		File f = new File(dir, fileName);
		if (f.exists()) {
			f.delete();
		}

		try (FileOutputStream fos = new FileOutputStream(f)) {

			// 100 is the highest JPEG quality setting.
			b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();

		} catch (Exception e) {

			e.printStackTrace();

		}
		return fileName;
	}

	/**
	 * ("a[bc]d", "[", "]") gives "bc". The search for close starts after open, so ("x]y[z]", "[",
	 * "]") gives "z". If either marker is not found, the result is null.
	 */
	public static String substringBetween(String str, String open, String close) {
		if (str == null || open == null || close == null) {
			return null;
		}
		int start = str.indexOf(open);
		if (start != -1) {
			int end = str.indexOf(close, start + open.length());
			if (end != -1) {
				return str.substring(start + open.length(), end);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}


	public static void printException(IOException e){
		e.printStackTrace();
		
	}
	
	/**
	 * Writes the given binaries from the input stream into the app's data folder
	 * and makes ffmpeg executable
	 * 
	 * @param binaryNames
	 * @param input
	 * @return false if any binary could not be written in full
	 */

	public static boolean extractBinaries(String[] binaryNames,InputStream input){
		boolean saved = true;

		 for(String name:binaryNames){
			 try {
			     StreamSaver saver=new StreamSaver(input,"/data/data/photovideo.creator.audiovideomixer/"+name);
			     // The save runs before the && so every name is still tried. Once saved is false,
			     // later successes cannot make it true again.
			     saved = saver.saveToFile() && saved;
			 } catch (Exception e) {
			 }	 
		 }
        
        try {
        	// chmod 755 is applied only to the ffmpeg file, whatever names were passed. Its exit
        	// code is not checked, so the returned value reflects only the writes.
        	Process process = new ProcessBuilder().command("/system/bin/chmod" ,"755","/data/data/photovideo.creator.audiovideomixer/ffmpeg").start();
            try {
				process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            process.destroy();
           
            
		} catch (IOException e) {
			MediaUtils.printException(e);
		}
		return saved;
	}
	 
	
	/**
	 * Create app folder in external storage
	 * 
	 * @param folderName
	 * @return true if the folder already exists or was created
	 */


	public static boolean createFolder(String folderName) {

		// Returns true if the folder exists or mkdirs creates it.
		boolean state = false;
		// The leading slash does not make the child absolute; File joins it under the storage
		// root.
		File file = new File(Environment.getExternalStorageDirectory(),
				"/" + folderName);
		if (file.exists()) {
			System.out.println("Can't create folder");
			state = true;
		} else {
			// mkdirs also creates missing parent folders and returns false if it fails.
			state = file.mkdirs();
		}

		return state;
		

	}

	/**
	 * Get video list array from application folder of external storage
	 * 
	 * @param folderName
	 * @return
	 */

	public static ArrayList<String> listVideoFiles(String folderName) {

		ArrayList<String> videoFiles = new ArrayList<String>();
		File dir = new File(Environment.getExternalStorageDirectory(),
				"/" + folderName);
		File listFile[] = dir.listFiles();
		// listFiles() returns null when the folder is missing or unreadable
		if (listFile == null) {
			return videoFiles;
		}
		for (int i = 0; i < listFile.length; i++) {

			if (listFile[i].isFile()) {
				System.out.println("File " + listFile[i].getName());

				// contains matches ".mp4" anywhere in the name and is case-sensitive, so
				// "clip.mp4.tmp" is listed and "CLIP.MP4" is not.
				if (listFile[i].getName().contains(".mp4")) {
					// Files of 1024 bytes or less are skipped, and subfolders are not searched.
					if (listFile[i].length() > 1024) {
						videoFiles.add(listFile[i].getPath());
					}
				}

			} else if (listFile[i].isDirectory()) {
				System.out.println("Directory " + listFile[i].getName());
			}

		}

		return videoFiles;
	}

}
