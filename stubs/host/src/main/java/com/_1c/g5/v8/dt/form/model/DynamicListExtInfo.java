// Stand-in for the host's dynamic list settings of a form item: query text and key field.
package com._1c.g5.v8.dt.form.model;

import org.eclipse.emf.ecore.EObject;

public interface DynamicListExtInfo
	extends EObject
{
	String getQueryText();

	void setQueryText(String value);

	String getKeyField();

	void setKeyField(String value);
}
