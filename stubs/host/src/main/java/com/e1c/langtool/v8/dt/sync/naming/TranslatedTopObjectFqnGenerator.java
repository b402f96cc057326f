// Stand-in for the host: the translation tool's FQN generator of translated objects, only named in the bindings.
package com.e1c.langtool.v8.dt.sync.naming;

public interface TranslatedTopObjectFqnGenerator
{
}
