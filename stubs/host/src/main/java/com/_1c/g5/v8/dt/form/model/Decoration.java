// Stand-in for the host's form decoration: a named form item with a text.
package com._1c.g5.v8.dt.form.model;

import com._1c.g5.v8.dt.mcore.NamedElement;

public interface Decoration
	extends NamedElement
{
	String getText();

	void setText(String text);
}
