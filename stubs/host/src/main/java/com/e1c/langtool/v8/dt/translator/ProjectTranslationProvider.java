// Stand-in for the translation tool's translation provider: a feature value is looked up under a
// key of the project that holds the object, in the storage of the translated project's source.
package com.e1c.langtool.v8.dt.translator;

import com.e1c.langtool.ContextTranslationKey;
import com.e1c.langtool.common.StringUtils;
import com.e1c.langtool.emf.settings.EFeatureSettings;
import com.e1c.langtool.ignore.IgnoreTranslationCheckingService;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.storage.ITranslationStorageManager;
import com.e1c.langtool.storage.ITranslationStorageProvider;
import com.e1c.langtool.v8.dt.platform.ITranslatedV8Project;
import com.google.inject.Inject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.ecore.EObject;

public class ProjectTranslationProvider
	implements IProjectTranslationProvider
{
	@Inject
	protected ITranslationStorageManager storageManager;

	@Inject
	protected IgnoreTranslationCheckingService ignoreService;

	private final ITranslatedV8Project project;

	protected ProjectTranslationProvider(ITranslatedV8Project project)
	{
		this.project = project;
	}

	@Override
	public ITranslatedV8Project getProject()
	{
		return project;
	}

	/**
	 * The translating project that the translated project is made from.
	 */
	public IProject getSourceProject()
	{
		return project.getSourceProject().getProject();
	}

	@Override
	public String getTranslation(EObject object, EFeatureSettings featureSettings, TranslateLanguage language)
	{
		String value = (String)object.eGet(featureSettings.getFeature());
		IProject holder = ResourcesPlugin.getWorkspace().getRoot().getProject(object.eResource().getURI().segment(1));
		String translation = getStoredTranslationInternal(new ContextTranslationKey(value, holder), language);
		return StringUtils.isNullOrEmpty(translation) ? value : translation;
	}

	protected String getStoredTranslationInternal(ContextTranslationKey key, TranslateLanguage language,
		ITranslationStorageProvider.Storage.Type... storageTypes)
	{
		return storageManager.getTranslationReader(getSourceProject()).getStoredTranslation(key, language, storageTypes);
	}
}
