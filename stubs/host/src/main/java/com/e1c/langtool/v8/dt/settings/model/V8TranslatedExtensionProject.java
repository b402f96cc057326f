// Stand-in for the translation tool's translated-extension entry: it names its base project.
package com.e1c.langtool.v8.dt.settings.model;

public interface V8TranslatedExtensionProject
	extends V8TranslatedProject
{
	String getBaseProject();
}
