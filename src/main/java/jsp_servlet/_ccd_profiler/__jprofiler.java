/*
 * Renders the profiler control page for one service type and, when a command is posted, drives a
 * ProfilerClient before drawing that page. _jspService reads the request parameters and the ctx,
 * profiler_enabled and profiler_client request attributes. It then takes one of three paths: a
 * short prompt when the service type is "none", the full control page when profiling is enabled,
 * or instructions for enabling profiling otherwise. Fixed markup goes out through writeText, which
 * sends byte arrays encoded once at class initialization and falls back to printing the string
 * when the response encoding differs. Request text is passed through escapeHtml before it reaches
 * the page.
 */
package jsp_servlet._ccd_profiler;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.profiler.ProfilerUtils;
import com.ibm.ccd.profiler.client.ProfilerClient;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.servlet.jsp.ByteWriter;

/**
 * Requests are served by _jspService; _isStale and _staticIsStale let the container ask whether
 * the resource at /ccd_profiler/jprofiler.jsp is stale against the fixed timestamp held in this
 * class.
 */
public final class __jprofiler extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator
{


    static int subMenu = ResourceList.PAGE_OBJ_JPROFILER;


  /**
   * Maps a profiler status string to the localized text used as the alt text of the status image
   * and in the legend; the comparison ignores case, so "STARTED" and "started" give the same text.
   */
  String getTooltip(AustinContext ctx, String status){

	  // "started".equalsIgnoreCase(null) is false, so a null status from the client falls through
	  // to the unavailable text rather than throwing.
	  if("started".equalsIgnoreCase(status)){
	  	return ctx.getMessage(ResourceList.PROFILER_INFO_STARTED);
	  }else if("stopped".equalsIgnoreCase(status)){
	  	return ctx.getMessage(ResourceList.PROFILER_INFO_STOPPED);
	  }else{
	  	// Every status other than started or stopped lands here, including "unknown", which the
	  	// stop handlers set after a failure.
	  	return ctx.getMessage(ResourceList.PROFILER_INFO_UNAVAILABLE);
	  }
  }

	/**
	 * Instance form of the staleness check; it gets the StaleChecker by casting the servlet
	 * context, so it only works in a container whose context implements that interface.
	 */
	public boolean _isStale() {
		weblogic.servlet.jsp.StaleChecker t_jspStaleChecker=(weblogic.servlet.jsp.StaleChecker)getServletConfig().getServletContext();
		String t_pageURI="";
		long t_dateToCheckAgainst=0;
		String t_httpVersion="";
		String t_timeZone="";

		t_pageURI="/ccd_profiler/jprofiler.jsp";
		t_dateToCheckAgainst=1255364166000L;
		t_httpVersion="8.1.2.0";
		t_timeZone="America/Los_Angeles";
		// The checker compares the named resource against the fixed timestamp, HTTP version string
		// and time zone set just above; a true result tells the container to reload the page.
		if (t_jspStaleChecker.isResourceStale(t_pageURI,t_dateToCheckAgainst,t_httpVersion,t_timeZone)) {
			return true;
		} 

		return false;
	}

	/**
	 * Same check as _isStale, but the caller supplies the StaleChecker, so it can run without a
	 * servlet instance.
	 */
	public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker t_jspStaleChecker) {
		String t_pageURI="";
		long t_dateToCheckAgainst=0;
		String t_httpVersion="";
		String t_timeZone="";

		t_pageURI="/ccd_profiler/jprofiler.jsp";
		t_dateToCheckAgainst=1255364166000L;
		t_httpVersion="8.1.2.0";
		t_timeZone="America/Los_Angeles";
		if (t_jspStaleChecker.isResourceStale(t_pageURI,t_dateToCheckAgainst,t_httpVersion,t_timeZone)) {
			return true;
		} 

		return false;
	}

	/**
	 * Writes one fixed fragment, preferring the preencoded bytes and keeping the string as the
	 * fallback, so both arguments must describe the same text.
	 */
	private static void writeText(ServletResponse response, 
		                          JspWriter out, 
		                          String text, 
		                          byte[] bytes)
  	throws IOException {		     
		// The byte path is used only when every fragment encoded at class initialization and the
		// current response encoding still yields the same bytes; otherwise out.print lets the
		// writer encode the text itself.
		if (encodedBytesOk && !hasEncodingChanged(response)) {
		((ByteWriter)out).write(bytes,text);
	} else {			
			out.print(text);
		}
	}

	/**
	 * Treats the single-byte encodings listed here as matching the ISO8859_1 bytes held in the
	 * text fields; the fragments are mostly plain ASCII, which these encodings write the same way.
	 * For example, "UTF-8" returns true and forces the string path.
	 */
	private static boolean hasEncodingChanged(ServletResponse response) {
		String currentEnc = response.getCharacterEncoding();

		if ("ISO-8859-1".equals(currentEnc) ||
		    "Cp1252".equals(currentEnc) ||
		    "ISO8859_1".equals(currentEnc)  ||
		    "ASCII".equals(currentEnc)) {
			return false;
		} else if (originalEncoding.equals(currentEnc)) {
			return false;
		}

		return true;
	}

	// Escapes text for use in HTML content and attribute values.
	private static String escapeHtml(String s) {
		// Sizing the buffer to the input length avoids regrowth when nothing needs escaping; each
		// escaped character then grows the output, e.g. "a<b" becomes "a&lt;b", six characters
		// from three.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Covers the five characters that can end an element or a quoted attribute, so the
			// result can go both between tags and inside the value="..." attributes written by
			// _jspService.
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Declared before the text fields on purpose: static initializers run top to bottom, so a
	 * false set by toBytes while building the byte arrays stays false; placed after them, this
	 * initializer would reset it to true.
	 */
	private static boolean encodedBytesOk = true;

	/**
	 * Charset name used by toBytes and accepted as unchanged by hasEncodingChanged; the two must
	 * agree or the byte path would send bytes in the wrong encoding.
	 */
	private static final String originalEncoding = "ISO8859_1";
	/**
	 * Each textN string is a fixed piece of the page and textNBytes is the same piece encoded once
	 * by toBytes; this first one is an HTML comment sent ahead of everything else.
	 */
	private static final String text0= "<!--\n/*********************************************** {COPYRIGHT-TOP} ***\n* Sample Vendor Confidential\n* OCO Source Materials\n* 5724-I68\n*\n* \u00a9 Copyright Sample Vendor 2008 All Rights Reserved.\n*\n* The source code for this program is not published or otherwise\n* divested of its trade secrets, irrespective of what has been\n* deposited with the U.S. Copyright Office.\n************************************************ {COPYRIGHT-END} **/\n-->\n\n";
	/**
	 * Built during class initialization, so a failure in toBytes affects every request for the
	 * life of the class through encodedBytesOk.
	 */
	private static final byte[] text0Bytes = toBytes(text0);
	private static final String text1= "\n";
	private static final byte[] text1Bytes = toBytes(text1);
	private static final String text2= "\n";
	private static final byte[] text2Bytes = toBytes(text2);
	private static final String text3= "\n";
	private static final byte[] text3Bytes = toBytes(text3);
	private static final String text4= "\n";
	private static final byte[] text4Bytes = toBytes(text4);
	private static final String text5= "\n";
	private static final byte[] text5Bytes = toBytes(text5);
	private static final String text6= "\n";
	private static final byte[] text6Bytes = toBytes(text6);
	private static final String text7= "\n";
	private static final byte[] text7Bytes = toBytes(text7);
	private static final String text8= "\n\n";
	private static final byte[] text8Bytes = toBytes(text8);
	private static final String text9= "\n\n\n";
	private static final byte[] text9Bytes = toBytes(text9);
	private static final String text10= "\n\n";
	private static final byte[] text10Bytes = toBytes(text10);
	private static final String text11= "\n\n";
	private static final byte[] text11Bytes = toBytes(text11);
	private static final String text12= "\n\n\t";
	private static final byte[] text12Bytes = toBytes(text12);
	private static final String text13= "<br/><br/>\n";
	private static final byte[] text13Bytes = toBytes(text13);
	private static final String text14= "\n\n\t";
	private static final byte[] text14Bytes = toBytes(text14);
	private static final String text15= "\n    \t<b>";
	private static final byte[] text15Bytes = toBytes(text15);
	private static final String text16= " :</b> ";
	private static final byte[] text16Bytes = toBytes(text16);
	private static final String text17= " <br/><br/>\n    \n\t";
	private static final byte[] text17Bytes = toBytes(text17);
	private static final String text18= "\t\n\t    \n\t <b>";
	private static final byte[] text18Bytes = toBytes(text18);
	private static final String text19= ":</b> ";
	private static final byte[] text19Bytes = toBytes(text19);
	private static final String text20= " <br/><br/>\n\t <b>";
	private static final byte[] text20Bytes = toBytes(text20);
	private static final String text21= " :</b> None <br/><br/>\n\t ";
	private static final byte[] text21Bytes = toBytes(text21);
	private static final String text22= " <br/>\n\t ";
	private static final byte[] text22Bytes = toBytes(text22);
	private static final String text23= "<br/><br/>\t\n\t ";
	private static final byte[] text23Bytes = toBytes(text23);
	/**
	 * Starts a shell command line shown to the user; _jspService prints the escaped service type
	 * between this fragment and text25.
	 */
	private static final String text24= "\n\t<code>. $TOP/bin/wpcprof.sh --enable --serviceType=";
	private static final byte[] text24Bytes = toBytes(text24);
	/**
	 * Finishes the command line with a literal profilerName placeholder, escaped as entities so
	 * the browser shows the angle brackets.
	 */
	private static final String text25= " --profilerName=&lt;profilerName&gt;</code><br/><br/>\n\t\n\n\t\n";
	private static final byte[] text25Bytes = toBytes(text25);
	/**
	 * Holds the page script and opens the service selection form. submitForm copies the chosen
	 * service_name from service_name_form into profiler_form, sets the hidden command and submits,
	 * which is how the Start, Stop, CaptureMem and Save buttons reach the dispatch in _jspService.
	 */
	private static final String text26= "\n<script>\n \n   function submitForm(command){\n   \tvar form = document.forms['profiler_form'];\n\tvar serviceNameForm = document.forms['service_name_form'];\n\n   \tform.elements['command'].value = command;\n\tform.elements['service_name'].value = serviceNameForm.elements['service_name'].value;\n\n   \tform.submit();\n   \treturn false;\n   }\n   \n   function enableProfileType(profileType){\n   \tvar form = document.forms['profiler_form'];\n   \tif(profileType=='cpu'){\n   \t\tvar rb = form.elements['rb_cpu_capture'];\n   \t\trb[0].checked = true;\n   \t}else if(profileType=='obj'){\n   \t\tform.elements['rb_alloc_mode'][0].checked = true;  \t\t\n   \t}\n   }\n   \n   function enableDisableCpuCaptureOptions(flag){\n\t   var form = document.forms['profiler_form'];\n\t   var rb = form.elements['rb_cpu_capture'];\n   \t\tfor(i=0;i<rb.length;++i){\n   \t\t\trb[i].disabled = !flag;\n   \t\t}\n   }\n   \n   function enableDisableObjAllocOptions(flag){\n\t   var form = document.forms['profiler_form'];\n\t   var rb = form.elements['rb_alloc_mode'];\n   \t   for(i=0;i<rb.length;++i){\n   \t\t\trb[i].disabled = !flag;\n   \t   }\n   }\n\n</script>\n<!-- Begin : Display service name selection drop down box -->\n\n\n<form name=\"service_name_form\" action=\"/ccd_profiler/wpc_profiler_main.jsp\">\n  <input type=\"hidden\" name=\"service_type\" value=\"";
	private static final byte[] text26Bytes = toBytes(text26);
	private static final String text27= "\"/>\n  <b>";
	private static final byte[] text27Bytes = toBytes(text27);
	private static final String text28= ":</b>\n  <select name=\"service_name\">\n  ";
	private static final byte[] text28Bytes = toBytes(text28);
	private static final String text29= "\n  \t\t\t<option value=\"";
	private static final byte[] text29Bytes = toBytes(text29);
	private static final String text30= "\" selected>";
	private static final byte[] text30Bytes = toBytes(text30);
	private static final String text31= "</option>\n  ";
	private static final byte[] text31Bytes = toBytes(text31);
	private static final String text32= "\n  \t\t  \t<option value=\"";
	private static final byte[] text32Bytes = toBytes(text32);
	private static final String text33= "\" selected>";
	private static final byte[] text33Bytes = toBytes(text33);
	private static final String text34= "</option>\n  ";
	private static final byte[] text34Bytes = toBytes(text34);
	private static final String text35= "\n  \t\t  \t<option value=\"";
	private static final byte[] text35Bytes = toBytes(text35);
	private static final String text36= "\">";
	private static final byte[] text36Bytes = toBytes(text36);
	private static final String text37= "</option>\n  ";
	private static final byte[] text37Bytes = toBytes(text37);
	private static final String text38= "  \n  </select>\n  <input type=\"hidden\" name=\"command\" value=\"";
	private static final byte[] text38Bytes = toBytes(text38);
	private static final String text39= "\"/>\n  <input type=\"submit\" value=\"";
	private static final byte[] text39Bytes = toBytes(text39);
	/**
	 * Closes the selection form and opens profiler_form, whose hidden fields carry the service
	 * type and name back with every command.
	 */
	private static final String text40= "\"/>\n</form>\n\n<!-- End : Display service name selection drop down box -->\n\n\n<!-- Begin : Profiler form display -->\n<form name=\"profiler_form\" action=\"/ccd_profiler/wpc_profiler_main.jsp\">\n  <input type=\"hidden\" name=\"service_type\" value=\"";
	private static final byte[] text40Bytes = toBytes(text40);
	private static final String text41= "\"/>\n  <input type=\"hidden\" name=\"service_name\" value=\"";
	private static final byte[] text41Bytes = toBytes(text41);
	/**
	 * The command field is left empty here; only submitForm fills it, so submitting profiler_form
	 * any other way sends a blank command and the page just redraws.
	 */
	private static final String text42= "\"/>\n  <input type=\"hidden\" name=\"profiler_name\" value=\"jprofiler\"/>\n  <input type=\"hidden\" name=\"command\"/>\n\n";
	private static final byte[] text42Bytes = toBytes(text42);
	private static final String text43= "\n<b> ";
	private static final byte[] text43Bytes = toBytes(text43);
	private static final String text44= " :</b> ";
	private static final byte[] text44Bytes = toBytes(text44);
	private static final String text45= " <br/><br/>\n";
	private static final byte[] text45Bytes = toBytes(text45);
	private static final String text46= "  \n<b>";
	private static final byte[] text46Bytes = toBytes(text46);
	private static final String text47= ":</b> ";
	private static final byte[] text47Bytes = toBytes(text47);
	private static final String text48= " <br/> <br/>\n<b>";
	private static final byte[] text48Bytes = toBytes(text48);
	/**
	 * The rb_prof_type radio values that follow, "cpu" and "obj", are the exact strings the Start
	 * and Stop branches compare against with equals.
	 */
	private static final String text49= ":</b> JPROFILER<br/><br/><br/>\n\n\n  <table>\n  \n    <!-- Heading -->\n  \t<tr bgcolor=\"#b4b4b4\">\n  \t   <td align=\"center\" width=\"75%\" colspan=\"2\" class=\"tablebean_headereven\"> <b>";
	private static final byte[] text49Bytes = toBytes(text49);
	private static final String text50= "</b> </td>\n  \t   <td align=\"center\" class=\"tablebean_headereven\"> <b>";
	private static final byte[] text50Bytes = toBytes(text50);
	private static final String text51= "</b> </td>\n  \t\n  \t</tr>\n  \t<!-- CPU profiling row -->\n  \t<tr bgcolor=\"#e4e4e4\">\n  \t\t<td class=\"tablebean_even\">\n  \t\t  <input type=\"radio\" name=\"rb_prof_type\" value=\"cpu\"/>\n  \t\t</td>\n  \t\t<td class=\"tablebean_even\">";
	private static final byte[] text51Bytes = toBytes(text51);
	/**
	 * The status image name is the raw status string, so a status of "started" loads started.gif;
	 * the legend below shows the started, stopped and unknown images.
	 */
	private static final String text52= "</td>\n  \t\t<td class=\"tablebean_even\" align=\"center\"><img src=\"/images/profiler/";
	private static final byte[] text52Bytes = toBytes(text52);
	private static final String text53= ".gif\" alt=\"";
	private static final byte[] text53Bytes = toBytes(text53);
	private static final String text54= "\"/></td>\n  \t</tr>\n  \t\n \t\n  \t<!-- Object allocation row -->\n  \t<tr bgcolor=\"#b4b4b4\">\n\t    \n  \t\t<td class=\"tablebean_even\">\n  \t\t  <input type=\"radio\" name=\"rb_prof_type\" value=\"obj\"/>\n  \t\t</td>\n  \t\t<td class=\"tablebean_even\">";
	private static final byte[] text54Bytes = toBytes(text54);
	private static final String text55= "</td>\n  \t\t<td  align=\"center\" class=\"tablebean_even\"><b><img src=\"/images/profiler/";
	private static final byte[] text55Bytes = toBytes(text55);
	private static final String text56= ".gif\" alt=\"";
	private static final byte[] text56Bytes = toBytes(text56);
	private static final String text57= "\"/></b></td>\n  \t\t\n  \t</tr>\n  \t\n \t  \t\n  \n  </table>\n  <br/><br/>\n  <!-- File parameters -->\n  <table>\n  \n    <tr>\n    \n      <td rowspan=\"2\">\n\t     <!-- Parameters table -->\n\t    <table>\n\t      \n\t      <tr  bgcolor=\"#b4b4b4\">\n\t         <td class=\"tablebean_headereven\" > <b>";
	private static final byte[] text57Bytes = toBytes(text57);
	/**
	 * The checkbox values are "true" because the page turns every other non-blank value into
	 * "false".
	 */
	private static final String text58= " </b></td>\n\t      </tr>\n\t      <tr bgcolor=\"#e4e4e4\">\n\t        <td class=\"tablebean_even\"> <input type=\"checkbox\" name=\"cb_capture_heap\" value=\"true\"/> ";
	private static final byte[] text58Bytes = toBytes(text58);
	private static final String text59= " </td>\n\t      </tr>\n\t      <tr bgcolor=\"#e4e4e4\">\n\t        <td class=\"tablebean_even\"> <input type=\"checkbox\" name=\"cb_save_on_exit\" value=\"true\" checked/> ";
	private static final byte[] text59Bytes = toBytes(text59);
	private static final String text60= " </td>\n\t      </tr>\n\t      <tr bgcolor=\"#e4e4e4\">\n\t        <td class=\"tablebean_even\"> <input type=\"checkbox\" name=\"cb_reset\" value=\"true\"/> ";
	private static final byte[] text60Bytes = toBytes(text60);
	private static final String text61= " </td>\n\t      </tr>\n\t      \t      \t      \t      \n\t      <tr> <td class=\"tablebean_odd_product\"> <u><b>";
	private static final byte[] text61Bytes = toBytes(text61);
	private static final String text62= "</b></u></td> </tr>\n\t      \n\t      <tr  bgcolor=\"#b4b4b4\"> <td class=\"tablebean_even\"> ";
	private static final byte[] text62Bytes = toBytes(text62);
	/**
	 * The button table is filled by out.println(bl) between this fragment and text64.
	 */
	private static final String text63= " <input class=\"form\" type=\"text\" name=\"file\" size=\"47\"/> </td> </tr>\n\t    </table>\n\t  </td>\n\t  \n\t  <td  valign=\"bottom\"> \n\t\t<table>\n\t    \t<!-- button table -->\n \t\t   <tr><td>\n \t\t   \n \t\t   ";
	private static final byte[] text63Bytes = toBytes(text63);
	private static final String text64= "\n \t\t   </td></tr>\n \t\t   \n \t   </table>\t  \n\t  </td>\n    </tr>\n    \n  </table>\n  \n  <br/>\n\n  <table> \n  <tr><td>\n  \t<table>\n  \t\t<tr>\n\t  \t\t<td><b><u>";
	private static final byte[] text64Bytes = toBytes(text64);
	private static final String text65= " </u></b> </td> \n  \t\t</tr>\n  \t\t<tr>\n\t\t\t<td> ";
	private static final byte[] text65Bytes = toBytes(text65);
	private static final String text66= " <input class=\"form\" type=\"text\" size=\"47\" name=\"save_file\"/> </td>\n\t\t\t<td valign=\"top\" rowspan=\"2\">\n \t\t\t\t";
	private static final byte[] text66Bytes = toBytes(text66);
	private static final String text67= "\n\t\t\t</td>\n\t\t</tr>\n\t</table>\n\t</td>\n\t<td> &nbsp;&nbsp;&nbsp;&nbsp;\t</td>\n\t<td> &nbsp;&nbsp;&nbsp;&nbsp;\t</td>\n\t<td> &nbsp;&nbsp;&nbsp;&nbsp;\t</td>\t\n\t<td> &nbsp;&nbsp;&nbsp;&nbsp;\t</td>\n\t<td>\n\t\t<table>\n\t\t<tr> <td colspan=\"2\"><b><u>";
	private static final byte[] text67Bytes = toBytes(text67);
	private static final String text68= "</u></b></td> </tr>\n\t\t<tr>\n  \t\t\t<td><img src=\"/images/profiler/started.gif\"/></td>  <td> &nbsp;&nbsp;";
	private static final byte[] text68Bytes = toBytes(text68);
	private static final String text69= "</td>\n\t\t</tr>\n\t\t<tr>\n  \t\t\t<td><img src=\"/images/profiler/stopped.gif\"/></td>  <td> &nbsp;&nbsp;";
	private static final byte[] text69Bytes = toBytes(text69);
	private static final String text70= "</td>\n\t\t</tr>\n\t\t<tr>\n  \t\t\t<td><img src=\"/images/profiler/unknown.gif\"/></td>  <td> &nbsp;&nbsp;";
	private static final byte[] text70Bytes = toBytes(text70);
	private static final String text71= "</td>\n\t\t</tr>\n\n\t\t</table>\n\t  </td>\n\t</tr>\n  </table>\n\n  \n</form>\n\n";
	private static final byte[] text71Bytes = toBytes(text71);
	private static final String text72= "\t\n\n";
	private static final byte[] text72Bytes = toBytes(text72);

	/**
	 * Converts the characters of a string into ISO8859_1 bytes.
	 *
	 * If the encoding is not supported, this method returns null.
	 */
	private static byte[] toBytes(String s) {
		// Called only from the static field initializers, once per fragment.
		try {
			return s.getBytes(originalEncoding);
		}
		catch (java.io.UnsupportedEncodingException ex) {
			// Records the failure for writeText and returns null; the null byte array is never
			// read because encodedBytesOk stays false.
			encodedBytesOk = false;
			return null;
		}
	}

/**
 * Per-request entry point: sets up the page context, writes the fixed header, handles any command,
 * then renders one of three views; any Throwable ends in handlePageException.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException
{
    JspWriter out = null;
    PageContext pageContext = null;

    JspFactory _jspxFactory = JspFactory.getDefaultFactory();
	// Arguments request a session, an 8192-character buffer and autoflush, so a page longer than
	// the buffer is flushed in pieces rather than failing.
	pageContext = _jspxFactory.getPageContext(this,request, response,null, true, 8192, true);

    out=pageContext.getOut();
    final JspWriter _wl_out=out;
    // Makes sure a session exists before any output is written, since creating one later may need
    // to set a cookie header after the response is committed.
    request.getSession(true);
    try {

			// These fixed fragments go out on every path, including the early "none" return.
			writeText(response,out,text0,text0Bytes);
			writeText(response,out,text1,text1Bytes);
			writeText(response,out,text2,text2Bytes);
			writeText(response,out,text3,text3Bytes);
			writeText(response,out,text4,text4Bytes);
			writeText(response,out,text5,text5Bytes);
			writeText(response,out,text6,text6Bytes);
			writeText(response,out,text7,text7Bytes);
			writeText(response,out,text8,text8Bytes);
			writeText(response,out,text9,text9Bytes);
			writeText(response,out,text10,text10Bytes);
			writeText(response,out,text11,text11Bytes);
	// The inner try logs and rethrows, so failures still reach the outer handler that unwinds
	// nested writers and reports the page error.
	try{
	String serviceType = "";
	String serviceName = "";

	String message = "";

	String cpuStatus = "";
	String objStatus = "";

	String cpuStatusTooltip = "";
	String objStatusTooltip = "";

	ProfilerClient profClient = null;

	AustinContext ctx = null;
	  // The context comes from a request attribute set before this page runs; every localized
	  // string and image below depends on it.
	  ctx = (AustinContext)request.getAttribute("ctx");	  
	  
	  message = request.getParameter("message");
	  // A message passed in as a parameter is escaped once here, because it is later printed as
	  // raw HTML next to markup built by the command handlers.
	  if(message!=null){
		  message = escapeHtml(message);
	  }
		
	  serviceType = request.getParameter("service_type");
	  serviceName = request.getParameter("service_name");
	  
	  // The list of profiler-enabled service names for the requested type feeds the selection
	  // drop-down in the enabled view.
	  String[] serviceNames = ProfilerUtils.findProfilerEnabledSvcNamesByType(serviceType);
	  String profilerEnabled = (String)request.getAttribute("profiler_enabled");	  

	  // "none" ends the request after the prompt; the return skips both text72 and the rest of the
	  // page.
	  if("none".equals(serviceType)){
      writeText(response,out,text12,text12Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_SELECT_FROM_ABOVE)));
      writeText(response,out,text13,text13Bytes);
      return;

	  }else if(profilerEnabled!=null && profilerEnabled.trim().length()!=0 && !profilerEnabled.equals("false")){
		String command = request.getParameter("command");
	  	String profType = request.getParameter("rb_prof_type");

	    String cpuCapture = request.getParameter("rb_cpu_capture");
	    String allocMode = request.getParameter("rb_alloc_mode");
		String captureHeap = request.getParameter("cb_capture_heap");

		// Normalizes the checkbox: a missing or blank value becomes "false", and any other value
		// but "true" also becomes "false", so "on" gives "false".
		if(captureHeap!=null && captureHeap.trim().length()!=0){
			if(!"true".equals(captureHeap)){
				captureHeap = "false";
			}
	  	}else{
			captureHeap  =  "false";
	    }
			// The file field is the default snapshot name and save_file holds the name for the
			// Save command; which one is used is decided only once a command is present.
			String fileName = request.getParameter("file");
			String fileParam = request.getParameter("save_file");

	    String saveOnExit = request.getParameter("cb_save_on_exit");
		// Same normalization as cb_capture_heap; the checkbox is rendered checked, so a plain
		// submit sends "true".
		if(saveOnExit!=null && saveOnExit.trim().length()!=0){
			if(!"true".equals(saveOnExit)){
				saveOnExit = "false";
			}
	 	}else{
			saveOnExit  =  "false";
	    }

	    String reset  =  request.getParameter("cb_reset");
		// Same normalization for the reset checkbox, which is rendered unchecked.
		if(reset!=null && reset.trim().length()!=0){
			if(!"true".equals(reset)){
				reset = "false";
			}
	  	}else{
			reset  =  "false";
	    }


		// The client object is also a request attribute, so both statuses are read before any
		// command runs; the handlers below refresh only the status of the profiling type they
		// touched.
		profClient = (ProfilerClient)request.getAttribute("profiler_client");

		cpuStatus = profClient.getCpuStatus();
		cpuStatusTooltip = getTooltip(ctx, cpuStatus);
		objStatus = profClient.getObjStatus();
		objStatusTooltip = getTooltip(ctx, objStatus);

		// Stays empty when no command is sent, which only happens on a plain redraw where no
		// client method is called.
		Hashtable params = new Hashtable();


		// Parameters are gathered only for a real command; a blank command skips the dispatch
		// below because none of its strings match.
		if(command!=null && command.trim().length()!=0){

			serviceType  =  serviceType==null?"":serviceType;
			fileName  =  fileName==null?"":fileName;
			// Save stores its snapshot under the save_file field rather than the file field, so
			// FILE_NAME is swapped before it is put into params.
			if("Save".equalsIgnoreCase(command)){
				fileName = fileParam;
			}
			cpuCapture = cpuCapture==null?"":cpuCapture;
			captureHeap  =  captureHeap==null?"":captureHeap;
			allocMode = allocMode==null?"":allocMode;

			// The keys here are what the ProfilerClient methods receive, so renaming one changes
			// what the client sees.
			params.put("SERVICE_TYPE",serviceType);
			params.put("SERVICE_NAME",serviceName);

			params.put("FILE_NAME",fileName);
			params.put("LEVEL_OF_DETAIL",cpuCapture);
			params.put("CAPTURE_HEAP",captureHeap);
			params.put("ALLOC_MODE",allocMode);

			// controls whether the snapshot should be saved on exiting 
			// profiling mode 
			params.put("SAVE_ON_EXIT",saveOnExit);

			// controls whether the previously captured data should be reset 
			// before start profiling 
			params.put("RESET_CAPTURED_DATA",reset);


			// snapshotType is added only when a profile type radio was chosen, so Save and
			// CaptureMem can run without one.
			if(profType!=null && profType.trim().length()!=0){
				params.put("snapshotType",profType);
			}
		}

		// Commands match case-insensitively, but the profile type must be exactly "cpu" or "obj";
		// any other value leaves the message and statuses unchanged.
		if("Start".equalsIgnoreCase(command)){
			if("cpu".equals(profType)){
				try{

					// A true result means profiling began; false means it was already running,
					// which is reported as information rather than an error.
					if(profClient.startCPUProfiling(params)){
						message = ctx.getMessage(ResourceList.PROFILER_INFO_CPU_PROFILING_STARTED,new Object[]{escapeHtml(String.valueOf(serviceName))});
					}else{
						message = ctx.getMessage(ResourceList.PROFILER_INFO_CPU_PROFILING_ALREADY_STARTED);
					}
					cpuStatus = profClient.getCpuStatus();
					cpuStatusTooltip = getTooltip(ctx, cpuStatus);
				}catch(Throwable t){
					// The error text names the service type, unlike the success text which names
					// the service name; the exception message is escaped because the whole message
					// is printed as raw HTML.
					message = ctx.getMessage(ResourceList.PROFILER_ERROR_STARTING_CPU_PROFILING,new Object[]{escapeHtml(String.valueOf(serviceType))})+" : "+escapeHtml(String.valueOf(t.getMessage()));
					// The red font markup is why message is printed unescaped, and why every
					// outside value in it must be escaped before this point.
					message = "<font color='red'>"+message+"</font>";
					t.printStackTrace();
				}
			}else if("obj".equals(profType)){
				try{

					if(profClient.startObjectAllocationTracking(params)){
						message = ctx.getMessage(ResourceList.PROFILER_INFO_OBJ_PROFILING_STARTED,new Object[]{escapeHtml(String.valueOf(serviceName))});
					}else{
						message = ctx.getMessage(ResourceList.PROFILER_INFO_OBJ_PROFILING_ALREADY_STARTED);
					}
					objStatus = profClient.getObjStatus();
					objStatusTooltip = getTooltip(ctx, objStatus);
				}catch(Throwable t){
					message = ctx.getMessage(ResourceList.PROFILER_ERROR_STARTING_OBJ_PROFILING,new Object[]{escapeHtml(String.valueOf(serviceType))})+" : "+escapeHtml(String.valueOf(t.getMessage()));
					message = "<font color='red'>"+message+"</font>";
					t.printStackTrace();
				}
			}
		}else if("Stop".equalsIgnoreCase(command)){
			// Stop mirrors Start, but the success text also reports the snapshot file the client
			// returns for its "file" parameter.
			if("cpu".equals(profType)){
				try{

					if(profClient.stopCPUProfiling(params)){
						message = ctx.getMessage(ResourceList.PROFILER_INFO_CPU_PROFILING_STOPPED,new Object[]{escapeHtml(String.valueOf(serviceName)),escapeHtml(String.valueOf(profClient.getParameter("file")))});
					}else{
						message = ctx.getMessage(ResourceList.PROFILER_INFO_CPU_PROFILING_ALREADY_STOPPED);
					}
					cpuStatus = profClient.getCpuStatus();
					cpuStatusTooltip = getTooltip(ctx, cpuStatus);
				}catch(Throwable t){
					message = ctx.getMessage(ResourceList.PROFILER_ERROR_STOPPING_CPU_PROFILING,new Object[]{escapeHtml(String.valueOf(serviceType))})+" : "+escapeHtml(String.valueOf(t.getMessage()));
					message = "<font color='red'>"+message+"</font>";
					// After a failed stop the real state is not known, so the status becomes
					// "unknown", which shows unknown.gif and the unavailable tooltip.
					cpuStatus = "unknown";
					cpuStatusTooltip = getTooltip(ctx, cpuStatus);
					t.printStackTrace();
				}
			}else if("obj".equals(profType)){
				try{

					if(profClient.stopObjectAllocationTracking(params)){
						message = ctx.getMessage(ResourceList.PROFILER_INFO_OBJ_PROFILING_STOPPED,new Object[]{escapeHtml(String.valueOf(serviceName)),escapeHtml(String.valueOf(profClient.getParameter("file")))});
					}else{
						message = ctx.getMessage(ResourceList.PROFILER_INFO_OBJ_PROFILING_ALREADY_STOPPED);
					}
					objStatus = profClient.getObjStatus();
					objStatusTooltip = getTooltip(ctx, objStatus);
				}catch(Throwable t){
					message = ctx.getMessage(ResourceList.PROFILER_ERROR_STOPPING_OBJ_PROFILING,new Object[]{escapeHtml(String.valueOf(serviceType))})+" : "+escapeHtml(String.valueOf(t.getMessage()));
					message = "<font color='red'>"+message+"</font>";
					objStatus = "unknown";
					objStatusTooltip = getTooltip(ctx, objStatus);
					t.printStackTrace();
				}
			}
		}else if("Save".equalsIgnoreCase(command)){
			// Save and CaptureMem report success only when the client call returns without
			// throwing; neither refreshes the statuses.
			try{
				profClient.saveSnapshot(params);
				message = ctx.getMessage(ResourceList.PROFILER_INFO_SAVE_SUCCESS);
			}catch(Throwable t){
				message = ctx.getMessage(ResourceList.PROFILER_ERROR_SAVING_SNAPSHOT,new Object[]{escapeHtml(String.valueOf(serviceType))})+" : "+escapeHtml(String.valueOf(t.getMessage()));
				message = "<font color='red'>"+message+"</font>";
				t.printStackTrace();
			}
		}else if("CaptureMem".equalsIgnoreCase(command)){
			try{
				profClient.captureMemorySnapshot(params);
				message = ctx.getMessage(ResourceList.PROFILER_INFO_MEM_CAPTURE_SUCCESS);
			}catch(Throwable t){
				message = ctx.getMessage(ResourceList.PROFILER_ERROR_CAPTURING_MEM_SNAPSHOT,new Object[]{escapeHtml(String.valueOf(serviceType))})+" : "+escapeHtml(String.valueOf(t.getMessage()));
				message = "<font color='red'>"+message+"</font>";
				t.printStackTrace();
			}
		}

// Rendering of the enabled view starts only after the command has run, so the message and status
// images reflect its result.
writeText(response,out,text26,text26Bytes);
      out.print(escapeHtml(String.valueOf(serviceType)));
writeText(response,out,text27,text27Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_SELECT_SERVICE_NAME)));
writeText(response,out,text28,text28Bytes);
      // Builds one option for each enabled service name; names are printed as returned, not
      // escaped.
      for (int i=0;i<serviceNames.length;i++){
		  String name  = serviceNames[i];
		  // An exact match with the requested name selects that option.
		  if(serviceName.equals(name)){ // compare the service name exactly
	
writeText(response,out,text29,text29Bytes);
      out.print(String.valueOf(name));
writeText(response,out,text30,text30Bytes);
      out.print(String.valueOf(name));
writeText(response,out,text31,text31Bytes);

		  }else if(serviceName.equals("null") && name.indexOf(serviceType+"_")>=0){ 
		 	
// When the name came back as the literal text "null", which is what String.valueOf prints for a
// null name in the hidden field, every service whose name contains the type plus "_" is marked
// selected instead.
writeText(response,out,text32,text32Bytes);
      out.print(String.valueOf(name));
writeText(response,out,text33,text33Bytes);
      out.print(String.valueOf(name));
writeText(response,out,text34,text34Bytes);
	
		  } else{
		  
writeText(response,out,text35,text35Bytes);
      out.print(String.valueOf(name));
writeText(response,out,text36,text36Bytes);
      out.print(String.valueOf(name));
writeText(response,out,text37,text37Bytes);
	 	 } 
	   }
	  
writeText(response,out,text38,text38Bytes);
      // The selection form always sends SelectServiceName, which none of the command branches
      // handle, so choosing a service only redraws the page.
      out.print("SelectServiceName");
writeText(response,out,text39,text39Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_GO)));
writeText(response,out,text40,text40Bytes);
      out.print(escapeHtml(String.valueOf(serviceType)));
writeText(response,out,text41,text41Bytes);
      // Carries the service name into profiler_form, though submitForm overwrites it with the
      // drop-down value before each submit.
      out.print(escapeHtml(String.valueOf(serviceName)));
writeText(response,out,text42,text42Bytes);
	  // The message row appears only for a non-blank message, either from the message parameter or
	  // from a command handler.
	  if(message!=null && message.trim().length()!=0){
		
writeText(response,out,text43,text43Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_MESSAGE)));
writeText(response,out,text44,text44Bytes);
      // Printed without escaping because message may hold the font markup added by the handlers.
      out.print(String.valueOf(message));
writeText(response,out,text45,text45Bytes);

	  }
	
writeText(response,out,text46,text46Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_SERVICE_TYPE)));
writeText(response,out,text47,text47Bytes);
      out.print(escapeHtml(String.valueOf(serviceType)));
writeText(response,out,text48,text48Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_PROFILER_ENABLED)));
writeText(response,out,text49,text49Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_HEADER_PROFILE_TYPE)));
writeText(response,out,text50,text50Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_HEADER_STATUS)));
writeText(response,out,text51,text51Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_CPU_PROFILING)));
writeText(response,out,text52,text52Bytes);
      out.print(String.valueOf(cpuStatus));
writeText(response,out,text53,text53Bytes);
      out.print(String.valueOf(cpuStatusTooltip));
writeText(response,out,text54,text54Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_OBJECT_ALLOCATION_RECORDING)));
writeText(response,out,text55,text55Bytes);
      out.print(String.valueOf(objStatus));
writeText(response,out,text56,text56Bytes);
      out.print(String.valueOf(objStatusTooltip));
writeText(response,out,text57,text57Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_PARAMETERS)));
writeText(response,out,text58,text58Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_CAPTURE_HEAP_DATA)));
writeText(response,out,text59,text59Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_SAVE_ON_EXIT)));
writeText(response,out,text60,text60Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_RESET_PREVIOUSLY_CAPTURED_DATA)));
writeText(response,out,text61,text61Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_SAVE_ON_STOP)));
writeText(response,out,text62,text62Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_FILE)));
writeText(response,out,text63,text63Bytes);
      
				// Each button's onclick calls submitForm with a command name that must match one
				// of the equalsIgnoreCase checks in the dispatch.
				ButtonList bl = new ButtonList();

				bl.addButton(UtilBean.getSubmitButtonJS(ctx,
				
				ctx.getImage(ResourceList.COMMON_IMAGE_GO_BUTTON),
				
				"onclick='return submitForm(\"Start\")'",
				
				true, ctx.getMessage(ResourceList.PROFILER_INFO_START)));
					
				bl.addButton(UtilBean.getSubmitButtonJS(ctx,
				
				ctx.getImage(ResourceList.ALERTS_IMAGE_ACTIONABLE_REJECT),
				
				"onclick='return submitForm(\"Stop\")'",
				
				true, ctx.getMessage(ResourceList.PROFILER_INFO_STOP)));

				bl.addButton(UtilBean.getSubmitButtonJS(ctx,
				
				ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),
				
				"onclick='return submitForm(\"CaptureMem\")'",
				
				true, ctx.getMessage(ResourceList.PROFILER_INFO_MEMORY_SNAPSHOT)));
				// println renders the list through its toString.
				out.println(bl);
			
writeText(response,out,text64,text64Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_SAVE_INTERMEDIATE)));
writeText(response,out,text65,text65Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_FILE)));
writeText(response,out,text66,text66Bytes);
      // The Save button sits beside the save_file field, which is why the Save branch reads
      // save_file.
      out.println(UtilBean.getSubmitButtonJS(ctx,ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "onclick='return submitForm(\"Save\")'",true, ctx.getMessage(ResourceList.PROFILER_INFO_SAVE)));
writeText(response,out,text67,text67Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_LEGEND)));
// The legend reuses getTooltip with fixed statuses so its texts always match the alt texts of the
// status images.
writeText(response,out,text68,text68Bytes);
      out.print(String.valueOf(getTooltip(ctx, "started")));
writeText(response,out,text69,text69Bytes);
      out.print(String.valueOf(getTooltip(ctx, "stopped")));
writeText(response,out,text70,text70Bytes);
      out.print(String.valueOf(getTooltip(ctx, "unknown")));
writeText(response,out,text71,text71Bytes);
	  }else{
		  
      // Disabled view: shows the message, the service type, a None value and the steps to turn
      // profiling on.
      writeText(response,out,text14,text14Bytes);
 if(message!=null && message.trim().length()!=0){
		
writeText(response,out,text15,text15Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_MESSAGE)));
writeText(response,out,text16,text16Bytes);
      out.print(String.valueOf(message));
writeText(response,out,text17,text17Bytes);
 }
		
writeText(response,out,text18,text18Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_SERVICE_TYPE)));
writeText(response,out,text19,text19Bytes);
      // Printed before the queuemanager rename below, so this line shows the type as requested.
      out.print(escapeHtml(String.valueOf(serviceType)));
writeText(response,out,text20,text20Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_PROFILING_ENABLED)));
writeText(response,out,text21,text21Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_TO_ENABLE_PROFILING)));
writeText(response,out,text22,text22Bytes);
      out.print(String.valueOf(ctx.getMessage(ResourceList.PROFILER_INFO_RESTART_SERVICE)));
writeText(response,out,text23,text23Bytes);
		// Only the command-line text uses the short name; for example "queuemanager" becomes
		// "queuemgr" in the --serviceType value.
		if("queuemanager".equals(serviceType)){
			serviceType  =  "queuemgr";
		}
	
writeText(response,out,text24,text24Bytes);
      out.print(escapeHtml(String.valueOf(serviceType)));
writeText(response,out,text25,text25Bytes);
}
	   }
	   catch(Throwable t){
		 // Logs the failure with its stack and the current thread's stack before rethrowing it to
		 // the outer handler.
		 t.printStackTrace();
		 Thread.dumpStack();
		 throw t; // the page error, not a cut-off page

	   }
	
// Reached only when the chosen view finishes; the "none" return and any thrown error skip it.
writeText(response,out,text72,text72Bytes);
    } catch (Throwable t) {
      // Pops any nested body writers until out is the page's own writer again, so the error page
      // is written to the real response.
      while (out!=null && out!=_wl_out) {
        out = pageContext.popBody();
      }
      // Hands the failure to the container's error handling, which may forward to an error page.
      pageContext.handlePageException(t);
    }
} 
}
