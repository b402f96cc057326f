// Stand-in for the translation tool's translated-project entry of a project's settings.
package com.e1c.langtool.v8.dt.settings.model;

import com._1c.g5.v8.dt.metadata.mdclass.ScriptVariant;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface V8TranslatedProject
	extends EObject
{
	String getName();

	String getDefaultLanguageName();

	EList<String> getInterfaceLanguageNames();

	ScriptVariant getScriptVariant();

	boolean isSetScriptVariant();
}
