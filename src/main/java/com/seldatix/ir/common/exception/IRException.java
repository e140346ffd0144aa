/*
 * Checked exception that the repository, builder and indexer throw, carrying a byte type code with
 * the message and an optional cause.
 */
package com.seldatix.ir.common.exception;

public class IRException extends Exception {
	private static final long serialVersionUID = 1L;

	/** 오류의 종류 */
	private final byte type;

	public IRException(byte type, String message) {
		super(message);
		this.type = type;
	}

	public IRException(byte type, String message, Throwable cause) {
		super(message, cause);
		this.type = type;
	}
}
