// Stand-in for the host: the project file system support, only named in the bindings.
package com._1c.g5.v8.dt.core.filesystem;

public interface IProjectFileSystemSupportProvider
{
}
