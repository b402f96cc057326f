// Stand-in for the host: builds the host's EMF model packages in code and loads model files of
// workspace projects.
package com.e1c.langtool.host;

import com._1c.g5.v8.dt.metadata.mdclass.MdClassPackage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public final class Models
{
	private static final Map<EClass, Function<EClass, EObject>> IMPLEMENTATIONS = new HashMap<>();

	/**
	 * The settings model: translated projects of the translated-project manifest.
	 */
	public interface Settings
	{
		EPackage PACKAGE = newPackage("settings");
		EClass V8_TRANSLATED_PROJECT = newClass(PACKAGE, "V8TranslatedProject", ModelObject.TranslatedProject::new)
			.strings("name", "defaultLanguageName")
			.attribute("interfaceLanguageNames", EcorePackage.Literals.ESTRING, true)
			.attribute("scriptVariant", MdClassPackage.Literals.SCRIPT_VARIANT, false)
			.get();
		EClass V8_TRANSLATED_EXTENSION_PROJECT = newClass(PACKAGE, "V8TranslatedExtensionProject",
			ModelObject.TranslatedExtensionProject::new, V8_TRANSLATED_PROJECT).strings("baseProject").get();
	}

	private Models()
	{
	}

	public static EPackage newPackage(String name)
	{
		EPackage ePackage = EcoreFactory.eINSTANCE.createEPackage();
		ePackage.setName(name);
		ePackage.setNsPrefix(name);
		ePackage.setNsURI("http://host/" + name);
		ePackage.setEFactoryInstance(new EFactoryImpl()
		{
			@Override
			public EObject create(EClass eClass)
			{
				return IMPLEMENTATIONS.getOrDefault(eClass, ModelObject::new).apply(eClass);
			}
		});
		EPackage.Registry.INSTANCE.put(ePackage.getNsURI(), ePackage);
		return ePackage;
	}

	public static EDataType newDataType(EPackage ePackage, Class<?> type)
	{
		EDataType dataType = EcoreFactory.eINSTANCE.createEDataType();
		dataType.setName(type.getSimpleName());
		dataType.setInstanceClass(type);
		ePackage.getEClassifiers().add(dataType);
		return dataType;
	}

	public static ClassBuilder newClass(EPackage ePackage, String name, Function<EClass, EObject> implementation,
		EClass... superTypes)
	{
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.getESuperTypes().addAll(List.of(superTypes));
		ePackage.getEClassifiers().add(eClass);
		if (implementation != null)
		{
			IMPLEMENTATIONS.put(eClass, implementation);
		}
		return new ClassBuilder(eClass);
	}

	/**
	 * The root objects of a model file of a workspace project.
	 */
	public static List<EObject> load(IFile file)
	{
		return resource(file).getContents();
	}

	/**
	 * A model file of a workspace project, loaded in a resource set of its own.
	 */
	public static Resource resource(IFile file)
	{
		return new ResourceSetImpl().getResource(URI.createPlatformResourceURI(file.getFullPath().toString(), true),
			true);
	}

	/**
	 * Saves the object as the root of the file, making the folders the file needs.
	 */
	public static void save(EObject root, IFile file) throws IOException, CoreException
	{
		Resource resource = new ResourceSetImpl().createResource(URI.createFileURI(file.getLocation().toString()));
		resource.getContents().add(root);
		resource.save(null);
		file.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
	}

	public static void write(IFile file, String text) throws IOException, CoreException
	{
		Path path = file.getLocation().toFile().toPath();
		Files.createDirectories(path.getParent());
		Files.writeString(path, text);
		file.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
	}

	/**
	 * The properties of the file, none when it does not exist.
	 */
	public static Properties properties(IFile file)
	{
		Properties properties = new Properties();
		if (file.exists())
		{
			try (InputStream in = file.getContents())
			{
				properties.load(in);
			}
			catch (IOException | CoreException e)
			{
				throw new IllegalStateException(e);
			}
		}
		return properties;
	}

	public static final class ClassBuilder
	{
		private final EClass eClass;

		private ClassBuilder(EClass eClass)
		{
			this.eClass = eClass;
		}

		public ClassBuilder strings(String... names)
		{
			for (String name : names)
			{
				attribute(name, EcorePackage.Literals.ESTRING, false);
			}
			return this;
		}

		public ClassBuilder attribute(String name, EClassifier type, boolean many)
		{
			EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
			attribute.setName(name);
			attribute.setEType(type);
			attribute.setUpperBound(many ? -1 : 1);
			eClass.getEStructuralFeatures().add(attribute);
			return this;
		}

		/**
		 * A reference to the type, or to this class when the type is null.
		 */
		public ClassBuilder reference(String name, EClass type, boolean containment, boolean many)
		{
			EReference reference = EcoreFactory.eINSTANCE.createEReference();
			reference.setName(name);
			reference.setEType(type == null ? eClass : type);
			reference.setContainment(containment);
			reference.setUpperBound(many ? -1 : 1);
			eClass.getEStructuralFeatures().add(reference);
			return this;
		}

		public EClass get()
		{
			return eClass;
		}
	}
}
