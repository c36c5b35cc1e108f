/*
 * Identifies the provider_paths XML resource by one int constant.
 */
package com.evbelor.zfpdemo;

public final class R$xml {
    public static final int provider_paths = 2131886103;
}
