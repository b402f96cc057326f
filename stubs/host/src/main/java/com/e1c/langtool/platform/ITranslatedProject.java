// Stand-in for the translation tool's translated project, made from a translating project.
package com.e1c.langtool.platform;

import java.util.List;

import org.eclipse.core.resources.IProject;

public interface ITranslatedProject
{
	IProject getProject();

	ITranslatingProject getSourceProject();

	String getProjectName();

	boolean isTranslated();

	TranslateLanguage getDefaultLanguage();

	List<TranslateLanguage> getInterfaceLanguages();

	boolean isChangeDefaultLanguage();
}
