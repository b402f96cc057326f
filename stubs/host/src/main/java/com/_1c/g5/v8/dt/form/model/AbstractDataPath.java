// Stand-in for the host's data path of a form item: its segments.
package com._1c.g5.v8.dt.form.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface AbstractDataPath
	extends EObject
{
	EList<String> getSegments();
}
