// Stand-in for the translation tool's contributed provider of computed strings: the string
// collection leaves out a string that a provider supporting its object calls computed.
package com.e1c.langtool.emf.collector;

import com.e1c.langtool.emf.settings.EFeatureSettings;

import org.eclipse.emf.ecore.EObject;

public interface IComputedStringFeatureProvider
{
	boolean isComputedString(EObject object, EFeatureSettings stringFeature);

	boolean isSupported(EObject object);
}
