// Stand-in for the host: the translation tool's computed name translation, only named in the bindings.
package com.e1c.langtool.v8.dt.translator;

public interface IComputedNameTranslationService
{
}
