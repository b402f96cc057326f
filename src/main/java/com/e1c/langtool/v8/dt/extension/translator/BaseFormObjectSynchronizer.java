/*
 * Registers a form synchronizer under its own id, whose copier is a BaseFormObjectCopier. Forms
 * synchronized through it take their values from the base configuration form where a counterpart
 * exists.
 */
package com.e1c.langtool.v8.dt.extension.translator;

import com._1c.g5.v8.bm.core.IBmObject;
import com._1c.g5.v8.bm.core.IBmPlatformTransaction;
import com._1c.g5.v8.dt.platform.version.Version;
import com.e1c.langtool.v8.dt.form.sync.FormObjectSynchronizer;
import com.e1c.langtool.v8.dt.internal.extension.ExtPlugin;
import com.e1c.langtool.v8.dt.sync.BmObjectCopier;
import com.e1c.langtool.v8.dt.translator.IProjectTranslationProvider;

import org.eclipse.core.resources.IProject;

public class BaseFormObjectSynchronizer
    extends FormObjectSynchronizer
{
    private final static String ID = "com.e1c.langtool.v8.dt.extension.BaseForm";

    private final static String BASE_FORM_SUFFIX = "BaseForm";

    @Override
    public String getId()
    {
        return ID;
    }

    @Override
    protected BmObjectCopier createNewCopier(IProject project,
        IBmPlatformTransaction transaction,
        IBmObject source,
        IProjectTranslationProvider translationProvider,
        IProject targetProject,
        Version compatibilityVersion)
    {
        // The copier's destination is project, while its namespace comes from targetProject
        // through the model manager.
        BaseFormObjectCopier copier = new BaseFormObjectCopier(
            project,
            transaction,
            source,
            translationProvider,
            modelManager.getBmNamespace(targetProject),
            compatibilityVersion);
        // Fills the copier's @Inject fields, such as bmModelManager, with the plugin injector.
        // Without this step, getConfigRoot would call a null model manager.
        ExtPlugin.getDefault().getInjector().injectMembers(copier);
        return copier;
    }
}
