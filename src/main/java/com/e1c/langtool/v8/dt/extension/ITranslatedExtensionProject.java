/*
 * Describes a translated extension project as a translated 1C project that also exposes its own
 * configuration and the base configuration project it extends.
 */
package com.e1c.langtool.v8.dt.extension;

import com._1c.g5.v8.dt.core.platform.IConfigurationAware;
import com._1c.g5.v8.dt.metadata.mdclass.Configuration;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.v8.dt.platform.ITranslatedV8Project;

import org.eclipse.core.resources.IProject;

public interface ITranslatedExtensionProject
    extends ITranslatedProject, ITranslatedV8Project, IConfigurationAware
{

    /**
     * Returns base configuration project.
     */
    IProject getBaseProject();

    Configuration getConfiguration();

}
