// Stand-in for the translation tool's places of a project's languages.
package com.e1c.langtool.v8.dt.projectsettings;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public interface TranslateLanguageConstants
{
	/**
	 * The language manifest: one file a language.
	 */
	IPath FOLDER_PATH_SRC_LANGUAGES = new Path("src/Languages");
}
