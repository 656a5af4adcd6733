package com.dravovia.mobileuniversity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravovia.stubserver.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Base of the app's tests: one stand-in server for the whole run, answering from a data folder the tests fill. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static StubServer server;
	protected static File data;

	@Before
	public void startServer() throws IOException {
		if (server == null) {
			data = Files.createTempDirectory("stubdata").toFile();
			server = StubServer.start(data, StubServer.PORTS);
		}
		server.requests().clear();
	}

	/** Serves body at http://hostAndPath (the server's file naming: see StubServer). */
	protected static void serve(String hostAndPath, String body) throws IOException {
		File f = new File(data, hostAndPath);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the main looper until the condition holds (background calls answer in real time). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(20);
		}
	}
}
