// Stand-in for the host: the translation tool's EMF object provider, only named in the bindings.
package com.e1c.langtool.v8.dt.sync;

public interface EmfObjectProvider
{
}
