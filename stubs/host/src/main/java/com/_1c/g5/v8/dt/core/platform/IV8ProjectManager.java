// Stand-in for the host's V8 project manager (service).
package com._1c.g5.v8.dt.core.platform;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;

public interface IV8ProjectManager
{
	/**
	 * @return the V8 project, or null for a project without a V8 nature, a missing or closed one
	 */
	IV8Project getProject(IProject project);

	/**
	 * @return the V8 project of the file that holds the object, or null
	 */
	IV8Project getProject(EObject object);
}
