// Stand-in for the translation tool's translated V8 project.
package com.e1c.langtool.v8.dt.platform;

import com._1c.g5.v8.dt.metadata.mdclass.Language;
import com._1c.g5.v8.dt.metadata.mdclass.ScriptVariant;
import com.e1c.langtool.platform.ITranslatedProject;

import java.util.List;

public interface ITranslatedV8Project
	extends ITranslatedProject
{
	ScriptVariant getScriptVariant();

	boolean isChangeScriptVariant();

	List<Language> getLanguages();
}
