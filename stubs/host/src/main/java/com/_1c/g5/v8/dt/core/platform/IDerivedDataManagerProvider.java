// Stand-in for the host: the provider of derived data managers, only named in the bindings.
package com._1c.g5.v8.dt.core.platform;

public interface IDerivedDataManagerProvider
{
}
