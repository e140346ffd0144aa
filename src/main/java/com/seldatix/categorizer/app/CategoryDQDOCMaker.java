/*
 * Writes a fixed number of synthetic DQ_DOC records to one output file, each with a sequential ID,
 * a BODY of random uppercase terms and an LCAT list of zero-padded random category codes. make
 * opens the writer and emits the record tags, printBODY fills each BODY and printLCAT fills each
 * LCAT, and lpadding formats the codes.
 */
package com.seldatix.categorizer.app;

import com.seldatix.ir.util.common.FileUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Random;

public class CategoryDQDOCMaker {
	/**
	 * Negative sentinel passed as termCount so that printBODY draws a fresh term count for each
	 * line.
	 */
	private static final int RANDOM = -1;

	public static void main(String[] args) {
		CategoryDQDOCMaker maker = new CategoryDQDOCMaker();
		maker.make();
	}

	private void make() {
		final int docSize = 100;
		final int lineCount = 100;
		final int termCount = RANDOM;
		final int catCount = 20;
		final int maxCatSize = 100;
		BufferedWriter writer = null;
		try {
			writer = FileUtil.getBufferedWriter("C:\\category\\test\\data\\temp.MS949");
			for (int i = 0; i < docSize; i ++) {
				writer.write("(DQ_DOC\n");
				writer.write("(ID\n");
				writer.write(" " + i + "\n");
				writer.write(")ID\n");
				writer.write("(BODY\n");
				printBODY(writer, lineCount, termCount);
				writer.write(")BODY\n");
				writer.write("(LCAT\n");
				printLCAT(writer, maxCatSize, catCount);
				writer.write(")LCAT\n");
				writer.write(")DQ_DOC\n");
			}
			// Flushes once after all records are written; the writer is closed in the finally
			// block even if a write fails.
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			try {
			if(writer != null){
			writer.close();
			}
			} catch (IOException e) {
			e.printStackTrace();
			} 
		}
	}


	/**
	 * Writes 1 to lineCount lines, each a tab-separated run of random terms of 1 to 5 letters;
	 * lineCount must be positive for nextInt.
	 */
	public void printBODY(BufferedWriter writer, int lineCount, int termCount) throws IOException {
		final RandomStringGenerator generator = new RandomStringGenerator();
		final Random random = new Random();
		int termsPerLine = termCount;
		int lines = random.nextInt(lineCount) + 1;
		for (int i = 0; i < lines; i ++) {
			if (termCount < 0) {
				// A negative termCount means each line gets its own 1 to 100 terms.
				termsPerLine = random.nextInt(100) + 1;
			}
			for (int j = 0; j < termsPerLine; j ++) {
				writer.write(generator.generate(5) + "\t");
			}
			writer.write("\n");
		}
	}
	
	/**
	 * Draws 1 to catCount codes, each in 0 to maxCatSize-1 and padded to five digits, so 42
	 * becomes "00042"; draws are independent, so a line can repeat a code.
	 */
	public void printLCAT(BufferedWriter writer, int maxCatSize, int catCount) throws IOException {
		String value = "";
		Random random = new Random();
		int catTotal = random.nextInt(catCount) + 1;
		for (int i = 0; i < catTotal; i ++) {
			if(i > 0 ){
				writer.write(",");
			}
			value = String.valueOf(random.nextInt(maxCatSize));
			writer.write(lpadding("0", value, 5));
		}
		writer.write("\n");
	}

	// Left Padding String
	public static String lpadding(String pad, String source, int minimum) {
		// A source already at or over minimum comes back unchanged; "7" with "0" and 3 gives
		// "007", but a longer pad makes the result longer than minimum.
		int padding = minimum - source.length();
		if (padding > 0) {
			for (int i = 0; i < padding; i++) {
				source = pad + source;
			}
			return source;
		}
		return source;
	}
}
