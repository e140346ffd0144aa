package com.seldatix.ir.core.index.category.repository;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Each term of a category field, sorted, with its document frequency (df) and chi-square (xq). */
public class FeatureSet {
	private char[][] terms;
	private int[] dfs;
	private float[] xqs;

	public FeatureSet(char[][] terms, int[] dfs, float[] xqs) {
		this.terms = terms;
		this.dfs = dfs;
		this.xqs = xqs;
	}

	/** Reads what writeTo wrote; the stream stays open. */
	public static FeatureSet readFrom(InputStream is) throws IOException {
		DataInputStream in = new DataInputStream(is);
		int size = in.readInt();
		char[][] terms = new char[size][];
		int[] dfs = new int[size];
		float[] xqs = new float[size];
		for (int i = 0; i < size; i++) {
			terms[i] = new char[in.readInt()];
			for (int j = 0; j < terms[i].length; j++) {
				terms[i][j] = in.readChar();
			}
			dfs[i] = in.readInt();
			xqs[i] = in.readFloat();
		}
		return new FeatureSet(terms, dfs, xqs);
	}

	/** Writes and flushes; the stream stays open. */
	public void writeTo(OutputStream os) throws IOException {
		DataOutputStream out = new DataOutputStream(os);
		out.writeInt(terms.length);
		for (int i = 0; i < terms.length; i++) {
			out.writeInt(terms[i].length);
			out.writeChars(new String(terms[i]));
			out.writeInt(dfs[i]);
			out.writeFloat(xqs[i]);
		}
		out.flush();
	}

	public int size() {
		return terms.length;
	}

	public char[][] getTerms() {
		return terms;
	}

	public int[] getDfs() {
		return dfs;
	}

	public float[] getXqs() {
		return xqs;
	}
}
