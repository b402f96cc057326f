// Stand-in for the host: V8 projects, workspace projects with a V8 nature whose configuration is
// src/Configuration/Configuration.mdo; an extension's parent is the project its .project references.
package com.e1c.langtool.host;

import com._1c.g5.v8.dt.core.platform.IConfigurationProject;
import com._1c.g5.v8.dt.core.platform.IExtensionProject;
import com._1c.g5.v8.dt.core.platform.IV8Project;
import com._1c.g5.v8.dt.metadata.mdclass.Configuration;
import com._1c.g5.v8.dt.metadata.mdclass.Language;
import com._1c.g5.v8.dt.metadata.mdclass.ScriptVariant;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public abstract class V8Project
	implements IV8Project
{
	public static final String CONFIGURATION_FILE = "src/Configuration/Configuration.mdo";

	private final IProject project;

	protected V8Project(IProject project)
	{
		this.project = project;
	}

	@Override
	public IProject getProject()
	{
		return project;
	}

	@Override
	public Configuration getConfiguration()
	{
		IFile file = project.getFile(CONFIGURATION_FILE);
		return file.exists() ? (Configuration)Models.load(file).get(0) : null;
	}

	@Override
	public ScriptVariant getScriptVariant()
	{
		Configuration configuration = getConfiguration();
		return configuration == null ? null : configuration.getScriptVariant();
	}

	@Override
	public List<Language> getLanguages()
	{
		Configuration configuration = getConfiguration();
		return configuration == null ? List.of() : configuration.getLanguages();
	}

	public static final class ConfigurationProject
		extends V8Project
		implements IConfigurationProject
	{
		public ConfigurationProject(IProject project)
		{
			super(project);
		}
	}

	public static final class ExtensionProject
		extends V8Project
		implements IExtensionProject
	{
		public ExtensionProject(IProject project)
		{
			super(project);
		}

		@Override
		public IProject getParentProject()
		{
			try
			{
				IProject[] references = getProject().getDescription().getReferencedProjects();
				return references.length == 0 ? null : references[0];
			}
			catch (CoreException e)
			{
				return null;
			}
		}

		@Override
		public String getCompatibilityMode()
		{
			return getConfiguration().getCompatibilityMode();
		}

		@Override
		public String getConfigurationExtensionCompatibilityMode()
		{
			return getConfiguration().getConfigurationExtensionCompatibilityMode();
		}
	}
}
