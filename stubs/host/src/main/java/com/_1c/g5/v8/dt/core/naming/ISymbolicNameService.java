// Stand-in for the host: the symbolic name service, only named in the bindings.
package com._1c.g5.v8.dt.core.naming;

public interface ISymbolicNameService
{
}
