// Stand-in for the host's V8 project: a workspace project with a V8 nature and its configuration.
package com._1c.g5.v8.dt.core.platform;

import com._1c.g5.v8.dt.metadata.mdclass.Language;
import com._1c.g5.v8.dt.metadata.mdclass.ScriptVariant;

import java.util.List;

import org.eclipse.core.resources.IProject;

public interface IV8Project
	extends IConfigurationAware
{
	IProject getProject();

	ScriptVariant getScriptVariant();

	List<Language> getLanguages();
}
