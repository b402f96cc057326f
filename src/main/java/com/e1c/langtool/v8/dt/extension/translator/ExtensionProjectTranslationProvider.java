/*
 * Translates an extension project and falls back to the base configuration it extends. An object
 * adopted from the configuration is translated through its source object. Stored translations are
 * read from the base project's reader in two cases: when the key belongs to the base project, or
 * when the extension's own storage has nothing. Languages are matched between the two projects by
 * language code, and the map is built once. The base project, its reader and the source extension
 * project are resolved lazily and cached. The reader and the language map use double-checked
 * locking on volatile fields. Instances come from create, which injects the services.
 */
package com.e1c.langtool.v8.dt.extension.translator;

import com._1c.g5.v8.dt.core.platform.IExtensionProject;
import com._1c.g5.v8.dt.core.platform.IV8ProjectManager;
import com._1c.g5.v8.dt.md.extension.adopt.IModelObjectAdopter;
import com.e1c.langtool.ContextTranslationKey;
import com.e1c.langtool.common.StringUtils;
import com.e1c.langtool.emf.settings.EFeatureSettings;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.storage.IProjectTranslationReader;
import com.e1c.langtool.storage.ITranslationStorageProvider;
import com.e1c.langtool.v8.dt.extension.AdoptableFeatureSettings;
import com.e1c.langtool.v8.dt.extension.ITranslatedExtensionProject;
import com.e1c.langtool.v8.dt.extension.ITranslatingExtensionProject;
import com.e1c.langtool.v8.dt.internal.extension.ExtPlugin;
import com.e1c.langtool.v8.dt.platform.ITranslatedV8Project;
import com.e1c.langtool.v8.dt.translator.ProjectTranslationProvider;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.EObject;

public class ExtensionProjectTranslationProvider extends ProjectTranslationProvider
{
    @Inject
    private IV8ProjectManager v8ProjectManager;

    @Inject
    private IModelObjectAdopter modelObjectAdopter;

    @Inject
    private AdoptableFeatureSettings adoptableFeatureSettings;

    private IProject baseSourceProject;

    private volatile IProjectTranslationReader baseProjectTranslationReader;

    private IExtensionProject sourceExtensionProject;

    private volatile Map<TranslateLanguage, TranslateLanguage> baseLanguages;

    /**
     * Возвращает провайдер переводов проекта
     * 
     * @param translatedProject переводимый проект расширения, не может быть {@code null}
     * @return провайдер переводов проекта расширения
     */
    public static ExtensionProjectTranslationProvider create(ITranslatedV8Project translatedProject)
    {
        // Assert.isLegal throws IllegalArgumentException when the project is null.
        Assert.isLegal(translatedProject != null, "translatedProject should not be null");

        ExtensionProjectTranslationProvider provider = new ExtensionProjectTranslationProvider(translatedProject);
        // The adopter, project manager and feature settings are field-injected, so getTranslation
        // needs this step before it runs.
        ExtPlugin.getDefault().getInjector().injectMembers(provider);
        return provider;
    }

    protected ExtensionProjectTranslationProvider(ITranslatedV8Project translatedProject)
    {
        super(translatedProject);
    }

    @Override
    public String getTranslation(EObject object, EFeatureSettings featureSettings, TranslateLanguage language)
    {
        EObject adoptedObject = null;
        try
        {
            // Any exception from the adopter leaves adoptedObject null, and the object is then
            // translated as it is.
            if (object != null && adoptableFeatureSettings.isRequreFromSource(object.eClass(), featureSettings))
            {
                adoptedObject = modelObjectAdopter.getSource(object);
            }
        }
        catch (Exception e)
        {
            adoptedObject = null;
        }

        // The adopted source is translated in the matching base language. If that language has no
        // match, the extension object is translated in the requested language instead.
        if (adoptedObject != null)
        {
            TranslateLanguage baseLanguage = getBaseLanguage(language);
            if (baseLanguage != null)
            {
                return super.getTranslation(adoptedObject, featureSettings, baseLanguage);
            }
        }

        return super.getTranslation(object, featureSettings, language);
    }

    private TranslateLanguage getBaseLanguage(TranslateLanguage source)
    {
        if (baseLanguages == null)
        {
            synchronized (this)
            {
                if (baseLanguages == null)
                {
                    List<TranslateLanguage> sourceInterfaceLanguages =
                        geExtensionProject().getSourceProject().getInterfaceLanguages();
                    // languages without a match in the base project map to null
                    Map<TranslateLanguage, TranslateLanguage> languages = new HashMap<>();
                    // For example, extension languages en and ru with a base project that has only
                    // en give {en→en, ru→null}. A language not in the extension's list also gets
                    // null from get.
                    geExtensionProject().getInterfaceLanguages()
                        .forEach(s -> languages.put(s, sourceInterfaceLanguages.stream()
                            .filter(l -> l.getLanguageCode().equals(s.getLanguageCode()))
                            .findAny()
                            .orElse(null)));
                    baseLanguages = languages;
                }
            }
        }
        return baseLanguages.get(source);
    }

    @Override
    protected String getStoredTranslationInternal(ContextTranslationKey key, TranslateLanguage language,
        ITranslationStorageProvider.Storage.Type... storageTypes)
    {
        // An empty or null key value returns "" before any storage is read.
        if (StringUtils.isNullOrEmpty(key.getValue()))
        {
            return "";
        }

        // For keys from the base project, the base project's ignore list is checked first, then
        // the base reader is used. If the language has no base match, the key goes on to the
        // extension's own checks below.
        if (key.getSourceProject().equals(getBaseSourceProject()))
        {
            if (ignoreService.ignoreTranslation(getBaseSourceProject(), key, new NullProgressMonitor()))
            {
                return key.getValue();
            }

            TranslateLanguage baseLanguage = getBaseLanguage(language);
            if (baseLanguage != null)
            {
                return getBaseReader().getStoredTranslation(key, baseLanguage, storageTypes);
            }
        }

        // Otherwise the extension's own ignore list is checked, then its own storage.
        if (ignoreService.ignoreTranslation(getSourceProject(), key, new NullProgressMonitor()))
        {
            return key.getValue();
        }

        String value = super.getStoredTranslationInternal(key, language, storageTypes);

        if (!StringUtils.isNullOrEmpty(value))
        {
            return value;
        }

        // Reached only when the extension's own storage gave null or an empty string. If the
        // language has no base match, that value is returned unchanged.
        TranslateLanguage baseLanguage = getBaseLanguage(language);
        if (baseLanguage != null)
        {
            value = getBaseReader().getStoredTranslation(key, baseLanguage, storageTypes);
        }

        return value;
    }

    protected IExtensionProject getSourceExtensionProject()
    {
        if (sourceExtensionProject == null)
        {
            // The cast requires the source project to be an IExtensionProject. The result is
            // cached after the first call.
            sourceExtensionProject = (IExtensionProject)v8ProjectManager.getProject(getSourceProject());
        }
        return sourceExtensionProject;
    }

    protected ITranslatedExtensionProject geExtensionProject()
    {
        return (ITranslatedExtensionProject)getProject();
    }

    protected IProject getBaseSourceProject()
    {
        if (baseSourceProject == null)
        {
            // The project must exist, and its source must be a translating extension project. The
            // base project is that extension's configuration project. Unlike the reader, this
            // cache is not guarded by a lock.
            Assert.isNotNull(getProject());
            ITranslatingProject sourceProject = getProject().getSourceProject();
            Assert.isNotNull(sourceProject);
            Assert.isLegal(sourceProject instanceof ITranslatingExtensionProject);

            baseSourceProject = ((ITranslatingExtensionProject)sourceProject).getTranslatingConfigurationProject()
                .getProject();
        }
        return baseSourceProject;
    }

    protected IProjectTranslationReader getBaseReader()
    {
        if (baseProjectTranslationReader == null)
        {
            synchronized (this)
            {
                if (baseProjectTranslationReader == null)
                {
                    // The base project's reader comes from the storage manager. It is created at
                    // most once, under the lock.
                    baseProjectTranslationReader = storageManager.getTranslationReader(getBaseSourceProject());
                }
            }
        }
        return baseProjectTranslationReader;
    }
}
