package com.e1c.langtool.v8.dt.internal.extension;

import com._1c.g5.wiring.AbstractGuiceAwareExecutableExtensionFactory;
import com.google.inject.Injector;

import org.osgi.framework.Bundle;

/**
 * A class that provides access to execution environment to injected classes via field
 * injection.
 */
public class ExecutableExtensionFactory
	extends AbstractGuiceAwareExecutableExtensionFactory
{

	@Override
	protected Bundle getBundle()
	{
		// Bundle and injector both come from the same plugin instance, so extensions are created
		// in this plugin's context.
		return ExtPlugin.getDefault().getBundle();
	}

	@Override
	protected Injector getInjector()
	{
		return ExtPlugin.getDefault().getInjector();
	}
}
