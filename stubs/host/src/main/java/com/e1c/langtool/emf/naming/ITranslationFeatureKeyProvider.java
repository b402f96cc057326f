// Stand-in for the host: the translation tool's feature key provider, only named in the bindings.
package com.e1c.langtool.emf.naming;

public interface ITranslationFeatureKeyProvider
{
}
