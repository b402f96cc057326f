// Stand-in for the translation tool's ignore list (service): the values listed one a line in a
// project's translations/ignore.txt are not translated.
package com.e1c.langtool.ignore;

import com.e1c.langtool.ContextTranslationKey;

import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

public class IgnoreTranslationCheckingService
{
	public boolean ignoreTranslation(IProject project, ContextTranslationKey key, IProgressMonitor monitor)
	{
		IFile file = project.getFile("translations/ignore.txt");
		try
		{
			return file.exists() && Files.readAllLines(file.getLocation().toPath()).contains(key.getValue());
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
