// Stand-in for the host's metadata Language: name, UUID and language code.
package com._1c.g5.v8.dt.metadata.mdclass;

import com._1c.g5.v8.dt.mcore.NamedElement;

public interface Language
	extends NamedElement
{
	String getUuid();

	String getLanguageCode();
}
