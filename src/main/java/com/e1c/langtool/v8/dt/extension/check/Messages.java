/*
 * Holds the localized texts for the form equality check. The static block fills each public String
 * field from the messages bundle entry with the same key, so field names must match bundle keys
 * exactly.
 */
package com.e1c.langtool.v8.dt.extension.check;

import org.eclipse.osgi.util.NLS;

final class Messages
    extends NLS
{
    private static final String BUNDLE_NAME = "com.e1c.langtool.v8.dt.extension.check.messages"; //$NON-NLS-1$

    public static String BaseFormEqualityCheck_description;
    public static String BaseFormEqualityCheck_Extension_base_form_is_different_from_configuration_form__must_be_updated;
    public static String BaseFormEqualityCheck_title;

    
    static
    {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {
    }
}
