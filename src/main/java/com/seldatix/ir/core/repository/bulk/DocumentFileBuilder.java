/*
 * Walks a directory of collected text files in sorted order and copies each DQ_DOC block into a
 * newly created repository. parse is a line state machine with three states: outside a document,
 * inside a document between fields, and inside a field. Only exact marker lines switch state.
 * Create a builder, call buildUp one or more times, then call close so the buffered repository is
 * flushed.
 */
package com.seldatix.ir.core.repository.bulk;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.core.repository.RepositoryFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses DQ_DOC files into the repository. A document runs from "(DQ_DOC" to ")DQ_DOC"; inside,
 * a field runs from "(NAME" to ")NAME", and its value is the lines between joined with "\n".
 */
public class DocumentFileBuilder {
	private RepositoryFile rep;
	private int bufferSize;

	public DocumentFileBuilder(CollectionSetting col, long bufferSize, String repoDir) throws IRException {
		// BufferedReader rejects a size below 1, so bufferSize must be positive.
		this.bufferSize = (int) Math.min(bufferSize, Integer.MAX_VALUE);
		rep = new RepositoryFile(col, true, repoDir + File.separator);
	}

	public void buildUp(String dir, boolean recursive) throws IRException {
		// listFiles returns null when dir is not a directory or cannot be read.
		File[] files = new File(dir).listFiles();
		if (files == null)
			throw new IRException((byte) 2, "Cannot list directory : " + dir);
		// Sorting by path makes the document order repeatable; files and subdirectories are
		// interleaved by name.
		Arrays.sort(files);
		for (File f : files) {
			if (!f.isDirectory())
				parse(f);
			else if (recursive)
				buildUp(f.getPath(), true);
		}
	}

	private void parse(File file) throws IRException {
		// FileReader uses the platform charset, so input files must be written in that charset.
		try (BufferedReader reader = new BufferedReader(new FileReader(file), bufferSize)) {
			Map<String, String> doc = null;
			String field = null;
			List<String> lines = null;
			String line;
			while ((line = reader.readLine()) != null) {
				if (doc == null) {
					// Anything before the opening marker, such as stray lines, is ignored.
					if (line.equals("(DQ_DOC"))
						doc = new LinkedHashMap<>();
				} else if (field != null) {
					// Inside a field every other line is content, even one that starts with "(" or
					// reads ")DQ_DOC". A repeated field name replaces the earlier value.
					if (line.equals(")" + field)) {
						doc.put(field, String.join("\n", lines));
						field = null;
					} else {
						lines.add(line);
					}
				} else if (line.equals(")DQ_DOC")) {
					rep.write(doc);
					doc = null;
				} else if (line.startsWith("(")) {
					field = line.substring(1);
					lines = new ArrayList<>();
				}
			}
		} catch (IOException e) {
			throw new IRException((byte) 2, "Cannot read collected file : " + file, e);
		}
	}

	public void close() throws IRException {
		rep.close();
	}
}
