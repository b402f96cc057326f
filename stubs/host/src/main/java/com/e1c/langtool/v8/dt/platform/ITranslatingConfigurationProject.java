// Stand-in for the translation tool's translating configuration project.
package com.e1c.langtool.v8.dt.platform;

import com.e1c.langtool.platform.ITranslatingProject;

public interface ITranslatingConfigurationProject
	extends ITranslatingProject
{
}
