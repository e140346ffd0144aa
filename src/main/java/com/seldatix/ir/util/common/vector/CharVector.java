package com.seldatix.ir.util.common.vector;

/** A view of length chars of array from start. */
public class CharVector {
	private char[] array;
	private int start;
	private int length;

	public void init(char[] array, int start, int length) {
		this.array = array;
		this.start = start;
		this.length = length;
	}

	@Override
	public String toString() {
		return new String(array, start, length);
	}
}
