/*
 * Serves the translation settings of an extension project. Languages and translated-project
 * entries are read lazily from the project's own manifests. They are merged with languages from
 * workspace projects whose dependent manifest names this project, sorted by name and cached in
 * immutable lists. Model languages, translated-project wrappers and the default language are
 * derived from those lists on demand and cached in turn. Reading the manifests registers a
 * workspace listener. A post-change delta touching this project's languages folder or DT-INF
 * folder, or dispose, clears every cache and unregisters the listener, so the next getter call
 * reads the manifests again.
 */
package com.e1c.langtool.v8.dt.internal.extension;

import com._1c.g5.modeling.xml.AbstractXmlResource;
import com._1c.g5.v8.dt.core.platform.IConfigurationProvider;
import com._1c.g5.v8.dt.core.platform.IExtensionProject;
import com._1c.g5.v8.dt.core.platform.IV8Project;
import com._1c.g5.v8.dt.core.platform.IV8ProjectManager;
import com._1c.g5.v8.dt.metadata.mdclass.Configuration;
import com._1c.g5.v8.dt.metadata.mdclass.Language;
import com._1c.g5.v8.dt.metadata.mdclass.MdClassPackage;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.platform.ITranslatingProjectManager;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.platform.TranslationOption;
import com.e1c.langtool.sync.SynchronizableProject;
import com.e1c.langtool.v8.dt.extension.ITranslatedExtensionProject;
import com.e1c.langtool.v8.dt.extension.ITranslatingExtensionProject;
import com.e1c.langtool.v8.dt.lang.model.TranslateLanguageFactory;
import com.e1c.langtool.v8.dt.lang.model.V8TranslateLanguage;
import com.e1c.langtool.v8.dt.lang.model.util.LanguageUtil;
import com.e1c.langtool.v8.dt.platform.AbstractTranslateV8Project;
import com.e1c.langtool.v8.dt.platform.ITranslatingConfigurationProject;
import com.e1c.langtool.v8.dt.projectsettings.DependentManifestUtils;
import com.e1c.langtool.v8.dt.projectsettings.ManifestException;
import com.e1c.langtool.v8.dt.projectsettings.TranslateLanguageConstants;
import com.e1c.langtool.v8.dt.projectsettings.TranslateLanguageManifest;
import com.e1c.langtool.v8.dt.projectsettings.TranslatedProjectManifest;
import com.e1c.langtool.v8.dt.settings.model.V8TranslatedExtensionProject;
import com.e1c.langtool.v8.dt.settings.model.V8TranslatedProject;
import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;
import com.google.inject.Provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Переводимый проект расширения: языки и переводимые проекты читаются из манифестов проекта
 */
public class TranslatingExtensionProject extends AbstractTranslateV8Project implements ITranslatingExtensionProject,
        SynchronizableProject
{
    @Inject
    private IConfigurationProvider configurationProvider;
    @Inject
    private Provider<ResourceSetImpl> resourceSetProvider;
    @Inject
    private IV8ProjectManager v8ProjectManager;
    @Inject
    private ITranslatingProjectManager translatingProjectManager;
    /**
     * One instance per project object, so the listener removed in resetProjectManifest and dispose
     * is the same one that readProjectManifestFile registers.
     */
    private IResourceChangeListener projectManifestChangeListener = new ProjectManifestChangeListener();

    /**
     * Null means not yet computed. modelLanguages, defaultLanguage and translatedProjects are
     * derived and are cleared on every manifest read; allLanguages and v8TranslatedProjects are
     * set only by readProjectManifestFile.
     */
    private volatile List<TranslateLanguage> modelLanguages;
    private volatile List<TranslateLanguage> allLanguages;
    private volatile List<V8TranslatedExtensionProject> v8TranslatedProjects;
    private volatile List<ITranslatedProject> translatedProjects;

    /**
     * Holds either a language found among the interface languages or a new language built from the
     * configuration's default language.
     */
    private volatile TranslateLanguage defaultLanguage;

    public TranslatingExtensionProject(IProject project)
    {
        super(project);
    }

    @Override
    public synchronized List<TranslateLanguage> getModelLanguages()
    {
        // Example: interface languages A (MODEL_AND_INTERFACE) and B (another option) give [A].
        // getInterfaceLanguages may reread the manifests, which sets modelLanguages to null, so
        // the assignment must come after the loop.
        if (modelLanguages == null)
        {
            List<TranslateLanguage> languageList = new ArrayList<>();
            for (TranslateLanguage language : getInterfaceLanguages())
            {
                if (language.getOption().equals(TranslationOption.MODEL_AND_INTERFACE))
                {
                    languageList.add(language);
                }
            }
            modelLanguages = ImmutableList.copyOf(languageList);
        }
        return modelLanguages;
    }

    @Override
    public synchronized List<TranslateLanguage> getInterfaceLanguages()
    {
        // The first call, or the first call after a reset, loads the manifests and registers the
        // change listener.
        if (allLanguages == null)
        {
            readProjectManifestFile();
        }
        return allLanguages;
    }

    public synchronized List<ITranslatedProject> getTranslatedProjects()
    {
        if (translatedProjects == null)
        {
            // translatedProjects can be null while v8TranslatedProjects is loaded, because each
            // manifest read clears only the derived caches.
            if (v8TranslatedProjects == null)
            {
                readProjectManifestFile();
            }

            synchronized (this)
            {

                translatedProjects = v8TranslatedProjects.stream().map(settingsProject -> {
                    // getProject returns a workspace handle by name, so an entry is wrapped
                    // whether or not such a project exists or is open.
                    IProject oldProject = ResourcesPlugin.getWorkspace().getRoot().getProject(settingsProject.getName());

                    ITranslatedExtensionProject project =
                        new TranslatedExtensionProject(oldProject, settingsProject, this);
                    // The wrapper is created with new, so its injected fields are filled here from
                    // the plug-in injector before it is returned.
                    ExtPlugin.getDefault().getInjector().injectMembers(project);
                    return project;
                }).collect(Collectors.toList());
            }
        }
        return translatedProjects;
    }

    @Override
    public synchronized TranslateLanguage getDefaultLanguage()
    {
        if (defaultLanguage == null)
        {
            synchronized (this)
            {

                Language language;

                // When the configuration provider gives no model for this project, the default
                // language is read from Configuration.mdo directly.
                if (getConfiguration() == null)
                {
                    language = loadFromConfiguration();
                }
                else
                {
                    language = getConfiguration().getDefaultLanguage();
                }

                // A configuration language that is already a TranslateLanguage, or that matches an
                // interface language by UUID and language code, is used as is.
                defaultLanguage = getDefaultLanguageFromSettings(language);

                // Otherwise a new MODEL_AND_INTERFACE language is built from the configuration
                // language's content; it is not added to the interface language list. If no
                // configuration language is found, defaultLanguage stays null and the next call
                // repeats the lookup.
                if (defaultLanguage == null && language != null)
                {
                    V8TranslateLanguage v8Lang = TranslateLanguageFactory.eINSTANCE.createV8TranslateLanguage();
                    v8Lang.setOption(TranslationOption.MODEL_AND_INTERFACE);
                    LanguageUtil.copyLanguageContent(language, v8Lang);
                    defaultLanguage = v8Lang;

                }
            }

        }

        return defaultLanguage;
    }

    @Override
    public Configuration getConfiguration()
    {
        return configurationProvider.getConfiguration(getProject());
    }

    @Override
    public boolean isTranslating()
    {
        // Languages taken from dependent projects count too; the first call loads the manifests.
        return !getInterfaceLanguages().isEmpty();
    }

    @Override
    public ITranslatingConfigurationProject getTranslatingConfigurationProject()
    {
        // Returns null unless this project is an extension whose parent project is managed as a
        // translating configuration project.
        IV8Project v8project = v8ProjectManager.getProject(getProject());
        if (v8project instanceof IExtensionProject)
        {
            IProject baseProject = ((IExtensionProject)v8project).getParentProject();
            if (baseProject != null && this.translatingProjectManager
                .getProject(baseProject) instanceof ITranslatingConfigurationProject)
            {
                return (ITranslatingConfigurationProject)this.translatingProjectManager.getProject(baseProject);
            }
        }
        return null;
    }

    @Override
    public void dispose()
    {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        workspace.removeResourceChangeListener(projectManifestChangeListener);
        // Clears all cached lists, so a later getter call would read the manifests afresh.
        resetProjectManifest();
        super.dispose();
    }

    private Language loadFromConfiguration()
    {
        ResourceSet resourceSet = resourceSetProvider.get();
        // The path is relative to the project root; if the file does not exist, or its resource is
        // empty, the method returns null.
        IFile file = getProject().getFile("src/Configuration/Configuration.mdo");

        if (file.exists())
        {

            URI uri = URI.createPlatformResourceURI(file.getFullPath().toString(), true);

            Resource resource = resourceSet.getResource(uri, true);

            if (!resource.getContents().isEmpty())
            {
                if (resource instanceof AbstractXmlResource)
                {
                    ((AbstractXmlResource)resource).setLinker(null);
                }

                EObject obj = resource.getContents().get(0);
                // The reference is resolved on read. If it stays a proxy, the language is found by
                // name in the configuration's own language list instead.
                Object language = obj.eGet(MdClassPackage.Literals.CONFIGURATION__DEFAULT_LANGUAGE, true);
                if (language instanceof Language)
                {
                    if (((Language)language).eIsProxy())
                    {
                        // Example: a fragment ending in "::Language.Main" gives the name Main. A
                        // fragment without that prefix gives null, so no language matches and the
                        // method returns null.
                        String fragment = EcoreUtil.getURI(((Language)language)).fragment();
                        String defaultLanguageName = extractLanguageNameFromUriFragment(fragment);
                        EList<Language> languages =
                            (EList<Language>)obj.eGet(MdClassPackage.Literals.CONFIGURATION__LANGUAGES, true);
                        for (Language lang : languages)
                            if (lang.getName().equals(defaultLanguageName))
                                return lang;
                    }
                    else
                    {
                        return (Language)language;
                    }
                }

            }

        }

        return null;
    }

    private TranslateLanguage getDefaultLanguageFromSettings(Language defaultLanguage)
    {

        // A language that already carries translation settings is returned without a lookup.
        if (defaultLanguage instanceof TranslateLanguage)
        {
            return (TranslateLanguage)defaultLanguage;
        }

        if (defaultLanguage == null)
        {
            return null;
        }

        for (TranslateLanguage language : getInterfaceLanguages())
        {
            // Both UUID and language code must match; a language with the same UUID but another
            // code is skipped.
            if (defaultLanguage.getUuid().equals(language.getUuid()))
            {
                if (defaultLanguage.getLanguageCode().equals(language.getLanguageCode()))
                {
                    return language;
                }
            }
        }

        return null;

    }

    protected synchronized void readProjectManifestFile()
    {
        // Derived caches are cleared first so they are rebuilt from the new lists.
        modelLanguages = null;
        defaultLanguage = null;
        translatedProjects = null;

        List<V8TranslateLanguage> loadedLanguages = TranslateLanguageManifest.loadAllIfAccessible(getProject());
        List<V8TranslatedProject> loadedProjects = TranslatedProjectManifest.loadAllIfAccessible(getProject());

        // Languages of every other accessible project whose dependent manifest points to this
        // project are appended to this project's own languages; equal languages from different
        // projects are not merged.
        for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects())
        {
            if (project.isAccessible() && !project.getName().equals(getProject().getName())
                && checkProjectAsDependent(project))
            {
                loadedLanguages.addAll(readLanguagesFromExternalProject(project));
            }
        }

        // Both lists are sorted by name, so the immutable copies below keep a stable order.
        Collections.sort(loadedLanguages,
            (TranslateLanguage l1, TranslateLanguage l2) -> l1.getName().compareTo(l2.getName()));

        Collections.sort(loadedProjects,
            (p1, p2) -> p1.getName().compareTo(p2.getName()));

        allLanguages = ImmutableList.copyOf(loadedLanguages);
        // Only entries of the extension subtype are kept; other translated-project entries in the
        // manifest are dropped.
        v8TranslatedProjects = ImmutableList
            .copyOf(loadedProjects.stream().filter(V8TranslatedExtensionProject.class::isInstance)
                .map(V8TranslatedExtensionProject.class::cast).collect(Collectors.toList()));

        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        // The listener is added on every read. resetProjectManifest removes it, so a reset
        // followed by a read registers it again.
        workspace.addResourceChangeListener(projectManifestChangeListener);

    }

    private String extractLanguageNameFromUriFragment(String fragment)
    {
        String prefix = "::Language.";
        int index = fragment.indexOf(prefix);
        if (index > -1)
        {
            // The length check returns null, not an empty name, when the prefix ends the fragment.
            if (fragment.length() > index + prefix.length())
            {
                return fragment.substring(index + prefix.length());
            }
        }
        return null;
    }

    private boolean checkProjectAsDependent(IProject project)
    {

        // A project counts as dependent only when it has a dependent manifest that reads without
        // error and whose source project has this project's name.
        if (DependentManifestUtils.checkManifest(project))
        {

            try
            {
                IProject sourceProject = DependentManifestUtils.readManifest(project, new NullProgressMonitor());
                if (!sourceProject.getName().equals(getProject().getName()))
                {
                    return false;
                }
                return true;
            }
            catch (ManifestException e)
            {
                // A manifest that cannot be read is logged, and the project is treated as not
                // dependent.
                ExtPlugin.logError(e);
            }

        }

        return false;

    }

    private Collection<V8TranslateLanguage> readLanguagesFromExternalProject(IProject project)
    {
        try
        {
            return TranslateLanguageManifest.loadAllIfAccessible(project);
        }
        catch (ManifestException e)
        {

            // A failure in one external project is logged and adds no languages, so languages from
            // the other projects still load.
            ExtPlugin.logError(e);

            return Collections.emptyList();

        }
    }

    protected synchronized void resetProjectManifest()
    {

        // Clears the loaded lists as well as the derived ones, so every getter reloads. The
        // listener is removed because nothing is left to invalidate until the next read.
        modelLanguages = null;
        defaultLanguage = null;
        translatedProjects = null;

        allLanguages = null;
        v8TranslatedProjects = null;

        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        workspace.removeResourceChangeListener(projectManifestChangeListener);

    }

    /*
     * Сбрасывает загруженные настройки при изменении папки языков или папки DT-INF проекта
     */
    private class ProjectManifestChangeListener implements IResourceChangeListener
    {

        @Override
        public void resourceChanged(IResourceChangeEvent event)
        {
            // Nothing is cached, so there is nothing to reset.
            if (allLanguages == null && v8TranslatedProjects == null)
            {
                return;
            }
            if (event == null)
            {
                return;
            }
            // Only POST_CHANGE events are handled here; every other event type returns at once.
            if (event.getType() != IResourceChangeEvent.POST_CHANGE)
            {
                return;
            }
            if (event.getDelta() == null)
            {
                return;
            }

            // Top-level children of the workspace delta are projects, and only this listener's own
            // project is inspected.
            for (IResourceDelta delta : event.getDelta().getAffectedChildren())
            {

                if (delta.getResource() instanceof IProject
                    && TranslatingExtensionProject.this.getProject().equals(delta.getResource()))
                {
                    // A change anywhere under the languages folder or the DT-INF folder clears the
                    // caches; the return ends the scan after the first reset.
                    IResourceDelta resourceDelta = delta.findMember(TranslateLanguageConstants.FOLDER_PATH_SRC_LANGUAGES);
                    if (resourceDelta != null)
                    {
                        resetProjectManifest();
                        return;
                    }
                    resourceDelta = delta.findMember(new Path("DT-INF"));

                    if (resourceDelta != null)
                    {
                        resetProjectManifest();
                        return;
                    }

                }

            }

        }
    }

}
