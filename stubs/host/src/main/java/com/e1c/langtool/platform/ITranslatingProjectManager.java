// Stand-in for the translation tool's manager of translating projects (service).
package com.e1c.langtool.platform;

import org.eclipse.core.resources.IProject;

public interface ITranslatingProjectManager
{
	ITranslatingProject getProject(IProject project);
}
