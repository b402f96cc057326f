// Stand-in for the host's extension project manager (service).
package com._1c.g5.v8.dt.core.platform;

import com._1c.g5.v8.dt.metadata.mdclass.Configuration;
import com._1c.g5.v8.dt.platform.version.Version;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IExtensionProjectManager
{
	/**
	 * Creates an open extension project of the configuration on the base project.
	 */
	IProject create(String name, Version version, Configuration configuration, IProject baseProject,
		IProgressMonitor monitor) throws CoreException;
}
