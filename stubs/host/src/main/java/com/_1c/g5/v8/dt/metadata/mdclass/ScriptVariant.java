// Stand-in for the host's script variant of a configuration.
package com._1c.g5.v8.dt.metadata.mdclass;

public enum ScriptVariant
{
	ENGLISH, RUSSIAN
}
