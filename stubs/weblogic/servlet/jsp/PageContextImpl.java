// Stand-in for the host, WebLogic Server, which can't be had here: only what the pages use.
package weblogic.servlet.jsp;

import java.io.IOException;
import java.util.Enumeration;

import javax.el.ELContext;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;

/**
 * The page context that JspFactory hands to a page. Its writer writes through to the response at once,
 * so nothing waits in a buffer for a release that the pages never call.
 */
public class PageContextImpl extends PageContext {

	private final Servlet page;
	private final ServletRequest request;
	private final ServletResponse response;
	private final JspWriter out = new Out();

	PageContextImpl(Servlet page, ServletRequest request, ServletResponse response) {
		this.page = page;
		this.request = request;
		this.response = response;
	}

	public JspWriter getOut() {
		return out;
	}

	/**
	 * Always wraps the throwable in a new ServletException and throws it, even when it already is
	 * one, whereas a container's page context forwards to the page's error page when one is set.
	 */
	public void handlePageException(Throwable t) throws ServletException {
		throw new ServletException(t);
	}

	public void handlePageException(Exception e) throws ServletException {
		handlePageException((Throwable) e);
	}

	public Object getPage() {
		return page;
	}

	public ServletRequest getRequest() {
		return request;
	}

	public ServletResponse getResponse() {
		return response;
	}

	public ServletConfig getServletConfig() {
		return page.getServletConfig();
	}

	public ServletContext getServletContext() {
		return getServletConfig().getServletContext();
	}

	// Nothing in the pages calls what follows.

	public void initialize(Servlet servlet, ServletRequest request, ServletResponse response, String errorPageURL,
			boolean needsSession, int bufferSize, boolean autoFlush) {
		throw unused();
	}

	/**
	 * Does nothing, whereas the JSP contract has release reset the context's internal state for
	 * reuse.
	 */
	public void release() {
	}

	public HttpSession getSession() {
		throw unused();
	}

	public Exception getException() {
		throw unused();
	}

	public void forward(String relativeUrlPath) {
		throw unused();
	}

	public void include(String relativeUrlPath) {
		throw unused();
	}

	public void include(String relativeUrlPath, boolean flush) {
		throw unused();
	}

	public void setAttribute(String name, Object value) {
		throw unused();
	}

	public void setAttribute(String name, Object value, int scope) {
		throw unused();
	}

	public Object getAttribute(String name) {
		throw unused();
	}

	public Object getAttribute(String name, int scope) {
		throw unused();
	}

	public Object findAttribute(String name) {
		throw unused();
	}

	public void removeAttribute(String name) {
		throw unused();
	}

	public void removeAttribute(String name, int scope) {
		throw unused();
	}

	public int getAttributesScope(String name) {
		throw unused();
	}

	public Enumeration<String> getAttributeNamesInScope(int scope) {
		throw unused();
	}

	public ExpressionEvaluator getExpressionEvaluator() {
		throw unused();
	}

	public VariableResolver getVariableResolver() {
		throw unused();
	}

	public ELContext getELContext() {
		throw unused();
	}

	/**
	 * Each method above that throws this one refuses the call, where a container's page context
	 * carries it out.
	 */
	private static UnsupportedOperationException unused() {
		return new UnsupportedOperationException("not used by the pages");
	}

	/** Writes each text to the response's writer as it comes. */
	private class Out extends JspWriter implements ByteWriter {

		Out() {
			super(NO_BUFFER, true);
		}

		public void write(byte[] bytes, String text) throws IOException {
			write(text);
		}

		public void write(char[] chars, int offset, int length) throws IOException {
			response.getWriter().write(chars, offset, length);
		}

		public void print(String s) throws IOException {
			write(String.valueOf(s));
		}

		public void print(Object o) throws IOException {
			print(String.valueOf(o));
		}

		public void print(boolean b) throws IOException {
			print(String.valueOf(b));
		}

		public void print(char c) throws IOException {
			print(String.valueOf(c));
		}

		public void print(int i) throws IOException {
			print(String.valueOf(i));
		}

		public void print(long l) throws IOException {
			print(String.valueOf(l));
		}

		public void print(float f) throws IOException {
			print(String.valueOf(f));
		}

		public void print(double d) throws IOException {
			print(String.valueOf(d));
		}

		public void print(char[] s) throws IOException {
			write(s);
		}

		public void newLine() throws IOException {
			write(System.lineSeparator());
		}

		public void println() throws IOException {
			newLine();
		}

		public void println(String s) throws IOException {
			print(s);
			newLine();
		}

		public void println(Object o) throws IOException {
			println(String.valueOf(o));
		}

		public void println(boolean b) throws IOException {
			println(String.valueOf(b));
		}

		public void println(char c) throws IOException {
			println(String.valueOf(c));
		}

		public void println(int i) throws IOException {
			println(String.valueOf(i));
		}

		public void println(long l) throws IOException {
			println(String.valueOf(l));
		}

		public void println(float f) throws IOException {
			println(String.valueOf(f));
		}

		public void println(double d) throws IOException {
			println(String.valueOf(d));
		}

		public void println(char[] s) throws IOException {
			print(s);
			newLine();
		}

		public void clear() {
		}

		public void clearBuffer() {
		}

		public void flush() throws IOException {
			response.getWriter().flush();
		}

		/**
		 * Does nothing, where JspWriter's contract has close flush the stream and then close it.
		 */
		public void close() {
		}

		public int getRemaining() {
			return 0;
		}
	}
}
