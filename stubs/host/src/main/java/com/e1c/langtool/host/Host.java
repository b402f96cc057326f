// Stand-in for the host: what the IDE and the translation tool do with the contributions of
// plug-ins: project import, the sync of a translated project and the collection of strings.
package com.e1c.langtool.host;

import com._1c.g5.v8.bm.core.IBmObject;
import com._1c.g5.v8.dt.mcore.McorePackage;
import com.e1c.langtool.emf.collector.IComputedStringFeatureProvider;
import com.e1c.langtool.emf.settings.EFeatureSettings;
import com.e1c.langtool.emf.settings.IFeatureSettingsService;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.sync.SyncSession;
import com.e1c.langtool.sync.SyncSessionFactory;
import com.e1c.langtool.v8.dt.form.sync.FormObjectSynchronizer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

public final class Host
{
	private Host()
	{
	}

	/**
	 * Copies each project of the folder (a sub-folder with a .project) into the workspace, unless
	 * the workspace has a project of that name.
	 */
	public static List<IProject> importProjects(Path folder) throws IOException, CoreException
	{
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		List<IProject> projects = new ArrayList<>();
		try (Stream<Path> folders = Files.list(folder))
		{
			for (Path source : folders.filter(f -> Files.exists(f.resolve(".project"))).sorted().toList())
			{
				IProjectDescription description = workspace
					.loadProjectDescription(org.eclipse.core.runtime.Path.fromOSString(source + "/.project"));
				IProject project = workspace.getRoot().getProject(description.getName());
				if (!project.exists())
				{
					description.setLocation(null);
					project.create(description, null);
					project.open(null);
					Path target = project.getLocation().toFile().toPath();
					try (Stream<Path> files = Files.walk(source))
					{
						for (Path file : files.filter(Files::isRegularFile).toList())
						{
							Path copy = target.resolve(source.relativize(file).toString());
							Files.createDirectories(copy.getParent());
							Files.copy(file, copy, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
						}
					}
					project.refreshLocal(IResource.DEPTH_INFINITE, null);
				}
				projects.add(project);
			}
		}
		return projects;
	}

	/**
	 * The sync of a translated project: the contributed session creates the project, then holds its
	 * operations while each contributed synchronizer copies the source's top objects whose FQN ends
	 * with its "fqnSuffix".
	 */
	public static IStatus synchronize(ITranslatedProject project, IProgressMonitor monitor)
		throws CoreException, IOException
	{
		SyncSession session =
			Contributions.create("syncSessionFactories", SyncSessionFactory.class).get(0).createSynSession(project);
		IStatus status = session.createProject(monitor);
		if (!status.isOK())
		{
			return status;
		}
		session.beginSyncOperation();
		try
		{
			List<EObject> topObjects = new BmModel(project.getSourceProject().getProject()).getTopObjects();
			for (IConfigurationElement element : Contributions.elements("synchronizers"))
			{
				FormObjectSynchronizer synchronizer = (FormObjectSynchronizer)element.createExecutableExtension("class");
				for (EObject object : topObjects)
				{
					if (((IBmObject)object).bmGetFqn().endsWith(element.getAttribute("fqnSuffix")))
					{
						synchronizer.synchronize((IBmObject)object, session.getTranslationProvider(), project.getProject());
					}
				}
			}
		}
		finally
		{
			session.endSyncOperation();
		}
		return status;
	}

	/**
	 * The names of the project's model objects to translate: those that no contributed provider
	 * supporting the object calls computed.
	 */
	public static List<String> collectStrings(IProject project) throws CoreException
	{
		List<IComputedStringFeatureProvider> providers =
			Contributions.create("computedStringProviders", IComputedStringFeatureProvider.class);
		List<String> strings = new ArrayList<>();
		BundleContext context = FrameworkUtil.getBundle(Host.class).getBundleContext();
		IFeatureSettingsService settingsService =
			context.getService(context.getServiceReference(IFeatureSettingsService.class));
		for (Iterator<EObject> it = EcoreUtil.getAllContents(new BmModel(project).getTopObjects(), false); it.hasNext();)
		{
			EObject object = it.next();
			EFeatureSettings settings =
				settingsService.getModelFeatureSettings(McorePackage.Literals.NAMED_ELEMENT__NAME, object);
			if (settings != null && providers.stream().noneMatch(p -> p.isSupported(object) && p.isComputedString(object, settings)))
			{
				strings.add((String)object.eGet(McorePackage.Literals.NAMED_ELEMENT__NAME));
			}
		}
		return strings;
	}
}
