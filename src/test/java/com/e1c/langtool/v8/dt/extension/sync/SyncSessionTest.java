/*
 * Checks the sync session made for a translated extension: creating the translated extension
 * project on its base, and the CANCEL status when no project can be made. It also checks the jobs
 * held on the configuration projects between beginSyncOperation and endSyncOperation. Sessions
 * come from the first contributed SyncSessionFactory. Held operations are counted as the job
 * manager's jobs whose family is the project, for Base and BaseDe in that order.
 */
package com.e1c.langtool.v8.dt.extension.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.g5.v8.dt.core.platform.IExtensionProject;
import com._1c.g5.v8.dt.core.platform.IV8ProjectManager;
import com._1c.g5.v8.dt.metadata.mdclass.Configuration;
import com._1c.g5.v8.dt.metadata.mdclass.ScriptVariant;
import com._1c.g5.v8.dt.platform.version.IRuntimeVersionSupport;
import com.e1c.langtool.host.Contributions;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.sync.SyncSession;
import com.e1c.langtool.sync.SyncSessionFactory;
import com.e1c.langtool.v8.dt.extension.ITranslatedExtensionProject;
import com.e1c.langtool.v8.dt.extension.ITranslatingExtensionProject;
import com.e1c.langtool.v8.dt.extension.Sample;
import com.e1c.langtool.v8.dt.extension.TranslateExtensionProjectFactory;
import com.e1c.langtool.v8.dt.extension.translator.ExtensionProjectTranslationProvider;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.junit.jupiter.api.Test;

class SyncSessionTest
{
	private final IProgressMonitor monitor = new NullProgressMonitor();

	private static SyncSession session(ITranslatedProject project)
	{
		// Uses the first factory contributed to syncSessionFactories.
		return Contributions.create("syncSessionFactories", SyncSessionFactory.class).get(0).createSynSession(project);
	}

	/**
	 * The operations held on Base and BaseDe; once ended, they are waited for.
	 */
	private static List<Integer> held(boolean ended) throws Exception
	{
		List<IProject> bases = List.of(Sample.project("Base"), Sample.project("BaseDe"));
		for (IProject base : bases)
		{
			if (ended)
			{
				// join blocks until every job of that family has finished, so the count below only
				// sees jobs left after the operation ended.
				Job.getJobManager().join(base, null);
			}
		}
		// find returns the jobs of the family, so the result reads [jobs on Base, jobs on BaseDe].
		return bases.stream().map(base -> Job.getJobManager().find(base).length).toList();
	}

	@Test
	void createsTranslatedExtensionOnBaseAndHoldsBothBasesWhileSyncing() throws Exception
	{
		ITranslatedExtensionProject english = Sample.translated(1);
		SyncSession session = session(english);
		assertTrue(session.createProject(monitor).isOK());
		IExtensionProject created =
			(IExtensionProject)Sample.service(IV8ProjectManager.class).getProject(english.getProject());
		// The new extension's parent is BaseDe, the base named by the translated entry, not Base.
		assertEquals(Sample.project("BaseDe"), created.getParentProject());
		Configuration configuration = english.getConfiguration();
		assertEquals("ExtEn", configuration.getName());
		assertEquals(ScriptVariant.ENGLISH, configuration.getScriptVariant());
		assertEquals("8.3.20", created.getCompatibilityMode());
		assertEquals("8.3.22", created.getConfigurationExtensionCompatibilityMode());
		assertEquals("8.3.24",
			Sample.service(IRuntimeVersionSupport.class).getRuntimeVersion(english.getProject()).toString());

		session.beginSyncOperation();
		// While syncing, exactly one job is held on each of Base and BaseDe.
		assertEquals(List.of(1, 1), held(false));
		session.endSyncOperation();
		// After the end call, held(true) waits for those jobs, so both counts drop to zero.
		assertEquals(List.of(0, 0), held(true));
	}

	@Test
	void cancelsWithoutTranslatingSourceOrBaseProject() throws Exception
	{
		ITranslatingExtensionProject bare = (ITranslatingExtensionProject)new TranslateExtensionProjectFactory()
			.createTranslatingProject(Sample.create("ExtBare", Sample.EXTENSION_NATURE));
		// A newly made extension without the sample's content as source gives CANCEL, not an
		// error.
		assertEquals(IStatus.CANCEL,
			session(Sample.translated(bare, "ExtBareDe", "BaseDe", null)).createProject(monitor).getSeverity());
		// A base name with no project in the workspace also gives CANCEL.
		assertEquals(IStatus.CANCEL, session(Sample.translated(Sample.extension(), "ExtNowhere", "Nowhere", null))
			.createProject(monitor)
			.getSeverity());
		// So does a null base project name.
		assertEquals(IStatus.CANCEL,
			session(Sample.translated(Sample.extension(), "ExtNoBase", null, null)).createProject(monitor).getSeverity());
	}

	@Test
	void opensExistingClosedProject() throws Exception
	{
		IProject closed = Sample.create("ExtClosed", Sample.EXTENSION_NATURE);
		closed.close(monitor);
		// An existing closed project with the translated name is opened, and creation still
		// reports OK.
		assertTrue(session(Sample.translated(Sample.extension(), "ExtClosed", "BaseDe", null)).createProject(monitor)
			.isOK());
		assertTrue(closed.isOpen());
	}

	@Test
	void missingBaseProjectIsLoggedAsWarningAndSkipped() throws Throwable
	{
		SyncSession session = session(Sample.translated(Sample.extension(), "ExtNowhere", "Nowhere", null));
		// beginSyncOperation logs the missing base as a warning instead of failing.
		List<IStatus> logged = Sample.logged(session::beginSyncOperation);
		assertEquals(IStatus.WARNING, logged.get(0).getSeverity());
		// Only Base is held, because Nowhere does not exist, giving [1, 0].
		assertEquals(List.of(1, 0), held(false));
		session.endSyncOperation();
		// endSyncOperation still releases the job held on Base.
		assertEquals(List.of(0, 0), held(true));
	}

	@Test
	void translationProviderIsMadeOnce() throws Exception
	{
		SyncSession session = session(Sample.translated(0));
		assertInstanceOf(ExtensionProjectTranslationProvider.class, session.getTranslationProvider());
		// The provider is built on the first call and the same object is returned afterwards.
		assertSame(session.getTranslationProvider(), session.getTranslationProvider());
	}
}
