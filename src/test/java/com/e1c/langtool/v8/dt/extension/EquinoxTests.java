/*
 * Runs the bundle's JUnit tests inside a real OSGi framework. It starts Equinox from the test
 * class path and finds this bundle. It loads each compiled class whose file name ends in
 * Test.class through the bundle and hands the classes to the JUnit Platform launcher. The test
 * passes only when nothing failed and at least one test succeeded, and the framework is stopped
 * afterwards even when a check fails.
 */
package com.e1c.langtool.v8.dt.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.e1c.langtool.host.Launcher;

import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

/**
 * Starts Equinox with the bundles of the test class path, this bundle's tests attached as a
 * fragment, and runs each *Test class loaded by the bundle.
 */
class EquinoxTests
{
	@Test
	void runInEquinox(@TempDir Path area) throws Exception
	{
		// Prefers the class path that Surefire passes to its forked JVM and falls back to the
		// JVM's own class path when run elsewhere.
		Framework framework = Launcher.start(area,
			System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
		try
		{
			// orElseThrow ends the test with NoSuchElementException if no bundle with this
			// symbolic name was installed.
			Bundle bundle = Stream.of(framework.getBundleContext().getBundles())
				.filter(b -> "com.e1c.langtool.v8.dt.extension".equals(b.getSymbolicName()))
				.findFirst()
				.orElseThrow();
			Path classes = Path.of("target/test-classes");
			List<DiscoverySelector> selectors = new ArrayList<>();
			try (Stream<Path> files = Files.walk(classes))
			{
				for (Path file : files.filter(f -> f.toString().endsWith("Test.class")).toList())
				{
					// Turns a path relative to target/test-classes into a class name, e.g.
					// com/e1c/langtool/v8/dt/extension/WiringTest.class becomes
					// com.e1c.langtool.v8.dt.extension.WiringTest; only '/' separators are
					// replaced.
					String name = classes.relativize(file).toString().replace(".class", "").replace('/', '.');
					// Loading through the bundle rather than this class's loader makes the tests
					// use the bundle's copies of the classes, wired to the framework's other
					// bundles.
					selectors.add(DiscoverySelectors.selectClass(bundle.loadClass(name)));
				}
			}
			SummaryGeneratingListener listener = new SummaryGeneratingListener();
			LauncherFactory.create()
				.execute(LauncherDiscoveryRequestBuilder.request().selectors(selectors).build(), listener);
			TestExecutionSummary summary = listener.getSummary();
			// Prints each failure with at most 25 stack-trace lines; the writer flushes on
			// println.
			summary.printFailuresTo(new PrintWriter(System.out, true), 25);
			System.out.println(summary.getTestsSucceededCount() + " passed, " + summary.getTotalFailureCount() + " failed");
			assertEquals(0, summary.getTotalFailureCount());
			// Catches a run that selected or executed no tests, which would otherwise pass with
			// zero failures.
			assertNotEquals(0, summary.getTestsSucceededCount());
		}
		finally
		{
			framework.stop();
			// Waits at most 10 seconds for the framework to finish stopping.
			framework.waitForStop(10000);
		}
	}
}
