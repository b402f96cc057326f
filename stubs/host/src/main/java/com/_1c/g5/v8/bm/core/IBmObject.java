// Stand-in for the host's model object.
package com._1c.g5.v8.bm.core;

import org.eclipse.emf.ecore.EObject;

public interface IBmObject
	extends EObject
{
	/**
	 * @return the fully qualified name of a top object, null for an object below it
	 */
	String bmGetFqn();
}
