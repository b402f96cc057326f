// Stand-in for the translation tool's settings of a translatable feature; settings are compared
// by identity, so two settings of one feature stay distinct.
package com.e1c.langtool.emf.settings;

import org.eclipse.emf.ecore.EStructuralFeature;

public final class EFeatureSettings
{
	private final EStructuralFeature feature;

	public EFeatureSettings(EStructuralFeature feature)
	{
		this.feature = feature;
	}

	public EStructuralFeature getFeature()
	{
		return feature;
	}
}
