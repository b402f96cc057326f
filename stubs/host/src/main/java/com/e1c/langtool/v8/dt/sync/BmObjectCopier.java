// Stand-in for the translation tool's copier of model objects into a translated project.
package com.e1c.langtool.v8.dt.sync;

import org.eclipse.emf.ecore.util.EcoreUtil;

public abstract class BmObjectCopier
	extends EcoreUtil.Copier
{
	private static final long serialVersionUID = 1L;
}
