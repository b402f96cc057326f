// Stand-in for the host's XML resource of model files (.mdo, .form): XMI whose references by name,
// such as "::Language.English", are resolved by its linker; without a linker they stay unresolved.
package com._1c.g5.modeling.xml;

import com._1c.g5.v8.dt.mcore.NamedElement;

import java.util.Iterator;
import java.util.function.Function;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

public class AbstractXmlResource
	extends XMIResourceImpl
{
	private static final String NAME_PREFIX = "::";

	private Function<String, EObject> linker = this::findByName;

	public AbstractXmlResource(URI uri)
	{
		super(uri);
	}

	public void setLinker(Function<String, EObject> linker)
	{
		this.linker = linker;
	}

	@Override
	public EObject getEObject(String uriFragment)
	{
		EObject object = super.getEObject(uriFragment);
		return object == null && linker != null ? linker.apply(uriFragment) : object;
	}

	private EObject findByName(String uriFragment)
	{
		int index = uriFragment.indexOf(NAME_PREFIX);
		String[] typeAndName = uriFragment.substring(index + NAME_PREFIX.length()).split("\\.", 2);
		if (index < 0 || typeAndName.length < 2)
		{
			return null;
		}
		for (Iterator<EObject> it = getAllContents(); it.hasNext();)
		{
			EObject object = it.next();
			if (object.eClass().getName().equals(typeAndName[0]) && object instanceof NamedElement
				&& typeAndName[1].equals(((NamedElement)object).getName()))
			{
				return object;
			}
		}
		return null;
	}
}
