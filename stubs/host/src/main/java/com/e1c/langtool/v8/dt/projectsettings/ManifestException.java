// Stand-in for the translation tool's failure to read a manifest file.
package com.e1c.langtool.v8.dt.projectsettings;

public class ManifestException
	extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public ManifestException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
