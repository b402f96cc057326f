// Stand-in for the translation tool's translating (source) project.
package com.e1c.langtool.platform;

import java.util.List;

import org.eclipse.core.resources.IProject;

public interface ITranslatingProject
{
	IProject getProject();

	List<TranslateLanguage> getInterfaceLanguages();

	List<TranslateLanguage> getModelLanguages();

	TranslateLanguage getDefaultLanguage();

	boolean isTranslating();

	List<ITranslatedProject> getTranslatedProjects();

	void dispose();
}
