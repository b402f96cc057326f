// Stand-in for the translation tool's language manifest: each file under src/Languages holds one
// V8TranslateLanguage.
package com.e1c.langtool.v8.dt.projectsettings;

import com.e1c.langtool.host.Models;
import com.e1c.langtool.v8.dt.lang.model.V8TranslateLanguage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

public final class TranslateLanguageManifest
{
	private TranslateLanguageManifest()
	{
	}

	/**
	 * @return a new mutable list, empty for an inaccessible project or one with no languages
	 * @throws ManifestException when a language file cannot be read
	 */
	public static List<V8TranslateLanguage> loadAllIfAccessible(IProject project)
	{
		List<V8TranslateLanguage> languages = new ArrayList<>();
		IFolder folder = project.getFolder(TranslateLanguageConstants.FOLDER_PATH_SRC_LANGUAGES);
		try
		{
			if (project.isAccessible() && folder.exists())
			{
				for (IResource member : folder.members())
				{
					languages.add((V8TranslateLanguage)Models.load((IFile)member).get(0));
				}
			}
		}
		catch (Exception e)
		{
			throw new ManifestException("Cannot read the languages of " + project.getName(), e);
		}
		return languages;
	}
}
