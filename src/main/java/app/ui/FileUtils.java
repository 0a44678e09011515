/*
 * Static file helpers that work on String paths and log IOExceptions instead of throwing them.
 * readFile and writeFile both call createFile first, so the parent directories and an empty file
 * exist before the file is opened. A missing file therefore reads as "" and is left behind empty.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
    public static void createFile(String filePath){
		// For "a/b/c.txt", lastIndexOf gives 3, so "a/b" is created. An index of 0 (a root-level
		// path) or -1 (no separator) skips directory creation.
		int dirIndex = filePath.lastIndexOf(File.separator);
		if(dirIndex > 0) {
			String dirPath = filePath.substring(0, dirIndex);
			if (!new File(dirPath).exists()) {
				new File(dirPath).mkdirs();
			}
		}

		File file = new File(filePath);
		try {
			if(!file.exists()){
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    /**
     * A file is deleted directly. A directory has its children removed depth-first before itself,
     * since File.delete fails on a non-empty directory.
     */
    public static void deleteRecursively(final String path) {
		final File target = new File(path);
		if(!target.exists()) {
		 return;
	 }
		if (target.isFile()) {
		target.delete();
	return;
	  }
		File[] files = target.listFiles();
		if (files != null) {
			for (File child : files) {
				if(child.isDirectory()){
			deleteRecursively(child.getAbsolutePath());
			}
			if (child.isFile()) {
                    child.delete();
             }}
		}
         target.delete();
    }

    public static String getExternalFilesPath(final Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }
    public static String readFile(String filePath)
	{    createFile(filePath);
			StringBuilder content = new StringBuilder();
			FileReader reader = null;
			try {
				reader = new FileReader(new File(filePath));
				char[] chars = new char[1024];
				int length = 0;
				// read returns -1 at end of stream, which ends the loop.
				while ((length = reader.read(chars)) > 0) {
					content.append(new String(chars, 0, length));
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return content.toString();
	}
	
	
	public static void writeFile(String filePath,String text){
		createFile(filePath);
		FileWriter writer = null;
		try {
			// With append set to false the file is truncated, so afterwards it holds only text.
			writer = new FileWriter(new File(filePath), false);
			writer.write(text);
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
