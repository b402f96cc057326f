// Stand-in for the translation tool's contributed factory of translating projects.
package com.e1c.langtool.platform;

import org.eclipse.core.resources.IProject;

public interface ITranslateProjectFactory
{
	/**
	 * @return the translating project, or null when this factory does not handle the project
	 */
	ITranslatingProject createTranslatingProject(IProject project);
}
