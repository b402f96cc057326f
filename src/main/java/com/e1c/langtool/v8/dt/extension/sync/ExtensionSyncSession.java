/*
 * Synchronizes a translated extension project with the extension it is translated from.
 * createProject either creates the translated extension on its base configuration project, copying
 * the name, script variant and compatibility modes, or opens it if it already exists. The
 * translation provider is built lazily, once per session. beginSyncOperation and endSyncOperation
 * bracket a sync: along with the inherited operation, they start background BUILD operations on
 * the source configuration project and on the base project. The handles are kept in fields for the
 * end methods, so begin must run before end.
 */
package com.e1c.langtool.v8.dt.extension.sync;

import com._1c.g5.v8.dt.core.operations.ProjectPipelineJob;
import com._1c.g5.v8.dt.core.platform.IConfigurationProject;
import com._1c.g5.v8.dt.core.platform.IConfigurationProjectManager;
import com._1c.g5.v8.dt.core.platform.IDtProject;
import com._1c.g5.v8.dt.core.platform.IExtensionProject;
import com._1c.g5.v8.dt.core.platform.IExtensionProjectManager;
import com._1c.g5.v8.dt.core.platform.IV8ProjectManager;
import com._1c.g5.v8.dt.metadata.mdclass.Configuration;
import com._1c.g5.v8.dt.metadata.mdclass.MdClassFactory;
import com._1c.g5.v8.dt.metadata.mdclass.MdClassPackage;
import com._1c.g5.v8.dt.platform.version.IRuntimeVersionSupport;
import com._1c.g5.v8.dt.platform.version.Version;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.v8.dt.extension.ITranslatedExtensionProject;
import com.e1c.langtool.v8.dt.extension.ITranslatingExtensionProject;
import com.e1c.langtool.v8.dt.extension.translator.ExtensionProjectTranslationProvider;
import com.e1c.langtool.v8.dt.internal.extension.ExtPlugin;
import com.e1c.langtool.v8.dt.platform.ITranslatingConfigurationProject;
import com.e1c.langtool.v8.dt.sync.AbstractBmSyncSession;
import com.e1c.langtool.v8.dt.translator.IProjectTranslationProvider;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.text.MessageFormat;
import java.time.Duration;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

public class ExtensionSyncSession
    extends AbstractBmSyncSession
{
    @Inject
    private IConfigurationProjectManager configurationProjectManager;

    @Inject
    private IExtensionProjectManager extensionProjectManager;

    @Inject
    private IV8ProjectManager v8ProjectManager;
    
    @Inject
    private IRuntimeVersionSupport runtimeVersionSupport;

    /**
     * Guards the lazy creation of translationProvider.
     */
    private final Object lock = new Object();
    private final ITranslatedExtensionProject translatedExtension;

    /**
     * Volatile, so the unlocked first read in getTranslationProvider sees a fully built provider.
     */
    private volatile IProjectTranslationProvider translationProvider;

    /**
     * These handles come from beginBackgroundOperation. Each stays null until its begin method
     * obtains one, and a null handle makes the matching end method do nothing.
     */
    private Object sourceConfigHandle;
    private Object targetSourceConfigHandle;

    /**
     * Only translated extension projects are accepted. Assert.isLegal throws for anything else, so
     * the cast below always succeeds.
     */
    public ExtensionSyncSession(ITranslatedProject translatedProject)
    {
        super(translatedProject);
        Assert.isLegal(translatedProject instanceof ITranslatedExtensionProject);
        this.translatedExtension = (ITranslatedExtensionProject)translatedProject;
    }

    @Override
    public IStatus createProject(IProgressMonitor monitor)
    {
        if (monitor.isCanceled())
        {
            // return cancel status
            return Status.CANCEL_STATUS;
        }

        // Nothing is created or opened unless the source project is marked as translating, and
        // this case is reported as a cancel, not an error.
        if (!translatedExtension.getSourceProject().isTranslating())
        {
            return Status.CANCEL_STATUS;
        }

        SubMonitor subMonitor = SubMonitor.convert(monitor);
        IProject project = translatedExtension.getProject();
        // A null or nonexistent target project is created from scratch; an existing one is only
        // opened if it is closed.
        if (project == null || !project.exists())
        {
            IProject baseProject = translatedExtension.getBaseProject();
            IConfigurationProject baseConfigProject =
                baseProject == null ? null : configurationProjectManager.getProject(baseProject.getName());

            // Base configuration project must be available
            if (baseConfigProject == null)
            {
                // The base configuration is looked up by the base project's name. Without it the
                // new extension has nothing to attach to, so creation is cancelled.
                return Status.CANCEL_STATUS;
            }

            try
            {
                ITranslatingProject translatingSource = translatedExtension.getSourceProject();
                IProject translatingProject = translatingSource.getProject();
                // The source project is cast to an extension project. A wrong type or a null
                // result throws, and the catch below turns that into an error status.
                IExtensionProject extProject = (IExtensionProject)v8ProjectManager.getProject(translatingProject);

                Configuration config = MdClassFactory.eINSTANCE.createConfiguration();
                config.setName(translatedExtension.getProjectName());
                config.setScriptVariant(translatedExtension.getScriptVariant());

                // Compatibility mode is copied only when it is explicitly set on the source
                // configuration; otherwise the new configuration keeps its default. The extension
                // compatibility mode is always copied.
                if (extProject.getConfiguration().eIsSet(MdClassPackage.Literals.CONFIGURATION__COMPATIBILITY_MODE))
                {
                    config.setCompatibilityMode(extProject.getCompatibilityMode());
                }

                config.setConfigurationExtensionCompatibilityMode(
                    extProject.getConfigurationExtensionCompatibilityMode());

                Version runtimeVersion = runtimeVersionSupport.getRuntimeVersion(translatingProject);

                // The new extension uses the source project's runtime version and is bound to
                // baseProject, and it takes one unit of work from the sub-monitor.
                project = extensionProjectManager.create(translatedExtension.getProjectName(), runtimeVersion, config,
                    baseProject, subMonitor.newChild(1));
            }
            catch (Exception e)
            {
                // Any failure during lookup or creation, including the cast above, becomes an
                // error status carrying the exception's message.
                return ExtPlugin.createErrorStatus(e.getMessage(), e);
            }
        }
        else
        {
            // just open 
            if (!project.isOpen())
            {
                try
                {
                    project.open(subMonitor);
                }
                catch (Exception e)
                {
                    return ExtPlugin.createErrorStatus(e.getMessage(), e);
                }
            }
        }
        return Status.OK_STATUS;
    }

    @Override
    public IProjectTranslationProvider getTranslationProvider()
    {
        // Double-checked locking: the unlocked read covers the usual case, and the second read
        // under the lock stops two threads from each creating a provider.
        IProjectTranslationProvider provider = translationProvider;
        if (provider == null)
        {
            synchronized (lock)
            {
                provider = translationProvider;
                if (provider == null)
                {
                    translationProvider = ExtensionProjectTranslationProvider.create(translatedExtension);
                    provider = translationProvider;
                }
            }
        }
        return provider;
    }

    @Override
    public void beginSyncOperation()
    {
        // The inherited operation starts first, then the source configuration project, then the
        // base project. endSyncOperation ends them in the same order.
        super.beginSyncOperation();
        
        beginSourceConfigProjectOperation();
        
        beginTargetSourceConfigProjectOperation();
    }

    @Override
    public void endSyncOperation()
    {
        super.endSyncOperation();
        endSourceConfigProjectOperation();
        endTargetSourceConfigProjectOperation();
    }

    /**
     * Applies only when the source is a translating extension whose configuration project exists
     * and is accessible; otherwise no handle is taken. It passes a five-minute limit to
     * waitUntilStarted before registering a BUILD-pipeline background operation.
     */
    private void beginSourceConfigProjectOperation()
    {
        ITranslatingProject source = translatedExtension.getSourceProject();

        if (!(source instanceof ITranslatingExtensionProject))
        {
            return;
        }

        ITranslatingExtensionProject extensionProject = (ITranslatingExtensionProject)source;
        ITranslatingConfigurationProject configProject = extensionProject.getTranslatingConfigurationProject();
        if (configProject == null || configProject.getProject() == null || !configProject.getProject().isAccessible())
        {
            return;
        }

        IProject project = configProject.getProject();
        waitUntilStarted(project, Duration.ofMinutes(5));

        IDtProject dtProject = dtProjectManager.getDtProject(project);
        sourceConfigHandle = workspaceOrchestrator.beginBackgroundOperation("synchronize-source-config-Project", //$NON-NLS-1$
            Lists.newArrayList(dtProject), ProjectPipelineJob.BUILD);
    }

    /**
     * An exception from ending the operation is logged, not thrown, so endSyncOperation still goes
     * on to end the base project operation.
     */
    private void endSourceConfigProjectOperation()
    {
        if (sourceConfigHandle == null)
        {
            return;
        }

        try
        {
            workspaceOrchestrator.endOperation(sourceConfigHandle);
        }
        catch (Exception e)
        {
            ExtPlugin.logError(e);
        }
    }

    /**
     * Here the base project of the translated extension is the target. When it is null or
     * inaccessible, only a warning is logged and the sync continues without its handle.
     */
    private void beginTargetSourceConfigProjectOperation()
    {
        IProject project = translatedExtension.getBaseProject();
        if (project == null || !project.isAccessible())
        {
            String message = MessageFormat
                .format("Translated base configuration \"{0}\" is not available, but need for extension project translation."
                    , project);

            IStatus status = ExtPlugin.createWarningStatus(message);
            ExtPlugin.log(status);

            return;
        }

        waitUntilStarted(project, Duration.ofMinutes(5));

        IDtProject dtProject = dtProjectManager.getDtProject(project);
        targetSourceConfigHandle = workspaceOrchestrator.beginBackgroundOperation(
            "synchronize-target-source-config-Project", Lists.newArrayList(dtProject), ProjectPipelineJob.BUILD); //$NON-NLS-1$

    }

    /**
     * Failures here are logged as well, so endSyncOperation always returns normally.
     */
    private void endTargetSourceConfigProjectOperation()
    {
        if (targetSourceConfigHandle == null)
        {
            return;
        }

        try
        {
            workspaceOrchestrator.endOperation(targetSourceConfigHandle);
        }
        catch (Exception e)
        {
            ExtPlugin.logError(e);
        }
    }

}
