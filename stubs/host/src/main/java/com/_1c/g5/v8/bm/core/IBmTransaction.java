// Stand-in for the host's model transaction.
package com._1c.g5.v8.bm.core;

import org.eclipse.emf.ecore.EObject;

public interface IBmTransaction
{
	/**
	 * @return the top object, or null when the model has none of that name
	 */
	EObject getTopObjectByFqn(String fqn);
}
