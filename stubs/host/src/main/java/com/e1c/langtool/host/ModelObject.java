// Stand-in for the host: the objects of the host's models, EMF objects of classes built in code
// (see Models); a top object answers its FQN from its file path under src/.
package com.e1c.langtool.host;

import com._1c.g5.v8.bm.core.IBmObject;
import com._1c.g5.v8.dt.form.model.AbstractDataPath;
import com._1c.g5.v8.dt.form.model.Decoration;
import com._1c.g5.v8.dt.form.model.DynamicListExtInfo;
import com._1c.g5.v8.dt.form.model.Form;
import com._1c.g5.v8.dt.mcore.NamedElement;
import com._1c.g5.v8.dt.metadata.mdclass.Configuration;
import com._1c.g5.v8.dt.metadata.mdclass.Language;
import com._1c.g5.v8.dt.metadata.mdclass.ScriptVariant;
import com.e1c.langtool.platform.TranslationOption;
import com.e1c.langtool.v8.dt.lang.model.V8TranslateLanguage;
import com.e1c.langtool.v8.dt.settings.model.V8TranslatedExtensionProject;
import com.e1c.langtool.v8.dt.settings.model.V8TranslatedProject;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class ModelObject
	extends DynamicEObjectImpl
	implements IBmObject
{
	public ModelObject(EClass eClass)
	{
		super(eClass);
	}

	@SuppressWarnings("unchecked")
	protected <T> T get(String feature)
	{
		return (T)eGet(eClass().getEStructuralFeature(feature));
	}

	protected void set(String feature, Object value)
	{
		eSet(eClass().getEStructuralFeature(feature), value);
	}

	/**
	 * "src/CommonForm/F/Form.form" of a project gives "CommonForm.F.Form"; null below the top.
	 */
	@Override
	public String bmGetFqn()
	{
		if (eContainer() != null || eResource() == null)
		{
			return null;
		}
		List<String> segments = eResource().getURI().trimFileExtension().segmentsList();
		return String.join(".", segments.subList(3, segments.size()));
	}

	public static class Named
		extends ModelObject
		implements NamedElement
	{
		public Named(EClass eClass)
		{
			super(eClass);
		}

		@Override
		public String getName()
		{
			return get("name");
		}

		@Override
		public void setName(String name)
		{
			set("name", name);
		}
	}

	public static class LanguageImpl
		extends Named
		implements Language
	{
		public LanguageImpl(EClass eClass)
		{
			super(eClass);
		}

		@Override
		public String getUuid()
		{
			return get("uuid");
		}

		@Override
		public String getLanguageCode()
		{
			return get("languageCode");
		}
	}

	public static class TranslateLanguageImpl
		extends LanguageImpl
		implements V8TranslateLanguage
	{
		public TranslateLanguageImpl(EClass eClass)
		{
			super(eClass);
		}

		@Override
		public TranslationOption getOption()
		{
			return get("option");
		}

		@Override
		public void setOption(TranslationOption option)
		{
			set("option", option);
		}
	}

	public static class ConfigurationImpl
		extends Named
		implements Configuration
	{
		public ConfigurationImpl(EClass eClass)
		{
			super(eClass);
		}

		@Override
		public ScriptVariant getScriptVariant()
		{
			return get("scriptVariant");
		}

		@Override
		public void setScriptVariant(ScriptVariant value)
		{
			set("scriptVariant", value);
		}

		@Override
		public String getCompatibilityMode()
		{
			return get("compatibilityMode");
		}

		@Override
		public void setCompatibilityMode(String value)
		{
			set("compatibilityMode", value);
		}

		@Override
		public String getConfigurationExtensionCompatibilityMode()
		{
			return get("configurationExtensionCompatibilityMode");
		}

		@Override
		public void setConfigurationExtensionCompatibilityMode(String value)
		{
			set("configurationExtensionCompatibilityMode", value);
		}

		@Override
		public EList<Language> getLanguages()
		{
			return get("languages");
		}

		@Override
		public Language getDefaultLanguage()
		{
			return get("defaultLanguage");
		}
	}

	public static class TranslatedProject
		extends ModelObject
		implements V8TranslatedProject
	{
		public TranslatedProject(EClass eClass)
		{
			super(eClass);
		}

		@Override
		public String getName()
		{
			return get("name");
		}

		@Override
		public String getDefaultLanguageName()
		{
			return get("defaultLanguageName");
		}

		@Override
		public EList<String> getInterfaceLanguageNames()
		{
			return get("interfaceLanguageNames");
		}

		@Override
		public ScriptVariant getScriptVariant()
		{
			return get("scriptVariant");
		}

		@Override
		public boolean isSetScriptVariant()
		{
			return eIsSet(eClass().getEStructuralFeature("scriptVariant"));
		}
	}

	public static class TranslatedExtensionProject
		extends TranslatedProject
		implements V8TranslatedExtensionProject
	{
		public TranslatedExtensionProject(EClass eClass)
		{
			super(eClass);
		}

		@Override
		public String getBaseProject()
		{
			return get("baseProject");
		}
	}

	public static class FormImpl
		extends ModelObject
		implements Form
	{
		public FormImpl(EClass eClass)
		{
			super(eClass);
		}

		@Override
		public Form getBaseForm()
		{
			return get("baseForm");
		}
	}

	public static class DecorationImpl
		extends Named
		implements Decoration
	{
		public DecorationImpl(EClass eClass)
		{
			super(eClass);
		}

		@Override
		public String getText()
		{
			return get("text");
		}

		@Override
		public void setText(String text)
		{
			set("text", text);
		}
	}

	public static class DataPathImpl
		extends ModelObject
		implements AbstractDataPath
	{
		public DataPathImpl(EClass eClass)
		{
			super(eClass);
		}

		@Override
		public EList<String> getSegments()
		{
			return get("segments");
		}
	}

	public static class ExtInfoImpl
		extends ModelObject
		implements DynamicListExtInfo
	{
		public ExtInfoImpl(EClass eClass)
		{
			super(eClass);
		}

		@Override
		public String getQueryText()
		{
			return get("queryText");
		}

		@Override
		public void setQueryText(String value)
		{
			set("queryText", value);
		}

		@Override
		public String getKeyField()
		{
			return get("keyField");
		}

		@Override
		public void setKeyField(String value)
		{
			set("keyField", value);
		}
	}
}
