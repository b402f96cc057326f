// Stand-in for the host's model of a project.
package com._1c.g5.v8.bm.integration;

public interface IBmModel
{
	<T> T executeReadonlyTask(AbstractBmTask<T> task);
}
