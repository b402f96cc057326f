/*
 * Decides, for an EMF class, whether its objects can be adopted and whether a feature must be
 * taken from the source object. Both answers come only from supertype tests against the
 * metadata-object and named-element classes, and the class keeps no state.
 */
package com.e1c.langtool.v8.dt.extension;

import com._1c.g5.v8.dt.mcore.McorePackage;
import com._1c.g5.v8.dt.metadata.mdclass.MdClassPackage;
import com.e1c.langtool.emf.settings.EFeatureSettings;
import com.e1c.langtool.v8.dt.md.settings.MdFeatureSettings;
import com.e1c.langtool.v8.dt.settings.McoreFeatureSettings;
import com.google.inject.Singleton;

import org.eclipse.emf.ecore.EClass;

@Singleton
public final class AdoptableFeatureSettings
{

    /**
     * The metadata name rule excludes Configuration and its subtypes. Those classes still reach
     * the named-element test below, so for them the result rests only on that second check.
     */
    public boolean isRequreFromSource(EClass eClass, EFeatureSettings feature)
    {
        if (!MdClassPackage.Literals.CONFIGURATION.isSuperTypeOf(eClass))
        {
            if (MdClassPackage.Literals.MD_OBJECT.isSuperTypeOf(eClass))
            {
                if (MdFeatureSettings.Literals.MD_OBJECT__NAME.equals(feature))
                {
                    return true;
                }
            }
        }
        if (McorePackage.Literals.NAMED_ELEMENT.isSuperTypeOf(eClass))
        {
            if (McoreFeatureSettings.Literals.NAMED_ELEMENT__NAME.equals(feature))
            {
                return true;
            }
        }

        return false;
    }
    
    /**
     * This is true for any subtype of either class, so it covers every class for which
     * isRequreFromSource can return true.
     */
    public boolean isAdoptable(final EClass eClass)
    {
        if (MdClassPackage.Literals.MD_OBJECT.isSuperTypeOf(eClass))
        {
            return true;
        }
        
        if (McorePackage.Literals.NAMED_ELEMENT.isSuperTypeOf(eClass))
        {
            return true;
        }
        
        return false;
    }
    
}
