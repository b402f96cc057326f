// Stand-in for the translation tool's sync session of a V8 translated project: while a sync runs it
// holds a BUILD operation on the translated project.
package com.e1c.langtool.v8.dt.sync;

import com._1c.g5.v8.dt.core.operations.ProjectPipelineJob;
import com._1c.g5.v8.dt.core.platform.IDtProjectManager;
import com._1c.g5.v8.dt.core.platform.IWorkspaceOrchestrator;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.sync.SyncSession;
import com.google.inject.Inject;

import java.time.Duration;
import java.util.List;

import org.eclipse.core.resources.IProject;

public abstract class AbstractBmSyncSession
	implements SyncSession
{
	@Inject
	protected IDtProjectManager dtProjectManager;

	@Inject
	protected IWorkspaceOrchestrator workspaceOrchestrator;

	private final ITranslatedProject translatedProject;

	private Object operation;

	protected AbstractBmSyncSession(ITranslatedProject translatedProject)
	{
		this.translatedProject = translatedProject;
	}

	@Override
	public void beginSyncOperation()
	{
		IProject project = translatedProject.getProject();
		if (project != null && project.isAccessible())
		{
			waitUntilStarted(project, Duration.ofMinutes(5));
			operation = workspaceOrchestrator.beginBackgroundOperation("synchronize-project",
				List.of(dtProjectManager.getDtProject(project)), ProjectPipelineJob.BUILD);
		}
	}

	@Override
	public void endSyncOperation()
	{
		if (operation != null)
		{
			workspaceOrchestrator.endOperation(operation);
			operation = null;
		}
	}

	/**
	 * Waits until the project is accessible, at most for the timeout.
	 */
	protected void waitUntilStarted(IProject project, Duration timeout)
	{
		long end = System.nanoTime() + timeout.toNanos();
		while (dtProjectManager.getDtProject(project) == null && System.nanoTime() < end)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
