package com.seldatix.ir.core.index.extractor;

/** Extra output of an extractor's nextAdditional. */
public class AdditionalResult {
}
