/*
 * Test helpers shared by the bundle's tests. They reach the sample workspace projects, the
 * plug-in's injected services and translating projects. They also build extra projects and
 * translated-project entries on the fly and capture what the platform log receives. Project
 * lookups import the sample folder first, so tests can call them in any order. Services come from
 * the running ExtPlugin's injector, so the plug-in must already be started.
 */
package com.e1c.langtool.v8.dt.extension;

import com.e1c.langtool.host.Host;
import com.e1c.langtool.host.Models;
import com.e1c.langtool.platform.ITranslatingProjectManager;
import com.e1c.langtool.v8.dt.internal.extension.ExtPlugin;
import com.e1c.langtool.v8.dt.internal.extension.TranslatedExtensionProject;
import com.e1c.langtool.v8.dt.settings.model.V8TranslatedExtensionProject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.function.Executable;

/**
 * The sample projects (sample/), imported once into the test workspace, and projects made for a test.
 */
public final class Sample
{
	public static final String EXTENSION_NATURE = "com._1c.g5.v8.dt.core.V8ExtensionNature";

	private Sample()
	{
	}

	public static IProject project(String name) throws Exception
	{
		// Runs on every lookup; the sample folder is resolved against the working directory.
		Host.importProjects(Path.of("sample"));
		return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}

	public static <T> T service(Class<T> type)
	{
		return ExtPlugin.getDefault().getInjector().getInstance(type);
	}

	public static ITranslatingExtensionProject extension() throws Exception
	{
		// Asks the injected manager for Ext's translating project; the cast throws
		// ClassCastException if Ext is not set up as an extension.
		return (ITranslatingExtensionProject)service(ITranslatingProjectManager.class).getProject(project("Ext"));
	}

	/**
	 * ExtDe (0) or ExtEn (1), as the extension's translated-project manifest names them.
	 */
	public static ITranslatedExtensionProject translated(int index) throws Exception
	{
		// The index follows the manifest's order; an index past its end throws
		// IndexOutOfBoundsException.
		return (ITranslatedExtensionProject)extension().getTranslatedProjects().get(index);
	}

	/**
	 * A translated project of the source, made as the translating project makes them.
	 */
	public static ITranslatedExtensionProject translated(ITranslatingExtensionProject source, String name,
		String baseProject, String defaultLanguage)
	{
		V8TranslatedExtensionProject entry =
			(V8TranslatedExtensionProject)EcoreUtil.create(Models.Settings.V8_TRANSLATED_EXTENSION_PROJECT);
		// Features are looked up by name through the reflective EMF API rather than through
		// generated setters.
		entry.eSet(entry.eClass().getEStructuralFeature("name"), name);
		entry.eSet(entry.eClass().getEStructuralFeature("baseProject"), baseProject);
		entry.eSet(entry.eClass().getEStructuralFeature("defaultLanguageName"), defaultLanguage);
		TranslatedExtensionProject project = new TranslatedExtensionProject(
			ResourcesPlugin.getWorkspace().getRoot().getProject(name), entry, source);
		// The project is made with new, not by Guice, so its injected members are filled in here
		// from the plug-in's injector.
		ExtPlugin.getDefault().getInjector().injectMembers(project);
		return project;
	}

	/**
	 * A new open project with the nature (none when null) and the files, given as path and text.
	 */
	public static IProject create(String name, String nature, String... files) throws Exception
	{
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(name);
		// A null nature gives a project with no natures at all.
		description.setNatureIds(nature == null ? new String[0] : new String[] { nature });
		project.create(description, null);
		project.open(null);
		// files holds path and text pairs, so i steps by two: create("X", null, "a.txt", "hi")
		// writes one file, while an odd count makes files[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < files.length; i += 2)
		{
			Models.write(project.getFile(files[i]), files[i + 1]);
		}
		return project;
	}

	/**
	 * What the platform log receives while the code runs.
	 */
	public static List<IStatus> logged(Executable code) throws Throwable
	{
		List<IStatus> logged = new ArrayList<>();
		// Collects every status logged through the platform while registered, whichever plug-in
		// logs it.
		ILogListener listener = (status, plugin) -> logged.add(status);
		Platform.addLogListener(listener);
		try
		{
			code.execute();
		}
		finally
		{
			// Removed in finally, so a throwing block does not leave the listener registered; its
			// exception propagates and the list is not returned.
			Platform.removeLogListener(listener);
		}
		return logged;
	}
}
