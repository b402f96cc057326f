// Stand-in for the translation tool's V8 language: a metadata Language that is also a
// translation language.
package com.e1c.langtool.v8.dt.lang.model;

import com._1c.g5.v8.dt.metadata.mdclass.Language;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.platform.TranslationOption;

public interface V8TranslateLanguage
	extends Language, TranslateLanguage
{
	void setOption(TranslationOption option);
}
