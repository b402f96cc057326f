/*
 * Models a translated extension project by pairing its settings model with the translating source
 * project it was made from. Default language, script variant and language lists come from the
 * model when it sets them and fall back to the source project otherwise. Language names are
 * resolved only against the source project's languages. Both language lists are built on first
 * call and cached as immutable copies in volatile fields, and nothing in this class clears them.
 * getConfiguration needs the injected configuration provider to be set first.
 */
package com.e1c.langtool.v8.dt.internal.extension;

import com._1c.g5.v8.dt.core.platform.IConfigurationProvider;
import com._1c.g5.v8.dt.metadata.mdclass.Configuration;
import com._1c.g5.v8.dt.metadata.mdclass.Language;
import com._1c.g5.v8.dt.metadata.mdclass.ScriptVariant;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.v8.dt.extension.ITranslatedExtensionProject;
import com.e1c.langtool.v8.dt.extension.ITranslatingExtensionProject;
import com.e1c.langtool.v8.dt.platform.AbstractTranslateV8Project;
import com.e1c.langtool.v8.dt.settings.model.V8TranslatedExtensionProject;
import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Translated extension project
 */
@SuppressWarnings("restriction")
public class TranslatedExtensionProject
	extends AbstractTranslateV8Project
	implements ITranslatedExtensionProject
{
	/**
	 * configuration provider
	 */
	@Inject
	private IConfigurationProvider configurationProvider;

	/**
	 * configuration model
	 */
	private final V8TranslatedExtensionProject translatedProject;

	/**
	 * source project
	 */
	private final ITranslatingExtensionProject sourceProject;

	/**
	 * cached interface languages
	 */
	private volatile List<TranslateLanguage> interfaceLanguages;

	/**
	 * cached languages
	 */
	private volatile List<Language> languages;

	/**
	 * Constructor
	 * @param project parent project
	 * @param configProject configuration model
	 * @param sourceProject source project
	 */
	public TranslatedExtensionProject(IProject project, V8TranslatedExtensionProject configProject,
		ITranslatingExtensionProject sourceProject)
	{
		super(project);
		translatedProject = configProject;
		this.sourceProject = sourceProject;
	}

	@Override
	public boolean isTranslated()
	{
		return true;
	}

	@Override
	public TranslateLanguage getDefaultLanguage()
	{
		if (!isChangeDefaultLanguage())
		{
			// An unset model name, or one matching the source default in any letter case, keeps
			// the source project's default language.
			return getSourceProject().getDefaultLanguage();
		}

		String langName = translatedProject.getDefaultLanguageName();
		if (langName != null)
		{
			// Passing false also searches the source's model languages, because a new default need
			// not be an interface language. The match is case-sensitive: with model name "English"
			// and source languages named only "english", nothing is found and the exception below
			// is thrown.
			Optional<TranslateLanguage> defaultLang = convertNamesToLanguages(ImmutableList.of(langName), false).stream()
				.findFirst();

			if (defaultLang.isPresent())
			{
				return defaultLang.get();
			}

			// The unchecked exception also reaches getInterfaceLanguages and getLanguages, since
			// both call this method.
			throw new RuntimeException(
				MessageFormat.format("Default language \"{0}\" for translation project not found", langName));
		}

		return getSourceProject().getDefaultLanguage();
	}

	@Override
	public ITranslatingProject getSourceProject()
	{
		return sourceProject;
	}

	@Override
	public List<TranslateLanguage> getInterfaceLanguages()
	{
		// Concurrent first calls may each build the list. The volatile write publishes a fully
		// built immutable copy.
		if (interfaceLanguages == null)
		{
			// The TreeSet sorts names and drops duplicates, so ["ru", "en", "en"] becomes ["en",
			// "ru"].
			Set<String> languageNames = new TreeSet<>();

			// add all languages for interface
			languageNames.addAll(translatedProject.getInterfaceLanguageNames());

			List<String> interfaceLanguageNames = new ArrayList<>();
			interfaceLanguageNames.addAll(languageNames);

			// Names that are not interface languages of the source project are dropped without
			// error.
			List<TranslateLanguage> languageList = convertNamesToLanguages(interfaceLanguageNames, true);
			
			// A changed default language is appended after the sorted interface languages, unless listed.
			if (isChangeDefaultLanguage() && !languageList.contains(getDefaultLanguage()))
			{
				languageList.add(getDefaultLanguage());
			}
			
			interfaceLanguages = ImmutableList.copyOf(languageList);
		}
		return interfaceLanguages;
	}

	@Override
	public String getProjectName()
	{
		return translatedProject.getName();
	}

	@Override
	public ScriptVariant getScriptVariant()
	{
		// Only a variant explicitly set in the model overrides the source project's variant.
		if (translatedProject.isSetScriptVariant())
		{
			return translatedProject.getScriptVariant();
		}

		return sourceProject.getScriptVariant();
	}

	@Override
	public boolean isChangeScriptVariant()
	{
		// An explicitly set variant equal to the source V8 project's variant does not count as a
		// change.
		if (translatedProject.isSetScriptVariant() &&
			!translatedProject.getScriptVariant().equals(sourceProject.getV8Project().getScriptVariant()))
		{
			return true;
		}

		return false;
	}

	@Override
	public boolean isChangeDefaultLanguage()
	{
		// The comparison ignores case, unlike the exact-name lookup in convertNamesToLanguages.
		if (translatedProject.getDefaultLanguageName() != null &&
			!translatedProject.getDefaultLanguageName()
				.equalsIgnoreCase(getSourceProject().getDefaultLanguage().getName()))
		{
			return true;
		}

		return false;
	}

	@Override
	public IProject getBaseProject()
	{
		if (translatedProject.getBaseProject() != null)
		{
			// The workspace root returns a project handle for the name whether or not that project
			// exists.
			return ResourcesPlugin.getWorkspace().getRoot().getProject(translatedProject.getBaseProject());
		}

		return null;
	}

	@Override
	public Configuration getConfiguration()
	{
		return configurationProvider.getConfiguration(getProject());
	}

	@Override
	public List<Language> getLanguages()
	{
		if (languages == null)
		{
			// This is a copy, so the removals below leave the model's own list untouched.
			List<String> interfaceLanguageNames = new ArrayList<>(translatedProject.getInterfaceLanguageNames());
			
            // The default language name is always included; getDefaultLanguage may throw here if
            // it cannot be resolved.
            if (!interfaceLanguageNames.contains(getDefaultLanguage().getName()))
            {
            	interfaceLanguageNames.add(getDefaultLanguage().getName());
            }

			// A HashSet drops duplicates, but the cached list then has no defined order, unlike
			// the sorted interface languages.
			Set<Language> languageList = new HashSet<>();
			if (!interfaceLanguageNames.isEmpty())
			{
				// The first pass takes the source V8 project's Language objects by exact name. It
				// removes each matched name, so only unmatched names reach the second pass.
				for (Language l : sourceProject.getV8Project().getLanguages())
				{
					if (interfaceLanguageNames.contains(l.getName()))
					{
						languageList.add(l);
						interfaceLanguageNames.remove(l.getName());
					}
				}
			}

			// The second pass tries the leftover names among the source's interface languages and
			// keeps only Language instances. With names ["en", "de"] and only "en" in the V8
			// project, "de" is added only if that interface language is a Language.
			List<TranslateLanguage> rest = convertNamesToLanguages(interfaceLanguageNames, true);

			rest.forEach(l ->
			{
				// Checking and removing the name stops a second language with the same name from
				// being added.
				if (l instanceof Language && interfaceLanguageNames.contains(l.getName()))
				{
					languageList.add((Language)l);
					interfaceLanguageNames.remove(l.getName());
				}
			});

			languages = ImmutableList.copyOf(languageList);
		}

		return languages;
	}

	/**
	 * Return language list filtered by name from source language list
	 * @param languageNames language names
	 * @param interfaceOnly is interface only language
	 * @return filtered language list
	 */
	private List<TranslateLanguage> convertNamesToLanguages(List<String> languageNames, boolean interfaceOnly)
	{
		ITranslatingProject project = getSourceProject();

		// languages of parent project
		Set<TranslateLanguage> parentLangs = new HashSet<>(project.getInterfaceLanguages());
		if (!interfaceOnly)
		{
			parentLangs.addAll(project.getModelLanguages());
		}

		Function<String, Optional<TranslateLanguage>> findLanguageByName =
			langName -> parentLangs.stream().filter(lang -> lang.getName().equals(langName)).findFirst();

		// The result keeps the input order and skips unmatched names; empty input gives an empty
		// list.
		return languageNames.stream()
			.map(findLanguageByName)
			.filter(Optional::isPresent)
			.map(Optional::get)
			.collect(Collectors.toList());
	}
}
