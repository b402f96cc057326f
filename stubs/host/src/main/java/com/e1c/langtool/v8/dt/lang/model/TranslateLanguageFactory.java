// Stand-in for the translation tool's language model package and factory, built in code.
package com.e1c.langtool.v8.dt.lang.model;

import com._1c.g5.v8.dt.metadata.mdclass.MdClassPackage;
import com.e1c.langtool.host.ModelObject;
import com.e1c.langtool.host.Models;
import com.e1c.langtool.platform.TranslationOption;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.EcoreUtil;

public interface TranslateLanguageFactory
{
	EPackage PACKAGE = Models.newPackage("lang");
	EClass V8_TRANSLATE_LANGUAGE =
		Models.newClass(PACKAGE, "V8TranslateLanguage", ModelObject.TranslateLanguageImpl::new, MdClassPackage.Literals.LANGUAGE)
			.attribute("option", Models.newDataType(PACKAGE, TranslationOption.class), false)
			.get();
	TranslateLanguageFactory eINSTANCE = () -> (V8TranslateLanguage)EcoreUtil.create(V8_TRANSLATE_LANGUAGE);

	V8TranslateLanguage createV8TranslateLanguage();
}
