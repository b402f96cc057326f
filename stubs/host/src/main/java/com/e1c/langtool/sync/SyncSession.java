// Stand-in for the translation tool's sync session of a translated project.
package com.e1c.langtool.sync;

import com.e1c.langtool.v8.dt.translator.IProjectTranslationProvider;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface SyncSession
{
	IStatus createProject(IProgressMonitor monitor);

	IProjectTranslationProvider getTranslationProvider();

	void beginSyncOperation();

	void endSyncOperation();
}
