// Stand-in for the host, WebLogic Server, which can't be had here: only what the pages use.
package weblogic.servlet.jsp;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.HttpJspPage;
import javax.servlet.jsp.JspApplicationContext;
import javax.servlet.jsp.JspEngineInfo;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

/** The base of a compiled page: every request goes to the page's _jspService. */
public abstract class JspBase extends HttpServlet implements HttpJspPage {

	static {
		JspFactory.setDefaultFactory(new JspFactory() {
			public PageContext getPageContext(Servlet page, ServletRequest request, ServletResponse response,
					String errorPageURL, boolean needsSession, int buffer, boolean autoflush) {
				return new PageContextImpl(page, request, response);
			}

			public void releasePageContext(PageContext pageContext) {
			}

			// This stub's factory throws for engine info and for the application context, whereas
			// a JSP container's JspFactory returns them.
			public JspEngineInfo getEngineInfo() {
				throw new UnsupportedOperationException();
			}

			public JspApplicationContext getJspApplicationContext(ServletContext context) {
				throw new UnsupportedOperationException();
			}
		});
	}

	public void jspInit() {
	}

	public void jspDestroy() {
	}

	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		if (response.getContentType() == null) {
			response.setContentType("text/html; charset=ISO-8859-1");
		}
		_jspService(request, response);
	}
}
