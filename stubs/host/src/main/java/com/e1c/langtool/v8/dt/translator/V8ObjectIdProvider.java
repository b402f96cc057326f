// Stand-in for the translation tool's object ids (service): a child object found by its path.
package com.e1c.langtool.v8.dt.translator;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class V8ObjectIdProvider
{
	/**
	 * @return the object at the end of the path from the parent, or null where a step finds none
	 */
	public EObject getChildObject(EObject parent, List<ObjectFeature> features)
	{
		Object current = parent;
		for (ObjectFeature step : features)
		{
			if (!(current instanceof EObject)
				|| !((EObject)current).eClass().getEAllStructuralFeatures().contains(step.getFeature()))
			{
				return null;
			}
			current = ((EObject)current).eGet(step.getFeature());
			if (step.getFeature().isMany())
			{
				List<?> list = (List<?>)current;
				current = step.getIndex() < list.size() ? list.get(step.getIndex()) : null;
			}
		}
		return current instanceof EObject ? (EObject)current : null;
	}
}
