// Stand-in for the host's check: configured once through its configurer, then run on each top
// object of the configured type, adding issues through the result acceptor.
package com.e1c.g5.v8.dt.check.components;

import com.e1c.g5.v8.dt.check.CheckComplexity;
import com.e1c.g5.v8.dt.check.ICheckParameters;
import com.e1c.g5.v8.dt.check.settings.IssueSeverity;
import com.e1c.g5.v8.dt.check.settings.IssueType;
import com.e1c.langtool.v8.dt.check.DefaultDisbledCheckExtension;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;

public abstract class BasicCheck
{
	public abstract String getCheckId();

	protected abstract void configureCheck(CheckConfigurer builder);

	protected abstract void check(Object object, ResultAcceptor resultAcceptor, ICheckParameters parameters,
		IProgressMonitor monitor);

	public interface ResultAcceptor
	{
		void addIssue(String message);
	}

	public static final class CheckConfigurer
	{
		String title;
		String description;
		boolean enabled = true;
		boolean top;
		EClass topObject;

		public CheckConfigurer title(String value)
		{
			title = value;
			return this;
		}

		public CheckConfigurer description(String value)
		{
			description = value;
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

		public CheckConfigurer checkTop()
		{
			top = true;
			return this;
		}
	}
}
