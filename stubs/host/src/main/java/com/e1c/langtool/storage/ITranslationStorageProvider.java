// Stand-in for the translation tool's storages of translations and their types.
package com.e1c.langtool.storage;

public interface ITranslationStorageProvider
{
	interface Storage
	{
		enum Type
		{
			CONTEXT, COMMON
		}
	}
}
