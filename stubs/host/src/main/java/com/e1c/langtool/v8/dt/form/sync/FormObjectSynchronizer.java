// Stand-in for the translation tool's form synchronizer: copies a top object of the source project
// into the same path of the target project through the copier it creates.
package com.e1c.langtool.v8.dt.form.sync;

import com._1c.g5.v8.bm.core.IBmObject;
import com._1c.g5.v8.bm.core.IBmPlatformTransaction;
import com._1c.g5.v8.dt.core.platform.IBmModelManager;
import com._1c.g5.v8.dt.platform.version.IRuntimeVersionSupport;
import com._1c.g5.v8.dt.platform.version.Version;
import com.e1c.langtool.host.BmModel;
import com.e1c.langtool.host.Models;
import com.e1c.langtool.v8.dt.sync.BmObjectCopier;
import com.e1c.langtool.v8.dt.translator.IProjectTranslationProvider;
import com.google.inject.Inject;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.EObject;

public abstract class FormObjectSynchronizer
{
	@Inject
	protected IBmModelManager modelManager;

	@Inject
	private IRuntimeVersionSupport runtimeVersionSupport;

	public abstract String getId();

	protected abstract BmObjectCopier createNewCopier(IProject project, IBmPlatformTransaction transaction,
		IBmObject source, IProjectTranslationProvider translationProvider, IProject targetProject,
		Version compatibilityVersion);

	/**
	 * @return the copy, saved in the target project
	 */
	public EObject synchronize(IBmObject source, IProjectTranslationProvider translationProvider,
		IProject targetProject) throws IOException, CoreException
	{
		BmObjectCopier copier = createNewCopier(targetProject, new BmModel(targetProject), source, translationProvider,
			targetProject, runtimeVersionSupport.getRuntimeVersion(targetProject));
		EObject copy = copier.copy(source);
		copier.copyReferences();
		List<String> path = source.eResource().getURI().segmentsList();
		Models.save(copy, targetProject.getFile(String.join("/", path.subList(2, path.size()))));
		return copy;
	}
}
