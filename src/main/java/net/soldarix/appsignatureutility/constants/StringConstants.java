/*
 * Holds thirty-seven public static String fields that serve as global slots shared across the
 * program. They have no initializers, so each one holds null until some code assigns it.
 */
package net.soldarix.appsignatureutility.constants;

public class StringConstants {

    /**
     * These fields are not final, so any class may reassign them at any time, and readers must
     * allow for null when no value has been set yet.
     */
    public static String stringConstant01;
    public static String stringConstant02;
    public static String stringConstant03;
    public static String stringConstant04;
    public static String stringConstant05;
    public static String stringConstant06;
    public static String stringConstant07;
    public static String stringConstant08;
    public static String stringConstant09;
    public static String stringConstant10;
    public static String stringConstant11;
    public static String stringConstant12;
    public static String stringConstant13;
    public static String stringConstant14;
    public static String stringConstant15;
    public static String stringConstant16;
    public static String stringConstant17;
    public static String stringConstant18;
    public static String stringConstant19;
    public static String stringConstant20;
    public static String stringConstant21;
    public static String stringConstant22;
    public static String stringConstant23;
    public static String stringConstant24;
    public static String stringConstant25;
    public static String stringConstant26;
    public static String stringConstant27;
    public static String stringConstant28;
    public static String stringConstant29;
    public static String stringConstant30;
    public static String stringConstant31;
    public static String stringConstant32;
    public static String stringConstant33;
    public static String stringConstant34;
    public static String stringConstant35;
    public static String stringConstant36;
    /**
     * The slots are numbered 01 to 37 with two-digit padding, so a new field would follow as
     * stringConstant38.
     */
    public static String stringConstant37;

}
