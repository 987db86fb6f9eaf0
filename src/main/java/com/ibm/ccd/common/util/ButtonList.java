/*
 * Collects button HTML strings in the order they are added and renders them as a one-row table,
 * one cell per button; with no buttons it renders an empty row.
 */
package com.ibm.ccd.common.util;

import java.util.ArrayList;
import java.util.List;

/** Buttons laid out in one row. */
public class ButtonList {

	private final List<String> buttons = new ArrayList<String>();

	public void addButton(String button) {
		buttons.add(button);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("<table><tr>");
		for (String button : buttons) {
			sb.append("<td>").append(button).append("</td>");
		}
		return sb.append("</tr></table>").toString();
	}
}
