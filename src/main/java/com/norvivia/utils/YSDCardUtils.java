/*
 * Checks whether external storage is mounted and reports its free and total size in whole
 * megabytes. The size methods read StatFs for the external storage directory and multiply the
 * block size by the block count.
 */
package com.norvivia.utils;

import android.os.Environment;
import android.os.StatFs;

import com.norvivia.annotation.YKeep;

import java.io.File;

/** SDCard工具类 */
@YKeep
public class YSDCardUtils {

	/** 判断手机是否有SD卡 */
	public static boolean existSDCard() {
		// The result is true only for the MEDIA_MOUNTED state. A read-only mount counts as absent.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/** 获取SD卡的剩余空间大小 */
	public static long getSDFreeSize() {
		// 取得SD卡文件路径
		File path = Environment.getExternalStorageDirectory();
		// Available blocks are those the app may use. Integer division truncates, so 1,000,000
		// blocks of 4096 bytes give 3906 MB (from 3906.25).
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// 返回SD卡空闲大小
		return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
	}

	/** 获取SD卡的总容量大小 */
	public static long getSDAllSize() {
		// 取得SD卡文件路径
		File path = Environment.getExternalStorageDirectory();
		// The product is computed in long, so large cards do not overflow before the division to
		// MB.
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 获取所有数据块数
		long allBlocks = sf.getBlockCount();
		// 返回SD卡大小
		return (allBlocks * blockSize) / 1024 / 1024; // 单位MB
	}

}
