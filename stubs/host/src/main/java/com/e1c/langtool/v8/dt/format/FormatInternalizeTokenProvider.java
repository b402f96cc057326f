// Stand-in for the host: the translation tool's format token provider, only named in the bindings.
package com.e1c.langtool.v8.dt.format;

public interface FormatInternalizeTokenProvider
{
}
