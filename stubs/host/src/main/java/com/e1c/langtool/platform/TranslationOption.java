// Stand-in for the translation tool's option of a language: interface texts only, or the model too.
package com.e1c.langtool.platform;

public enum TranslationOption
{
	INTERFACE, MODEL_AND_INTERFACE
}
