// Stand-in for the translation tool's feature settings service: the settings of the model
// features, those translated in model languages.
package com.e1c.langtool.emf.settings;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public interface IFeatureSettingsService
{
	/**
	 * @return the settings of the feature of the object when it is a model feature, else null
	 */
	EFeatureSettings getModelFeatureSettings(EStructuralFeature feature, EObject object);

	default boolean isModelFeature(EStructuralFeature feature, EObject object)
	{
		return getModelFeatureSettings(feature, object) != null;
	}
}
