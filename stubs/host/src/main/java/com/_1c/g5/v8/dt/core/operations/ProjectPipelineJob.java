// Stand-in for the host's pipeline jobs of a project.
package com._1c.g5.v8.dt.core.operations;

public enum ProjectPipelineJob
{
	BUILD
}
