// Stand-in for the host's metadata model factory.
package com._1c.g5.v8.dt.metadata.mdclass;

import org.eclipse.emf.ecore.util.EcoreUtil;

public interface MdClassFactory
{
	MdClassFactory eINSTANCE = () -> (Configuration)EcoreUtil.create(MdClassPackage.Literals.CONFIGURATION);

	Configuration createConfiguration();
}
