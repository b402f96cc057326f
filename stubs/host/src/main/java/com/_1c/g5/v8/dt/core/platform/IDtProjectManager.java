// Stand-in for the host's design-time project manager (service).
package com._1c.g5.v8.dt.core.platform;

import org.eclipse.core.resources.IProject;

public interface IDtProjectManager
{
	/**
	 * @return the design-time project, or null while the project is not accessible
	 */
	IDtProject getDtProject(IProject project);
}
