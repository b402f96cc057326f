// Stand-in for the host's form model package, built in code: a form with its base form and
// items (fields, groups, decorations), data paths, dynamic list settings and choice parameters.
package com._1c.g5.v8.dt.form.model;

import com._1c.g5.v8.dt.mcore.McorePackage;
import com._1c.g5.v8.dt.metadata.mdclass.MdClassPackage;
import com.e1c.langtool.host.ModelObject;
import com.e1c.langtool.host.Models;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * Only seven classes are built here, each with a few features; the host's generated form package
 * has many more kinds of form items, such as buttons and tables.
 */
public interface FormPackage
{
	EPackage eINSTANCE = Models.newPackage("form");

	interface Literals
	{
		EClass DECORATION = Models
			.newClass(eINSTANCE, "Decoration", ModelObject.DecorationImpl::new, McorePackage.Literals.NAMED_ELEMENT)
			.strings("text")
			.get();
		EClass ABSTRACT_DATA_PATH = Models.newClass(eINSTANCE, "AbstractDataPath", ModelObject.DataPathImpl::new)
			.attribute("segments", EcorePackage.Literals.ESTRING, true)
			.get();
		EClass DYNAMIC_LIST_EXT_INFO = Models.newClass(eINSTANCE, "DynamicListExtInfo", ModelObject.ExtInfoImpl::new)
			.strings("queryText", "keyField")
			.get();
		EClass CHOICE_PARAMETER = Models.newClass(eINSTANCE, "ChoiceParameter", ModelObject::new).strings("name").get();
		EClass FORM_FIELD =
			Models.newClass(eINSTANCE, "FormField", ModelObject.Named::new, McorePackage.Literals.NAMED_ELEMENT)
				.strings("title")
				.reference("dataPath", ABSTRACT_DATA_PATH, true, false)
				.reference("extInfo", DYNAMIC_LIST_EXT_INFO, true, false)
				.reference("choiceParameters", CHOICE_PARAMETER, true, true)
				.reference("type", MdClassPackage.Literals.MD_OBJECT, false, false)
				.get();
		EClass FORM_GROUP =
			Models.newClass(eINSTANCE, "FormGroup", ModelObject.Named::new, McorePackage.Literals.NAMED_ELEMENT)
				.reference("items", McorePackage.Literals.NAMED_ELEMENT, true, true)
				.get();
		EClass FORM = Models.newClass(eINSTANCE, "Form", ModelObject.FormImpl::new)
			.reference("baseForm", null, false, false)
			.reference("items", McorePackage.Literals.NAMED_ELEMENT, true, true)
			.get();
	}
}
