/*
 * Checks how the extension's translation provider and its computed-string provider treat objects
 * adopted from the base configuration. Adopted objects take the base's translation and their names
 * count as computed, while the extension's own objects keep their own translation. It also pins
 * down which features AdoptableFeatureSettings requires from the source and how stored
 * translations treat empty, ignored and missing keys. An adopted object whose base file cannot be
 * read is treated as not adopted.
 */
package com.e1c.langtool.v8.dt.extension.translator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.g5.v8.dt.form.model.FormPackage;
import com._1c.g5.v8.dt.metadata.mdclass.MdClassPackage;
import com.e1c.langtool.ContextTranslationKey;
import com.e1c.langtool.emf.collector.IComputedStringFeatureProvider;
import com.e1c.langtool.emf.settings.EFeatureSettings;
import com.e1c.langtool.host.BmModel;
import com.e1c.langtool.host.Contributions;
import com.e1c.langtool.host.Host;
import com.e1c.langtool.host.Models;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.v8.dt.extension.AdoptableFeatureSettings;
import com.e1c.langtool.v8.dt.extension.Sample;
import com.e1c.langtool.v8.dt.md.settings.MdFeatureSettings;
import com.e1c.langtool.v8.dt.settings.McoreFeatureSettings;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;

class TranslationTest
{
	private static final EFeatureSettings MD_NAME = MdFeatureSettings.Literals.MD_OBJECT__NAME;

	private static EObject object(String project, String fqn) throws Exception
	{
		return new BmModel(Sample.project(project)).getTopObjectByFqn(fqn);
	}

	private static ExtensionProjectTranslationProvider provider() throws Exception
	{
		// A fresh provider on each call, for the German translated extension ExtDe.
		return ExtensionProjectTranslationProvider.create(Sample.translated(0));
	}

	private static TranslateLanguage german() throws Exception
	{
		// Deutsch, the changed default language of ExtDe.
		return Sample.translated(0).getDefaultLanguage();
	}

	private static IComputedStringFeatureProvider computedStrings()
	{
		return Contributions.create("computedStringProviders", IComputedStringFeatureProvider.class).get(0);
	}

	@Test
	void adoptedObjectTakesTheBaseTranslationOtherObjectsTheirOwn() throws Exception
	{
		ExtensionProjectTranslationProvider provider = provider();
		// Products is adopted from Base and gets the base's German name, while Discounts belongs
		// to the extension and gets its own translation.
		assertEquals("Produkte", provider.getTranslation(object("Ext", "Catalog.Products"), MD_NAME, german()));
		assertEquals("Rabatte", provider.getTranslation(object("Ext", "Catalog.Discounts"), MD_NAME, german()));
		// Index 2 of Deutsch, English, Francais is Francais, a language of the extension that
		// ExtDe does not list.
		TranslateLanguage french = Sample.extension().getInterfaceLanguages().get(2);
		assertEquals("Produits", provider.getTranslation(object("Ext", "Catalog.Products"), MD_NAME, french));
	}

	@Test
	void adoptedNamesOfExtensionObjectsAreComputedStrings() throws Exception
	{
		List<String> strings = Host.collectStrings(Sample.project("Ext"));
		// Discounts, the extension's own name, is collected; Products, adopted and so computed, is
		// not.
		assertTrue(strings.contains("Discounts"));
		assertFalse(strings.contains("Products"));
		// A null object is never a computed string, and neither is an object of the base
		// configuration itself.
		assertFalse(computedStrings().isComputedString(null, MD_NAME));
		assertFalse(computedStrings().isComputedString(object("Base", "Catalog.Products"), MD_NAME));
		// Forms are outside what the computed-string provider supports.
		assertFalse(computedStrings().isSupported(object("Ext", "CommonForm.Invoice.Form")));
	}

	@Test
	void adoptableFeatureRules()
	{
		AdoptableFeatureSettings settings = new AdoptableFeatureSettings();
		EFeatureSettings name = McoreFeatureSettings.Literals.NAMED_ELEMENT__NAME;
		// For the configuration only the generic name comes from the source, while a catalog needs
		// its metadata name from there.
		assertFalse(settings.isRequreFromSource(MdClassPackage.Literals.CONFIGURATION, MD_NAME));
		assertTrue(settings.isRequreFromSource(MdClassPackage.Literals.CONFIGURATION, name));
		assertTrue(settings.isRequreFromSource(MdClassPackage.Literals.CATALOG, MD_NAME));
		// Form fields need the generic name but not the metadata name; forms need neither and are
		// not adoptable.
		assertFalse(settings.isRequreFromSource(FormPackage.Literals.FORM_FIELD, MD_NAME));
		assertTrue(settings.isRequreFromSource(FormPackage.Literals.FORM_FIELD, name));
		assertFalse(settings.isRequreFromSource(FormPackage.Literals.FORM, name));
		assertTrue(settings.isAdoptable(MdClassPackage.Literals.CATALOG));
		assertTrue(settings.isAdoptable(FormPackage.Literals.FORM_FIELD));
		assertFalse(settings.isAdoptable(FormPackage.Literals.FORM));
	}

	@Test
	void storedTranslationsOfEmptyIgnoredAndUntranslatedKeys() throws Exception
	{
		ExtensionProjectTranslationProvider provider = provider();
		IProject extension = Sample.project("Ext");
		IProject base = Sample.project("Base");
		// An empty key translates to the empty string.
		assertEquals("", provider.getStoredTranslationInternal(new ContextTranslationKey("", extension), german()));
		// OK in the extension and Ref in the base map to themselves, while OK in the base has no
		// stored translation and gives null.
		assertEquals("OK", provider.getStoredTranslationInternal(new ContextTranslationKey("OK", extension), german()));
		assertEquals("Ref", provider.getStoredTranslationInternal(new ContextTranslationKey("Ref", base), german()));
		assertNull(provider.getStoredTranslationInternal(new ContextTranslationKey("OK", base), german()));
		// Customer has a stored German translation in the extension, Kunde.
		assertEquals("Kunde",
			provider.getStoredTranslationInternal(new ContextTranslationKey("Customer", extension), german()));
	}

	@Test
	void failingAdopterMeansNotAdopted() throws Exception
	{
		IFile broken = Sample.project("Base").getFile("src/Catalog/Broken.mdo");
		IFile own = Sample.project("Ext").getFile("src/Catalog/Broken.mdo");
		// An unparsable base file beside an extension catalog of the same path whose name is
		// Discounts.
		Models.write(broken, "<broken");
		Models.write(own, "<mdclass:Catalog xmlns:mdclass=\"http://host/mdclass\" name=\"Discounts\"/>");
		try
		{
			assertFalse(computedStrings().isComputedString(object("Ext", "Catalog.Broken"), MD_NAME));
			// Not treated as adopted, so the object gets the translation of its own name
			// Discounts, which is Rabatte.
			assertEquals("Rabatte", provider().getTranslation(object("Ext", "Catalog.Broken"), MD_NAME, german()));
		}
		finally
		{
			broken.delete(true, null);
			// Both files are deleted in finally so other tests see the workspace without them.
			own.delete(true, null);
		}
	}
}
