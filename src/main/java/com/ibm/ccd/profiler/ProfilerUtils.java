package com.ibm.ccd.profiler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The services that have a profiler enabled, as bin/wpcprof.sh records them in $TOP/etc/profiler.properties:
 * one line &lt;service type&gt;_&lt;host&gt;=&lt;profiler name&gt; a service.
 */
public class ProfilerUtils {

	/** The console's folder: the system property TOP, else the environment variable TOP, else the working directory. */
	public static File getTop() {
		return new File(System.getProperty("TOP", System.getenv().getOrDefault("TOP", ".")));
	}

	/** The names of the services of the type that have a profiler enabled, sorted; null when there are none. */
	public static String[] findProfilerEnabledSvcNamesByType(String serviceType) throws IOException {
		if ("queuemanager".equals(serviceType)) {
			serviceType = "queuemgr";
		}
		List<String> names = new ArrayList<String>();
		for (String name : new TreeSet<String>(readEnabled().stringPropertyNames())) {
			if (name.startsWith(serviceType + "_")) {
				names.add(name);
			}
		}
		return names.isEmpty() ? null : names.toArray(new String[names.size()]);
	}

	/** The name of the profiler enabled for the service, jprofiler or yourkit; null when none is. */
	public static String getProfilerName(String serviceName) throws IOException {
		return serviceName == null ? null : readEnabled().getProperty(serviceName);
	}

	private static Properties readEnabled() throws IOException {
		Properties enabled = new Properties();
		File file = new File(getTop(), "etc/profiler.properties");
		if (file.exists()) {
			InputStream in = new FileInputStream(file);
			try {
				enabled.load(in);
			} finally {
				in.close();
			}
		}
		return enabled;
	}
}
