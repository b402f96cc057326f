/*
 * Decides whether a string feature of a model object is computed rather than translated on its
 * own. It is computed only when three things hold: the object's class and feature are set to be
 * taken from the source, the object lives in an extension project, and the adopter finds a source
 * object for it. isSupported limits the provider to classes marked adoptable. Both checks use the
 * three injected services, so an injector must fill the fields before either method runs.
 */
package com.e1c.langtool.v8.dt.extension.translator;

import com._1c.g5.v8.dt.core.platform.IExtensionProject;
import com._1c.g5.v8.dt.core.platform.IV8Project;
import com._1c.g5.v8.dt.core.platform.IV8ProjectManager;
import com._1c.g5.v8.dt.md.extension.adopt.IModelObjectAdopter;
import com.e1c.langtool.emf.collector.IComputedStringFeatureProvider;
import com.e1c.langtool.emf.settings.EFeatureSettings;
import com.e1c.langtool.v8.dt.extension.AdoptableFeatureSettings;
import com.google.inject.Inject;

import org.eclipse.emf.ecore.EObject;

@SuppressWarnings("restriction")
public class AdoptedMdNameComputedStringFeatureTranslationProvider implements IComputedStringFeatureProvider
{
    @Inject
    private IV8ProjectManager v8ProjectManager;

    @Inject
    private IModelObjectAdopter modelObjectAdopter;

    @Inject
    private AdoptableFeatureSettings adoptableFeatureSettings;

    public AdoptedMdNameComputedStringFeatureTranslationProvider()
    {
        // empty constructor
    }

    /* (non-Javadoc)
     * @see com.e1c.langtool.emf.collector.IComputedStringFeatureProvider#isComputedString(org.eclipse.emf.ecore.EObject, com.e1c.langtool.emf.settings.EFeatureSettings) */
    /**
     * Проверяет, что объект заимствован.
     * 
     * @param object Текущий объект
     * @param stringFeature Настройки коллектора
     * @return true, если объект заимствован, false в ином случае.
     */
    @Override
    public boolean isComputedString(EObject object, EFeatureSettings stringFeature)
    {
        // A null object, or a feature not required from the source, returns false before any
        // project lookup or adopter call.
        if (object == null || !adoptableFeatureSettings.isRequreFromSource(object.eClass(), stringFeature))
        {
            return false;
        }

        IV8Project v8project = v8ProjectManager.getProject(object);
        try
        {
            // A project that is not an extension, including a null one, fails the instanceof test,
            // so getSource is only asked for extension objects.
            if (v8project instanceof IExtensionProject && modelObjectAdopter.getSource(object) != null)
            {
                return true;
            }
        }
        catch (Exception e)
        {
            return false;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.e1c.langtool.emf.collector.IComputedStringFeatureProvider#isSupported(org.eclipse.emf.ecore.EObject) */
    @Override
    public boolean isSupported(EObject object)
    {
        if (object == null || !adoptableFeatureSettings.isAdoptable(object.eClass()))
        {
            return false;
        }        
        return true;
    }

}
