/*
 * Checks how TabExtractor splits on tabs and how it honours a start/length window.
 */
package com.seldatix.ir.core.index.extractor;

import static org.junit.Assert.assertEquals;

import com.seldatix.ir.util.common.vector.CharVector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TabExtractorTest {
	private static List<String> terms(TermExtractor extractor) throws Exception {
		List<String> terms = new ArrayList<>();
		CharVector cv = new CharVector();
		while (extractor.next(cv)) {
			terms.add(cv.toString());
		}
		return terms;
	}

	@Test
	public void splitsOnTabsSkippingEmptyTerms() throws Exception {
		TermExtractor extractor = new TabExtractor();
		// Leading, doubled and trailing tabs give empty pieces, and those pieces are not returned.
		extractor.setInput("\ta\t\tbc\t".toCharArray());
		assertEquals(Arrays.asList("a", "bc"), terms(extractor));

		// Start 3 with length 4 covers yy, a tab and z, so the window cuts the last term rather
		// than the array end.
		extractor.setInput("xx\tyy\tzz".toCharArray(), 3, 4);
		assertEquals(Arrays.asList("yy", "z"), terms(extractor));
	}
}
