/*
 * Builds repositories from a two-file tree, once flat and once recursive, and reads them back
 * through DirectSequencialDocumentProvider. This checks field joining, field order, skipping of
 * stray lines and handling of subdirectories.
 */
package com.seldatix.ir.core.repository.bulk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seldatix.ir.core.repository.RepositoryFile;
import com.seldatix.ir.core.repository.provider.DirectSequencialDocumentProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentFileBuilderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void joinsFieldLinesAndRecursesInOrder() throws Exception {
		// 70000 Hangul syllables make 210000 UTF-8 bytes, which is past the 65535-byte writeUTF
		// limit, so this value exercises the int length prefix.
		String big = String.join("", java.util.Collections.nCopies(70000, "\uac00"));
		File data = tmp.newFolder("data");
		new File(data, "sub").mkdir();
		// The junk line is skipped, while inside BODY the empty line and "(z" are kept as content.
		Files.writeString(new File(data, "a.txt").toPath(),
				"junk\n(DQ_DOC\n(BODY\nx\ty\n\n(z\n)BODY\n(ID\n1\n)ID\n)DQ_DOC\n");
		Files.writeString(new File(data, "sub/b.txt").toPath(), "(DQ_DOC\n(BODY\n" + big + "\n)BODY\n)DQ_DOC\n",
				java.nio.charset.Charset.defaultCharset());
		Map<String, String> first = new LinkedHashMap<>();
		first.put("BODY", "x\ty\n\n(z");
		first.put("ID", "1");

		for (boolean recursive : new boolean[] { false, true }) {
			// A new repository folder for each pass keeps the two runs apart.
			String repoDir = tmp.newFolder().getPath();
			DocumentFileBuilder builder = new DocumentFileBuilder(null, 16, repoDir);
			builder.buildUp(data.getPath(), recursive);
			builder.close();
			RepositoryFile rep = new RepositoryFile(null, false, repoDir + File.separator);
			DirectSequencialDocumentProvider provider = new DirectSequencialDocumentProvider(rep);
			Map<String, String> doc = provider.next();
			assertEquals(first, doc);
			assertEquals(Arrays.asList("BODY", "ID"), Arrays.asList(doc.keySet().toArray()));
			// Only the recursive pass reaches sub/b.txt; in both passes the stream then ends with
			// null.
			if (recursive)
				assertEquals(big, provider.next().get("BODY"));
			assertNull(provider.next());
			rep.close();
		}
	}
}
