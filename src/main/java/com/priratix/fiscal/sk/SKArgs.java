/*
 * Connection settings for the cash register (host, account, authorization, register code), with
 * preset defaults.
 */
package com.priratix.fiscal.sk;

public class SKArgs {
    public String host = "192.168.1.101:8888";
    public String account = "admin@device.example:PASSWORD";
    public String authorization;
    public String cashRegisterCode = "88812345678900001";
}
