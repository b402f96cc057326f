/*
 * Checks how the extension's translating project and its translated projects are built and which
 * languages they report, against the sample workspace of extension Ext on configuration Base with
 * translated projects ExtDe and ExtEn. Most tests go through Sample, which imports the workspace
 * and asks the injected manager. Two tests build projects directly with
 * TranslateExtensionProjectFactory. One test makes configuration lookups come back empty by
 * registering a higher-ranked OSGi service, and another writes and then deletes a language file to
 * see the language list follow it.
 */
package com.e1c.langtool.v8.dt.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.g5.v8.dt.core.platform.IConfigurationProvider;
import com._1c.g5.v8.dt.mcore.NamedElement;
import com._1c.g5.v8.dt.metadata.mdclass.ScriptVariant;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.platform.TranslationOption;
import com.e1c.langtool.v8.dt.internal.extension.ExtPlugin;
import com.e1c.langtool.v8.dt.internal.extension.TranslatingExtensionProject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceRegistration;

class TranslatingProjectTest
{
	/**
	 * Keeps the order of the languages, so the result can be compared with literal name lists.
	 */
	private static List<String> names(Collection<TranslateLanguage> languages)
	{
		return languages.stream().map(TranslateLanguage::getName).toList();
	}

	@Test
	void factoryMakesTranslatingProjectsOfExtensionsOnly() throws Throwable
	{
		assertInstanceOf(TranslatingExtensionProject.class, Sample.extension());
		TranslateExtensionProjectFactory factory = new TranslateExtensionProjectFactory();
		// Base is a configuration, not an extension, so the factory returns null.
		assertNull(factory.createTranslatingProject(Sample.project("Base")));
		IProject missing = ResourcesPlugin.getWorkspace().getRoot().getProject("Missing");
		// A project that does not exist also yields null, and the failure reaches the platform log
		// as an error status; only the first logged status is checked.
		assertEquals(IStatus.ERROR, Sample.logged(() -> assertNull(factory.createTranslatingProject(missing)))
			.get(0)
			.getSeverity());
	}

	@Test
	void extensionHasManifestAndDependentLanguagesAndTranslatedExtensions() throws Exception
	{
		ITranslatingExtensionProject extension = Sample.extension();
		assertEquals(List.of("Deutsch", "English", "Francais"), names(extension.getInterfaceLanguages()));
		assertEquals(List.of("Deutsch", "English"), names(extension.getModelLanguages()));
		// The default language is the very instance listed second among the interface languages,
		// English, not an equal copy.
		assertSame(extension.getInterfaceLanguages().get(1), extension.getDefaultLanguage());
		assertTrue(extension.isTranslating());
		assertEquals(List.of("ExtDe", "ExtEn"),
			extension.getTranslatedProjects().stream().map(ITranslatedProject::getProjectName).toList());
		assertEquals(Sample.project("Base"), extension.getTranslatingConfigurationProject().getProject());
	}

	@Test
	void translatedExtensionChangesDefaultLanguageAndScriptVariant() throws Exception
	{
		ITranslatedExtensionProject german = Sample.translated(0);
		assertEquals(Sample.project("BaseDe"), german.getBaseProject());
		assertTrue(german.isChangeDefaultLanguage());
		assertEquals("Deutsch", german.getDefaultLanguage().getName());
		// The German project reports only English and Deutsch, in that order, while its source
		// reports Deutsch, English and Francais.
		assertEquals(List.of("English", "Deutsch"), names(german.getInterfaceLanguages()));
		assertEquals(Set.of("English", "Deutsch"),
			german.getLanguages().stream().map(NamedElement::getName).collect(Collectors.toSet()));
		assertEquals(ScriptVariant.RUSSIAN, german.getScriptVariant());
		assertTrue(german.isChangeScriptVariant());

		ITranslatedExtensionProject english = Sample.translated(1);
		assertFalse(english.isChangeDefaultLanguage());
		// Without a changed default language, the translated project hands back the source's own
		// default language instance.
		assertSame(Sample.extension().getDefaultLanguage(), english.getDefaultLanguage());
		assertEquals(ScriptVariant.ENGLISH, english.getScriptVariant());
		assertFalse(english.isChangeScriptVariant());
	}

	@Test
	void changedDefaultLanguageFoundNowhereThrows() throws Exception
	{
		ITranslatedExtensionProject project = Sample.translated(Sample.extension(), "ExtXx", "BaseDe", "Klingon");
		// Klingon is not among the languages the lookup can find, so asking for the default
		// language throws instead of returning null.
		assertThrows(RuntimeException.class, project::getDefaultLanguage);
	}

	@Test
	void withoutProvidedConfigurationDefaultLanguageIsReadFromConfigurationFile() throws Exception
	{
		// The project holds only a Configuration.mdo whose defaultLanguage points at its languages
		// element by name, as ::Language.Italiano.
		IProject project = Sample.create("ExtAlone", Sample.EXTENSION_NATURE, "src/Configuration/Configuration.mdo",
			"<mdclass:Configuration xmlns:mdclass=\"http://host/mdclass\"><languages name=\"Italiano\" uuid=\"u-it\""
				+ " languageCode=\"it\"/><defaultLanguage href=\"#::Language.Italiano\"/></mdclass:Configuration>");
		// A provider that answers null for every project; ranking 1 puts it ahead of providers
		// registered without a ranking, which OSGi treats as 0, so the factory must read the
		// configuration file instead.
		ServiceRegistration<IConfigurationProvider> none =
			FrameworkUtil.getBundle(getClass()).getBundleContext().registerService(IConfigurationProvider.class,
				p -> null, FrameworkUtil.asDictionary(Map.of(Constants.SERVICE_RANKING, 1)));
		try
		{
			TranslateLanguage language =
				new TranslateExtensionProjectFactory().createTranslatingProject(project).getDefaultLanguage();
			assertEquals("Italiano", language.getName());
			assertEquals("it", language.getLanguageCode());
			// A language read from the configuration file gets the MODEL_AND_INTERFACE option.
			assertEquals(TranslationOption.MODEL_AND_INTERFACE, language.getOption());
		}
		finally
		{
			// Unregistered in finally so later tests get the usual configuration provider back.
			none.unregister();
		}
	}

	@Test
	void languageFileChangeResetsTheLanguages() throws Exception
	{
		ITranslatingExtensionProject extension = Sample.extension();
		IFile file = Sample.project("Ext").getFile("src/Languages/Italiano.lang");
		// Reads the languages once before the file exists, so the later calls show the list
		// changing after that first read.
		extension.getInterfaceLanguages();
		com.e1c.langtool.host.Models.write(file, "<lang:V8TranslateLanguage xmlns:lang=\"http://host/lang\""
			+ " name=\"Italiano\" uuid=\"u-it\" languageCode=\"it\" option=\"INTERFACE\"/>");
		// Italiano is added after the three languages of the manifest, and deleting the file
		// removes it again.
		assertEquals(List.of("Deutsch", "English", "Francais", "Italiano"), names(extension.getInterfaceLanguages()));
		file.delete(true, null);
		assertEquals(List.of("Deutsch", "English", "Francais"), names(extension.getInterfaceLanguages()));
	}
}
