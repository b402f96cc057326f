// Stand-in for the host: starts Equinox in this process with the bundles of a class path, as the
// IDE starts with its plug-ins; main runs the example (see README.md).
package com.e1c.langtool.host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public final class Launcher
{
	private static final List<String> NOT_INSTALLED =
		List.of("org.eclipse.osgi", "junit", "org.junit", "org.opentest4j", "org.apiguardian");

	private Launcher()
	{
	}

	/**
	 * Starts a framework whose workspace and configuration lie in the folder, with every bundle
	 * of the class path but the framework's and JUnit's: fragments attach, the others start by
	 * their activation policy.
	 */
	public static Framework start(Path area, String classPath) throws IOException, BundleException
	{
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
			"osgi.instance.area", area.resolve("workspace").toUri().toString(),
			"osgi.configuration.area", area.resolve("configuration").toUri().toString(),
			"osgi.parentClassloader", "app",
			Constants.FRAMEWORK_BOOTDELEGATION, "org.junit.*,org.opentest4j.*,org.apiguardian.*"));
		framework.start();
		List<Bundle> bundles = new ArrayList<>();
		for (String entry : classPath.split(File.pathSeparator))
		{
			String name = symbolicName(Path.of(entry));
			if (name != null && NOT_INSTALLED.stream().noneMatch(name::startsWith))
			{
				bundles.add(framework.getBundleContext().installBundle("reference:" + Path.of(entry).toUri()));
			}
		}
		for (Bundle bundle : bundles)
		{
			if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null)
			{
				bundle.start(Bundle.START_ACTIVATION_POLICY);
			}
		}
		return framework;
	}

	/**
	 * The example: the host's part of each job on the projects of the folder given first.
	 */
	public static void main(String[] args) throws Exception
	{
		Framework framework = start(Files.createTempDirectory("example"), System.getProperty("java.class.path"));
		try
		{
			Bundle host = Stream.of(framework.getBundleContext().getBundles())
				.filter(bundle -> "com.e1c.langtool.host".equals(bundle.getSymbolicName()))
				.findFirst()
				.orElseThrow();
			host.loadClass("com.e1c.langtool.host.Example").getMethod("run", Path.class).invoke(null, Path.of(args[0]));
		}
		finally
		{
			framework.stop();
			framework.waitForStop(10000);
		}
	}

	private static String symbolicName(Path entry) throws IOException
	{
		Manifest manifest = null;
		Path file = entry.resolve("META-INF/MANIFEST.MF");
		if (Files.isRegularFile(file))
		{
			try (InputStream in = Files.newInputStream(file))
			{
				manifest = new Manifest(in);
			}
		}
		else if (Files.isRegularFile(entry))
		{
			try (JarFile jar = new JarFile(entry.toFile()))
			{
				manifest = jar.getManifest();
			}
		}
		String name = manifest == null ? null : manifest.getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME);
		return name == null ? null : name.split(";")[0].trim();
	}
}
