/*
 * Deletes the path only when it is a regular file; failures pass silently.
 */
package com.cw.platform.util;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

	/**
	 * 删除文件，不存在时什么也不做
	 */
	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.isFile()) {
			file.delete();
		}
	}
}
