/*
 * Tells the extension plugin's Guice injector which types are filled from OSGi services rather
 * than from implementation classes built here. The plugin given to the constructor goes to the
 * base module, and doConfigure adds one toService binding per type. Classes whose fields are
 * injected, such as TranslatedExtensionProject's IConfigurationProvider field, can then receive
 * those services.
 */
package com.e1c.langtool.v8.dt.internal.extension;

import com._1c.g5.v8.activitytracking.core.ISystemIdleService;
import com._1c.g5.v8.dt.bm.index.emf.IBmEmfIndexManager;
import com._1c.g5.v8.dt.core.filesystem.IProjectFileSystemSupportProvider;
import com._1c.g5.v8.dt.core.filesystem.IQualifiedNameFilePathConverter;
import com._1c.g5.v8.dt.core.naming.ISymbolicNameService;
import com._1c.g5.v8.dt.core.platform.IBmModelManager;
import com._1c.g5.v8.dt.core.platform.IConfigurationProjectManager;
import com._1c.g5.v8.dt.core.platform.IConfigurationProvider;
import com._1c.g5.v8.dt.core.platform.IDerivedDataManagerProvider;
import com._1c.g5.v8.dt.core.platform.IDtProjectManager;
import com._1c.g5.v8.dt.core.platform.IExtensionProjectManager;
import com._1c.g5.v8.dt.core.platform.IResourceLookup;
import com._1c.g5.v8.dt.core.platform.IV8ProjectManager;
import com._1c.g5.v8.dt.core.platform.IV8ProjectProvider;
import com._1c.g5.v8.dt.core.platform.IWorkspaceOrchestrator;
import com._1c.g5.v8.dt.md.IExternalPropertyManagerRegistry;
import com._1c.g5.v8.dt.md.extension.adopt.IModelObjectAdopter;
import com._1c.g5.v8.dt.platform.version.IRuntimeVersionSupport;
import com._1c.g5.wiring.AbstractServiceAwareModule;
import com.e1c.langtool.converter.IConverterService;
import com.e1c.langtool.emf.collector.IComputedNameService;
import com.e1c.langtool.emf.naming.ITranslationFeatureKeyProvider;
import com.e1c.langtool.emf.settings.IFeatureSettingsService;
import com.e1c.langtool.ignore.IgnoreTranslationCheckingService;
import com.e1c.langtool.platform.ITranslatingProjectManager;
import com.e1c.langtool.storage.ITranslationStorageManager;
import com.e1c.langtool.sync.SyncCacheProvider;
import com.e1c.langtool.v8.dt.TranslationPreferences;
import com.e1c.langtool.v8.dt.format.FormatInternalizeTokenProvider;
import com.e1c.langtool.v8.dt.sync.EmfObjectProvider;
import com.e1c.langtool.v8.dt.sync.ITranslatedSymbolicNameService;
import com.e1c.langtool.v8.dt.sync.naming.TranslatedTopObjectFqnGenerator;
import com.e1c.langtool.v8.dt.translator.IComputedNameTranslationService;
import com.e1c.langtool.v8.dt.translator.V8ObjectIdProvider;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.xtext.naming.IQualifiedNameConverter;
import org.eclipse.xtext.naming.IQualifiedNameProvider;

/**
 * ServiceAwareModule responsible for configuring services related to
 * third-party plugins
 */
class ExternalDependenciesModule
	extends AbstractServiceAwareModule
{
	/**
	 * @param plugin plugin used to get OSGi service references
	 */
	public ExternalDependenciesModule(Plugin plugin)
	{
		// The plugin is handed to the base module, which uses it to reach the service references
		// the bindings below rely on.
		super(plugin);
	}

	/**
	 * Every binding of this module is added in this override.
	 */
	@Override
	protected void doConfigure()
	{
		// This first group covers the translation tool's own services: sync cache, storage,
		// converter, ignore checks and feature settings. Each type is listed once, because Guice
		// rejects a module that binds the same type twice when the injector is built.
		bind(SyncCacheProvider.class).toService();
		bind(ITranslatingProjectManager.class).toService();
		bind(IComputedNameService.class).toService();
		bind(ITranslationFeatureKeyProvider.class).toService();
		bind(IgnoreTranslationCheckingService.class).toService();
		bind(IFeatureSettingsService.class).toService();
		bind(ITranslationStorageManager.class).toService();
		bind(IConverterService.class).toService();
		// From here the types come from the development platform's project, model, index and
		// naming packages. Translation code can then reach projects, configurations and metadata
		// without creating platform objects itself.
		bind(IV8ProjectProvider.class).toService();
		bind(IResourceLookup.class).toService();
		bind(IExtensionProjectManager.class).toService();
		bind(IConfigurationProjectManager.class).toService();
		bind(IRuntimeVersionSupport.class).toService();
		bind(IBmModelManager.class).toService();
		bind(IDerivedDataManagerProvider.class).toService();
		bind(IV8ProjectManager.class).toService();
		bind(IConfigurationProvider.class).toService();
		bind(ISystemIdleService.class).toService();
		bind(IModelObjectAdopter.class).toService();
		bind(IWorkspaceOrchestrator.class).toService();
		bind(IDtProjectManager.class).toService();
		bind(IQualifiedNameFilePathConverter.class).toService();
		// The two Xtext naming types are also bound to services, so injected fields of these types
		// get the registered instances.
		bind(IQualifiedNameConverter.class).toService();
		bind(IExternalPropertyManagerRegistry.class).toService();
		bind(ISymbolicNameService.class).toService();
		bind(IBmEmfIndexManager.class).toService();
		bind(IProjectFileSystemSupportProvider.class).toService();
		bind(IQualifiedNameProvider.class).toService();
		// This last group covers this tool's own v8.dt types, several of them concrete classes.
		// Binding a class with toService means injection takes the registered instance instead of
		// Guice building one through the class's constructor.
		bind(IComputedNameTranslationService.class).toService();
		bind(TranslationPreferences.class).toService();
		bind(EmfObjectProvider.class).toService();
		bind(TranslatedTopObjectFqnGenerator.class).toService();
		bind(ITranslatedSymbolicNameService.class).toService();
		bind(V8ObjectIdProvider.class).toService();
		bind(FormatInternalizeTokenProvider.class).toService();
	}
}
