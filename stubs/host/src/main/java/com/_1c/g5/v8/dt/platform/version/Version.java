// Stand-in for the host's platform runtime version, such as "8.3.24".
package com._1c.g5.v8.dt.platform.version;

public record Version(String value)
{
	@Override
	public String toString()
	{
		return value;
	}
}
