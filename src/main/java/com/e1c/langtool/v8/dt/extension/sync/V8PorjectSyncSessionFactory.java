/*
 * Creates an extension sync session for a translated project and injects its fields through the
 * plugin's injector. The project must be a translated extension, or the session constructor
 * rejects it.
 */
package com.e1c.langtool.v8.dt.extension.sync;

import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.sync.SyncSession;
import com.e1c.langtool.sync.SyncSessionFactory;
import com.e1c.langtool.v8.dt.internal.extension.ExtPlugin;

public class V8PorjectSyncSessionFactory
    implements SyncSessionFactory
{

    @Override
    public SyncSession createSynSession(ITranslatedProject project)
    {
        ExtensionSyncSession session = new ExtensionSyncSession(project);
        ExtPlugin.getDefault().getInjector().injectMembers(session);
        return session;
    }

}
