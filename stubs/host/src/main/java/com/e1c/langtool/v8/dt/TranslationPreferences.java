// Stand-in for the host: the translation tool's preferences, only named in the bindings.
package com.e1c.langtool.v8.dt;

public interface TranslationPreferences
{
}
