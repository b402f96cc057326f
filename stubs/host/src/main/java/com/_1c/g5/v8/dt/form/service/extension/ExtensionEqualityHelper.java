// Stand-in for the host's equality of an extension's object and the configuration's: structural
// equality of the two object trees, equals(EObject, EObject).
package com._1c.g5.v8.dt.form.service.extension;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class ExtensionEqualityHelper
	extends EcoreUtil.EqualityHelper
{
	private static final long serialVersionUID = 1L;
}
