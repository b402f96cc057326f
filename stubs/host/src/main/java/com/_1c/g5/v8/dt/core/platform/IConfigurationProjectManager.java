// Stand-in for the host's configuration project manager (service).
package com._1c.g5.v8.dt.core.platform;

public interface IConfigurationProjectManager
{
	/**
	 * @return the configuration project of that name, or null when there is none
	 */
	IConfigurationProject getProject(String name);
}
