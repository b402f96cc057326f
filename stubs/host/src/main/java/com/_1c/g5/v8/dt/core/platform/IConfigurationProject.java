// Stand-in for the host's configuration project.
package com._1c.g5.v8.dt.core.platform;

public interface IConfigurationProject
	extends IV8Project
{
}
