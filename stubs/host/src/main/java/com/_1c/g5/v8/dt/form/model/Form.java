// Stand-in for the host's form: a top object whose base form, when set, is another top object.
package com._1c.g5.v8.dt.form.model;

import org.eclipse.emf.ecore.EObject;

public interface Form
	extends EObject
{
	Form getBaseForm();
}
