package com.melnelia.colorwinter;

/**
 * Holds Android resource ids for four XML resources, read through Resources.getXml.
 */
public final class R$xml {
    public static int backup_rules = 0x7f160001;
    public static int data_extraction_rules = 0x7f160002;
    public static int network_security_config = 0x7f160005;
    public static int provider_path = 0x7f160006;
}
