// Stand-in for the translation tool's feature settings of metadata objects.
package com.e1c.langtool.v8.dt.md.settings;

import com._1c.g5.v8.dt.mcore.McorePackage;
import com.e1c.langtool.emf.settings.EFeatureSettings;

public interface MdFeatureSettings
{
	interface Literals
	{
		EFeatureSettings MD_OBJECT__NAME = new EFeatureSettings(McorePackage.Literals.NAMED_ELEMENT__NAME);
	}
}
