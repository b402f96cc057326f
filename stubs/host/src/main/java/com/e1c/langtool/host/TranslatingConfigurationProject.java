// Stand-in for the translation tool's translating configuration project: its languages are those
// of its language manifest, sorted by name; it has no translated projects here.
package com.e1c.langtool.host;

import com._1c.g5.v8.dt.core.platform.IV8ProjectManager;
import com._1c.g5.v8.dt.metadata.mdclass.Language;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.platform.TranslationOption;
import com.e1c.langtool.v8.dt.platform.AbstractTranslateV8Project;
import com.e1c.langtool.v8.dt.platform.ITranslatingConfigurationProject;
import com.e1c.langtool.v8.dt.projectsettings.TranslateLanguageManifest;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IProject;

public class TranslatingConfigurationProject
	extends AbstractTranslateV8Project
	implements ITranslatingConfigurationProject
{
	public TranslatingConfigurationProject(IProject project, IV8ProjectManager v8ProjectManager)
	{
		super(project);
		this.v8ProjectManager = v8ProjectManager;
	}

	@Override
	public List<TranslateLanguage> getInterfaceLanguages()
	{
		List<TranslateLanguage> languages = new ArrayList<>(TranslateLanguageManifest.loadAllIfAccessible(getProject()));
		languages.sort(Comparator.comparing(TranslateLanguage::getName));
		return languages;
	}

	@Override
	public List<TranslateLanguage> getModelLanguages()
	{
		return getInterfaceLanguages().stream()
			.filter(language -> language.getOption() == TranslationOption.MODEL_AND_INTERFACE)
			.toList();
	}

	/**
	 * The interface language named as the configuration's default language.
	 */
	@Override
	public TranslateLanguage getDefaultLanguage()
	{
		Language language = getV8Project().getConfiguration().getDefaultLanguage();
		return getInterfaceLanguages().stream()
			.filter(candidate -> language != null && candidate.getName().equals(language.getName()))
			.findFirst()
			.orElse(null);
	}

	@Override
	public boolean isTranslating()
	{
		return !getInterfaceLanguages().isEmpty();
	}

	@Override
	public List<ITranslatedProject> getTranslatedProjects()
	{
		return List.of();
	}
}
