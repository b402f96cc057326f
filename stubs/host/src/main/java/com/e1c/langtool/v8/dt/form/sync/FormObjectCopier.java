// Stand-in for the translation tool's form copier: copies a form tree into the translated project,
// translating model features into the translated project's default language, and calls the
// hooks for decorations, data paths, dynamic list settings and choice parameter names.
package com.e1c.langtool.v8.dt.form.sync;

import com._1c.g5.v8.bm.core.IBmNamespace;
import com._1c.g5.v8.bm.core.IBmPlatformTransaction;
import com._1c.g5.v8.dt.core.platform.IResourceLookup;
import com._1c.g5.v8.dt.form.model.AbstractDataPath;
import com._1c.g5.v8.dt.form.model.Decoration;
import com._1c.g5.v8.dt.form.model.DynamicListExtInfo;
import com._1c.g5.v8.dt.form.model.FormPackage;
import com._1c.g5.v8.dt.platform.version.Version;
import com.e1c.langtool.emf.settings.EFeatureSettings;
import com.e1c.langtool.emf.settings.IFeatureSettingsService;
import com.e1c.langtool.v8.dt.sync.BmObjectCopier;
import com.e1c.langtool.v8.dt.translator.IProjectTranslationProvider;
import com.e1c.langtool.v8.dt.translator.V8ObjectIdProvider;
import com.google.inject.Inject;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;

public class FormObjectCopier
	extends BmObjectCopier
{
	private static final long serialVersionUID = 1L;

	@Inject
	protected transient IFeatureSettingsService featureSettingsService;

	@Inject
	protected transient V8ObjectIdProvider v8ObjectIdProvider;

	@Inject
	protected transient IResourceLookup resourceLookup;

	protected final transient EObject sourceRoot;

	protected final transient IProjectTranslationProvider translationProvider;

	public FormObjectCopier(IProject destinationProject, IBmPlatformTransaction transaction, EObject sourceRoot,
		IProjectTranslationProvider translationProvider, IBmNamespace namespace, Version compatibilityVersion)
	{
		this.sourceRoot = sourceRoot;
		this.translationProvider = translationProvider;
	}

	@Override
	public EObject copy(EObject object)
	{
		EObject copy = super.copy(object);
		if (object instanceof Decoration)
		{
			copyDecoration((Decoration)object, (Decoration)copy);
		}
		else if (object instanceof AbstractDataPath)
		{
			copyDataPath((AbstractDataPath)object, (AbstractDataPath)copy);
		}
		else if (object instanceof DynamicListExtInfo)
		{
			computeDynamicListExtInfoQuery((DynamicListExtInfo)object, (DynamicListExtInfo)copy);
			computeDynamicListExtInfoKyField((DynamicListExtInfo)object, (DynamicListExtInfo)copy);
		}
		return copy;
	}

	@Override
	protected void copyAttribute(EAttribute feature, EObject object, EObject copyEObject)
	{
		if (feature.getEContainingClass() == FormPackage.Literals.CHOICE_PARAMETER)
		{
			updateChoiceParameterName(feature, object, copyEObject);
			return;
		}
		EFeatureSettings settings = featureSettingsService.getModelFeatureSettings(feature, object);
		if (settings != null && object.eIsSet(feature))
		{
			copyEObject.eSet(feature, translationProvider.getTranslation(object, settings,
				translationProvider.getProject().getDefaultLanguage()));
			return;
		}
		super.copyAttribute(feature, object, copyEObject);
	}

	protected void copyDecoration(Decoration decor, Decoration copyEObject)
	{
		copyEObject.setText(decor.getText());
	}

	protected void copyDataPath(AbstractDataPath dataPath, AbstractDataPath copyEObject)
	{
		copyEObject.getSegments().clear();
		copyEObject.getSegments().addAll(dataPath.getSegments());
	}

	protected void computeDynamicListExtInfoQuery(DynamicListExtInfo eDatabasePath, DynamicListExtInfo copyEObject)
	{
		copyEObject.setQueryText(eDatabasePath.getQueryText());
	}

	protected void computeDynamicListExtInfoKyField(DynamicListExtInfo eDatabasePath, DynamicListExtInfo copyEObject)
	{
		copyEObject.setKeyField(eDatabasePath.getKeyField());
	}

	protected void updateChoiceParameterName(EAttribute feature, EObject object, EObject copyEObject)
	{
		copyEObject.eSet(feature, object.eGet(feature));
	}
}
