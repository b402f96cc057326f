/*
 * Creates translating-project wrappers for workspace projects that carry the extension nature,
 * then injects their fields through the plugin's injector. Other projects, and projects whose
 * nature cannot be read, get null.
 */
package com.e1c.langtool.v8.dt.extension;

import com.e1c.langtool.platform.ITranslateProjectFactory;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.v8.dt.internal.extension.ExtPlugin;
import com.e1c.langtool.v8.dt.internal.extension.TranslatingExtensionProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class TranslateExtensionProjectFactory
    implements ITranslateProjectFactory
{

    @Override
    public ITranslatingProject createTranslatingProject(IProject project)
    {

        // Supports Extension projects only
        if (!hasNature(project, "com._1c.g5.v8.dt.core.V8ExtensionNature")) //$NON-NLS-1$
        {
            return null;
        }

        ITranslatingProject translatingProject = new TranslatingExtensionProject(project);
        // Members are injected only after construction, so the constructor of
        // TranslatingExtensionProject cannot rely on injected fields.
        ExtPlugin.getDefault().getInjector().injectMembers(translatingProject);
        return translatingProject;
    }

    private boolean hasNature(IProject project, String nature)
    {
        try
        {
            return project.hasNature(nature);
        }
        catch (CoreException e)
        {
            // A failed nature lookup is logged and treated as "no nature", so the factory returns
            // null instead of throwing. Eclipse raises this for a closed or missing project.
            ExtPlugin.logError(e);
            return false;
        }
    }

}
