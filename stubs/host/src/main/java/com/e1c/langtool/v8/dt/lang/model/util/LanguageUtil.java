// Stand-in for the translation tool's language helpers.
package com.e1c.langtool.v8.dt.lang.model.util;

import com._1c.g5.v8.dt.metadata.mdclass.Language;
import com._1c.g5.v8.dt.metadata.mdclass.MdClassPackage;

import org.eclipse.emf.ecore.EAttribute;

public final class LanguageUtil
{
	private LanguageUtil()
	{
	}

	/**
	 * Copies name, UUID and language code.
	 */
	public static void copyLanguageContent(Language source, Language target)
	{
		for (EAttribute attribute : MdClassPackage.Literals.LANGUAGE.getEAllAttributes())
		{
			target.eSet(attribute, source.eGet(attribute));
		}
	}
}
