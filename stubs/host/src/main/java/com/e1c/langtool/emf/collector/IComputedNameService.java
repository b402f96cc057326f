// Stand-in for the host: the translation tool's computed name service, only named in the bindings.
package com.e1c.langtool.emf.collector;

public interface IComputedNameService
{
}
