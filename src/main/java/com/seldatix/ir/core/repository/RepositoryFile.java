/*
 * Stores documents as a flat binary stream of records and reads them back in the same order. The
 * constructor opens only the stream that the write flag selects, and write, read and close all use
 * that one stream. Field order survives the round trip because read rebuilds each document as a
 * LinkedHashMap.
 */
package com.seldatix.ir.core.repository;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.CollectionSetting;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The document file dir + "document.rep". A document is its field count, then each field name and
 * value as a byte length and UTF-8 bytes, so a value may pass 64 KB.
 */
public class RepositoryFile {
	private DataOutputStream out;
	private DataInputStream in;
	private String path;

	public RepositoryFile(CollectionSetting col, boolean write, String dir) throws IRException {
		// dir is used as a plain prefix, so callers pass it with a trailing separator.
		path = dir + "document.rep";
		try {
			if (write)
				out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
			else
				in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
		} catch (IOException e) {
			throw new IRException((byte) 2, "Cannot open repository : " + path, e);
		}
	}

	/**
	 * Requires write mode. Output is buffered, so nothing is guaranteed to be on disk until close.
	 */
	public void write(Map<String, String> doc) throws IRException {
		try {
			out.writeInt(doc.size());
			for (Map.Entry<String, String> field : doc.entrySet()) {
				writeString(field.getKey());
				writeString(field.getValue());
			}
		} catch (IOException e) {
			throw new IRException((byte) 2, "Cannot write repository : " + path, e);
		}
	}

	/** The next document, or null after the last. */
	public Map<String, String> read() throws IRException {
		try {
			int count;
			try {
				// End of file here is the normal end. End of file inside a document falls to the
				// outer catch and is reported as a read failure.
				count = in.readInt();
			} catch (EOFException e) {
				return null;
			}
			Map<String, String> doc = new LinkedHashMap<>();
			for (int i = 0; i < count; i++) {
				doc.put(readString(), readString());
			}
			return doc;
		} catch (IOException e) {
			throw new IRException((byte) 2, "Cannot read repository : " + path, e);
		}
	}

	public void close() throws IRException {
		try {
			if (out != null)
				out.close();
			else
				in.close();
		} catch (IOException e) {
			throw new IRException((byte) 2, "Cannot close repository : " + path, e);
		}
	}

	private void writeString(String str) throws IOException {
		// The length is counted in UTF-8 bytes, not chars. A Hangul syllable takes 3 bytes, so
		// 70000 of them write a length of 210000.
		byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
	}

	private String readString() throws IOException {
		byte[] bytes = new byte[in.readInt()];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
