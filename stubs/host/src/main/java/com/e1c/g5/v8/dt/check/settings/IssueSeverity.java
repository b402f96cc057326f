// Stand-in for the host's severity of a check issue.
package com.e1c.g5.v8.dt.check.settings;

public enum IssueSeverity
{
	CRITICAL
}
