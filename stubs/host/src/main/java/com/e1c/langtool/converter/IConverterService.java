// Stand-in for the host: the translation tool's converter service, only named in the bindings.
package com.e1c.langtool.converter;

public interface IConverterService
{
}
