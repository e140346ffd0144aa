/*
 * Holds one static home directory path; getHomeDir returns null until fill runs.
 */
package com.seldatix.ir.util.common;

public class IrProperties {
	/** IR 홈 디렉토리 */
	private static String homeDir;

	public static void fill(String dir) {
		homeDir = dir;
	}

	public static String getHomeDir() {
		return homeDir;
	}
}
