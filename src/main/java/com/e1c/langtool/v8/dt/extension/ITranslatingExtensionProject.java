/*
 * Describes the extension project being translated from. Besides its translating-project and
 * configuration views, it gives access to the translating configuration project linked to it.
 */
package com.e1c.langtool.v8.dt.extension;

import com._1c.g5.v8.dt.core.platform.IConfigurationAware;
import com._1c.g5.v8.dt.metadata.mdclass.Configuration;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.v8.dt.platform.ITranslateV8Project;
import com.e1c.langtool.v8.dt.platform.ITranslatingConfigurationProject;

public interface ITranslatingExtensionProject extends ITranslatingProject, ITranslateV8Project, IConfigurationAware
{
    ITranslatingConfigurationProject getTranslatingConfigurationProject();

    Configuration getConfiguration();
}
