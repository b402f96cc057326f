// Stand-in for the host: the model index manager, only named in the bindings.
package com._1c.g5.v8.dt.bm.index.emf;

public interface IBmEmfIndexManager
{
}
