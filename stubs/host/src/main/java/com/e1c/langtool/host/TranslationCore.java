// Stand-in for the translation tool's core services: translating projects (from the contributed
// factories, else a translating configuration project for a configuration), stored translations
// (translations/<type>_<language code>.properties of a project) and the settings of model features.
package com.e1c.langtool.host;

import com._1c.g5.v8.dt.core.platform.IConfigurationProject;
import com._1c.g5.v8.dt.mcore.McorePackage;
import com._1c.g5.v8.dt.metadata.mdclass.MdClassPackage;
import com.e1c.langtool.emf.settings.EFeatureSettings;
import com.e1c.langtool.emf.settings.IFeatureSettingsService;
import com.e1c.langtool.platform.ITranslateProjectFactory;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.platform.ITranslatingProjectManager;
import com.e1c.langtool.storage.IProjectTranslationReader;
import com.e1c.langtool.storage.ITranslationStorageManager;
import com.e1c.langtool.storage.ITranslationStorageProvider.Storage.Type;
import com.e1c.langtool.v8.dt.md.settings.MdFeatureSettings;
import com.e1c.langtool.v8.dt.settings.McoreFeatureSettings;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class TranslationCore
	implements ITranslatingProjectManager, ITranslationStorageManager, IFeatureSettingsService
{
	private final Map<IProject, ITranslatingProject> projects = new ConcurrentHashMap<>();

	private final V8Platform platform;

	public TranslationCore(V8Platform platform)
	{
		this.platform = platform;
	}

	@Override
	public ITranslatingProject getProject(IProject project)
	{
		ITranslatingProject translating = projects.get(project);
		if (translating == null)
		{
			for (ITranslateProjectFactory factory : Contributions.create("projectFactories",
				ITranslateProjectFactory.class))
			{
				if (translating == null)
				{
					translating = factory.createTranslatingProject(project);
				}
			}
			if (translating == null && platform.getProject(project) instanceof IConfigurationProject)
			{
				translating = new TranslatingConfigurationProject(project, platform);
			}
			if (translating != null)
			{
				projects.put(project, translating);
			}
		}
		return translating;
	}

	@Override
	public IProjectTranslationReader getTranslationReader(IProject project)
	{
		return (key, language, storageTypes) -> {
			for (Type type : storageTypes.length == 0 ? Type.values() : storageTypes)
			{
				String translation = Models.properties(project.getFile("translations/"
					+ type.name().toLowerCase(Locale.ROOT) + '_' + language.getLanguageCode() + ".properties"))
					.getProperty(key.getValue());
				if (translation != null)
				{
					return translation;
				}
			}
			return null;
		};
	}

	/**
	 * The name is the only model feature: of a metadata object, else of a named element.
	 */
	@Override
	public EFeatureSettings getModelFeatureSettings(EStructuralFeature feature, EObject object)
	{
		if (feature != McorePackage.Literals.NAMED_ELEMENT__NAME || !McorePackage.Literals.NAMED_ELEMENT.isInstance(object))
		{
			return null;
		}
		return MdClassPackage.Literals.MD_OBJECT.isInstance(object) ? MdFeatureSettings.Literals.MD_OBJECT__NAME
			: McoreFeatureSettings.Literals.NAMED_ELEMENT__NAME;
	}
}
