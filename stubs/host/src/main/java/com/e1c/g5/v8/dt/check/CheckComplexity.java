// Stand-in for the host's complexity of a check.
package com.e1c.g5.v8.dt.check;

public enum CheckComplexity
{
	NORMAL
}
