// Stand-in for the translation tool's translated-project manifest: the entries of
// DT-INF/translated-projects.xmi.
package com.e1c.langtool.v8.dt.projectsettings;

import com.e1c.langtool.host.Models;
import com.e1c.langtool.v8.dt.settings.model.V8TranslatedProject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;

public final class TranslatedProjectManifest
{
	private TranslatedProjectManifest()
	{
	}

	/**
	 * @return a new mutable list, empty for an inaccessible project or one with no manifest
	 * @throws ManifestException when the manifest cannot be read
	 */
	public static List<V8TranslatedProject> loadAllIfAccessible(IProject project)
	{
		List<V8TranslatedProject> projects = new ArrayList<>();
		IFile file = project.getFile("DT-INF/translated-projects.xmi");
		try
		{
			if (project.isAccessible() && file.exists())
			{
				for (EObject entry : Models.load(file))
				{
					projects.add((V8TranslatedProject)entry);
				}
			}
		}
		catch (Exception e)
		{
			throw new ManifestException("Cannot read the translated projects of " + project.getName(), e);
		}
		return projects;
	}
}
