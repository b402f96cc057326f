// Stand-in for the translation tool's manifest of a dependent project: DT-INF/dependent.properties
// names the project it depends on as "source".
package com.e1c.langtool.v8.dt.projectsettings;

import com.e1c.langtool.host.Models;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;

public final class DependentManifestUtils
{
	private static final String MANIFEST = "DT-INF/dependent.properties";

	private DependentManifestUtils()
	{
	}

	public static boolean checkManifest(IProject project)
	{
		return project.getFile(MANIFEST).exists();
	}

	/**
	 * @return the source project the manifest names
	 * @throws ManifestException when the manifest cannot be read or names no source
	 */
	public static IProject readManifest(IProject project, IProgressMonitor monitor)
	{
		IFile file = project.getFile(MANIFEST);
		try
		{
			return ResourcesPlugin.getWorkspace().getRoot().getProject(Models.properties(file).getProperty("source"));
		}
		catch (RuntimeException e)
		{
			throw new ManifestException("Cannot read the source project of " + file.getFullPath(), e);
		}
	}
}
