// Stand-in for the host's runtime version support (service).
package com._1c.g5.v8.dt.platform.version;

import org.eclipse.core.resources.IProject;

public interface IRuntimeVersionSupport
{
	/**
	 * @return the runtime version of the project, or null when it names none
	 */
	Version getRuntimeVersion(IProject project);
}
