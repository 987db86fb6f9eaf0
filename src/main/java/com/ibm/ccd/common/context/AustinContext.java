package com.ibm.ccd.common.context;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** What a page of the console needs of its request's context: its texts and the URLs of its images. */
public class AustinContext {

	private final ResourceBundle messages = ResourceBundle.getBundle("com.ibm.ccd.common.locale.Messages");

	public String getMessage(int id) {
		return messages.getString(String.valueOf(id));
	}

	public String getMessage(int id, Object[] args) {
		return MessageFormat.format(getMessage(id), args);
	}

	public String getImage(int id) {
		return "/images/" + getMessage(id);
	}
}
