// Stand-in for the host's task run in a model transaction.
package com._1c.g5.v8.bm.integration;

import com._1c.g5.v8.bm.core.IBmTransaction;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractBmTask<T>
{
	/**
	 * @param name what the task does; the stand-in keeps it nowhere
	 */
	protected AbstractBmTask(String name)
	{
	}

	public abstract T execute(IBmTransaction transaction, IProgressMonitor monitor);
}
