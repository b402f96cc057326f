// Stand-in for the host's mcore model package, built in code: NamedElement.
package com._1c.g5.v8.dt.mcore;

import com.e1c.langtool.host.Models;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface McorePackage
{
	EPackage eINSTANCE = Models.newPackage("mcore");

	interface Literals
	{
		EClass NAMED_ELEMENT = Models.newClass(eINSTANCE, "NamedElement", null).strings("name").get();
		EAttribute NAMED_ELEMENT__NAME = (EAttribute)NAMED_ELEMENT.getEStructuralFeature("name");
	}
}
