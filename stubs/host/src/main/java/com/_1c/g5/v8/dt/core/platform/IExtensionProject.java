// Stand-in for the host's extension project: it adopts objects of its parent configuration project.
package com._1c.g5.v8.dt.core.platform;

import org.eclipse.core.resources.IProject;

public interface IExtensionProject
	extends IV8Project
{
	IProject getParentProject();

	String getCompatibilityMode();

	String getConfigurationExtensionCompatibilityMode();
}
