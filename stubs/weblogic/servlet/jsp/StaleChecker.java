// Stand-in for the host, WebLogic Server, which can't be had here: only what the pages use.
package weblogic.servlet.jsp;

/** What the host's servlet context answers when a page asks whether its source has changed. */
public interface StaleChecker {

	boolean isResourceStale(String pageURI, long compiledAt, String serverVersion, String timeZone);
}
