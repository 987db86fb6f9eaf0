/*
 * Gives each text and image of the profiler console a fixed int id, grouped by hundreds: pages
 * from 1, images from 100, labels from 200, instructions from 300, messages from 400 and errors
 * from 500. AustinContext turns an id into its bundle key with String.valueOf, so PROFILER_INFO_GO
 * (202) reads the line whose key is "202".
 */
package com.ibm.ccd.common.locale;

/**
 * Ids of the console's pages, images and texts. The texts and the images' file names are in
 * Messages.properties beside this class, one line per id.
 */
public class ResourceList {

	// Pages
	public static final int PAGE_OBJ_JPROFILER = 1;
	/**
	 * Ids must stay unique across all groups, since two constants with one value would read the
	 * same bundle line.
	 */
	public static final int PAGE_OBJ_YOURKIT = 2;

	// Images
	public static final int COMMON_IMAGE_GO_BUTTON = 100;
	/**
	 * An image id's entry holds a file path rather than words: getImage(COMMON_IMAGE_GO_BUTTON)
	 * gives "/images/" followed by the text under key "100".
	 */
	public static final int COMMON_IMAGE_COMMIT_BUTTON = 101;
	public static final int ALERTS_IMAGE_ACTIONABLE_REJECT = 102;

	// Labels
	public static final int PROFILER_INFO_SERVICE_TYPE = 200;
	/**
	 * Adding a label takes both a constant here and a line keyed by its number in
	 * Messages.properties; an id with no line makes ResourceBundle.getString throw
	 * MissingResourceException.
	 */
	public static final int PROFILER_INFO_SELECT_SERVICE_NAME = 201;
	public static final int PROFILER_INFO_GO = 202;
	public static final int PROFILER_INFO_MESSAGE = 203;
	public static final int PROFILER_INFO_PROFILER_ENABLED = 204;
	public static final int PROFILER_INFO_PROFILING_ENABLED = 205;
	public static final int PROFILER_INFO_HEADER_PROFILE_TYPE = 206;
	public static final int PROFILER_INFO_HEADER_STATUS = 207;
	public static final int PROFILER_INFO_CPU_PROFILING = 208;
	public static final int PROFILER_INFO_OBJECT_ALLOCATION_RECORDING = 209;
	public static final int PROFILER_INFO_SAMPLING = 210;
	public static final int PROFILER_INFO_TRACING = 211;
	public static final int PROFILER_INFO_J2EE = 212;
	public static final int PROFILER_INFO_ADAPTIVE = 213;
	public static final int PROFILER_INFO_ALL = 214;
	public static final int PROFILER_INFO_PARAMETERS = 215;
	public static final int PROFILER_INFO_CAPTURE_HEAP_DATA = 216;
	public static final int PROFILER_INFO_CAPTURE_HPROF_DATA = 217;
	public static final int PROFILER_INFO_SAVE_ON_EXIT = 218;
	public static final int PROFILER_INFO_RESET_PREVIOUSLY_CAPTURED_DATA = 219;
	public static final int PROFILER_INFO_SAVE_ON_STOP = 220;
	public static final int PROFILER_INFO_FILE = 221;
	public static final int PROFILER_INFO_SAVE_INTERMEDIATE = 222;
	public static final int PROFILER_INFO_LEGEND = 223;
	public static final int PROFILER_INFO_START = 224;
	public static final int PROFILER_INFO_STOP = 225;
	public static final int PROFILER_INFO_MEMORY_SNAPSHOT = 226;
	public static final int PROFILER_INFO_SAVE = 227;
	public static final int PROFILER_INFO_STARTED = 228;
	public static final int PROFILER_INFO_STOPPED = 229;
	/**
	 * Labels end at 230, well short of 300, so this group can grow without touching the
	 * instruction ids.
	 */
	public static final int PROFILER_INFO_UNAVAILABLE = 230;

	// Instructions
	public static final int PROFILER_INFO_SELECT_FROM_ABOVE = 300;
	public static final int PROFILER_INFO_TO_ENABLE_PROFILING = 301;
	public static final int PROFILER_INFO_RESTART_SERVICE = 302;

	// Messages
	public static final int PROFILER_INFO_CPU_PROFILING_STARTED = 400;
	/**
	 * A text read through getMessage(int, Object[]) goes through MessageFormat, so {0}-style
	 * placeholders in it are filled and a literal single quote in it must be written twice.
	 */
	public static final int PROFILER_INFO_CPU_PROFILING_STOPPED = 401;
	public static final int PROFILER_INFO_CPU_PROFILING_ALREADY_STARTED = 402;
	public static final int PROFILER_INFO_CPU_PROFILING_ALREADY_STOPPED = 403;
	public static final int PROFILER_INFO_OBJ_PROFILING_STARTED = 404;
	public static final int PROFILER_INFO_OBJ_PROFILING_STOPPED = 405;
	public static final int PROFILER_INFO_OBJ_PROFILING_ALREADY_STARTED = 406;
	public static final int PROFILER_INFO_OBJ_PROFILING_ALREADY_STOPPED = 407;
	public static final int PROFILER_INFO_SAVE_SUCCESS = 408;
	public static final int PROFILER_INFO_MEM_CAPTURE_SUCCESS = 409;

	// Errors
	public static final int PROFILER_ERROR_STARTING_CPU_PROFILING = 500;
	public static final int PROFILER_ERROR_STOPPING_CPU_PROFILING = 501;
	public static final int PROFILER_ERROR_STARTING_OBJ_PROFILING = 502;
	public static final int PROFILER_ERROR_STOPPING_OBJ_PROFILING = 503;
	public static final int PROFILER_ERROR_SAVING_SNAPSHOT = 504;
	public static final int PROFILER_ERROR_CAPTURING_MEM_SNAPSHOT = 505;
}
