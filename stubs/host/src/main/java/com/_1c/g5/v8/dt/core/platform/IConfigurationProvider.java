// Stand-in for the host's configuration provider (service).
package com._1c.g5.v8.dt.core.platform;

import com._1c.g5.v8.dt.metadata.mdclass.Configuration;

import org.eclipse.core.resources.IProject;

public interface IConfigurationProvider
{
	Configuration getConfiguration(IProject project);
}
