package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;

public class UtilBean {

	/**
	 * The HTML of a button that shows its image and label and runs the script attribute js
	 * (onclick='...') when clicked; a button that is not enabled is drawn greyed and runs nothing.
	 */
	public static String getSubmitButtonJS(AustinContext ctx, String image, String js, boolean enabled, String label) {
		return "<button type=\"button\" " + (enabled ? js : "disabled") + "><img src=\"" + image + "\" alt=\"\"/> "
				+ label + "</button>";
	}
}
