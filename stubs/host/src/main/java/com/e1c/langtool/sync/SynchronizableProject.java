// Stand-in for the translation tool's mark of a project that the sync may take as a source.
package com.e1c.langtool.sync;

public interface SynchronizableProject
{
}
