/*
 * Reads the category feature set and category info that indexing leaves in a fixed test repository
 * for category LCAT, then prints every term with its xq and df. Both files are opened first, both
 * are read only if both opened, and the feature set is printed only if it was read. Both streams
 * are closed at the end.
 */
package com.seldatix.categorizer.app;

import com.seldatix.ir.core.index.category.CategoryInfo;
import com.seldatix.ir.core.index.category.repository.FeatureSet;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FeatureSetTest {
	public static void main(String[] args) {
		FeatureSetTest test = new FeatureSetTest();
		test.run();
	}

	private void run() {
		String collectionID = "temp";
		String categoryID = "LCAT";
		int start = 0;
		int length = 10;
		
		String fsPath = "E:\\workspace\\m3.4release\\category_app\\testdata\\" + collectionID
				+ "\\repository\\category." + categoryID + ".fs";
		String infoPath = "E:\\workspace\\m3.4release\\category_app\\testdata\\" + collectionID
				+ "\\repository\\category." + categoryID + ".info";
		
		BufferedInputStream bis = null;
		BufferedInputStream bis2 = null;
		FeatureSet fs = null;
		CategoryInfo info = null;
		int maxSize = 0; 
		
		try {
			bis = new BufferedInputStream(new FileInputStream(fsPath));
			// A failure opening the first file skips this line, so bis2 stays null and nothing is
			// read.
			bis2 = new BufferedInputStream(new FileInputStream(infoPath));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} 
		
		// Prints only when both files opened and the feature set was read; the streams close below.
		try {
			if (bis != null && bis2 != null) {
				fs = FeatureSet.readFrom(bis);
				info = CategoryInfo.readFrom(bis2);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (fs != null) {
			maxSize = fs.size();
			
			char[][] terms = fs.getTerms();
			float[] xqs = fs.getXqs();
			int[] dfs = fs.getDfs();
			
			for (int i = 0; i < terms.length; i ++) {
				// Columns here are term, xq, df, separated by a tab and a space, which is a
				// different order from the file CategoryIndexer.save writes.
				System.out.println(new String(terms[i]) + "\t " + xqs[i] + "\t " + dfs[i]);
			}
		}
		
		try {
			if (bis != null)
				bis.close();
			if (bis2 != null)
				bis2.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
