// Stand-in for the host: the converter of qualified names to file paths, only named in the bindings.
package com._1c.g5.v8.dt.core.filesystem;

public interface IQualifiedNameFilePathConverter
{
}
