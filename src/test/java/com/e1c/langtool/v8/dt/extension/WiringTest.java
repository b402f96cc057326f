/*
 * Checks that the bundle is active and that contributions get their dependencies from OSGi
 * services through the plug-in's injector. It also checks that ExtPlugin.logError writes an error
 * status with the plug-in id to the platform log.
 */
package com.e1c.langtool.v8.dt.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com._1c.g5.v8.dt.core.platform.IV8ProjectManager;
import com.e1c.langtool.emf.collector.IComputedStringFeatureProvider;
import com.e1c.langtool.host.Contributions;
import com.e1c.langtool.v8.dt.internal.extension.ExtPlugin;
import com.google.inject.Inject;

import java.lang.reflect.Field;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

class WiringTest
{
	@Test
	void bundleStartsAndInjectsContributionsFromOsgiServices() throws Exception
	{
		ExtPlugin plugin = ExtPlugin.getDefault();
		assertEquals(Bundle.ACTIVE, plugin.getBundle().getState());
		// getInjector returns one injector per plug-in instance, not a new one per call.
		assertSame(plugin.getInjector(), plugin.getInjector());

		IComputedStringFeatureProvider provider =
			Contributions.create("computedStringProviders", IComputedStringFeatureProvider.class).get(0);
		for (Field field : provider.getClass().getDeclaredFields())
		{
			field.setAccessible(true);
			if (field.isAnnotationPresent(Inject.class))
			{
				assertNotNull(field.get(provider), field.getName());
			}
		}
		Field field = provider.getClass().getDeclaredField("v8ProjectManager");
		field.setAccessible(true);
		BundleContext context = plugin.getBundle().getBundleContext();
		// The injected project manager must be the very object the OSGi registry hands out for
		// IV8ProjectManager, not a separate instance.
		assertSame(context.getService(context.getServiceReference(IV8ProjectManager.class)), field.get(provider));
	}

	@Test
	void errorsGoToThePlatformLogWithThePluginId() throws Throwable
	{
		List<IStatus> logged = Sample.logged(() -> ExtPlugin.logError(new IllegalStateException("broken")));
		assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
		assertEquals("com.e1c.langtool.v8.dt.extension", logged.get(0).getPlugin());
		// The message is the throwable's getMessage, so "broken" passes through unchanged.
		assertEquals("broken", logged.get(0).getMessage());
	}
}
