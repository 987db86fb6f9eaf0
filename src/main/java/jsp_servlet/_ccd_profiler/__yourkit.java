/*
 * Builds the HTML page that shows and controls profiling for a chosen service, writing fixed
 * markup fragments mixed with localized text from an AustinContext and with escaped request
 * values. Each request runs _jspService once. It reads parameters and the request attributes ctx,
 * profiler_enabled and profiler_client, then takes one of three branches: a bare prompt, setup
 * instructions, or the full control form after optionally running a Start, Stop, Save or
 * CaptureMem command through ProfilerClient. Every fixed fragment is a String paired with bytes
 * encoded once at class load, and writeText picks the byte or character path per request using
 * hasEncodingChanged. Failures in the page body are printed, rethrown and finally passed to
 * PageContext.handlePageException after nested body writers are unwound.
 */
package jsp_servlet._ccd_profiler;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.profiler.ProfilerUtils;
import com.ibm.ccd.profiler.client.ProfilerClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.servlet.jsp.ByteWriter;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

/**
 * Servlet class for the page; implementing StaleIndicator lets the WebLogic container query
 * staleness through _isStale and _staticIsStale below.
 */
public final class __yourkit extends JspBase  implements StaleIndicator {
   static int subMenu=ResourceList.PAGE_OBJ_YOURKIT;

   /**
    * Turns a status word into the localized tooltip text used as image alt text and in the legend.
    * Matching is case-insensitive and only two words are recognised: Started yields
    * PROFILER_INFO_STARTED, stopped yields PROFILER_INFO_STOPPED, and anything else, including
    * unknown, an empty string or null, yields PROFILER_INFO_UNAVAILABLE. Calling equalsIgnoreCase
    * on the literal keeps a null status from throwing.
    */
   String getTooltip(AustinContext ctx, String status) {
   
   	String tooltip = null;
   	if("started".equalsIgnoreCase(status)) 
   		tooltip = ctx.getMessage(ResourceList.PROFILER_INFO_STARTED);
   	else if ("stopped".equalsIgnoreCase(status))
   		tooltip = ctx.getMessage(ResourceList.PROFILER_INFO_STOPPED);
   	else
   		tooltip = ctx.getMessage(ResourceList.PROFILER_INFO_UNAVAILABLE);
   	return tooltip;
   }

   /**
    * Replaces the five HTML-significant characters with entities so request values and exception
    * texts can go into element content and into the double-quoted attribute values this page
    * writes. For example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null input returns null,
    * which JspWriter.print then writes as the text null.
    */
   private static String escapeHtml(String s) {
   	if (s == null)
   		return null;
   	// Capacity starts at the input length; the buffer grows on its own when entities make the
   	// output longer.
   	StringBuffer sb = new StringBuffer(s.length());
   	for (int i = 0; i < s.length(); i++) {
   		char c = s.charAt(i);
   		// Each input character is visited once, so the ampersands introduced by earlier entities
   		// are never escaped a second time; every other character, including non-ASCII ones, passes
   		// through unchanged.
   		switch (c) {
   			case '&': sb.append("&amp;"); break;
   			case '<': sb.append("&lt;"); break;
   			case '>': sb.append("&gt;"); break;
   			case '"': sb.append("&quot;"); break;
   			case '\'': sb.append("&#39;"); break;
   			default: sb.append(c);
   		}
   	}
   	return sb.toString();
   }



  /**
   * Asks the servlet context, which must implement WebLogic's StaleChecker for the cast to
   * succeed, whether the page resource at the fixed path is stale relative to the fixed values
   * recorded here; a true answer is returned as true.
   */
  public boolean _isStale() {
    StaleChecker staleChecker = (StaleChecker)getServletConfig()
      .getServletContext();
    if (staleChecker.isResourceStale("/ccd_profiler/yourkit.jsp", 1255364166000l, "8.1.2.0",  "America/Los_Angeles"))
      return true;
    return false;
  }

  /**
   * Static counterpart of _isStale that takes the checker as an argument; it passes the same four
   * literal arguments, so the two methods answer alike for the same checker and must be changed
   * together.
   */
  public static boolean _staticIsStale(StaleChecker staleChecker){
    if (staleChecker.isResourceStale("/ccd_profiler/yourkit.jsp", 1255364166000l, "8.1.2.0",  "America/Los_Angeles"))
      return true;
    return false;
  }




				
	// Writes static text, using the precomputed bytes when the encoding allows it

	private static boolean encodedBytesOk = true;
	/**
	 * Name used both to encode every fragment at class load and as one of the encodings
	 * hasEncodingChanged accepts. encodedBytesOk is declared above the fragment fields; static
	 * initializers run in textual order, so its true value is set before getBytes can clear it,
	 * whereas declared below them it would overwrite a failure with true.
	 */
	private static final String originalEncoding = "ISO8859_1";
	/**
	 * Sends one fixed fragment. When all fragments were encoded and the response still uses a
	 * compatible encoding, the prepared bytes go straight to the writer, which must then be a
	 * WebLogic ByteWriter, with the text passed alongside; otherwise the text is printed and the
	 * writer encodes it for the response's current character encoding.
	 */
	private static void writeText(ServletResponse response, JspWriter out, String textToUse, byte[] convertedBytes)
		throws IOException {
		if (encodedBytesOk && !hasEncodingChanged(response))
			((ByteWriter)out).write(convertedBytes, textToUse);
		else
			out.print(textToUse);
	}


	/**
	 * Returns false only for ISO-8859-1, Cp1252, ISO8859_1 and ASCII, which are treated as
	 * matching the encoding the fragments were built with, and true for every other value,
	 * including a null encoding. For example UTF-8 returns true, so writeText falls back to
	 * printing characters.
	 */
	private static boolean hasEncodingChanged(ServletResponse response) {
		
		// Check to see if the encoding being used by the servlet response
		// has changed from the original encoding when the file was compiled.
		
		String newEncoding = response.getCharacterEncoding();
	
		// Comparisons are exact and case-sensitive: iso-8859-1 in lower case is not matched here
		// and ends up returning true, which only sends the page down the character path.
		if ("ISO-8859-1".equals(newEncoding) || "Cp1252".equals(newEncoding)
			|| "ISO8859_1".equals(newEncoding) || "ASCII".equals(newEncoding))
				return false;
				
		if (originalEncoding.equals(newEncoding))
				return false;

		return true;
	}
	
	/**
	 * Encodes one fragment with originalEncoding during class initialization. If that encoding is
	 * not supported, the shared flag is cleared for the life of the class and null is returned;
	 * because writeText checks the flag first, a null array is never handed to the ByteWriter.
	 */
	private static byte[] getBytes(String textToConvert) {
	
		try {
			return textToConvert.getBytes(originalEncoding);
		} catch (UnsupportedEncodingException e) {
			encodedBytesOk = false;
		}
		return null;
	}



	/**
	 * Leading HTML comment block sent before any other output; it contains a character outside
	 * ASCII, so its bytes depend on originalEncoding.
	 */
	private static final String text0 = "<!--\n/*********************************************** {COPYRIGHT-TOP} ***\n* Exampleco Confidential\n* OCO Source Materials\n* 5724-I68\n*\n* © Copyright Exampleco 2008 All Rights Reserved.\n*\n* The source code for this program is not published or otherwise\n* divested of its trade secrets, irrespective of what has been\n* deposited with the U.S. Copyright Office.\n************************************************ {COPYRIGHT-END} **/\n-->\n\n";
	/**
	 * Every textNBytes field is filled once at class load, in declaration order, by getBytes on
	 * the string just above it.
	 */
	private static final byte[] text0Bytes = getBytes(text0);

	/**
	 * text1 through text11 are whitespace-only fragments written in sequence before any request
	 * handling starts.
	 */
	private static final String text1 = "\n";
	private static final byte[] text1Bytes = getBytes(text1);

	private static final String text2 = "\n";
	private static final byte[] text2Bytes = getBytes(text2);

	private static final String text3 = "\n";
	private static final byte[] text3Bytes = getBytes(text3);

	private static final String text4 = "\n";
	private static final byte[] text4Bytes = getBytes(text4);

	private static final String text5 = "\n";
	private static final byte[] text5Bytes = getBytes(text5);

	private static final String text6 = "\n";
	private static final byte[] text6Bytes = getBytes(text6);

	private static final String text7 = "\n";
	private static final byte[] text7Bytes = getBytes(text7);

	private static final String text8 = "\n\n";
	private static final byte[] text8Bytes = getBytes(text8);

	private static final String text9 = "\n\n\n";
	private static final byte[] text9Bytes = getBytes(text9);

	private static final String text10 = "\n\n";
	private static final byte[] text10Bytes = getBytes(text10);

	private static final String text11 = "\n\n";
	private static final byte[] text11Bytes = getBytes(text11);

	/**
	 * text12 and text13 frame the single prompt line written when the service type is none.
	 */
	private static final String text12 = "\n\n\t";
	private static final byte[] text12Bytes = getBytes(text12);

	private static final String text13 = "<br/><br/>\n";
	private static final byte[] text13Bytes = getBytes(text13);

	private static final String text14 = "\n\n\t";
	private static final byte[] text14Bytes = getBytes(text14);

	private static final String text15 = "\n    \t<b>";
	private static final byte[] text15Bytes = getBytes(text15);

	private static final String text16 = " :</b> ";
	private static final byte[] text16Bytes = getBytes(text16);

	private static final String text17 = " <br/><br/>\n    \n\t";
	private static final byte[] text17Bytes = getBytes(text17);

	private static final String text18 = "\t\n\t    \n\t <b>";
	private static final byte[] text18Bytes = getBytes(text18);

	private static final String text19 = ":</b> ";
	private static final byte[] text19Bytes = getBytes(text19);

	private static final String text20 = " <br/><br/>\n\t <b>";
	private static final byte[] text20Bytes = getBytes(text20);

	/**
	 * Ends the profiling-enabled line with the fixed word None; this fragment is used only in the
	 * setup branch.
	 */
	private static final String text21 = " :</b> None <br/><br/>\n\t ";
	private static final byte[] text21Bytes = getBytes(text21);

	private static final String text22 = " <br/>\n\t ";
	private static final byte[] text22Bytes = getBytes(text22);

	private static final String text23 = "<br/><br/>\t\n\t ";
	private static final byte[] text23Bytes = getBytes(text23);

	/**
	 * text24 and text25 surround the service type to show the shell command that enables
	 * profiling; the placeholder after --profilerName is already written with entities so the
	 * browser shows literal angle brackets.
	 */
	private static final String text24 = "\n\t<code>. $TOP/bin/wpcprof.sh --enable --serviceType=";
	private static final byte[] text24Bytes = getBytes(text24);

	private static final String text25 = " --profilerName=&lt;profilerName&gt;</code><br/><br/>\n\t\n\n\t\n";
	private static final byte[] text25Bytes = getBytes(text25);

	/**
	 * Client script plus the start of the service selection form. submitForm copies its command
	 * argument and the name currently chosen in service_name_form into the hidden fields of
	 * profiler_form, submits it and returns false so the clicked button's own submit is cancelled.
	 * enableProfileType enables one radio group, disables the other and checks its first option.
	 * Neither form has a method attribute, so fields travel as query parameters to
	 * wpc_profiler_main.jsp. The fragment ends inside the value attribute of the hidden
	 * service_type field.
	 */
	private static final String text26 = "\n<script>\n \n   function submitForm(command){\n   \tvar form = document.forms['profiler_form'];\n        var serviceNameForm = document.forms['service_name_form'];\n\n   \tform.elements['command'].value = command;\n        form.elements['service_name'].value = serviceNameForm.elements['service_name'].value;\n\n   \tform.submit();\n   \treturn false;\n   }\n   \n   function enableProfileType(profileType){\n   \tvar form = document.forms['profiler_form'];\n   \tif(profileType=='cpu'){\n   \t\tenableDisableCpuCaptureOptions(true);\n   \t\tenableDisableObjAllocOptions(false);\n   \t\tvar rb = form.elements['rb_cpu_capture'];\n   \t\trb[0].checked = true;\n   \t}else if(profileType=='obj'){\n    \tenableDisableCpuCaptureOptions(false);\n   \t\tenableDisableObjAllocOptions(true);\n   \t\tform.elements['rb_alloc_mode'][0].checked = true;  \t\t\n   \t}\n   }\n   \n   function enableDisableCpuCaptureOptions(flag){\n\t   var form = document.forms['profiler_form'];\n\t   var rb = form.elements['rb_cpu_capture'];\n   \t\tfor(i=0;i<rb.length;++i){\n   \t\t\trb[i].disabled = !flag;\n   \t\t}\n   }\n   \n   function enableDisableObjAllocOptions(flag){\n\t   var form = document.forms['profiler_form'];\n\t   var rb = form.elements['rb_alloc_mode'];\n   \t   for(i=0;i<rb.length;++i){\n   \t\t\trb[i].disabled = !flag;\n   \t   }\n   }\n\n</script>\n\n<!-- Begin : Display service name selection drop down box -->\n\n\n<form name=\"service_name_form\" action=\"/ccd_profiler/wpc_profiler_main.jsp\">\n  <input type=\"hidden\" name=\"service_type\" value=\"";
	private static final byte[] text26Bytes = getBytes(text26);

	private static final String text27 = "\"/>\n  <b>";
	private static final byte[] text27Bytes = getBytes(text27);

	private static final String text28 = ":</b>\n  <select name=\"service_name\">\n  ";
	private static final byte[] text28Bytes = getBytes(text28);

	/**
	 * text29 to text37 form three option variants for the service list: the first two write the
	 * selected attribute and differ only in whitespace, the third does not.
	 */
	private static final String text29 = "\n  \t\t\t<option value=\"";
	private static final byte[] text29Bytes = getBytes(text29);

	private static final String text30 = "\" selected>";
	private static final byte[] text30Bytes = getBytes(text30);

	private static final String text31 = "</option>\n  ";
	private static final byte[] text31Bytes = getBytes(text31);

	private static final String text32 = "\n  \t\t  \t<option value=\"";
	private static final byte[] text32Bytes = getBytes(text32);

	private static final String text33 = "\" selected>";
	private static final byte[] text33Bytes = getBytes(text33);

	private static final String text34 = "</option>\n  ";
	private static final byte[] text34Bytes = getBytes(text34);

	private static final String text35 = "\n  \t\t  \t<option value=\"";
	private static final byte[] text35Bytes = getBytes(text35);

	private static final String text36 = "\">";
	private static final byte[] text36Bytes = getBytes(text36);

	private static final String text37 = "</option>\n  ";
	private static final byte[] text37Bytes = getBytes(text37);

	/**
	 * Closes the select and opens the hidden command field of the selection form; its value is
	 * filled with SelectServiceName below.
	 */
	private static final String text38 = "  \n  </select>\n  <input type=\"hidden\" name=\"command\" value=\"";
	private static final byte[] text38Bytes = getBytes(text38);

	private static final String text39 = "\"/>\n  <input type=\"submit\" value=\"";
	private static final byte[] text39Bytes = getBytes(text39);

	/**
	 * Closes the selection form and opens profiler_form, whose hidden service_type and
	 * service_name values are filled next.
	 */
	private static final String text40 = "\"/>\n</form>\n\n<!-- End : Display service name selection drop down box -->\n\n\n<!-- Begin : Profiler form display -->\n<form name=\"profiler_form\" action=\"/ccd_profiler/wpc_profiler_main.jsp\">\n  <input type=\"hidden\" name=\"service_type\" value=\"";
	private static final byte[] text40Bytes = getBytes(text40);

	private static final String text41 = "\"/>\n  <input type=\"hidden\" name=\"service_name\" value=\"";
	private static final byte[] text41Bytes = getBytes(text41);

	/**
	 * Fixes profiler_name for every submission and leaves command empty until submitForm sets it.
	 */
	private static final String text42 = "\"/>\n  <input type=\"hidden\" name=\"profiler_name\" value=\"yourkit\"/>\n  <input type=\"hidden\" name=\"command\"/>\n\n";
	private static final byte[] text42Bytes = getBytes(text42);

	private static final String text43 = "\n<b> ";
	private static final byte[] text43Bytes = getBytes(text43);

	private static final String text44 = " :</b> ";
	private static final byte[] text44Bytes = getBytes(text44);

	private static final String text45 = " <br/><br/>\n";
	private static final byte[] text45Bytes = getBytes(text45);

	private static final String text46 = "  \n\n<b>";
	private static final byte[] text46Bytes = getBytes(text46);

	private static final String text47 = ":</b> ";
	private static final byte[] text47Bytes = getBytes(text47);

	private static final String text48 = " <br/> <br/>\n<b>";
	private static final byte[] text48Bytes = getBytes(text48);

	/**
	 * Closes the profiler-enabled line and starts the status table; the CPU and object-allocation
	 * rows each pair a radio button with a status image.
	 */
	private static final String text49 = " :</b> YOURKIT<br/><br/>\n\n  <table cellspacing=\"1\">\n  \n    <!-- Heading -->\n  \t<tr bgcolor=\"#b4b4b4\">\n  \t   <td align=\"center\" width=\"75%\" colspan=\"4\" class=\"tablebean_headereven\"> <b>";
	private static final byte[] text49Bytes = getBytes(text49);

	private static final String text50 = "</b> </td>\n  \t   <td align=\"center\" class=\"tablebean_headereven\"> <b>";
	private static final byte[] text50Bytes = getBytes(text50);

	private static final String text51 = "</b> </td>\n  \t\n  \t</tr>\n  \t<!-- CPU profiling row -->\n  \t<tr bgcolor=\"#e4e4e4\">\n  \t\t<td class=\"tablebean_even\">\n  \t\t  <input type=\"radio\" name=\"rb_prof_type\" value=\"cpu\" onClick=\"enableProfileType('cpu')\"/>\n  \t\t</td>\n  \t\t<td colspan=\"3\" class=\"tablebean_even\">";
	private static final byte[] text51Bytes = getBytes(text51);

	/**
	 * The image source is completed with the status word and .gif, so a status of started loads
	 * /images/profiler/started.gif; text53 then opens the alt attribute that receives the tooltip.
	 */
	private static final String text52 = "</td>\n  \t\t<td class=\"tablebean_even\" align=\"center\"><img src=\"/images/profiler/";
	private static final byte[] text52Bytes = getBytes(text52);

	private static final String text53 = ".gif\" alt=\"";
	private static final byte[] text53Bytes = getBytes(text53);

	/**
	 * The three rb_cpu_capture values sampling, tracing and j2ee reach the server as
	 * LEVEL_OF_DETAIL when a command is sent.
	 */
	private static final String text54 = "\"/></td>\n  \t</tr>\n  \t\n  \t<!-- CPU profiling options row -->\n    <tr bgcolor=\"tablebean_odd_product\">\n        <td class=\"tablebean_odd_product\"> \n          <!-- skip first column -->\n        </td>\n  \t\t<td  class=\"tablebean_odd_product\">\n  \t\t  <input type=\"radio\" name=\"rb_cpu_capture\" value=\"sampling\"/>";
	private static final byte[] text54Bytes = getBytes(text54);

	private static final String text55 = "\n  \t\t</td>\n  \t\t<td  class=\"tablebean_odd_product\">\n  \t\t  <input type=\"radio\" name=\"rb_cpu_capture\" value=\"tracing\"/>";
	private static final byte[] text55Bytes = getBytes(text55);

	private static final String text56 = "\n  \t\t</td>\n  \t\t<td  class=\"tablebean_odd_product\">\n  \t\t  <input type=\"radio\" name=\"rb_cpu_capture\" value=\"j2ee\"/>";
	private static final byte[] text56Bytes = getBytes(text56);

	private static final String text57 = "\n  \t\t</td>  \t\t  \t\t\n\n  \t\t<td class=\"tablebean_odd_product\"> <!-- empty --> </td>\n  \t</tr>\t\n  \t\n  \t\n  \t<!-- Object allocation row -->\n  \t<tr bgcolor=\"#b4b4b4\">\n\t    \n  \t\t<td class=\"tablebean_even\">\n  \t\t  <input type=\"radio\" name=\"rb_prof_type\" value=\"obj\" onClick=\"enableProfileType('obj')\"/>\n  \t\t</td>\n  \t\t<td colspan=\"3\" class=\"tablebean_even\">";
	private static final byte[] text57Bytes = getBytes(text57);

	private static final String text58 = "</td>\n  \t\t<td  align=\"center\" class=\"tablebean_even\"><img src=\"/images/profiler/";
	private static final byte[] text58Bytes = getBytes(text58);

	private static final String text59 = ".gif\" alt=\"";
	private static final byte[] text59Bytes = getBytes(text59);

	/**
	 * The rb_alloc_mode values adaptive and all reach the server as ALLOC_MODE.
	 */
	private static final String text60 = "\"/></td>\n  \t\t\n  \t</tr>\n  \t\n  \t<!-- Object allocation profiling options row -->\n  \t<tr bgcolor=\"tablebean_odd_product\">\n  \t\t<td class=\"tablebean_odd_product\">\n  \t\t  <!-- skip first column -->\n  \t\t</td>\n  \t\t<td colspan=\"2\" class=\"tablebean_odd_product\"><input type=\"radio\" name=\"rb_alloc_mode\" value=\"adaptive\"/> ";
	private static final byte[] text60Bytes = getBytes(text60);

	private static final String text61 = "</td>\n  \t\t<td class=\"tablebean_odd_product\"><input type=\"radio\" name=\"rb_alloc_mode\" value=\"all\"/> ";
	private static final byte[] text61Bytes = getBytes(text61);

	/**
	 * Ends the profile-type table and opens the parameters table holding the heap and hprof
	 * checkboxes and the file field.
	 */
	private static final String text62 = "</td>\n  \t\t<td class=\"tablebean_odd_product\"><!-- empty --></td>\n  \t</tr>\n  </table>\n\n  <br/><br/>\n  <!-- File parameters -->\n  <table>\n  \n    <tr>\n    \n      <td rowspan=\"2\">\n\t     <!-- Parameters table -->\n\t    <table>\n\t      \n\t      <tr  bgcolor=\"#b4b4b4\">\n\t         <td class=\"tablebean_headereven\" > <b>";
	private static final byte[] text62Bytes = getBytes(text62);

	private static final String text63 = " </b></td>\n\t      </tr>\n\t      <tr bgcolor=\"#e4e4e4\">\n\t        <td class=\"tablebean_even\"> <input type=\"checkbox\" name=\"cb_capture_heap\" value=\"true\"/> ";
	private static final byte[] text63Bytes = getBytes(text63);

	private static final String text64 = " </td>\n\t      </tr>\n\t      <tr bgcolor=\"#e4e4e4\">\n\t        <td class=\"tablebean_even\"> <input type=\"checkbox\" name=\"cb_capture_hprof\" value=\"true\"/> ";
	private static final byte[] text64Bytes = getBytes(text64);

	private static final String text65 = " </td>\n\t      </tr>\n\t      <tr> <td class=\"tablebean_odd_product\"> <u><b>";
	private static final byte[] text65Bytes = getBytes(text65);

	private static final String text66 = "</b></u></td> </tr>\n\t      \n\t      <tr  bgcolor=\"#b4b4b4\"> <td class=\"tablebean_even\"> ";
	private static final byte[] text66Bytes = getBytes(text66);

	private static final String text67 = " <input class=\"form\" type=\"text\" name=\"file\" size=\"47\"/> </td> </tr>\n\t    </table>\n\t  </td>\n\t  \n\t  <td  valign=\"bottom\"> \n\t\t<table>\n\t    \t<!-- button table -->\n \t\t   <tr><td>\n \t\t   \n \t\t   ";
	private static final byte[] text67Bytes = getBytes(text67);

	private static final String text68 = "\n \t\t   </td></tr>\n \t\t   \n \t   </table>\t  \n\t  </td>\n    </tr>\n    \n  </table>\n  \n  <br/>\n\n  <table> \n  <tr><td>\n  \t<table>\n  \t\t<tr>\n\t  \t\t<td><b><u>";
	private static final byte[] text68Bytes = getBytes(text68);

	private static final String text69 = " </u></b> </td> \n  \t\t</tr>\n  \t\t<tr>\n\t\t\t<td> ";
	private static final byte[] text69Bytes = getBytes(text69);

	/**
	 * save_file is the field whose value replaces FILE_NAME when the Save command runs.
	 */
	private static final String text70 = " <input class=\"form\" type=\"text\" size=\"47\" name=\"save_file\"/> </td>\n\t\t\t<td valign=\"top\" rowspan=\"2\">\n \t\t\t\t";
	private static final byte[] text70Bytes = getBytes(text70);

	private static final String text71 = "\n\t\t\t</td>\n\t\t</tr>\n\t</table>\n\t</td>\n\t<td> &nbsp;&nbsp;&nbsp;&nbsp;\t</td>\n\t<td> &nbsp;&nbsp;&nbsp;&nbsp;\t</td>\n\t<td> &nbsp;&nbsp;&nbsp;&nbsp;\t</td>\t\n\t<td> &nbsp;&nbsp;&nbsp;&nbsp;\t</td>\n\t<td>\n\t\t<table>\n\t\t<tr> <td colspan=\"2\"><b><u>";
	private static final byte[] text71Bytes = getBytes(text71);

	/**
	 * Legend rows use the fixed image names started, stopped and unknown, the same status words
	 * the command branches set.
	 */
	private static final String text72 = "</u></b></td> </tr>\n\t\t<tr>\n  \t\t\t<td><img src=\"/images/profiler/started.gif\"/></td>  <td> &nbsp;&nbsp;";
	private static final byte[] text72Bytes = getBytes(text72);

	private static final String text73 = "</td>\n\t\t</tr>\n\t\t<tr>\n  \t\t\t<td><img src=\"/images/profiler/stopped.gif\"/></td>  <td> &nbsp;&nbsp;";
	private static final byte[] text73Bytes = getBytes(text73);

	private static final String text74 = "</td>\n\t\t</tr>\n\t\t<tr>\n  \t\t\t<td><img src=\"/images/profiler/unknown.gif\"/></td>  <td> &nbsp;&nbsp;";
	private static final byte[] text74Bytes = getBytes(text74);

	private static final String text75 = "</td>\n\t\t</tr>\n\n\t\t</table>\n\t  </td>\n\t</tr>\n  </table>\n\n  \n</form>\n\n\n\n";
	private static final byte[] text75Bytes = getBytes(text75);

	private static final String text76 = "\t\n\n";
	private static final byte[] text76Bytes = getBytes(text76);


  /**
   * Handles one request from top to bottom: writes the leading fragments, runs the page body
   * inside an inner try, then writes text76. The early return in the none branch skips text76.
   */
  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
    throws IOException,ServletException {
    JspWriter out = null;
    // Arguments follow JspFactory.getPageContext: this servlet, the request and response, no error
    // page URL, a session is needed, an 8192-byte buffer and autoflush on.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, null, true, 8192, true);
    out=pageContext.getOut();
    // Kept so the outer handler can pop any body writers pushed after this point and get back to
    // the page's own writer.
    JspWriter _originalOut = out;
    // Creates a session when the request has none, matching the session the page context was
    // requested with.
    request.getSession(true);

    try {
       writeText(response, out, text0, text0Bytes);  // Copyright Info
       writeText(response, out, text1, text1Bytes);
       writeText(response, out, text2, text2Bytes);
       writeText(response, out, text3, text3Bytes);
       writeText(response, out, text4, text4Bytes);
       writeText(response, out, text5, text5Bytes);
       writeText(response, out, text6, text6Bytes);
       writeText(response, out, text7, text7Bytes);
       writeText(response, out, text8, text8Bytes);
       writeText(response, out, text9, text9Bytes);
       writeText(response, out, text10, text10Bytes);
       writeText(response, out, text11, text11Bytes);
       
//application code starts here
       
  try{
   // Defaults for the page state; serviceType and serviceName are replaced by raw request
   // parameters below and can become null.
   String serviceType = "";
   String serviceName = "";
   String message = "";
   String cpuStatus = "";
   String objStatus = "";
   String cpuStatusTooltip = "";
   String objStatusTooltip = "";
   ProfilerClient profClient = null;
   AustinContext ctx=null; 
      
          // Read from a request attribute rather than a parameter; nearly every line below calls
          // it for localized text, so it must be set before this page runs.
          ctx = (AustinContext)request.getAttribute("ctx");

	 // Escaped once here because message is later printed without escaping; every later assignment
	 // replaces it with localized text whose inserted values are escaped separately.
	 message = escapeHtml(request.getParameter("message"));

	serviceType = request.getParameter("service_type");
	serviceName = request.getParameter("service_name");
	// Names of services of this type that have profiling enabled; a null result sends the page to
	// the setup branch even when profiling is flagged on.
	String[] svcNameArr = ProfilerUtils.findProfilerEnabledSvcNamesByType(serviceType);
	// Read as a String attribute; the cast fails on any other type, and the branch below compares
	// it with the text false.
	String profilerEnabled = (String)request.getAttribute("profiler_enabled");
	// The literal none, compared case-sensitively, shows only a prompt.
	if("none".equals(serviceType)) {
		
		
       writeText(response, out, text12, text12Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_SELECT_FROM_ABOVE));
       writeText(response, out, text13, text13Bytes);

		// Leaves _jspService directly, so text76 is not written for this branch.
		return;
	}else if(profilerEnabled == null || profilerEnabled.trim().length()==0
		|| profilerEnabled.equals("false") || svcNameArr == null){
		
       // Setup branch, taken when profiler_enabled is absent, blank or exactly false, or when no
       // enabled service names were found. The comparison is case-sensitive, so FALSE together
       // with a non-null name list falls through to the full form.
       writeText(response, out, text14, text14Bytes);

		// Blank or whitespace-only messages are not shown.
		if(message != null && message.trim().length()!=0){
		
       writeText(response, out, text15, text15Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_MESSAGE));
       writeText(response, out, text16, text16Bytes);
       out.print(message);
       writeText(response, out, text17, text17Bytes);

		}
		
       writeText(response, out, text18, text18Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_SERVICE_TYPE));
       writeText(response, out, text19, text19Bytes);
       out.print(escapeHtml(serviceType));
       writeText(response, out, text20, text20Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_PROFILING_ENABLED));
       writeText(response, out, text21, text21Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_TO_ENABLE_PROFILING));
       writeText(response, out, text22, text22Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_RESTART_SERVICE));
       writeText(response, out, text23, text23Bytes);
		//Change queuemanager to queuemgr
		if("queuemanager".equals(serviceType)){
			// Only the command line printed below sees this shorter name, since the service type
			// line above was already written; queuemanager becomes --serviceType=queuemgr.
			serviceType = "queuemgr";	
		}
       writeText(response, out, text24, text24Bytes);
       out.print(escapeHtml(serviceType));
       writeText(response, out, text25, text25Bytes);

		
	}else{

	
	
	// The command and option names match the hidden field, radio groups and checkbox that the form
	// below writes.
	String command = request.getParameter("command");
	String typeProfile = request.getParameter("rb_prof_type");
	String levelOfDetailCpuProf = request.getParameter("rb_cpu_capture");
	String allocationModeObjProf = request.getParameter("rb_alloc_mode");
	String captureHeap = request.getParameter("cb_capture_heap");
		// Normalised to exactly true or false: a missing, blank or any other value, including TRUE
		// in upper case, becomes false, because the checkbox posts the value true.
		if(captureHeap == null || captureHeap.trim().length()==0)
			captureHeap = "false";
		else if (!"true".equals(captureHeap))
			captureHeap = "false";
	String fileName = request.getParameter("file");
	String saveFileName = request.getParameter("save_file");


	// The client comes from a request attribute; both statuses are read before any command runs,
	// so the table shows current state even when no command was sent.
	profClient = (ProfilerClient)request.getAttribute("profiler_client");
	cpuStatus = profClient.getCpuStatus();
	cpuStatusTooltip = getTooltip(ctx, cpuStatus);
	objStatus = profClient.getObjStatus();
	objStatusTooltip = getTooltip(ctx, objStatus);
	
	// params stays empty when no command was sent; no command branch below matches then, so the
	// empty table is never passed on.
	Hashtable params = new Hashtable();
	if(command != null && command.trim().length()!=0){

		// Hashtable.put rejects null values, so the nullable parameters are replaced by empty
		// strings before being stored.
		serviceType = serviceType==null?"":serviceType;
		fileName = fileName==null?"":fileName;
		// Save sends the intermediate save_file name as FILE_NAME instead of the file field used
		// when stopping.
		if("Save".equalsIgnoreCase(command))
			fileName = saveFileName;
		levelOfDetailCpuProf = (levelOfDetailCpuProf == null)?"":levelOfDetailCpuProf;
		captureHeap = (captureHeap == null)?"":captureHeap;
		allocationModeObjProf = (allocationModeObjProf == null)?"":allocationModeObjProf;


		params.put("SERVICE_TYPE", serviceType);
		params.put("SERVICE_NAME", serviceName);
		params.put("FILE_NAME", fileName);
		params.put("LEVEL_OF_DETAIL", levelOfDetailCpuProf);
		params.put("CAPTURE_HEAP", captureHeap);
		params.put("ALLOC_MODE", allocationModeObjProf);
		// snapshotType is added only when a profile type radio was chosen.
		if(typeProfile != null && typeProfile.trim().length()!=0)
			params.put("snapshotType", typeProfile);

	}
	
	// Commands are matched case-insensitively, but Start and Stop act only when rb_prof_type is
	// exactly cpu or obj; any other type leaves message and statuses as read above.
	if("Start".equalsIgnoreCase(command)){
		if("cpu".equals(typeProfile)){
			try{
				// true means profiling was started and false that it was already running; in both
				// cases the status is read back from the client instead of being assumed.
				boolean result = profClient.startCPUProfiling(params);
				
				if(result)
					message = ctx.getMessage(ResourceList.PROFILER_INFO_CPU_PROFILING_STARTED,new Object[]{escapeHtml(serviceName)});
				else
					message = ctx.getMessage(ResourceList.PROFILER_INFO_CPU_PROFILING_ALREADY_STARTED);
				cpuStatus = profClient.getCpuStatus();
	      		cpuStatusTooltip = getTooltip(ctx, cpuStatus);
			}catch (Throwable e){
				// Any Throwable turns into a red message made of localized text, the escaped
				// service type and the escaped exception text. The status is then derived from
				// that combined text: containing Already started sets started, anything else
				// stopped; an exception text of Already started leaves the CPU row showing
				// started.gif.
				message = ctx.getMessage(ResourceList.PROFILER_ERROR_STARTING_CPU_PROFILING,new Object[]{escapeHtml(serviceType)})+" : "+escapeHtml(e.getMessage());
				message = "<font color='red'>"+message+"</font>";
				if(message.indexOf("Already started")>=0){
					cpuStatus = "started";
      				cpuStatusTooltip = getTooltip(ctx, cpuStatus);
				}else {
					cpuStatus = "stopped";
      				cpuStatusTooltip = getTooltip(ctx, cpuStatus);
				}
				// The stack trace is printed and rendering continues, so the failure appears as
				// the message on a complete page.
				e.printStackTrace();
			}	
		}else if("obj".equals(typeProfile)){
			try{
				// Same pattern as the CPU branch, applied to object allocation tracking and its
				// status.
				boolean result = profClient.startObjectAllocationTracking(params);
				
				if(result)
					message = ctx.getMessage(ResourceList.PROFILER_INFO_OBJ_PROFILING_STARTED,new Object[]{escapeHtml(serviceName)});
				else
					message = ctx.getMessage(ResourceList.PROFILER_INFO_OBJ_PROFILING_ALREADY_STARTED);
				objStatus = profClient.getObjStatus();
				objStatusTooltip = getTooltip(ctx, objStatus);				    	
			}catch (Throwable e){
				message = ctx.getMessage(ResourceList.PROFILER_ERROR_STARTING_OBJ_PROFILING,new Object[]{escapeHtml(serviceType)})+" : "+escapeHtml(e.getMessage());
				message = "<font color='red'>"+message+"</font>";
				if(message.indexOf("Already started")>=0){
					objStatus = "started";
      				objStatusTooltip = getTooltip(ctx, objStatus);
				}else {
					objStatus = "stopped";
      				objStatusTooltip = getTooltip(ctx, objStatus);
				}
				e.printStackTrace();
			}				
		}
	}else if ("Stop".equalsIgnoreCase(command)){
		if("cpu".equals(typeProfile)){
			try{
				// On success the message names the service and the file reported by
				// profClient.getParameter("file"), both escaped.
				boolean result = profClient.stopCPUProfiling(params);
				
				if(result)
		        	message = ctx.getMessage(ResourceList.PROFILER_INFO_CPU_PROFILING_STOPPED,new Object[]{escapeHtml(serviceName),escapeHtml(profClient.getParameter("file"))});
				else
					message = ctx.getMessage(ResourceList.PROFILER_INFO_CPU_PROFILING_ALREADY_STOPPED);
				cpuStatus = profClient.getCpuStatus();
	      		cpuStatusTooltip = getTooltip(ctx, cpuStatus);
					
			}catch(Throwable e){		
				message = ctx.getMessage(ResourceList.PROFILER_ERROR_STOPPING_CPU_PROFILING,new Object[]{escapeHtml(serviceType)})+" : "+escapeHtml(e.getMessage());
				message = "<font color='red'>"+message+"</font>";
				// A failed stop leaves the state unknown, so the row shows unknown.gif and the
				// unavailable tooltip.
				cpuStatus = "unknown";
	      		cpuStatusTooltip = getTooltip(ctx, cpuStatus);
				e.printStackTrace();
			}	
		}else if ("obj".equals(typeProfile)){
			try{
				// Mirrors the CPU stop branch for object allocation tracking, including the
				// unknown status on failure.
				boolean result = profClient.stopObjectAllocationTracking(params);
				
				if(result)
			 		message = ctx.getMessage(ResourceList.PROFILER_INFO_OBJ_PROFILING_STOPPED,new Object[]{escapeHtml(serviceName),escapeHtml(profClient.getParameter("file"))});
				else
					message = ctx.getMessage(ResourceList.PROFILER_INFO_OBJ_PROFILING_ALREADY_STOPPED);
				objStatus = profClient.getObjStatus();
				objStatusTooltip = getTooltip(ctx, objStatus);
								
			}catch (Throwable e){
				message = ctx.getMessage(ResourceList.PROFILER_ERROR_STOPPING_OBJ_PROFILING,new Object[]{escapeHtml(serviceType)})+" : "+escapeHtml(e.getMessage());
				
				message = "<font color='red'>"+message+"</font>";
				objStatus = "unknown";
	      		objStatusTooltip = getTooltip(ctx, objStatus);
				
				e.printStackTrace();
			}				
		}
				
	} else if ("Save".equalsIgnoreCase(command)){
		try{
			// Save and CaptureMem change only the message; the statuses shown are those read
			// before the command.
			profClient.saveSnapshot(params);
			message = ctx.getMessage(ResourceList.PROFILER_INFO_SAVE_SUCCESS);
		}catch (Throwable e){
			message = ctx.getMessage(ResourceList.PROFILER_ERROR_SAVING_SNAPSHOT,new Object[]{escapeHtml(serviceType)})+" : "+escapeHtml(e.getMessage());
			
			message = "<font color='red'>"+message+"</font>";	      		
			e.printStackTrace();	
		}
	}else if ("CaptureMem".equalsIgnoreCase(command)){
		try{
			// Receives the same params table as the other commands, including CAPTURE_HEAP and any
			// snapshotType.
			profClient.captureMemorySnapshot(params);
			message = ctx.getMessage(ResourceList.PROFILER_INFO_MEM_CAPTURE_SUCCESS);
		}catch (Throwable e){
			message = ctx.getMessage(ResourceList.PROFILER_ERROR_CAPTURING_MEM_SNAPSHOT,new Object[]{escapeHtml(serviceType)})+" : "+escapeHtml(e.getMessage());
			
			message = "<font color='red'>"+message+"</font>";	      		
			e.printStackTrace();	
		}
	
	}
	



       // Full form rendering, shared by every command and by requests with no command.
       writeText(response, out, text26, text26Bytes);
       out.print(escapeHtml(serviceType));
       writeText(response, out, text27, text27Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_SELECT_SERVICE_NAME));
       writeText(response, out, text28, text28Bytes);

		// One option per enabled name. An exact match with the requested service name is selected;
		// otherwise, when service_name was the text null, every name containing the type followed
		// by an underscore is selected, e.g. type scheduler marks both scheduler_1 and
		// scheduler_2.
		for(int i=0;i<svcNameArr.length;++i){
			String name = svcNameArr[i];
			if(serviceName.equals(name)){
				
       writeText(response, out, text29, text29Bytes);
       out.print(escapeHtml(name));
       writeText(response, out, text30, text30Bytes);
       out.print(escapeHtml(name));
       writeText(response, out, text31, text31Bytes);

		}else if(serviceName.equals("null") && name.indexOf(serviceType+"_")>=0){ // no name chosen yet: preselect a service of this type
				
       writeText(response, out, text32, text32Bytes);
       out.print(escapeHtml(name));
       writeText(response, out, text33, text33Bytes);
       out.print(escapeHtml(name));
       writeText(response, out, text34, text34Bytes);

			}else{
				
       writeText(response, out, text35, text35Bytes);
       out.print(escapeHtml(name));
       writeText(response, out, text36, text36Bytes);
       out.print(escapeHtml(name));
       writeText(response, out, text37, text37Bytes);

			}
		}
       writeText(response, out, text38, text38Bytes);
       // This command value matches none of the command branches on this page.
       out.print("SelectServiceName");
       writeText(response, out, text39, text39Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_GO));
       writeText(response, out, text40, text40Bytes);
       out.print(escapeHtml(serviceType));
       writeText(response, out, text41, text41Bytes);
       // Current service name for profiler_form; submitForm overwrites it with the name chosen in
       // the select before submitting.
       out.print(escapeHtml(serviceName));
       writeText(response, out, text42, text42Bytes);

	// Printed unescaped, as message already holds either the escaped parameter or localized text
	// with its own markup and escaped inserts.
	if(message != null && message.trim().length()!=0){
		
       writeText(response, out, text43, text43Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_MESSAGE));
       writeText(response, out, text44, text44Bytes);
       out.print(message);
       writeText(response, out, text45, text45Bytes);

	}
	
       writeText(response, out, text46, text46Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_SERVICE_TYPE));
       writeText(response, out, text47, text47Bytes);
       out.print(escapeHtml(serviceType));
       writeText(response, out, text48, text48Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_PROFILER_ENABLED));
       writeText(response, out, text49, text49Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_HEADER_PROFILE_TYPE));
       writeText(response, out, text50, text50Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_HEADER_STATUS));
       writeText(response, out, text51, text51Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_CPU_PROFILING));
       writeText(response, out, text52, text52Bytes);
       // The status word goes into the image path and the tooltip into its alt text.
       out.print(cpuStatus);
       writeText(response, out, text53, text53Bytes);
       out.print(cpuStatusTooltip);
       writeText(response, out, text54, text54Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_SAMPLING));
       writeText(response, out, text55, text55Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_TRACING));
       writeText(response, out, text56, text56Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_J2EE));
       writeText(response, out, text57, text57Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_OBJECT_ALLOCATION_RECORDING));
       writeText(response, out, text58, text58Bytes);
       out.print(objStatus);
       writeText(response, out, text59, text59Bytes);
       out.print(objStatusTooltip);
       writeText(response, out, text60, text60Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_ADAPTIVE));
       writeText(response, out, text61, text61Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_ALL));
       writeText(response, out, text62, text62Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_PARAMETERS));
       writeText(response, out, text63, text63Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_CAPTURE_HEAP_DATA));
       writeText(response, out, text64, text64Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_CAPTURE_HPROF_DATA));
       writeText(response, out, text65, text65Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_SAVE_ON_STOP));
       writeText(response, out, text66, text66Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_FILE));
       writeText(response, out, text67, text67Bytes);

					// Collects the Start, Stop and CaptureMem buttons; each onclick returns
					// submitForm with its command name, which fills the hidden command field and
					// submits profiler_form.
					ButtonList bl = new ButtonList();

					bl.addButton(
						UtilBean.getSubmitButtonJS(
								ctx,
								ctx.getImage(ResourceList.COMMON_IMAGE_GO_BUTTON),
								"onclick='return submitForm(\"Start\")'",
								true,
								ctx.getMessage(ResourceList.PROFILER_INFO_START))
							);

					bl.addButton(
						UtilBean.getSubmitButtonJS(
								ctx,
								ctx.getImage(ResourceList.ALERTS_IMAGE_ACTIONABLE_REJECT),
								"onclick='return submitForm(\"Stop\")'",
								true,
								ctx.getMessage(ResourceList.PROFILER_INFO_STOP))
					);
				    
				    bl.addButton(
				  		UtilBean.getSubmitButtonJS(
				  				ctx,
								ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),
								"onclick='return submitForm(\"CaptureMem\")'",
								true,
								ctx.getMessage(ResourceList.PROFILER_INFO_MEMORY_SNAPSHOT))
					);
					// println writes the list's string form into the button cell opened by text67.
					out.println(bl);

       writeText(response, out, text68, text68Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_SAVE_INTERMEDIATE));
       writeText(response, out, text69, text69Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_FILE));
       writeText(response, out, text70, text70Bytes);
       // The Save button sits beside the save_file field instead of in the main button list.
       out.println(UtilBean.getSubmitButtonJS(
								ctx,
								ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),
								"onclick='return submitForm(\"Save\")'",
								true,
								ctx.getMessage(ResourceList.PROFILER_INFO_SAVE)));
       writeText(response, out, text71, text71Bytes);
       out.print(ctx.getMessage(ResourceList.PROFILER_INFO_LEGEND));
       writeText(response, out, text72, text72Bytes);
       // The legend passes fixed status words, so unknown shows the PROFILER_INFO_UNAVAILABLE
       // text.
       out.print(getTooltip(ctx, "started"));
       writeText(response, out, text73, text73Bytes);
       out.print(getTooltip(ctx, "stopped"));
       writeText(response, out, text74, text74Bytes);
       out.print(getTooltip(ctx, "unknown"));
       writeText(response, out, text75, text75Bytes);
   
      
	} // End if Profiler enabled.


  }
  catch (Throwable t) {
		// Prints the throwable's own trace and then, through Thread.dumpStack, the current
		// thread's stack before rethrowing to the outer handler.
		t.printStackTrace();
		Thread.dumpStack();
		throw t; // the page error, not a cut-off page
  }


//application code ends here
       writeText(response, out, text76, text76Bytes);
    } catch (Throwable t) {
  	// clear the JspWriter (which might be the result of a forward) to the point before the possible error page tag.
  	while(out!=null&& out!=_originalOut) out=pageContext.popBody();
      // With the writer stack back at the page's own writer, the throwable is passed to the page
      // context, which was created without an error page URL.
      pageContext.handlePageException(t);
    } 
  }
}
