// Stand-in for the host: the translation tool's sync cache provider, only named in the bindings.
package com.e1c.langtool.sync;

public interface SyncCacheProvider
{
}
