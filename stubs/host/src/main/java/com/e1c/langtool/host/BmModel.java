// Stand-in for the host: the model of a project, whose top objects are the model files (.mdo,
// .form) under src/, each named by its path (see ModelObject.bmGetFqn); it is also the project's
// transaction and namespace.
package com.e1c.langtool.host;

import com._1c.g5.v8.bm.core.IBmNamespace;
import com._1c.g5.v8.bm.core.IBmPlatformTransaction;
import com._1c.g5.v8.bm.integration.AbstractBmTask;
import com._1c.g5.v8.bm.integration.IBmModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class BmModel
	implements IBmModel, IBmPlatformTransaction, IBmNamespace
{
	private static final List<String> EXTENSIONS = List.of("mdo", "form");

	private final IProject project;

	private final ResourceSet resourceSet = new ResourceSetImpl();

	public BmModel(IProject project)
	{
		this.project = project;
	}

	/**
	 * In this stub the task runs at once on the calling thread, with this model as its transaction
	 * and a monitor that ignores cancellation. The host runs it in a read-only transaction.
	 */
	@Override
	public <T> T executeReadonlyTask(AbstractBmTask<T> task)
	{
		return task.execute(this, new NullProgressMonitor());
	}

	@Override
	public EObject getTopObjectByFqn(String fqn)
	{
		for (String extension : EXTENSIONS)
		{
			// In this stub the name is turned into a file path: "Catalog.Products" is looked for
			// as src/Catalog/Products.mdo, then as src/Catalog/Products.form. The host looks the
			// name up in its model instead.
			IFile file = project.getFile("src/" + fqn.replace('.', '/') + '.' + extension);
			if (file.exists())
			{
				return load(file);
			}
		}
		return null;
	}

	public List<EObject> getTopObjects() throws CoreException
	{
		List<EObject> objects = new ArrayList<>();
		IFolder src = project.getFolder("src");
		if (src.exists())
		{
			src.accept(resource -> {
				if (resource instanceof IFile && EXTENSIONS.contains(resource.getFileExtension()))
				{
					objects.add(load((IFile)resource));
				}
				return true;
			});
		}
		return objects;
	}

	private EObject load(IFile file)
	{
		return resourceSet.getResource(URI.createPlatformResourceURI(file.getFullPath().toString(), true), true)
			.getContents()
			.get(0);
	}
}
