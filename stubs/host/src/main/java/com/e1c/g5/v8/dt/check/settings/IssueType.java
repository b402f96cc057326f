// Stand-in for the host's type of a check issue.
package com.e1c.g5.v8.dt.check.settings;

public enum IssueType
{
	ERROR
}
