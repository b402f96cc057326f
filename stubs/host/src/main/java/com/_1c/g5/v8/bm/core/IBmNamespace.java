// Stand-in for the host's model namespace of a project; the copier only carries it.
package com._1c.g5.v8.bm.core;

public interface IBmNamespace
{
}
