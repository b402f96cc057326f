// Stand-in for the host's workspace orchestrator (service): operations held on projects.
package com._1c.g5.v8.dt.core.platform;

import com._1c.g5.v8.dt.core.operations.ProjectPipelineJob;

import java.util.Collection;

public interface IWorkspaceOrchestrator
{
	/**
	 * Holds the pipeline job of the projects until the returned operation is ended.
	 */
	Object beginBackgroundOperation(String id, Collection<IDtProject> projects, ProjectPipelineJob job);

	/**
	 * @throws IllegalArgumentException for an operation that is not held
	 */
	void endOperation(Object operation);
}
