// Stand-in for the translation tool's step of a path to a child object: a feature, and the index
// in a list feature.
package com.e1c.langtool.v8.dt.translator;

import org.eclipse.emf.ecore.EStructuralFeature;

public interface ObjectFeature
{
	EStructuralFeature getFeature();

	int getIndex();
}
