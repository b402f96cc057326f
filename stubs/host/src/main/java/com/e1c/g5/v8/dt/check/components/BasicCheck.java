// Stand-in for the host's check: configured through its configurer, then run on each top object
// of the configured type, adding issues through the result acceptor.
package com.e1c.g5.v8.dt.check.components;

import com._1c.g5.v8.bm.core.IBmObject;
import com.e1c.g5.v8.dt.check.CheckComplexity;
import com.e1c.g5.v8.dt.check.ICheckParameters;
import com.e1c.g5.v8.dt.check.settings.IssueSeverity;
import com.e1c.g5.v8.dt.check.settings.IssueType;
import com.e1c.langtool.v8.dt.check.DefaultDisbledCheckExtension;

import com.e1c.langtool.host.BmModel;
import com.e1c.langtool.host.Contributions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public abstract class BasicCheck
{
	public abstract String getCheckId();

	protected abstract void configureCheck(CheckConfigurer builder);

	protected abstract void check(Object object, ResultAcceptor resultAcceptor, ICheckParameters parameters,
		IProgressMonitor monitor);

	/**
	 * The host's check run: each contributed check that is enabled, by default or by its id in
	 * the set, on each top object of its type in the project; its issues as "FQN: message".
	 */
	public static List<String> runAll(IProject project, Set<String> enabledIds, IProgressMonitor monitor)
		throws CoreException
	{
		List<String> issues = new ArrayList<>();
		for (BasicCheck check : Contributions.create("checks", BasicCheck.class))
		{
			CheckConfigurer configurer = new CheckConfigurer();
			check.configureCheck(configurer);
			if (configurer.enabled || enabledIds.contains(check.getCheckId()))
			{
				for (EObject object : new BmModel(project).getTopObjects())
				{
					if (configurer.topObject.isInstance(object))
					{
						check.check(object, message -> issues.add(((IBmObject)object).bmGetFqn() + ": " + message),
							new ICheckParameters()
							{
							}, monitor);
					}
				}
			}
		}
		return issues;
	}

	public interface ResultAcceptor
	{
		void addIssue(String message);
	}

	public static final class CheckConfigurer
	{
		private boolean enabled = true;
		private EClass topObject;

		public CheckConfigurer title(String value)
		{
			return this;
		}

		public CheckConfigurer description(String value)
		{
			return this;
		}

		public CheckConfigurer complexity(CheckComplexity value)
		{
			return this;
		}

		public CheckConfigurer severity(IssueSeverity value)
		{
			return this;
		}

		public CheckConfigurer issueType(IssueType value)
		{
			return this;
		}

		public CheckConfigurer extension(DefaultDisbledCheckExtension extension)
		{
			enabled = extension.isEnabledByDefault();
			return this;
		}

		public CheckConfigurer topObject(EClass value)
		{
			topObject = value;
			return this;
		}

		/**
		 * Top objects are what the host runs checks on.
		 */
		public CheckConfigurer checkTop()
		{
			return this;
		}
	}
}
