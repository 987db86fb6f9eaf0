// Stand-in for the host, WebLogic Server, which can't be had here: only what the pages use.
package weblogic.servlet.jsp;

import java.io.IOException;

/** A page's writer that takes static text with its bytes already encoded in the page's encoding. */
public interface ByteWriter {

	void write(byte[] bytes, String text) throws IOException;
}
