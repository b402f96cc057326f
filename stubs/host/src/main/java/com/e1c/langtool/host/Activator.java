// Stand-in for the host: starts the host's models and registers its services in OSGi.
package com.e1c.langtool.host;

import com._1c.g5.modeling.xml.AbstractXmlResource;
import com._1c.g5.v8.dt.form.model.FormPackage;
import com._1c.g5.v8.dt.metadata.mdclass.MdClassPackage;
import com.e1c.langtool.ignore.IgnoreTranslationCheckingService;
import com.e1c.langtool.v8.dt.lang.model.TranslateLanguageFactory;
import com.e1c.langtool.v8.dt.translator.V8ObjectIdProvider;

import java.util.Arrays;
import java.util.Objects;

import org.eclipse.emf.ecore.resource.Resource;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator
	implements BundleActivator
{
	@Override
	public void start(BundleContext context)
	{
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap()
			.put(Resource.Factory.Registry.DEFAULT_EXTENSION, (Resource.Factory)AbstractXmlResource::new);
		// files name the model packages, so they are registered before any file is read
		Objects.requireNonNull(FormPackage.Literals.FORM);
		Objects.requireNonNull(MdClassPackage.Literals.CONFIGURATION);
		Objects.requireNonNull(TranslateLanguageFactory.V8_TRANSLATE_LANGUAGE);
		Objects.requireNonNull(Models.Settings.V8_TRANSLATED_EXTENSION_PROJECT);

		V8Platform platform = new V8Platform();
		register(context, platform);
		register(context, new TranslationCore(platform));
		register(context, new IgnoreTranslationCheckingService());
		register(context, new V8ObjectIdProvider());
	}

	@Override
	public void stop(BundleContext context)
	{
		// the services go with the bundle
	}

	/**
	 * Registers the service under each interface it implements, else under its class.
	 */
	private static void register(BundleContext context, Object service)
	{
		Class<?>[] types = service.getClass().getInterfaces();
		context.registerService(Arrays.stream(types.length == 0 ? new Class<?>[] { service.getClass() } : types)
			.map(Class::getName)
			.toArray(String[]::new), service, null);
	}
}
