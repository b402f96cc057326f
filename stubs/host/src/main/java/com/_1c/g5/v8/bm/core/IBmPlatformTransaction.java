// Stand-in for the host's platform transaction on a project's model.
package com._1c.g5.v8.bm.core;

public interface IBmPlatformTransaction
	extends IBmTransaction
{
}
