// Stand-in for the translation tool's storage manager (service).
package com.e1c.langtool.storage;

import org.eclipse.core.resources.IProject;

public interface ITranslationStorageManager
{
	IProjectTranslationReader getTranslationReader(IProject project);
}
