// Stand-in for the host's metadata model package, built in code: metadata objects, the
// configuration and its languages.
package com._1c.g5.v8.dt.metadata.mdclass;

import com._1c.g5.v8.dt.mcore.McorePackage;
import com.e1c.langtool.host.ModelObject;
import com.e1c.langtool.host.Models;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface MdClassPackage
{
	EPackage eINSTANCE = Models.newPackage("mdclass");

	interface Literals
	{
		EDataType SCRIPT_VARIANT = Models.newDataType(eINSTANCE, ScriptVariant.class);
		EClass MD_OBJECT =
			Models.newClass(eINSTANCE, "MdObject", null, McorePackage.Literals.NAMED_ELEMENT).strings("uuid").get();
		EClass CATALOG = Models.newClass(eINSTANCE, "Catalog", ModelObject.Named::new, MD_OBJECT).get();
		EClass LANGUAGE =
			Models.newClass(eINSTANCE, "Language", ModelObject.LanguageImpl::new, MD_OBJECT).strings("languageCode").get();
		/**
		 * The host's Configuration also holds the lists of its metadata objects, such as catalogs
		 * and documents. Here it has only the script variant, the compatibility modes, the
		 * languages and the default language.
		 */
		EClass CONFIGURATION = Models.newClass(eINSTANCE, "Configuration", ModelObject.ConfigurationImpl::new, MD_OBJECT)
			.attribute("scriptVariant", SCRIPT_VARIANT, false)
			.strings("compatibilityMode", "configurationExtensionCompatibilityMode")
			.reference("languages", LANGUAGE, true, true)
			.reference("defaultLanguage", LANGUAGE, false, false)
			.get();
		EAttribute CONFIGURATION__COMPATIBILITY_MODE =
			(EAttribute)CONFIGURATION.getEStructuralFeature("compatibilityMode");
		EReference CONFIGURATION__LANGUAGES = (EReference)CONFIGURATION.getEStructuralFeature("languages");
		EReference CONFIGURATION__DEFAULT_LANGUAGE = (EReference)CONFIGURATION.getEStructuralFeature("defaultLanguage");
	}
}
