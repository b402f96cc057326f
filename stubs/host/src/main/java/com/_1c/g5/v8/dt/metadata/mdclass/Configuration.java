// Stand-in for the host's metadata Configuration: name, script variant, compatibility modes,
// languages and default language.
package com._1c.g5.v8.dt.metadata.mdclass;

import com._1c.g5.v8.dt.mcore.NamedElement;

import org.eclipse.emf.common.util.EList;

public interface Configuration
	extends NamedElement
{
	ScriptVariant getScriptVariant();

	void setScriptVariant(ScriptVariant value);

	String getCompatibilityMode();

	void setCompatibilityMode(String value);

	String getConfigurationExtensionCompatibilityMode();

	void setConfigurationExtensionCompatibilityMode(String value);

	EList<Language> getLanguages();

	Language getDefaultLanguage();
}
