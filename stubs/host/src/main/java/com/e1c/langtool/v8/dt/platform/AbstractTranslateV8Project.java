// Stand-in for the translation tool's base of V8 translation projects: the project handle, its
// V8 project and that project's script variant and languages.
package com.e1c.langtool.v8.dt.platform;

import com._1c.g5.v8.dt.core.platform.IV8Project;
import com._1c.g5.v8.dt.core.platform.IV8ProjectManager;
import com._1c.g5.v8.dt.metadata.mdclass.Language;
import com._1c.g5.v8.dt.metadata.mdclass.ScriptVariant;
import com.google.inject.Inject;

import java.util.List;

import org.eclipse.core.resources.IProject;

public abstract class AbstractTranslateV8Project
{
	@Inject
	protected IV8ProjectManager v8ProjectManager;

	private final IProject project;

	protected AbstractTranslateV8Project(IProject project)
	{
		this.project = project;
	}

	public IProject getProject()
	{
		return project;
	}

	public IV8Project getV8Project()
	{
		return v8ProjectManager.getProject(project);
	}

	public ScriptVariant getScriptVariant()
	{
		return getV8Project().getScriptVariant();
	}

	public List<Language> getLanguages()
	{
		return getV8Project().getLanguages();
	}

	public void dispose()
	{
		// nothing is held here
	}
}
