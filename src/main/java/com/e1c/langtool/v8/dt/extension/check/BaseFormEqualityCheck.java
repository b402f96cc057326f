/*
 * Reports forms in extension projects that no longer equal the form they were adopted from in the
 * base configuration. The check runs on top-level Form objects and skips three kinds of form:
 * those with a base form set, those outside extension projects, and those for which the adopter
 * finds no source. It then compares the two with the platform's extension equality helper and adds
 * one error issue when they differ. Cancellation is tested on entry and again before the
 * comparison.
 */
package com.e1c.langtool.v8.dt.extension.check;

import com._1c.g5.v8.dt.core.platform.IExtensionProject;
import com._1c.g5.v8.dt.core.platform.IV8Project;
import com._1c.g5.v8.dt.core.platform.IV8ProjectManager;
import com._1c.g5.v8.dt.form.model.Form;
import com._1c.g5.v8.dt.form.model.FormPackage;
import com._1c.g5.v8.dt.form.service.extension.ExtensionEqualityHelper;
import com._1c.g5.v8.dt.md.extension.adopt.IModelObjectAdopter;
import com.e1c.g5.v8.dt.check.CheckComplexity;
import com.e1c.g5.v8.dt.check.ICheckParameters;
import com.e1c.g5.v8.dt.check.components.BasicCheck;
import com.e1c.g5.v8.dt.check.settings.IssueSeverity;
import com.e1c.g5.v8.dt.check.settings.IssueType;
import com.e1c.langtool.v8.dt.check.DefaultDisbledCheckExtension;
import com.google.inject.Inject;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Check base/extension forms equality. 
 *
 */
public class BaseFormEqualityCheck
	extends BasicCheck
{
	private static final String CHECK_ID = "extension-base-form-equality";
	
	private final IV8ProjectManager v8ProjectManager;

	private final IModelObjectAdopter modelObjectAdopter;
	
	@Inject
	public BaseFormEqualityCheck(IV8ProjectManager v8ProjectManager, IModelObjectAdopter modelObjectAdopter)
	{
		this.v8ProjectManager = v8ProjectManager;
		this.modelObjectAdopter = modelObjectAdopter;
	}
	
	@Override
	public String getCheckId()
	{
		return CHECK_ID;
	}

	/**
	 * This limits the check to top-level Form objects, which is why the cast in check is expected
	 * to hold. It also attaches DefaultDisbledCheckExtension.
	 */
	@Override
	protected void configureCheck(CheckConfigurer builder)
	{
		//@formatter:off
				builder.title(Messages.BaseFormEqualityCheck_title)
				.description(Messages.BaseFormEqualityCheck_description)
				.complexity(CheckComplexity.NORMAL)
				.severity(IssueSeverity.CRITICAL)
				.extension(new DefaultDisbledCheckExtension())
				.issueType(IssueType.ERROR)
				.topObject(FormPackage.Literals.FORM)
				.checkTop();
	}

	@Override
	protected void check(Object object, ResultAcceptor resultAcceptor, ICheckParameters parameters,
			IProgressMonitor monitor)
	{
		if (monitor.isCanceled())
		{
			return;
		}
		
		final Form form = (Form)object;

		// Forms that already have a base form set are left alone; only forms without one are
		// compared here.
		if (form.getBaseForm() != null)
		{
			return;
		}		

		final IV8Project project = v8ProjectManager.getProject(form);
		if (!(project instanceof IExtensionProject))
		{
			return;
		}

		// The adopter resolves the configuration form this extension form was adopted from. Null
		// means there is nothing to compare.
		final Form configurationForm = (Form)modelObjectAdopter.getSource(form);
		if (configurationForm == null)
		{
			return;
		}

		final ExtensionEqualityHelper helper = new ExtensionEqualityHelper();
		// Cancellation is tested again here, so a cancel that arrives during the project and
		// source lookups produces no issue.
		if (!monitor.isCanceled())
		{
			if (!helper.equals(form, configurationForm))
			{
				resultAcceptor.addIssue(Messages.BaseFormEqualityCheck_Extension_base_form_is_different_from_configuration_form__must_be_updated);
			}
		}
	}
	
}
