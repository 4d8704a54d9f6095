/*
 * Appends a text entry to a numbered log file under the app's external files directory. The base
 * path is cached on the YActivity's yBasePath field and computed on the first call. The method
 * picks the first numbered file that is missing or not over YConfig.LOG_FILE_SIZE kilobytes. Every
 * error is swallowed, so a failed write simply leaves no entry.
 */
package com.norvivia.utils;

import com.norvivia.YConfig;
import com.norvivia.activities.YActivity;
import com.norvivia.annotation.YKeep;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

@YKeep
public class YLogUtils {

	/** 输出日志到文件 */
	public static void out(YActivity yActivity, String text) {
		FileOutputStream fos = null;
		PrintWriter pw = null;
		try {
			if (yActivity.yBasePath == null) {
				// If getExternalFilesDir returns null, the resulting exception is swallowed and
				// nothing is written. yBasePath then stays null and is tried again on the next
				// call.
				yActivity.yBasePath = yActivity.context.getExternalFilesDir(YConfig.NorviViaDir).getAbsolutePath() + YConfig.PROJECTBASEDIR;
				File baseDir = new File(yActivity.yBasePath);
				if (!baseDir.exists() && !baseDir.mkdirs()) {
					return;
				}
			}
			String fileDir = yActivity.yBasePath + YConfig.LOGPATH + "/";
			File dir = new File(fileDir);
			if (!dir.exists() && !dir.mkdirs()) {
				return;
			}
			// For example, with a 500 KB limit, a first file of 600 KB moves the search to index
			// 2. If file 2 does not exist, the loop ends and that file is created by the append
			// below. A file of exactly 512000 bytes is 500.0 KB, which is not over the limit, so
			// it is still used.
			int fileIndex = 1;
			File file = new File(fileDir + YConfig.LOG_FILE_NAME + fileIndex
					+ ".ylog");
			while (file.exists()) {
				double fileSize = (double) file.length() / 1024;// kb为单位转换文件大小
				if (fileSize > YConfig.LOG_FILE_SIZE) {
					++fileIndex;
					file = new File(fileDir + YConfig.LOG_FILE_NAME + fileIndex
							+ ".ylog");
				} else {
					break;
				}
			}
			// The second argument opens the file in append mode, so each entry adds to the file.
			fos = new FileOutputStream(file, true);
			pw = new PrintWriter(fos);
			pw.println("<<<=====================>>>");
			pw.println();
			pw.println(text);
			pw.println();
		} catch (Exception e) {
		} finally {
			if (pw != null) {
				pw.flush();
				pw.close();
			}
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
