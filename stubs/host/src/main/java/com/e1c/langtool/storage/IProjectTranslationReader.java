// Stand-in for the translation tool's reader of a project's stored translations.
package com.e1c.langtool.storage;

import com.e1c.langtool.ContextTranslationKey;
import com.e1c.langtool.platform.TranslateLanguage;

public interface IProjectTranslationReader
{
	/**
	 * @return the translation from the first storage of the types (of all types when none is
	 *     given) that holds the key's value, or null
	 */
	String getStoredTranslation(ContextTranslationKey key, TranslateLanguage language,
		ITranslationStorageProvider.Storage.Type... storageTypes);
}
