/*
 * Contract that FullIndexer and the tab test drive: call a setInput overload, then call next until
 * it returns false, with each true call filling the CharVector with one term.
 */
package com.seldatix.ir.core.index.extractor;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.util.common.vector.CharVector;

/** Splits an input into terms, one per next() call. */
public interface TermExtractor {

	public void setInput(char[] symbol, int start, int length) throws IRException;

	public void setInput(char[] symbol, boolean forPrefix, boolean isSuffix, boolean isKoreanOnly) throws IRException;

	public void setInput(char[] symbol) throws IRException;

	/**
	 * Returns true with cv set to the next term, and false when no term remains.
	 */
	public boolean next(CharVector cv) throws IRException;

	public boolean useAdditional();

	public boolean nextAdditional(AdditionalResult ar) throws IRException;

	public boolean nextRemnant(CharVector cv) throws IRException;

	public void close();

	public String getValue(String key);

	public boolean useLanguage();
}
