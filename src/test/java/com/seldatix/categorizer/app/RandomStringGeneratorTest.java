/*
 * Pins the counting order of the sequence methods, and the alphabet and lengths of the random
 * string methods.
 */
package com.seldatix.categorizer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RandomStringGeneratorTest {
	@Test
	public void sequencesCountOverCharSet() {
		RandomStringGenerator generator = new RandomStringGenerator();
		String[] seen = new String[53];
		for (int i = 0; i < seen.length; i++) {
			seen[i] = generator.generateSequence();
		}
		// The sequence counts in bijective base 26 over a set that starts with Q and W and ends
		// with M, so index 26 is the first two-letter value.
		assertEquals("Q", seen[0]);
		assertEquals("M", seen[25]);
		assertEquals("QQ", seen[26]);
		assertEquals("QW", seen[27]);
		assertEquals("WQ", seen[52]);
		// 702 = 26 + 26*26 is the first three-letter index, and 18277 = 702 + 17576 - 1 is the
		// last.
		assertEquals("QQQ", generator.generateSequence(702));
		assertEquals("MMM", generator.generateSequence(18277));

		// Clearing restarts the fixed-length counter. After QQ, QW and 24 more calls, the 27th
		// call rolls the first letter over to W.
		generator.clearFixedLengthSequence(2);
		assertEquals("QQ", generator.fixedLengthSequence(2));
		assertEquals("QW", generator.fixedLengthSequence(2));
		for (int i = 0; i < 24; i++) {
			generator.fixedLengthSequence(2);
		}
		assertEquals("WQ", generator.fixedLengthSequence(2));
	}

	@Test
	public void randomStringsUseAToZ() {
		RandomStringGenerator generator = new RandomStringGenerator();
		String all = "";
		for (int i = 0; i < 2000; i++) {
			String s = generator.generate(5);
			assertTrue(s.length() >= 1 && s.length() <= 5);
			all += s;
		}
		assertTrue(all.matches("[A-Z]+"));
		// 2000 draws make it near certain that the highest letter appears if it can be drawn.
		assertTrue(all.contains("Z"));
		assertEquals(7, generator.generateString(7).length());
	}
}
