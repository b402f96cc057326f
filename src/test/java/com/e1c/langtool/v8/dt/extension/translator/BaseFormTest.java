/*
 * Checks that synchronizing the German translated extension copies into its BaseForm the values of
 * form items matched in the configuration's form. It also checks that the copy keeps its own
 * values when that form is absent. The value helper walks an EMF object along a path of feature
 * names and list indexes, and models are read back through BmModel by FQN.
 */
package com.e1c.langtool.v8.dt.extension.translator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.langtool.host.BmModel;
import com.e1c.langtool.host.Host;
import com.e1c.langtool.v8.dt.extension.ITranslatedExtensionProject;
import com.e1c.langtool.v8.dt.extension.Sample;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;

class BaseFormTest
{
	private static Object value(EObject object, String... path)
	{
		Object value = object;
		for (String step : path)
		{
			// Numeric steps index into the current list and other steps read the feature of that
			// name, e.g. items, 0, name reads the name of the first item.
			value = step.matches("\\d+") ? ((List<?>)value).get(Integer.parseInt(step))
				: ((EObject)value).eGet(((EObject)value).eClass().getEStructuralFeature(step));
		}
		return value;
	}

	@Test
	void baseFormTakesTheValuesOfMatchedElementsFromTheConfigurationForm() throws Exception
	{
		ITranslatedExtensionProject german = Sample.translated(0);
		assertTrue(Host.synchronize(german, new NullProgressMonitor()).isOK());
		EObject copy = new BmModel(german.getProject()).getTopObjectByFqn("CommonForm.Orders.Form.BaseForm");

		// "CUSTOMER" matches the configuration's "Customer" field, but its name stays the extension's
		assertEquals("CUSTOMER", value(copy, "items", "0", "name"));
		assertEquals("Customer", value(copy, "items", "0", "title"));
		assertEquals(List.of("Object", "Customer"), value(copy, "items", "0", "dataPath", "segments"));
		assertEquals("SELECT Customer FROM Orders", value(copy, "items", "0", "extInfo", "queryText"));
		assertEquals("Ref", value(copy, "items", "0", "extInfo", "keyField"));
		assertEquals("Filter.Owner", value(copy, "items", "0", "choiceParameters", "0", "name"));
		// The item's type lives in a resource of the Base project: in a
		// platform:/resource/Base/... URI, segment 0 is "resource" and segment 1 is the project
		// name.
		assertEquals("Base", ((EObject)value(copy, "items", "0", "type")).eResource().getURI().segment(1));
		// an equal name is translated as the configuration's
		assertEquals("Hinweis", value(copy, "items", "1", "name"));
		assertEquals("Base hint", value(copy, "items", "1", "text"));
		// the configuration's "Footer" is a group, so the extension's field keeps its own data path
		assertEquals(List.of("Total"), value(copy, "items", "2", "dataPath", "segments"));
	}

	@Test
	void baseFormWithoutConfigurationFormKeepsItsOwnValues() throws Exception
	{
		IFile form = Sample.project("Base").getFile("src/CommonForm/Orders/Form.form");
		// A relative path makes move resolve against the file's parent, so the configuration form
		// is renamed within its own folder.
		form.move(new Path("Form.old"), true, null);
		try
		{
			ITranslatedExtensionProject german = Sample.translated(0);
			assertTrue(Host.synchronize(german, new NullProgressMonitor()).isOK());
			EObject copy = new BmModel(german.getProject()).getTopObjectByFqn("CommonForm.Orders.Form.BaseForm");
			// With no configuration form to match, the field keeps the extension's own data path,
			// Object.Client.
			assertEquals(List.of("Object", "Client"), value(copy, "items", "0", "dataPath", "segments"));
		}
		finally
		{
			// Moved back in finally so other tests see the original Base form.
			form.getParent().getFile(new Path("Form.old")).move(form.getFullPath(), true, null);
		}
	}
}
