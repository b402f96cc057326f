// Stand-in for the host's adopter (service): an extension object's counterpart in the base
// configuration project.
package com._1c.g5.v8.dt.md.extension.adopt;

import org.eclipse.emf.ecore.EObject;

public interface IModelObjectAdopter
{
	/**
	 * @return the counterpart in the base configuration project, or null when there is none
	 */
	EObject getSource(EObject object);
}
