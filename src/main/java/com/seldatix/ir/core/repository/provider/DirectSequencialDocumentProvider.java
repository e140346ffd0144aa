package com.seldatix.ir.core.repository.provider;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.core.repository.RepositoryFile;

import java.util.Map;

/** Hands on the repository's documents in the order they were written. */
public class DirectSequencialDocumentProvider {
	private RepositoryFile rep;

	public DirectSequencialDocumentProvider(RepositoryFile rep) {
		this.rep = rep;
	}

	/** The next document, or null after the last. */
	public Map<String, String> next() throws IRException {
		return rep.read();
	}
}
