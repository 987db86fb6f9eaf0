// Stand-in for the host, WebLogic Server, which can't be had here: only what the pages use.
package weblogic.servlet.jsp;

/** A compiled page that can tell whether its source has changed since it was compiled. */
public interface StaleIndicator {

	boolean _isStale();
}
