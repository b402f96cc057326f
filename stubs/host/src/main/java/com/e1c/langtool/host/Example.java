// Stand-in for the host: the example (see README.md) does the host's part for each job of the
// extension bundle on the projects of a folder, through its contributions, and prints the results.
package com.e1c.langtool.host;

import com._1c.g5.v8.bm.core.IBmObject;
import com._1c.g5.v8.dt.core.operations.ProjectPipelineJob;
import com._1c.g5.v8.dt.md.extension.adopt.IModelObjectAdopter;
import com._1c.g5.v8.dt.metadata.mdclass.MdClassPackage;
import com.e1c.g5.v8.dt.check.components.BasicCheck;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.platform.ITranslatingProjectManager;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.sync.SyncSession;
import com.e1c.langtool.sync.SyncSessionFactory;
import com.e1c.langtool.v8.dt.md.settings.MdFeatureSettings;
import com.e1c.langtool.v8.dt.platform.ITranslatedV8Project;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.ecore.EObject;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

public final class Example
{
	private Example()
	{
	}

	public static void run(Path folder) throws Exception
	{
		BundleContext context = FrameworkUtil.getBundle(Example.class).getBundleContext();
		ITranslatingProjectManager manager =
			context.getService(context.getServiceReference(ITranslatingProjectManager.class));
		IModelObjectAdopter adopter = context.getService(context.getServiceReference(IModelObjectAdopter.class));
		NullProgressMonitor monitor = new NullProgressMonitor();
		for (IProject project : Host.importProjects(folder))
		{
			ITranslatingProject translating = manager.getProject(project);
			System.out.println(project.getName() + ": translating project "
				+ (translating == null ? "none" : translating.getClass().getSimpleName()));
			if (translating == null)
			{
				continue;
			}
			TranslateLanguage defaultLanguage = translating.getDefaultLanguage();
			System.out.println("interface languages " + names(translating.getInterfaceLanguages()) + ", model "
				+ names(translating.getModelLanguages()) + ", default "
				+ (defaultLanguage == null ? "none" : defaultLanguage.getName()));
			System.out.println("strings to translate: " + Host.collectStrings(project));
			System.out.println("issues: " + BasicCheck.runAll(project, Set.of("extension-base-form-equality"), monitor));
			for (ITranslatedProject translated : translating.getTranslatedProjects())
			{
				try
				{
					System.out.println(translated.getProjectName() + ": script variant "
						+ ((ITranslatedV8Project)translated).getScriptVariant() + ", interface languages "
						+ names(translated.getInterfaceLanguages()) + ", default " + translated.getDefaultLanguage().getName());
				}
				catch (RuntimeException e)
				{
					System.out.println(e.getMessage());
					continue;
				}
				SyncSession session = Contributions.create("syncSessionFactories", SyncSessionFactory.class)
					.get(0)
					.createSynSession(translated);
				System.out.println("create project: " + session.createProject(monitor));
				session.beginSyncOperation();
				System.out.println("operations held: " + Job.getJobManager().find(ProjectPipelineJob.BUILD).length);
				session.endSyncOperation();
				Job.getJobManager().join(ProjectPipelineJob.BUILD, monitor);
				System.out.println("operations held after the end: " + Job.getJobManager().find(ProjectPipelineJob.BUILD).length);
				for (EObject object : new BmModel(project).getTopObjects())
				{
					if (MdClassPackage.Literals.CATALOG.isInstance(object))
					{
						System.out.println(((IBmObject)object).bmGetFqn() + " (adopted: "
							+ (adopter.getSource(object) != null) + ") -> " + session.getTranslationProvider()
								.getTranslation(object, MdFeatureSettings.Literals.MD_OBJECT__NAME, translated.getDefaultLanguage()));
					}
				}
				System.out.println("sync: " + Host.synchronize(translated, monitor));
				for (EObject object : new BmModel(translated.getProject()).getTopObjects())
				{
					object.eResource().save(System.out, null);
				}
			}
		}
		System.out.println("the plug-in is active: "
			+ (Platform.getBundle("com.e1c.langtool.v8.dt.extension").getState() == Bundle.ACTIVE));
	}

	private static List<String> names(List<TranslateLanguage> languages)
	{
		return languages.stream().map(TranslateLanguage::getName).toList();
	}
}
