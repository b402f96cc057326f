// Stand-in for the translation tool's check extension: a check configured with it starts disabled.
package com.e1c.langtool.v8.dt.check;

public class DefaultDisbledCheckExtension
{
	public boolean isEnabledByDefault()
	{
		return false;
	}
}
