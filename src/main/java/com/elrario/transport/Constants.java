/*
 * Defines three shared 16-bit tag constants for the transport package.
 */
package com.elrario.transport;

public class Constants {

    public static final short COMMON_RESPONSE_TAG = 0x0600;
    public static final short COMMON_RESPONSE_TAG_400 = 0x0400;
    public static final short OPEN_GATE_TAG = 0x0500;
}
