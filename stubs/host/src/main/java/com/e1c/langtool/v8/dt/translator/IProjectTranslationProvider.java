// Stand-in for the translation tool's translations of a translated project.
package com.e1c.langtool.v8.dt.translator;

import com.e1c.langtool.emf.settings.EFeatureSettings;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.v8.dt.platform.ITranslatedV8Project;

import org.eclipse.emf.ecore.EObject;

public interface IProjectTranslationProvider
{
	ITranslatedV8Project getProject();

	/**
	 * @return the translation of the object's feature value, or the value itself when none is stored
	 */
	String getTranslation(EObject object, EFeatureSettings featureSettings, TranslateLanguage language);
}
