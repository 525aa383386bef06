/*
 * Formats byte counts with two decimals in binary units, and sums the sizes of everything under a
 * folder recursively.
 */
package com.quaralia.frame.core.file;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {

	/** 格式化大小(B/KB/MB/GB) */
	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			// Example: 1536 bytes gives 1536/1024.0 = 1.50KB, while sizes under 1024 print as
			// whole bytes, such as 512B.
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}

	/** 文件夹（含子文件夹）大小，单位KB */
	public static double getFolderSizeKb(File dir) {
		return folderBytes(dir) / 1024.0;
	}

	/**
	 * A null or missing path counts as 0, a file as its length, and a folder as the sum over its
	 * children.
	 */
	static long folderBytes(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		for (File child : file.listFiles()) {
			size += folderBytes(child);
		}
		return size;
	}
}
