/*
 * Writes a two-term FeatureSet and a CategoryInfo to the fixed category.LCAT path that
 * FeatureSetTest.main reads, captures standard output, and checks that each term prints as term,
 * tab, space and xq, tab, space and df. The directory of that path must already exist.
 */
package com.seldatix.categorizer.app;

import static org.junit.Assert.assertEquals;

import com.seldatix.ir.core.index.category.CategoryInfo;
import com.seldatix.ir.core.index.category.repository.FeatureSet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class FeatureSetTestTest {
	private static final String PATH = "E:\\workspace\\m3.4release\\category_app\\testdata\\temp\\repository\\category.LCAT";

	@Test
	public void printsEachTermWithXqAndDf() throws Exception {
		try (OutputStream out = new FileOutputStream(PATH + ".fs")) {
			new FeatureSet(new char[][] { "a".toCharArray(), "bc".toCharArray() }, new int[] { 2, 1 },
					new float[] { 4.0f, 0.5f }).writeTo(out);
		}
		try (OutputStream out = new FileOutputStream(PATH + ".info")) {
			new CategoryInfo(4, new String[] { "1", "2" }, new int[] { 2, 2 }).writeTo(out);
		}
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Standard output is restored in finally, so a throwing main does not leave later output
		// going into the buffer.
		System.setOut(new PrintStream(printed, true));
		try {
			FeatureSetTest.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// Line separators are normalised so the check holds on any platform.
		assertEquals("a\t 4.0\t 2\nbc\t 0.5\t 1\n", printed.toString().replace(System.lineSeparator(), "\n"));
	}

	@Test
	public void aMissingInfoFileEndsWithoutACrash() {
		// Only the .info file is removed; main must still return normally.
		new File(PATH + ".info").delete();
		FeatureSetTest.main(new String[0]);
	}
}
