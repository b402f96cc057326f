// Stand-in for the translation tool's translating project of a V8 project.
package com.e1c.langtool.v8.dt.platform;

import com._1c.g5.v8.dt.core.platform.IV8Project;
import com._1c.g5.v8.dt.metadata.mdclass.Language;
import com._1c.g5.v8.dt.metadata.mdclass.ScriptVariant;

import java.util.List;

public interface ITranslateV8Project
{
	IV8Project getV8Project();

	ScriptVariant getScriptVariant();

	List<Language> getLanguages();
}
