/*
 * Runs CategoryIndexer.main end to end over a temporary home that holds one collection with an
 * LCAT/BODY setting and four documents. It then checks the feature.txt written, which has one line
 * per term in the form term, df, xq. Every call passes the home path and the collection name
 * first, followed by the test's own arguments.
 */
package com.seldatix.categorizer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CategoryIndexerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File home;
	private File base;

	/** Four documents: a in 1,2 (category 1), b in 1,3, c in 3,4 (category 2), d in 1, e in all. */
	@Before
	public void writeCollection() throws Exception {
		home = tmp.getRoot();
		base = new File(home, "col");
		new File(base, "setting").mkdirs();
		new File(base, "data").mkdirs();
		Files.writeString(new File(base, "setting/collectionSetting.xml").toPath(),
				"<collectionSetting><baseDirectory>col</baseDirectory><categorySetting>"
						+ "<categoryField>LCAT</categoryField><featureField>BODY</featureField>"
						+ "</categorySetting></collectionSetting>");
		Files.writeString(new File(base, "data/docs.txt").toPath(),
				doc("a\tb\ta\n\td\te", " 1,1,") + doc("a\te", "1") + doc("b\tc\te", "2") + doc("c\te", "2"));
	}

	/**
	 * Wraps a body and an LCAT value in the DQ_DOC markers that DocumentFileBuilder parses, with
	 * BODY first.
	 */
	private static String doc(String body, String lcat) {
		return "(DQ_DOC\n(BODY\n" + body + "\n)BODY\n(LCAT\n" + lcat + "\n)LCAT\n)DQ_DOC\n";
	}

	private List<String> run(String... args) throws Exception {
		String[] all = new String[args.length + 2];
		all[0] = home.getPath();
		all[1] = "col";
		System.arraycopy(args, 0, all, 2, args.length);
		CategoryIndexer.main(all);
		return Files.readAllLines(new File(base, "feature.txt").toPath());
	}

	@Test
	public void indexSaveWritesDfAndChiSquareThenDfLimitFilters() throws Exception {
		// For d: n=4, df 1, and d is in category 1, which has 2 documents, so a=1, b=0, c=1, d=2.
		// Then x=2 and the divisor is 1*3*2*2=12, giving 4*4/12 = 1.3333334. b scores 0 because x
		// is 0 for both categories.
		assertEquals(Arrays.asList("a\t2\t4.0", "b\t2\t0.0", "c\t2\t4.0", "d\t1\t1.3333334", "e\t4\t0.0"), run("2"));
		assertTrue(new File(base, "repository/category.LCAT.info").isFile());

		// Passing 2 after 5 drops d, the only term with df below 2.
		assertEquals(Arrays.asList("a\t2\t4.0", "b\t2\t0.0", "c\t2\t4.0", "e\t4\t0.0"), run("5", "2"));
	}

	@Test
	public void toTxtWithoutAStoredFeatureSetWritesNothing() throws Exception {
		// With no index run first there is nothing to export, so no feature.txt appears.
		CategoryIndexer.main(new String[] { home.getPath(), "col", "5" });
		assertFalse(new File(base, "feature.txt").exists());
	}

	@Test
	public void allClearsTheRepository() throws Exception {
		// All five terms are written, and the repository directory is removed afterwards.
		assertEquals(5, run("1").size());
		assertFalse(new File(base, "repository").exists());
	}
}
