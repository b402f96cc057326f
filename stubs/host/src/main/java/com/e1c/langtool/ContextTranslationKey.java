// Stand-in for the translation tool's key of a translation: the source value and the project
// that holds it.
package com.e1c.langtool;

import org.eclipse.core.resources.IProject;

public final class ContextTranslationKey
{
	private final String value;

	private final IProject sourceProject;

	public ContextTranslationKey(String value, IProject sourceProject)
	{
		this.value = value;
		this.sourceProject = sourceProject;
	}

	public String getValue()
	{
		return value;
	}

	public IProject getSourceProject()
	{
		return sourceProject;
	}
}
