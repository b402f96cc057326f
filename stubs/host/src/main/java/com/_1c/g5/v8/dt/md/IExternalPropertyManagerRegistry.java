// Stand-in for the host: the registry of external property managers, only named in the bindings.
package com._1c.g5.v8.dt.md;

public interface IExternalPropertyManagerRegistry
{
}
