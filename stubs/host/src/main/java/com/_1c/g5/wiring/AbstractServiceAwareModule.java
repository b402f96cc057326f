// Stand-in for the host's Guice module whose bind(T).toService() provides T by the OSGi service
// registered under T's name, looked up through the plug-in's bundle context when it is needed.
package com._1c.g5.wiring;

import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.ProvisionException;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public abstract class AbstractServiceAwareModule
	implements Module
{
	private final Plugin plugin;

	private Binder binder;

	protected AbstractServiceAwareModule(Plugin plugin)
	{
		this.plugin = plugin;
	}

	protected abstract void doConfigure();

	@Override
	public void configure(Binder binder)
	{
		this.binder = binder;
		doConfigure();
	}

	protected <T> ServiceBinding<T> bind(Class<T> type)
	{
		return new ServiceBinding<>(type);
	}

	public final class ServiceBinding<T>
	{
		private final Class<T> type;

		private ServiceBinding(Class<T> type)
		{
			this.type = type;
		}

		public void toService()
		{
			binder.bind(type).toProvider(() -> {
				BundleContext context = plugin.getBundle().getBundleContext();
				ServiceReference<T> reference = context.getServiceReference(type);
				if (reference == null)
				{
					throw new ProvisionException("No OSGi service " + type.getName());
				}
				return context.getService(reference);
			});
		}
	}
}
