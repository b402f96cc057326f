// Stand-in for the host: the translation tool's translated symbolic names, only named in the bindings.
package com.e1c.langtool.v8.dt.sync;

public interface ITranslatedSymbolicNameService
{
}
