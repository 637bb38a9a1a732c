package com.ixvalio.stamp4j;

import java.io.UnsupportedEncodingException;

/**
 * Set of utils to convert data to and from string representations
 */
public class TypeConversionUtil
{
    public static final String STAMP_TRUE = "Y";
    public static final String STAMP_FALSE = "N";
    
    /**
     * Converts binary data to String for Base64 encoding for STAMP field
     * 
     * @param binaryData
     *            Data to be serialized
     * @return String base64 encoded String representation for binary Data
     */
    public static String toBase64String(byte[] binaryData)
    {
        return new String(Base64.encode(binaryData));
    }

    /**
     * Converts Base64 encoded String to binary data
     * 
     * @param binaryDataAsString Base64 encoded String representation of binary data
     * @param charSet CharSet used for base64 serialization
     * @return byte[], or null if the charset is not supported
     */
    public static byte[] fromBase64String(String binaryDataAsString, String charSet)
    {
        try
        {
            // An unknown charset name yields null, not an exception; a null string throws
            // NullPointerException.
            return Base64.decode(binaryDataAsString.getBytes(charSet));
        }
        catch (UnsupportedEncodingException e)
        {
        }
        
        return null;
    }
    
    public static String toSTAMPBoolean(boolean value)
    {
        // Booleans are written as "Y" and "N".
        return value?STAMP_TRUE:STAMP_FALSE;
    }
    
    public static boolean fromSTAMPBoolean(String value)
    {
        // Only exactly "Y" is true; "y", "N" and any other text give false; null throws.
        return value.equals(STAMP_TRUE);
    }
}
