/*
 * Prints a form to choose a service type, then picks a service and looks up its profiler in
 * $TOP/etc/profiler.properties through ProfilerUtils. It then includes
 * /ccd_profiler/<profiler>.jsp. The included page reads the AustinContext and, only for a service
 * whose profiler is enabled, profiler_enabled and a ProfilerClient, all as request attributes.
 * That is why they are set before the include.
 */
package jsp_servlet._ccd_profiler;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.profiler.ProfilerUtils;
import com.ibm.ccd.profiler.client.ProfilerClient;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.servlet.jsp.JspBase;

/**
 * The profiler's main page: the choice of a service type, then the page of the chosen service's profiler,
 * with the context, the profiler client and the service's name that the profiler pages read.
 */
public final class __wpc_profiler_main extends JspBase {

	/**
	 * These values come back as service_type; queuemanager becomes queuemgr only inside
	 * ProfilerUtils, so the form keeps the longer name.
	 */
	private static final String[] SERVICE_TYPES = { "none", "appsvr", "scheduler", "queuemanager", "workflowengine",
			"admin", "eventprocessor" };

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		AustinContext ctx = new AustinContext();
		request.setAttribute("ctx", ctx);
		String serviceType = request.getParameter("service_type");
		serviceType = serviceType == null ? "none" : serviceType;

		PrintWriter out = response.getWriter();
		out.print("<html><body>\n<form action=\"/ccd_profiler/wpc_profiler_main.jsp\">\n  <b>"
				+ ctx.getMessage(ResourceList.PROFILER_INFO_SERVICE_TYPE) + ":</b>\n  <select name=\"service_type\">\n");
		for (String type : SERVICE_TYPES) {
			out.print("    <option value=\"" + type + "\"" + (type.equals(serviceType) ? " selected" : "") + ">" + type + "</option>\n");
		}
		out.print("  </select>\n  <input type=\"submit\" value=\"" + ctx.getMessage(ResourceList.PROFILER_INFO_GO)
				+ "\"/>\n</form>\n<br/>\n");

		String[] serviceNames = ProfilerUtils.findProfilerEnabledSvcNamesByType(serviceType);
		String serviceName = request.getParameter("service_name");
		// Without a chosen service, the first name in sorted order is taken: with appsvr_host1 and
		// appsvr_host2 enabled, that is appsvr_host1.
		if (serviceName == null && serviceNames != null) {
			serviceName = serviceNames[0];
		}
		String profilerName = ProfilerUtils.getProfilerName(serviceName);
		if (profilerName != null) {
			request.setAttribute("profiler_enabled", "true");
			request.setAttribute("profiler_client", new ProfilerClient(serviceName));
		} else {
			// With no service, or no enabled profiler for it, the page named by profiler_name
			// (default jprofiler) is still included, but without a ProfilerClient.
			profilerName = request.getParameter("profiler_name");
			profilerName = profilerName == null ? "jprofiler" : profilerName;
		}
		// String.valueOf turns a null service into the text "null", so the include URL always
		// carries service_name.
		request.getRequestDispatcher("/ccd_profiler/" + profilerName + ".jsp?service_type=" + URLEncoder.encode(serviceType, "UTF-8")
				+ "&service_name=" + URLEncoder.encode(String.valueOf(serviceName), "UTF-8")).include(request, response);
		out.print("</body></html>\n");
	}
}
