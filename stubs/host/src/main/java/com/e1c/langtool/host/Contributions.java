// Stand-in for the host: reads what bundles contribute to the host's extension points.
package com.e1c.langtool.host;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public final class Contributions
{
	private Contributions()
	{
	}

	public static IConfigurationElement[] elements(String extensionPoint)
	{
		return Platform.getExtensionRegistry().getConfigurationElementsFor("com.e1c.langtool.host", extensionPoint);
	}

	/**
	 * The classes the contributions name, each made through the contributing bundle.
	 */
	public static <T> List<T> create(String extensionPoint, Class<T> type)
	{
		List<T> created = new ArrayList<>();
		for (IConfigurationElement element : elements(extensionPoint))
		{
			try
			{
				created.add(type.cast(element.createExecutableExtension("class")));
			}
			catch (CoreException e)
			{
				throw new IllegalStateException(e);
			}
		}
		return created;
	}
}
