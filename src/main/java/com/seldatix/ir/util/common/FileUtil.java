package com.seldatix.ir.util.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {
	/** A writer over a new file, in the platform charset. */
	public static BufferedWriter getBufferedWriter(String path) throws IOException {
		return new BufferedWriter(new FileWriter(path));
	}

	/** Deletes dir and all under it. True when it is gone. */
	public static boolean deleteDir(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		dir.delete();
		return !dir.exists();
	}
}
