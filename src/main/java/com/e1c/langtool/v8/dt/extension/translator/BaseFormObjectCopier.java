/*
 * Copies the form objects of an extension, taking values from the matching form of the base
 * configuration where one exists. For each attribute, reference, decoration, data path, dynamic
 * list info and choice parameter name, getBaseObject looks for the counterpart in the base form.
 * When it finds one, the superclass copies from that counterpart instead of the extension object.
 * The base form is read from the configuration project of the translating extension, using the
 * source root's FQN without its ".BaseForm" suffix. A counterpart is found in two steps: match the
 * nearest named container by class and case-insensitive name, then replay the containment path
 * from that container down. Lookups are memoized in baseConfigCache.
 */
package com.e1c.langtool.v8.dt.extension.translator;

import com._1c.g5.v8.bm.core.IBmNamespace;
import com._1c.g5.v8.bm.core.IBmObject;
import com._1c.g5.v8.bm.core.IBmPlatformTransaction;
import com._1c.g5.v8.bm.core.IBmTransaction;
import com._1c.g5.v8.bm.integration.AbstractBmTask;
import com._1c.g5.v8.bm.integration.IBmModel;
import com._1c.g5.v8.dt.core.platform.IBmModelManager;
import com._1c.g5.v8.dt.form.model.AbstractDataPath;
import com._1c.g5.v8.dt.form.model.Decoration;
import com._1c.g5.v8.dt.form.model.DynamicListExtInfo;
import com._1c.g5.v8.dt.mcore.NamedElement;
import com._1c.g5.v8.dt.platform.version.Version;
import com.e1c.langtool.v8.dt.extension.ITranslatingExtensionProject;
import com.e1c.langtool.v8.dt.form.sync.FormObjectCopier;
import com.e1c.langtool.v8.dt.translator.IProjectTranslationProvider;
import com.e1c.langtool.v8.dt.translator.ObjectFeature;
import com.e1c.langtool.v8.dt.translator.ObjectFeatureImpl;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.xtext.EcoreUtil2;

public class BaseFormObjectCopier
    extends FormObjectCopier
{
    private final static String BASE_FORM_SUFFIX = ".BaseForm";

    @Inject
    private transient IBmModelManager bmModelManager;

    /**
     * Filled lazily by getConfigRoot. If the lookup returns null, the field stays null and the
     * next call reads the model again.
     */
    private transient EObject configRootForm;

    private transient IFile resourceFile;

    /**
     * Maps an extension object to its base counterpart. A null value stored for a named container
     * marks "no match", so that container is not searched again. No shown code clears the map.
     */
    private transient Map<EObject, EObject> baseConfigCache = new HashMap<>();

    public BaseFormObjectCopier(IProject destinationProject,
        IBmPlatformTransaction transaction,
        EObject sourceRoot,
        IProjectTranslationProvider translationProvider,
        IBmNamespace namespace,
        Version compatibilityVersion)
    {
        super(destinationProject, transaction, sourceRoot, translationProvider, namespace, compatibilityVersion);
    }

    @Override
    protected void copyAttribute(EAttribute feature, EObject object, EObject copyEObject)
    {
        // Only model features are redirected, and only when the base value is non-null and equal
        // to the extension value. For example, base "Goods" and extension "Goods" copy from the
        // base object, while an extension value "Items" is copied from the extension object.
        if (featureSettingsService.isModelFeature(feature, object))
        {
            EObject baseObject = getBaseObject(object);
            if (baseObject != null)
            {
                Object extValue = object.eGet(feature);
                Object baseValue = baseObject.eGet(feature);
                if (baseValue != null && baseValue.equals(extValue))
                {
                    super.copyAttribute(feature, baseObject, copyEObject);
                    return;
                }
            }
        }
        super.copyAttribute(feature, object, copyEObject);
    }

    @Override
    protected void copyReference(EReference feature, EObject object, EObject copyEObject)
    {
        // Unlike attributes, non-transient references are taken from the base object whenever one
        // exists, with no value comparison.
        if (!feature.isTransient())
        {
            EObject baseObject = getBaseObject(object);
            if (baseObject != null)
            {
                super.copyReference(feature, baseObject, copyEObject);
                return;
            }
        }
        super.copyReference(feature, object, copyEObject);
    }

    private EObject getBaseObject(EObject object)
    {
        // A cache hit returns at once, even when the cached value is null.
        if (baseConfigCache.containsKey(object))
        {
            return baseConfigCache.get(object);
        }

        // EcoreUtil2.getContainerOfType checks the object itself first, so for a named object
        // topParent is the object and the path below stays empty.
        NamedElement topParent = EcoreUtil2.getContainerOfType(object, NamedElement.class);

        // Goes on unless topParent is already cached as a known miss, that is, present with a null
        // value.
        if (topParent != null && (!baseConfigCache.containsKey(topParent) || baseConfigCache.get(topParent) != null))
        {
            EObject baseTopParent = baseConfigCache.get(topParent);
            if (baseTopParent == null)
            {
                baseTopParent = getNamedBaseObject(topParent);
            }
            // Stores the top parent's match, or null, so the linear scan in getNamedBaseObject
            // runs at most once per named container.
            baseConfigCache.put(topParent, baseTopParent);

            if (baseTopParent == null)
            {
                return null;
            }

            List<ObjectFeature> features = new ArrayList<>();

            EObject tempObject = object;

            // Walks up from the object to topParent, adding each step at the front so the list
            // runs from topParent downward. For example, the second entry of a many-valued feature
            // inside a single-valued child of topParent gives [(childFeature), (feature, 1)].
            while (tempObject != topParent)
            {
                EStructuralFeature feature = tempObject.eContainingFeature();
                // The object has no containing feature before reaching topParent, so there is no
                // path to replay. The method returns null without caching anything.
                if (feature == null)
                {
                    return null;
                }

                if (feature.isMany())
                {
                    int index = 0;

                    EObject parent = tempObject.eContainer();
                    Object eValue = parent.eGet(feature);
                    // For a Map-valued feature the index stays 0.
                    if (eValue instanceof List)
                    {
                        index = ((List<?>)eValue).indexOf(tempObject);
                    }
                    else if (eValue instanceof Map)
                    {
                        // Not supported
                    }
                    features.add(0, new ObjectFeatureImpl(feature, index));
                }
                else
                {
                    features.add(0, new ObjectFeatureImpl(feature));
                }

                tempObject = tempObject.eContainer();
            }

            if (features.isEmpty())
            {
                return baseTopParent;
            }

            // The resolved child, which may be null, is cached under the object itself so the path
            // is not rebuilt next time.
            EObject child = v8ObjectIdProvider.getChildObject(baseTopParent, features);
            baseConfigCache.put(object, child);
            return child;
        }

        // No named container, or a container already known to have no match, gives null without
        // caching the object.
        return null;
    }

    private EObject getNamedBaseObject(NamedElement topParent)
    {
        EClass type = topParent.eClass();
        String name = topParent.getName();

        // Linear scan of the whole configuration form. The first element with the same EClass and
        // a case-insensitive name match wins. With no configuration form there is no match.
        if (getConfigRoot() == null)
        {
            return null;
        }
        TreeIterator<EObject> it = getConfigRoot().eAllContents();

        while (it.hasNext())
        {
            EObject eObject = it.next();
            if (eObject instanceof NamedElement)
            {
                if (type == eObject.eClass())
                {
                    if (name.equalsIgnoreCase(((NamedElement)eObject).getName()))
                    {
                        return eObject;
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected void copyDecoration(Decoration decor, Decoration copyEObject)
    {
        // Decorations, data paths and dynamic list infos use the base counterpart only when it has
        // the same type. Any other result, null included, falls back to the extension object.
        EObject baseObject = getBaseObject(decor);
        if (baseObject instanceof Decoration)
        {
            super.copyDecoration((Decoration)baseObject, copyEObject);
        }
        else
        {
            super.copyDecoration(decor, copyEObject);
        }
    }

    @Override
    protected void copyDataPath(AbstractDataPath dataPath, AbstractDataPath copyEObject)
    {
        EObject baseObject = getBaseObject(dataPath);
        if (baseObject instanceof AbstractDataPath)
        {
            super.copyDataPath((AbstractDataPath)baseObject, copyEObject);
        }
        else
        {
            super.copyDataPath(dataPath, copyEObject);
        }
    }

    @Override
    protected void computeDynamicListExtInfoQuery(DynamicListExtInfo eDatabasePath, DynamicListExtInfo copyEObject)
    {
        EObject baseObject = getBaseObject(eDatabasePath);
        if (baseObject instanceof DynamicListExtInfo)
        {
            super.computeDynamicListExtInfoQuery((DynamicListExtInfo)baseObject, copyEObject);
        }
        else
        {
            super.computeDynamicListExtInfoQuery(eDatabasePath, copyEObject);
        }
    }

    @Override
    protected void computeDynamicListExtInfoKyField(DynamicListExtInfo eDatabasePath, DynamicListExtInfo copyEObject)
    {
        EObject baseObject = getBaseObject(eDatabasePath);
        if (baseObject instanceof DynamicListExtInfo)
        {
            super.computeDynamicListExtInfoKyField((DynamicListExtInfo)baseObject, copyEObject);
        }
        else
        {
            super.computeDynamicListExtInfoKyField(eDatabasePath, copyEObject);
        }
    }

    @Override
    protected void updateChoiceParameterName(EAttribute feature, EObject object, EObject copyEObject)
    {
        // Unlike the overrides above, any non-null counterpart is used here, with no type check.
        EObject baseObject = getBaseObject(object);
        if (baseObject != null)
        {
            super.updateChoiceParameterName(feature, baseObject, copyEObject);
        }
        else
        {
            super.updateChoiceParameterName(feature, object, copyEObject);
        }
    }

    protected IFile getResourceFile()
    {
        if (resourceFile == null)
        {
            // Resolved once from the base configuration form and then kept in the field.
            resourceFile = resourceLookup.getPlatformResource(getConfigRoot());
        }
        return resourceFile;
    }

    private EObject getConfigRoot()
    {
        if (configRootForm == null)
        {
            // The cast requires sourceRoot to be an IBmObject.
            String fqn = ((IBmObject)sourceRoot).bmGetFqn();

            // An FQN ending in ".BaseForm" loses that suffix, so "X.BaseForm" becomes "X". Any
            // other FQN is used unchanged.
            if (fqn.endsWith(BASE_FORM_SUFFIX))
            {
                fqn = fqn.substring(0, fqn.length() - BASE_FORM_SUFFIX.length());
            }

            // An effectively final copy, so the anonymous task below can capture it.
            String baseFqn = fqn;

            // The cast requires the translation provider's source project to be a translating
            // extension project. Its configuration project holds the base form.
            ITranslatingExtensionProject sourceProject = (ITranslatingExtensionProject)translationProvider.getProject()
                .getSourceProject();
            IProject baseProject = sourceProject.getTranslatingConfigurationProject().getProject();

            IBmModel bmModel = bmModelManager.getModel(baseProject);

            // Runs as a read-only task on the base project's model. If the project has no top
            // object with that FQN, the result is null.
            configRootForm = bmModel.executeReadonlyTask(new AbstractBmTask<EObject>("GetObject")
            {
                @Override
                public EObject execute(IBmTransaction transaction, IProgressMonitor monitor)
                {
                    return transaction.getTopObjectByFqn(baseFqn);
                }
            });
        }
        return configRootForm;
    }
}
