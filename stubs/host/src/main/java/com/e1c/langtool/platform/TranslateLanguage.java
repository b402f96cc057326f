// Stand-in for the translation tool's language of translation.
package com.e1c.langtool.platform;

public interface TranslateLanguage
{
	String getName();

	String getUuid();

	String getLanguageCode();

	TranslationOption getOption();
}
