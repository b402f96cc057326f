// Stand-in for the host's design-time project.
package com._1c.g5.v8.dt.core.platform;

import org.eclipse.core.resources.IProject;

public interface IDtProject
{
	IProject getWorkspaceProject();
}
