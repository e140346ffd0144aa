/*
 * Builds term statistics for each category setting in a single pass over the repository. fullIndex
 * pulls documents from the provider until it returns null. For each setting it parses the category
 * field into a set of trimmed ids and the feature field into a set of distinct terms, and feeds
 * both sets into that setting's CategoryCount. After the pass, each CategoryCount becomes a
 * FeatureSet, whose xq is the term's largest chi-square over all categories, and a CategoryInfo;
 * both use the shared document count. The index directory must already exist, because only the
 * files are created.
 */
package com.seldatix.ir.core.index;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.CategorySettingType;
import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.core.index.category.CategoryInfo;
import com.seldatix.ir.core.index.category.repository.FeatureSet;
import com.seldatix.ir.core.index.extractor.TabExtractor;
import com.seldatix.ir.core.index.extractor.TermExtractor;
import com.seldatix.ir.core.repository.provider.DirectSequencialDocumentProvider;
import com.seldatix.ir.util.common.vector.CharVector;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Reads every document once and writes, per category setting, category.<categoryField>.fs
 * (FeatureSet) and .info (CategoryInfo) into baseDirectory/indexDir.
 */
public class FullIndexer {
	private CollectionSetting col;
	private int bufferSize;
	private String indexDir;

	public FullIndexer(CollectionSetting col, long bufferSize, String indexDir) {
		this.col = col;
		// Clamped because BufferedOutputStream takes an int. The size must still be positive, or
		// opening the output streams throws.
		this.bufferSize = (int) Math.min(bufferSize, Integer.MAX_VALUE);
		// indexDir is taken relative to the resolved base directory.
		this.indexDir = col.getBaseDirectory() + File.separator + indexDir;
	}

	public void fullIndex(DirectSequencialDocumentProvider provider) throws IRException {
		List<CategorySettingType> settings = col.getCategorySetting();
		// One accumulator per setting, at the same index as the setting in the list.
		CategoryCount[] counts = new CategoryCount[settings.size()];
		for (int i = 0; i < counts.length; i++) {
			counts[i] = new CategoryCount();
		}
		// One extractor and one CharVector are reused for every line. setInput restarts the
		// extractor, and each term is copied out with toString before cv is filled again.
		TermExtractor extractor = new TabExtractor();
		CharVector cv = new CharVector();
		// Counts every document, including those with no category or no feature field, so N in the
		// chi-square covers them too.
		int docCount = 0;
		Map<String, String> doc;
		while ((doc = provider.next()) != null) {
			docCount++;
			for (int i = 0; i < counts.length; i++) {
				// Sets make each document count at most once per category and per term. For
				// example, an LCAT of " 1,1," yields just {1}, and blank pieces are skipped.
				Set<String> categories = new HashSet<>();
				String value = doc.get(settings.get(i).getCategoryField());
				if (value != null) {
					for (String id : value.split(",")) {
						if (!id.trim().isEmpty())
							categories.add(id.trim());
					}
				}
				Set<String> terms = new HashSet<>();
				value = doc.get(settings.get(i).getFeatureField());
				if (value != null) {
					// Each line is fed on its own, so a newline also ends a term.
					for (String line : value.split("\n")) {
						extractor.setInput(line.toCharArray());
						while (extractor.next(cv)) {
							terms.add(cv.toString());
						}
					}
				}
				counts[i].add(categories, terms);
			}
		}
		extractor.close();

		for (int i = 0; i < counts.length; i++) {
			// Files are named after the category field; for example, LCAT gives category.LCAT.fs
			// and category.LCAT.info.
			String path = indexDir + File.separator + "category." + settings.get(i).getCategoryField();
			try {
				// The .fs file is written and closed before the .info file is opened. A failure on
				// .info leaves the .fs file in place and stops the remaining settings.
				try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path + ".fs"), bufferSize)) {
					counts[i].toFeatureSet(docCount).writeTo(out);
				}
				try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path + ".info"), bufferSize)) {
					counts[i].toCategoryInfo(docCount).writeTo(out);
				}
			} catch (IOException e) {
				throw new IRException((byte) 2, "Cannot write category files : " + path, e);
			}
		}
	}

	/** chi-square of a term and a category: N(AD-BC)^2 / ((A+B)(C+D)(A+C)(B+D)), 0 when the divisor is 0. */
	private static double chiSquare(int n, int a, int b, int c) {
		// d is the number of documents with neither the term nor the category. It is never
		// negative when a, b and c come from one CategoryCount, because it equals n - df -
		// categoryDocs + a.
		int d = n - a - b - c;
		// Casting the first factor makes the whole product double, so four large counts do not
		// overflow int.
		double divisor = (double) (a + b) * (c + d) * (a + c) * (b + d);
		// A zero margin gives 0 instead of a division by zero. For example, a term found in every
		// document has C+D = 0; in the test, e with df 4 of 4 scores 0.
		if (divisor == 0)
			return 0;
		// Worked example: n=4, a=2, b=0, c=0 gives d=2, x=4 and divisor 16, so the result is
		// 4*16/16 = 4.
		double x = (double) a * d - (double) b * c;
		return n * x * x / divisor;
	}

	/** Document counts of one category setting. */
	private static class CategoryCount {
		/** 카테고리별 문서 수 */
		private TreeMap<String, Integer> categoryDocs = new TreeMap<>();
		/** 용어별 문서 수 (df) */
		private TreeMap<String, Integer> termDocs = new TreeMap<>();
		/** 용어별, 카테고리별 문서 수 */
		private HashMap<String, HashMap<String, Integer>> termCategoryDocs = new HashMap<>();

		/**
		 * Called once per document with its deduplicated sets. Each term's map gains one count for
		 * every category of the document, so termCategoryDocs[t][c] is A for that pair.
		 */
		void add(Set<String> categories, Set<String> terms) {
			for (String category : categories) {
				categoryDocs.merge(category, 1, Integer::sum);
			}
			for (String term : terms) {
				termDocs.merge(term, 1, Integer::sum);
				HashMap<String, Integer> docs = termCategoryDocs.computeIfAbsent(term, k -> new HashMap<>());
				for (String category : categories) {
					docs.merge(category, 1, Integer::sum);
				}
			}
		}

		/** Every term with its df and xq, the largest chi-square over the categories. */
		FeatureSet toFeatureSet(int docCount) {
			// TreeMap iteration puts the terms in String order, which gives the sorted order that
			// FeatureSet describes.
			char[][] terms = new char[termDocs.size()][];
			int[] dfs = new int[terms.length];
			float[] xqs = new float[terms.length];
			int i = 0;
			for (Map.Entry<String, Integer> term : termDocs.entrySet()) {
				// Never null, because add creates an entry for every term it counts.
				HashMap<String, Integer> docs = termCategoryDocs.get(term.getKey());
				double xq = 0;
				for (Map.Entry<String, Integer> category : categoryDocs.entrySet()) {
					// A category the term never met gives A=0; B and C then follow as df-A and
					// categoryDocs-A.
					int a = docs.getOrDefault(category.getKey(), 0);
					// xq stays 0 when there are no categories at all.
					xq = Math.max(xq, chiSquare(docCount, a, term.getValue() - a, category.getValue() - a));
				}
				terms[i] = term.getKey().toCharArray();
				dfs[i] = term.getValue();
				xqs[i] = (float) xq;
				i++;
			}
			return new FeatureSet(terms, dfs, xqs);
		}

		CategoryInfo toCategoryInfo(int docCount) {
			// Ids come out in TreeMap order, which keeps the sorted order that CategoryInfo
			// promises; the counts are gathered in the same order.
			String[] ids = categoryDocs.keySet().toArray(new String[0]);
			int[] docs = new int[ids.length];
			for (int i = 0; i < ids.length; i++) {
				docs[i] = categoryDocs.get(ids[i]);
			}
			return new CategoryInfo(docCount, ids, docs);
		}
	}
}
