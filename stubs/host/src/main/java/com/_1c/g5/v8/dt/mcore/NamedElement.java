// Stand-in for the host's mcore NamedElement: a model object with a name.
package com._1c.g5.v8.dt.mcore;

import org.eclipse.emf.ecore.EObject;

public interface NamedElement
	extends EObject
{
	String getName();

	void setName(String name);
}
