// Stand-in for the translation tool's step of a path to a child object.
package com.e1c.langtool.v8.dt.translator;

import org.eclipse.emf.ecore.EStructuralFeature;

public class ObjectFeatureImpl
	implements ObjectFeature
{
	private final EStructuralFeature feature;

	private final int index;

	public ObjectFeatureImpl(EStructuralFeature feature)
	{
		this(feature, 0);
	}

	public ObjectFeatureImpl(EStructuralFeature feature, int index)
	{
		this.feature = feature;
		this.index = index;
	}

	@Override
	public EStructuralFeature getFeature()
	{
		return feature;
	}

	@Override
	public int getIndex()
	{
		return index;
	}
}
