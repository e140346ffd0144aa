/*
 * Checks that the maker's output, once moved into a temporary folder, parses into exactly 100
 * repository documents. Each document must have an ID of a space followed by its position, BODY
 * lines of tab-terminated upper-case terms, and an LCAT of five-digit ids.
 */
package com.seldatix.categorizer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldatix.ir.core.repository.RepositoryFile;
import com.seldatix.ir.core.repository.bulk.DocumentFileBuilder;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CategoryDQDOCMakerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void makesHundredDocumentsTheBuilderReads() throws Exception {
		File made = new File("C:\\category\\test\\data\\temp.MS949");
		// Removing any leftover file first makes the rename below prove that this run produced the
		// file.
		made.delete();
		CategoryDQDOCMaker.main(new String[0]);
		File data = tmp.newFolder("data");
		assertTrue(made.renameTo(new File(data, made.getName())));

		DocumentFileBuilder builder = new DocumentFileBuilder(null, 1024, tmp.getRoot().getPath());
		builder.buildUp(data.getPath(), false);
		builder.close();
		RepositoryFile rep = new RepositoryFile(null, false, tmp.getRoot().getPath() + File.separator);
		int count = 0;
		for (Map<String, String> doc; (doc = rep.read()) != null; count++) {
			assertEquals(" " + count, doc.get("ID"));
			// A limit of -1 keeps trailing empty strings, so an empty last line would fail the
			// pattern.
			for (String line : doc.get("BODY").split("\n", -1)) {
				assertTrue(line.matches("([A-Z]{1,5}\t)+"));
			}
			assertTrue(doc.get("LCAT").matches("\\d{5}(,\\d{5})*"));
		}
		rep.close();
		assertEquals(100, count);
	}
}
