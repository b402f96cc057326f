// Stand-in for the translation tool's feature settings of named elements.
package com.e1c.langtool.v8.dt.settings;

import com._1c.g5.v8.dt.mcore.McorePackage;
import com.e1c.langtool.emf.settings.EFeatureSettings;

public interface McoreFeatureSettings
{
	interface Literals
	{
		EFeatureSettings NAMED_ELEMENT__NAME = new EFeatureSettings(McorePackage.Literals.NAMED_ELEMENT__NAME);
	}
}
