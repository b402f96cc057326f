// Stand-in for the host's platform services on workspace projects: V8 projects by nature,
// configurations, new extension projects, adopted objects (the file at the same path in the
// parent project), models, runtime versions (DT-INF/project.properties) and operations held as
// background jobs until they are ended.
package com.e1c.langtool.host;

import com._1c.g5.v8.bm.core.IBmNamespace;
import com._1c.g5.v8.bm.integration.IBmModel;
import com._1c.g5.v8.dt.core.operations.ProjectPipelineJob;
import com._1c.g5.v8.dt.core.platform.IBmModelManager;
import com._1c.g5.v8.dt.core.platform.IConfigurationProject;
import com._1c.g5.v8.dt.core.platform.IConfigurationProjectManager;
import com._1c.g5.v8.dt.core.platform.IConfigurationProvider;
import com._1c.g5.v8.dt.core.platform.IDtProject;
import com._1c.g5.v8.dt.core.platform.IDtProjectManager;
import com._1c.g5.v8.dt.core.platform.IExtensionProject;
import com._1c.g5.v8.dt.core.platform.IExtensionProjectManager;
import com._1c.g5.v8.dt.core.platform.IResourceLookup;
import com._1c.g5.v8.dt.core.platform.IV8Project;
import com._1c.g5.v8.dt.core.platform.IV8ProjectManager;
import com._1c.g5.v8.dt.core.platform.IWorkspaceOrchestrator;
import com._1c.g5.v8.dt.md.extension.adopt.IModelObjectAdopter;
import com._1c.g5.v8.dt.metadata.mdclass.Configuration;
import com._1c.g5.v8.dt.platform.version.IRuntimeVersionSupport;
import com._1c.g5.v8.dt.platform.version.Version;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public class V8Platform
	implements IV8ProjectManager, IConfigurationProvider, IConfigurationProjectManager, IExtensionProjectManager,
	IModelObjectAdopter, IResourceLookup, IBmModelManager, IDtProjectManager, IRuntimeVersionSupport,
	IWorkspaceOrchestrator
{
	public static final String CONFIGURATION_NATURE = "com._1c.g5.v8.dt.core.V8ConfigurationNature";

	public static final String EXTENSION_NATURE = "com._1c.g5.v8.dt.core.V8ExtensionNature";

	private static final String PROJECT_PROPERTIES = "DT-INF/project.properties";

	private static final String RUNTIME_VERSION = "runtimeVersion";

	private final Set<Object> operations = ConcurrentHashMap.newKeySet();

	@Override
	public IV8Project getProject(IProject project)
	{
		try
		{
			if (project.hasNature(EXTENSION_NATURE))
			{
				return new V8Project.ExtensionProject(project);
			}
			if (project.hasNature(CONFIGURATION_NATURE))
			{
				return new V8Project.ConfigurationProject(project);
			}
		}
		catch (CoreException e)
		{
			// a missing or closed project is no V8 project
		}
		return null;
	}

	@Override
	public IV8Project getProject(EObject object)
	{
		IFile file = getPlatformResource(object);
		return file == null ? null : getProject(file.getProject());
	}

	@Override
	public IConfigurationProject getProject(String name)
	{
		IV8Project project = getProject(ResourcesPlugin.getWorkspace().getRoot().getProject(name));
		return project instanceof IConfigurationProject ? (IConfigurationProject)project : null;
	}

	@Override
	public Configuration getConfiguration(IProject project)
	{
		IV8Project v8Project = getProject(project);
		return v8Project == null ? null : v8Project.getConfiguration();
	}

	@Override
	public IProject create(String name, Version version, Configuration configuration, IProject baseProject,
		IProgressMonitor monitor) throws CoreException
	{
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(name);
		description.setNatureIds(new String[] { EXTENSION_NATURE });
		description.setReferencedProjects(new IProject[] { baseProject });
		project.create(description, monitor);
		project.open(monitor);
		try
		{
			if (version != null)
			{
				Models.write(project.getFile(PROJECT_PROPERTIES), RUNTIME_VERSION + '=' + version);
			}
			Models.save(configuration, project.getFile(V8Project.CONFIGURATION_FILE));
		}
		catch (IOException e)
		{
			throw new CoreException(Status.error(e.getMessage(), e));
		}
		return project;
	}

	@Override
	public EObject getSource(EObject object)
	{
		IFile file = getPlatformResource(object);
		IV8Project project = file == null ? null : getProject(file.getProject());
		IProject parent = project instanceof IExtensionProject ? ((IExtensionProject)project).getParentProject() : null;
		IFile source = parent == null ? null : parent.getFile(file.getProjectRelativePath());
		if (source == null || !source.exists())
		{
			return null;
		}
		return Models.resource(source).getEObject(object.eResource().getURIFragment(object));
	}

	@Override
	public IFile getPlatformResource(EObject object)
	{
		Resource resource = object.eResource();
		if (resource == null || !resource.getURI().isPlatformResource())
		{
			return null;
		}
		return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(resource.getURI().toPlatformString(true)));
	}

	@Override
	public IBmModel getModel(IProject project)
	{
		return new BmModel(project);
	}

	@Override
	public IBmNamespace getBmNamespace(IProject project)
	{
		return new BmModel(project);
	}

	@Override
	public IDtProject getDtProject(IProject project)
	{
		return project.isAccessible() ? () -> project : null;
	}

	@Override
	public Version getRuntimeVersion(IProject project)
	{
		String value = Models.properties(project.getFile(PROJECT_PROPERTIES)).getProperty(RUNTIME_VERSION);
		return value == null ? null : new Version(value);
	}

	@Override
	public Object beginBackgroundOperation(String id, Collection<IDtProject> projects, ProjectPipelineJob job)
	{
		Operation operation = new Operation(id, projects, job);
		operations.add(operation);
		operation.schedule();
		return operation;
	}

	@Override
	public void endOperation(Object operation)
	{
		if (!operations.remove(operation))
		{
			throw new IllegalArgumentException("No operation " + operation + " is held");
		}
		((Operation)operation).end.countDown();
	}

	/**
	 * A held operation: a job of the families of its projects and pipeline job that runs until
	 * it is ended.
	 */
	private static final class Operation
		extends Job
	{
		private final CountDownLatch end = new CountDownLatch(1);

		private final List<Object> families = new ArrayList<>();

		private Operation(String id, Collection<IDtProject> projects, ProjectPipelineJob job)
		{
			super(id);
			setSystem(true);
			projects.forEach(project -> families.add(project.getWorkspaceProject()));
			families.add(job);
		}

		@Override
		protected IStatus run(IProgressMonitor monitor)
		{
			try
			{
				end.await();
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			return Status.OK_STATUS;
		}

		@Override
		public boolean belongsTo(Object family)
		{
			return families.contains(family);
		}
	}
}
