package com.seldatix.ir.core.index.category;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The document count of a collection, its category ids, sorted, and the document count of each. */
public class CategoryInfo {
	private int docCount;
	private String[] categoryIds;
	private int[] categoryDocCounts;

	public CategoryInfo(int docCount, String[] categoryIds, int[] categoryDocCounts) {
		this.docCount = docCount;
		this.categoryIds = categoryIds;
		this.categoryDocCounts = categoryDocCounts;
	}

	/** Reads what writeTo wrote; the stream stays open. */
	public static CategoryInfo readFrom(InputStream is) throws IOException {
		DataInputStream in = new DataInputStream(is);
		int docCount = in.readInt();
		String[] ids = new String[in.readInt()];
		int[] counts = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = in.readUTF();
			counts[i] = in.readInt();
		}
		return new CategoryInfo(docCount, ids, counts);
	}

	/** Writes and flushes; the stream stays open. */
	public void writeTo(OutputStream os) throws IOException {
		DataOutputStream out = new DataOutputStream(os);
		out.writeInt(docCount);
		out.writeInt(categoryIds.length);
		for (int i = 0; i < categoryIds.length; i++) {
			out.writeUTF(categoryIds[i]);
			out.writeInt(categoryDocCounts[i]);
		}
		out.flush();
	}
}
