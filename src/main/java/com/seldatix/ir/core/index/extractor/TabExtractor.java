/*
 * Splits a range of a char array into tab-separated terms. A setInput overload fixes the array and
 * the scan window, then each next call skips tabs and passes the following tab-free run to the
 * caller's CharVector. The cursor persists between calls, so setInput must come first.
 */
package com.seldatix.ir.core.index.extractor;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.util.common.vector.CharVector;

public class TabExtractor implements TermExtractor {

	private final static char TAB_DELIM = '\t';

	/**
	 * Scan cursor that next advances; symbolEnd marks the exclusive end of the window.
	 */
	private int nowPos;
	private int symbolEnd;
	private char[] symbol;

	@Override
	public void setInput(char[] symbol, int start, int length) throws IRException {
		setInput(symbol, start, length, false);
	}

	@Override
	public void setInput(char[] symbol, boolean forPrefix, boolean isSuffix, boolean isKoreanOnly) throws IRException {
		setInput(symbol);
	}

	@Override
	public void setInput(char[] symbol) throws IRException {
		setInput(symbol, false);
	}

	public void setInput(char[] symbol, boolean forPrefix) {
		setInput(symbol, 0, symbol.length, forPrefix);
	}

	public void setInput(char[] symbol, int start, int length, boolean forPrefix) {
		this.symbol = symbol;
		this.nowPos = start;
		// The end is exclusive: start 2 and length 5 scan indices 2 through 6.
		this.symbolEnd = start + length;
	}

	@Override
	public boolean next(CharVector cv) throws IRException {
		// Runs of tabs are skipped, so no empty terms appear; for "\ta\t\tb" the calls return "a",
		// then "b", then false.
		while (nowPos < symbolEnd && isDelim(symbol[nowPos])) {
			nowPos++;
		}

		if (nowPos >= symbolEnd) return false;

		int start = nowPos;
		nowPos++;

		while (nowPos < symbolEnd && !isDelim(symbol[nowPos])) {
			nowPos++;
		}
		// nowPos is left on the closing tab or at the end, and the next call skips past it.
		cv.init(symbol, start, nowPos - start);

		return true;
	}

	@Override
	public boolean useAdditional() {
		return false;
	}

	@Override
	public boolean nextAdditional(AdditionalResult ar) throws IRException {
		return false;
	}

	@Override
	public boolean nextRemnant(CharVector cv) throws IRException {
		return false;
	}

	@Override
	public void close() {

	}

	public void setDelimiter(String delimiter) {

		if (StringUtil.isEmpty(delimiter)) { return; }
	}

	protected boolean isDelim(char ch) {
		if (TAB_DELIM == ch)
			return true;
		else
			return false;
	}

	@Override
	public String getValue(String key) {
		return "";
	}

	@Override
	public boolean useLanguage() {
		return false;
	}

}
