// Stand-in for the host's resource lookup (service).
package com._1c.g5.v8.dt.core.platform;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.EObject;

public interface IResourceLookup
{
	/**
	 * @return the workspace file that holds the object, or null
	 */
	IFile getPlatformResource(EObject object);
}
