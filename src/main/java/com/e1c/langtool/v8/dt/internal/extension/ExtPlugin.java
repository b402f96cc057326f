/*
 * Plug-in activator that stores the running instance in a static field on start and clears it on
 * stop, so getDefault and the static log helpers work only between those two calls. Error and
 * warning statuses carry PLUGIN_ID and go to the plug-in's log. The Guice injector is built lazily
 * from ExternalDependenciesModule under the instance lock and then reused.
 */
package com.e1c.langtool.v8.dt.internal.extension;

import com.google.inject.Guice;
import com.google.inject.Injector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator: its injector and its log.
 */
public class ExtPlugin
	extends Plugin
{
	public static final String PLUGIN_ID = "com.e1c.langtool.v8.dt.extension"; //$NON-NLS-1$

	private static ExtPlugin plugin;

	private Injector injector;

	/**
	 * Returns the running plug-in.
	 */
	public static ExtPlugin getDefault()
	{
		return plugin;
	}

	public static void log(IStatus status)
	{
		// Goes through the static instance, so calling it before start or after stop throws
		// NullPointerException.
		plugin.getLog().log(status);
	}

	public static void logError(Throwable throwable)
	{
		log(createErrorStatus(throwable.getMessage(), throwable));
	}

	public static IStatus createErrorStatus(String message, Throwable throwable)
	{
		return new Status(IStatus.ERROR, PLUGIN_ID, message, throwable);
	}

	public static IStatus createWarningStatus(String message)
	{
		return new Status(IStatus.WARNING, PLUGIN_ID, message);
	}

	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the plug-in's injector, made on first use from the services of
	 * {@link ExternalDependenciesModule}.
	 */
	public synchronized Injector getInjector()
	{
		if (injector == null)
		{
			// Built at most once per plug-in instance; the synchronized method keeps two
			// concurrent first calls from making two injectors.
			injector = Guice.createInjector(new ExternalDependenciesModule(this));
		}
		return injector;
	}
}
