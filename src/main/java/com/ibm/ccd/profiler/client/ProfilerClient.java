package com.ibm.ccd.profiler.client;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import com.ibm.ccd.profiler.ProfilerUtils;
import com.sun.management.HotSpotDiagnosticMXBean;

import jdk.jfr.Configuration;
import jdk.jfr.FlightRecorder;
import jdk.jfr.Recording;
import jdk.jfr.RecordingState;

/**
 * The profiler of one service. The profilers' own agents can't be had here, so this profiles, for real, the JVM
 * that serves the console, with the JDK's Flight Recorder and the HotSpot diagnostic MXBean's heap dumps. A
 * service's data are the recordings named after it and the kind of data, kept until they are reset: the state
 * lives in the Flight Recorder, and a new client can be made for each request.
 */
public class ProfilerClient {

	private static final String CPU = "cpu";
	private static final String OBJ = "obj";

	private final String serviceName;
	private final Hashtable<String, String> parameters = new Hashtable<String, String>();

	public ProfilerClient(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getCpuStatus() {
		return getStatus(CPU);
	}

	public String getObjStatus() {
		return getStatus(OBJ);
	}

	/** Values of the last action: "file", the snapshot file that it wrote. */
	public String getParameter(String name) {
		return parameters.get(name);
	}

	/** Starts CPU sampling with the JDK's default settings, or its profile settings for tracing and J2EE. */
	public boolean startCPUProfiling(Hashtable params) throws IOException, ParseException {
		if (running(CPU) != null) {
			return false;
		}
		Object detail = params.get("LEVEL_OF_DETAIL");
		boolean detailed = "tracing".equals(detail) || "j2ee".equals(detail);
		start(CPU, new Recording(Configuration.getConfiguration(detailed ? "profile" : "default")), params);
		return true;
	}

	/** Starts recording every allocation (ALLOC_MODE all), or throttled samples of them. */
	public boolean startObjectAllocationTracking(Hashtable params) throws IOException {
		if (running(OBJ) != null) {
			return false;
		}
		Recording recording = new Recording();
		if ("all".equals(params.get("ALLOC_MODE"))) {
			recording.enable("jdk.ObjectAllocationInNewTLAB").withStackTrace();
			recording.enable("jdk.ObjectAllocationOutsideTLAB").withStackTrace();
		} else {
			recording.enable("jdk.ObjectAllocationSample").with("throttle", "150/s").withStackTrace();
		}
		start(OBJ, recording, params);
		return true;
	}

	public boolean stopCPUProfiling(Hashtable params) throws IOException {
		return stop(CPU, params);
	}

	public boolean stopObjectAllocationTracking(Hashtable params) throws IOException {
		return stop(OBJ, params);
	}

	/** Writes all that was recorded so far, of the snapshotType's kind or of both, running or stopped. */
	public void saveSnapshot(Hashtable params) throws IOException {
		String kind = (String) params.get("snapshotType");
		write(kind == null ? recordings(CPU, OBJ) : recordings(kind), file(params, kind == null ? "all" : kind, ".jfr"));
	}

	public void captureMemorySnapshot(Hashtable params) throws IOException {
		Path file = file(params, "mem", ".hprof");
		dumpHeap(file);
		parameters.put("file", file.toString());
	}

	private String getStatus(String kind) {
		if (!FlightRecorder.isAvailable()) {
			return "unknown";
		}
		return running(kind) == null ? "stopped" : "started";
	}

	private void start(String kind, Recording recording, Hashtable params) throws IOException {
		if ("true".equals(params.get("RESET_CAPTURED_DATA"))) {
			for (Recording earlier : recordings(kind)) {
				earlier.close();
			}
		}
		recording.setName(serviceName + "-" + kind);
		if ("true".equals(params.get("SAVE_ON_EXIT"))) {
			recording.setDestination(file(params, kind, ".jfr"));
			recording.setDumpOnExit(true);
		}
		recording.start();
	}

	/**
	 * Stops the running recording and writes the kind's data to FILE_NAME, else to the file that it was to be
	 * saved to on exit, else to a new file; with CAPTURE_HEAP, a heap dump beside it.
	 */
	private boolean stop(String kind, Hashtable params) throws IOException {
		Recording recording = running(kind);
		if (recording == null) {
			return false;
		}
		Path file = recording.getDestination();
		recording.setDestination(null);
		recording.stop();
		if (file == null || !"".equals(params.get("FILE_NAME"))) {
			if (file != null) {
				Files.deleteIfExists(file); // left empty since the start, for the save on exit
			}
			file = file(params, kind, ".jfr");
		}
		write(recordings(kind), file);
		if ("true".equals(params.get("CAPTURE_HEAP"))) {
			dumpHeap(Paths.get(file.toString().replaceFirst("\\.jfr$", "") + ".hprof"));
		}
		return true;
	}

	private Recording running(String kind) {
		for (Recording recording : recordings(kind)) {
			if (recording.getState() == RecordingState.RUNNING) {
				return recording;
			}
		}
		return null;
	}

	private List<Recording> recordings(String... kinds) {
		List<String> names = new ArrayList<String>();
		for (String kind : kinds) {
			names.add(serviceName + "-" + kind);
		}
		List<Recording> recordings = new ArrayList<Recording>();
		for (Recording recording : FlightRecorder.getFlightRecorder().getRecordings()) {
			if (names.contains(recording.getName())) {
				recordings.add(recording);
			}
		}
		return recordings;
	}

	/** Writes the recordings into one file, one after the other: a Flight Recorder file is a run of chunks. */
	private void write(List<Recording> recordings, Path file) throws IOException {
		if (recordings.isEmpty()) {
			throw new IOException("Nothing has been recorded for service " + serviceName);
		}
		Path part = Files.createTempFile("profiler", ".jfr");
		try (OutputStream out = Files.newOutputStream(file)) {
			for (Recording recording : recordings) {
				recording.dump(part);
				Files.copy(part, out);
			}
		} finally {
			Files.delete(part);
		}
		parameters.put("file", file.toString());
	}

	private void dumpHeap(Path file) throws IOException {
		ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class).dumpHeap(file.toString(), true);
	}

	/** FILE_NAME, or when it is empty a new file $TOP/snapshots/&lt;service&gt;-&lt;kind&gt;-&lt;time&gt;&lt;suffix&gt;. */
	private Path file(Hashtable params, String kind, String suffix) throws IOException {
		String name = (String) params.get("FILE_NAME");
		if (name != null && name.length() != 0) {
			return Paths.get(name);
		}
		Path snapshots = Files.createDirectories(ProfilerUtils.getTop().toPath().resolve("snapshots"));
		return snapshots.resolve(serviceName + "-" + kind + "-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + suffix);
	}
}
