/*
 * One-letter ad provider codes that SceneManager compares, ignoring case, against configured ad
 * type values.
 */
package com.ellemex.Advertising;

public class FlagsManager {
    
    public static final String NEND = "N";
    public static final String IMOBILE = "I";
    public static final String AMOAD = "P";
    public static final String APPLIPROMOTION = "P"; 
    public static final String ADCROPS = "C"; 
}
