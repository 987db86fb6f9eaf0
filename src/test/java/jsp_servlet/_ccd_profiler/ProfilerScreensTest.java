/*
 * Drives the profiler screens over HTTP against the Jetty server that weblogic.Server.start brings
 * up. TOP points at a JUnit temporary folder, so profiler.properties, snapshots and wpcprof.sh
 * runs all land there. Each test starts from the four enabled services that enableProfilers
 * writes. Each ends with every Flight Recorder recording closed, because ProfilerClient keeps its
 * state in the recorder of this same JVM. Pages are read with get, and snapshot files are checked
 * by their event types or recording ids.
 */
package jsp_servlet._ccd_profiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jdk.jfr.FlightRecorder;
import jdk.jfr.Recording;
import jdk.jfr.consumer.RecordedEvent;
import jdk.jfr.consumer.RecordingFile;

/** Uses the screens as a browser does, on the host stand-in started with a temporary $TOP. */
public class ProfilerScreensTest {

	/**
	 * As a ClassRule, the folder is made before startServer and deleted after stopServer, so TOP
	 * stays valid while the server runs.
	 */
	@ClassRule
	public static TemporaryFolder top = new TemporaryFolder();

	private static Server server;
	private static String mainPage;

	// What the profiler forms send for a service; the command and the profile type come on top.
	private static final String JPROFILER = "service_type=appsvr&service_name=appsvr_host1&profiler_name=jprofiler"
			+ "&cb_save_on_exit=true&save_file=";
	/**
	 * save_file comes last so a test can give Save a target by replacing "save_file=".
	 */
	private static final String YOURKIT = "service_type=scheduler&service_name=scheduler_host1&profiler_name=yourkit&save_file=";

	@BeforeClass
	public static void startServer() throws Exception {
		// Set before the server starts: ProfilerUtils.getTop reads the TOP system property on each
		// call, and the server runs in this same JVM.
		System.setProperty("TOP", top.getRoot().getPath());
		// Port 0 lets the system pick a free port; the real port is read back from the first
		// connector.
		server = weblogic.Server.start(0);
		mainPage = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
				+ "/ccd_profiler/wpc_profiler_main.jsp?";
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Before
	public void enableProfilers() throws Exception {
		// Rewritten before each test, which undoes lines the wpcprof tests added; appsvr and
		// scheduler each get two services so pages show a list and a choice other than the first.
		File file = new File(top.getRoot(), "etc/profiler.properties");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ("appsvr_host1=jprofiler\nappsvr_host2=jprofiler\n"
				+ "scheduler_host1=yourkit\nscheduler_host2=yourkit\n").getBytes(StandardCharsets.ISO_8859_1));
	}

	@After
	public void dropRecordings() {
		// Closing every recording wipes the data ProfilerClient finds by name, so one test's
		// recordings can't show up in the next test's status or snapshots.
		for (Recording recording : FlightRecorder.getFlightRecorder().getRecordings()) {
			recording.close();
		}
	}

	private static String get(String query) throws Exception {
		try (InputStream in = new URL(mainPage + query).openStream()) {
			// ISO-8859-1 matches the charset JspBase sets when a page sets none, and it maps each
			// byte to one char.
			return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}

	private static String file(String name) throws Exception {
		return URLEncoder.encode(new File(top.getRoot(), name).getPath(), "UTF-8");
	}

	private static String wpcprof(String... args) throws Exception {
		// The script is sourced with "$@" as its arguments, and $0 is "wpcprof"; the echo reports
		// the status the script returned, while a script that calls exit ends bash before the
		// echo, so waitFor gives that status instead.
		List<String> command = new ArrayList<String>(List.of("bash", "-c", ". bin/wpcprof.sh \"$@\"; echo returned $?", "wpcprof"));
		command.addAll(List.of(args));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		// The script runs in its own process, which sees environment variables but not this JVM's
		// system properties.
		builder.environment().put("TOP", top.getRoot().getPath());
		Process process = builder.start();
		// Reading all the output before waitFor keeps the child from blocking on a full pipe.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, process.waitFor());
		return output;
	}

	private static Set<String> eventTypes(String name) throws Exception {
		Set<String> types = new HashSet<String>();
		// readAllEvents reads every chunk in the file, so a file that ProfilerClient.write built
		// from several recordings reads as one.
		for (RecordedEvent event : RecordingFile.readAllEvents(new File(top.getRoot(), name).toPath())) {
			types.add(event.getEventType().getName());
		}
		return types;
	}

	/** The ids of the recordings whose data the file holds. */
	private static Set<Long> recordings(String name) throws Exception {
		Set<Long> ids = new HashSet<Long>();
		for (RecordedEvent event : RecordingFile.readAllEvents(new File(top.getRoot(), name).toPath())) {
			// Collects the recording ids named by jdk.ActiveRecording events, which tells whether
			// the file holds one recording's data or several.
			if (event.getEventType().getName().equals("jdk.ActiveRecording")) {
				ids.add(event.getLong("id"));
			}
		}
		return ids;
	}

	/**
	 * Accumulating into a static field keeps the loop's work observable, so the JIT can't drop it.
	 */
	private static long sink;

	private static void work() {
		// One second of allocating and hashing gives the CPU sampler and the allocation events
		// something to record before a stop.
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			sink += new long[1000].length + Long.toString(sink).hashCode();
		}
	}

	@Test
	public void noServiceTypeAsksToSelectOne() throws Exception {
		assertTrue(get("service_type=none").contains("Select a service type from above."));
	}

	@Test
	public void typeWithoutProfilerShowsTheEnablingCommand() throws Exception {
		String page = get("service_type=queuemanager");
		// No enabled service of this type exists (the lookup uses queuemgr_), so the main page
		// includes jprofiler without a client and the enabling command is shown.
		assertTrue(page.contains("<b>Profiling enabled :</b> None"));
		assertTrue(page.contains(". $TOP/bin/wpcprof.sh --enable --serviceType=queuemgr --profilerName=&lt;profilerName&gt;"));
	}

	@Test
	public void wpcprofEnablesTheProfilerOfTheType() throws Exception {
		// endsWith checks that the sourced script returned 0 rather than exiting; the line it
		// wrote is then found by the page through ProfilerUtils.
		assertTrue(wpcprof("--enable", "--serviceType=workflowengine", "--profilerName=yourkit").endsWith("returned 0\n"));
		String page = get("service_type=workflowengine");
		assertTrue(page.contains("Profiler enabled :</b> YOURKIT"));
		assertTrue(page.contains("<option value=\"workflowengine_"));
	}

	@Test
	public void profilerPagesListTheServicesWithTheChosenOneSelected() throws Exception {
		// service_name overrides the first-by-name default, so host2 comes back selected on both
		// profilers' pages.
		String page = get("service_type=appsvr&service_name=appsvr_host2");
		assertTrue(page.contains("Profiler enabled:</b> JPROFILER"));
		assertTrue(page.contains("<option value=\"appsvr_host1\">appsvr_host1</option>"));
		assertTrue(page.contains("<option value=\"appsvr_host2\" selected>appsvr_host2</option>"));
		page = get("service_type=scheduler&service_name=scheduler_host2");
		assertTrue(page.contains("Profiler enabled :</b> YOURKIT"));
		assertTrue(page.contains("<option value=\"scheduler_host1\">scheduler_host1</option>"));
		assertTrue(page.contains("<option value=\"scheduler_host2\" selected>scheduler_host2</option>"));
	}

	@Test
	public void cpuProfilingStartsAndStopsIntoASnapshot() throws Exception {
		String page = get(JPROFILER + "&command=Start&rb_prof_type=cpu&file=");
		assertTrue(page.contains("CPU profiling started for service appsvr_host1."));
		assertTrue(page.contains("/images/profiler/started.gif\" alt=\"Started\""));
		work();
		// The page must report the very path given here, and the file must hold execution samples
		// taken during work.
		page = get(JPROFILER + "&command=Stop&rb_prof_type=cpu&file=" + file("cpu.jfr"));
		assertTrue(page.contains("snapshot saved to " + new File(top.getRoot(), "cpu.jfr").getPath() + "."));
		assertTrue(eventTypes("cpu.jfr").contains("jdk.ExecutionSample"));
	}

	@Test
	public void objectAllocationRecordingStartsAndStopsIntoASnapshot() throws Exception {
		String page = get(YOURKIT + "&command=Start&rb_prof_type=obj&rb_alloc_mode=adaptive&file=");
		assertTrue(page.contains("Object allocation recording started for service scheduler_host1."));
		assertTrue(page.contains("/images/profiler/started.gif\" alt=\"Started\""));
		work();
		page = get(YOURKIT + "&command=Stop&rb_prof_type=obj&file=" + file("obj.jfr"));
		assertTrue(page.contains("snapshot saved to " + new File(top.getRoot(), "obj.jfr").getPath() + "."));
		assertFalse(eventTypes("obj.jfr").isEmpty());
	}

	@Test
	public void saveWritesAnIntermediateSnapshot() throws Exception {
		get(YOURKIT + "&command=Start&rb_prof_type=cpu&rb_cpu_capture=sampling&file=");
		work();
		// Save runs while CPU sampling is still going, which saveSnapshot allows, and writes to
		// the path given as save_file.
		String page = get(YOURKIT.replace("save_file=", "save_file=" + file("save.jfr")) + "&command=Save&file=");
		assertTrue(page.contains("Snapshot saved."));
		assertTrue(eventTypes("save.jfr").contains("jdk.ExecutionSample"));
	}

	/**
	 * The timeout ends the test if Save never reaches the pipe or never finishes.
	 */
	@Test(timeout = 60000)
	public void aPageKeepsItsServiceWhileAnotherUserLoadsAPage() throws Exception {
		for (String form : List.of(JPROFILER, YOURKIT)) {
			get(form + "&command=Start&rb_prof_type=cpu&file=");
			File fifo = new File(top.getRoot(), "fifo");
			// Removes the pipe left by the previous round, since mkfifo fails on an existing path.
			fifo.delete();
			// Opening a named pipe for writing blocks until a reader opens it, which holds the
			// Save request inside ProfilerClient.write.
			assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
			// Save waits on the pipe until it is read, while the page of the type's other service is loaded
			FutureTask<String> save = new FutureTask<String>(() -> get(form.replace("save_file=", "save_file=" + file("fifo")) + "&command=Save&file="));
			new Thread(save).start();
			// Polls every thread's stack until one is inside ProfilerClient.write, so the next
			// request surely runs while Save is blocked.
			while (Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream).noneMatch(frame -> frame.toString().contains("ProfilerClient.write("))) {
				Thread.sleep(10);
			}
			// Loading host2 now must not change what the blocked request renders; its page must
			// still select host1 afterwards.
			assertTrue(get(form.replace("_host1", "_host2")).contains("_host2\" selected>"));
			// Reading the pipe to its end unblocks the writer and lets the Save request finish.
			Files.readAllBytes(fifo.toPath());
			String page = save.get();
			assertTrue(page.contains("Snapshot saved."));
			assertTrue(page.contains("_host1\" selected>"));
		}
	}

	@Test
	public void memorySnapshotWritesAHeapDump() throws Exception {
		String page = get(JPROFILER + "&command=CaptureMem&file=" + file("mem.hprof"));
		assertTrue(page.contains("Memory snapshot captured."));
		assertTrue(new File(top.getRoot(), "mem.hprof").length() > 0);
	}

	@Test
	public void startingTwiceAndStoppingTwiceSayAlready() throws Exception {
		get(JPROFILER + "&command=Start&rb_prof_type=cpu&file=");
		// The second Start finds the running recording, so startCPUProfiling returns false.
		assertTrue(get(JPROFILER + "&command=Start&rb_prof_type=cpu&file=").contains("CPU profiling is already started."));
		get(YOURKIT + "&command=Start&rb_prof_type=obj&file=");
		assertTrue(get(YOURKIT + "&command=Start&rb_prof_type=obj&file=").contains("Object allocation recording is already started."));
		get(YOURKIT + "&command=Stop&rb_prof_type=obj&file=" + file("stop.jfr"));
		// After the stop, no obj recording is running for scheduler_host1, and CPU was never
		// started for it in this test, so both stops return false.
		assertTrue(get(YOURKIT + "&command=Stop&rb_prof_type=obj&file=").contains("Object allocation recording is already stopped."));
		assertTrue(get(YOURKIT + "&command=Stop&rb_prof_type=cpu&file=").contains("CPU profiling is already stopped."));
	}

	@Test
	public void memorySnapshotIntoAnExistingFileShowsTheRefusalInRed() throws Exception {
		// HotSpotDiagnosticMXBean.dumpHeap throws an IOException when the output file already
		// exists, and the page shows that failure in red.
		new File(top.getRoot(), "exists.hprof").createNewFile();
		assertTrue(get(JPROFILER + "&command=CaptureMem&file=" + file("exists.hprof"))
				.contains("<font color='red'>Error capturing the memory snapshot for appsvr : File exists</font>"));
	}

	@Test
	public void saveWithNothingRecordedFails() throws Exception {
		// Nothing was started for appsvr_host1, so write finds no recordings and throws its own
		// IOException.
		assertTrue(get(JPROFILER + "&command=Save&file=").contains("<font color='red'>Error saving the snapshot for appsvr"
				+ " : Nothing has been recorded for service appsvr_host1</font>"));
	}

	@Test
	public void resetDropsEarlierDataAndItsAbsenceKeepsIt() throws Exception {
		get(JPROFILER + "&command=Start&rb_prof_type=cpu&file=");
		get(JPROFILER + "&command=Stop&rb_prof_type=cpu&file=" + file("first.jfr"));
		get(JPROFILER + "&command=Start&rb_prof_type=cpu&file=");
		get(JPROFILER + "&command=Stop&rb_prof_type=cpu&file=" + file("kept.jfr"));
		// Without a reset, the first, stopped recording keeps the same name, so the second stop
		// writes both recordings: two ids.
		assertEquals(2, recordings("kept.jfr").size());
		get(JPROFILER + "&command=Start&rb_prof_type=cpu&cb_reset=true&file=");
		get(JPROFILER + "&command=Stop&rb_prof_type=cpu&file=" + file("reset.jfr"));
		// The reset closes the earlier recordings at start, leaving only the new one.
		assertEquals(1, recordings("reset.jfr").size());
	}

	@Test
	public void allocationModeAllRecordsEveryAllocationAndAdaptiveSamples() throws Exception {
		get(YOURKIT + "&command=Start&rb_prof_type=obj&rb_alloc_mode=all&file=");
		work();
		get(YOURKIT + "&command=Stop&rb_prof_type=obj&file=" + file("all.jfr"));
		// A second service gives the adaptive run its own recordings; stopping under host1 would
		// also write the earlier all-mode recording.
		String adaptive = YOURKIT.replace("scheduler_host1", "scheduler_host2");
		get(adaptive + "&command=Start&rb_prof_type=obj&rb_alloc_mode=adaptive&file=");
		work();
		get(adaptive + "&command=Stop&rb_prof_type=obj&file=" + file("adaptive.jfr"));
		assertTrue(eventTypes("all.jfr").contains("jdk.ObjectAllocationInNewTLAB"));
		assertFalse(eventTypes("all.jfr").contains("jdk.ObjectAllocationSample"));
		// ProfilerClient enables the TLAB events only for ALLOC_MODE all and
		// jdk.ObjectAllocationSample otherwise, which is what these four assertions pin down.
		assertTrue(eventTypes("adaptive.jfr").contains("jdk.ObjectAllocationSample"));
		assertFalse(eventTypes("adaptive.jfr").contains("jdk.ObjectAllocationInNewTLAB"));
	}

	@Test
	public void messageWithMarkupComesBackEscaped() throws Exception {
		String message = "&message=" + URLEncoder.encode("<b>x</b>", "UTF-8");
		// appsvr and scheduler reach the enabled jprofiler and yourkit pages, and admin reaches
		// jprofiler with no service enabled, so all three renderings are checked.
		assertTrue(get("service_type=appsvr" + message).contains("&lt;b&gt;x&lt;/b&gt;"));
		assertTrue(get("service_type=scheduler" + message).contains("&lt;b&gt;x&lt;/b&gt;"));
		assertTrue(get("service_type=admin" + message).contains("&lt;b&gt;x&lt;/b&gt;"));
	}

	@Test
	public void wpcprofReplacesTheServicesLineAndRefusesAnUnknownProfiler() throws Exception {
		wpcprof("--enable", "--serviceType=admin", "--profilerName=jprofiler");
		wpcprof("--enable", "--serviceType=admin", "--profilerName=yourkit");
		File file = new File(top.getRoot(), "etc/profiler.properties");
		String enabled = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
		// Splitting at admin_ gives one more piece than there are admin lines, so exactly one line
		// must remain after two enables.
		assertEquals(1, enabled.split("admin_").length - 1);
		// (?s) lets .* cross newlines; the file must end with the admin line set to yourkit.
		assertTrue(enabled.matches("(?s).*admin_[^=]*=yourkit\n"));
		// The literal <profilerName> must be refused with usage text, leaving the file byte for
		// byte as before.
		assertTrue(wpcprof("--enable", "--serviceType=eventprocessor", "--profilerName=<profilerName>").contains("usage:"));
		assertEquals(enabled, new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
	}
}
