/*
 * Runs the extension-base-form-equality check over sample projects through BasicCheck.runAll. It
 * compares the issues reported, each given as the object's FQN, a colon and the message.
 */
package com.e1c.langtool.v8.dt.extension.check;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.g5.v8.dt.check.components.BasicCheck;
import com.e1c.langtool.v8.dt.extension.Sample;

import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

class BaseFormEqualityCheckTest
{
	/**
	 * runAll runs a check only when its id is in the enabled set it is given.
	 */
	private static final Set<String> ENABLED = Set.of("extension-base-form-equality");

	@Test
	void onlyTheDifferingFormWithoutBaseFormGetsTheIssueOnceEnabled() throws Exception
	{
		assertEquals("Extension base form equals configuration form", Messages.BaseFormEqualityCheck_title);
		assertEquals(List.of("CommonForm.Invoice.Form: "
			+ Messages.BaseFormEqualityCheck_Extension_base_form_is_different_from_configuration_form__must_be_updated),
			BasicCheck.runAll(Sample.project("Ext"), ENABLED, new NullProgressMonitor()));
	}

	@Test
	void noIssueWhenDisabledOutsideExtensionsOrCancelled() throws Exception
	{
		// An empty enabled set reports nothing, even for Ext.
		assertEquals(List.of(), BasicCheck.runAll(Sample.project("Ext"), Set.of(), new NullProgressMonitor()));
		// Base is not an extension, so the check reports nothing there.
		assertEquals(List.of(), BasicCheck.runAll(Sample.project("Base"), ENABLED, new NullProgressMonitor()));
		NullProgressMonitor cancelled = new NullProgressMonitor();
		// A monitor cancelled before the run also yields no issues.
		cancelled.setCanceled(true);
		assertEquals(List.of(), BasicCheck.runAll(Sample.project("Ext"), ENABLED, cancelled));
	}
}
