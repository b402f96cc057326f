// Stand-in for the translation tool's contributed factory of sync sessions.
package com.e1c.langtool.sync;

import com.e1c.langtool.platform.ITranslatedProject;

public interface SyncSessionFactory
{
	SyncSession createSynSession(ITranslatedProject project);
}
