/*
 * Checked exception for bad rule config, with "Rule Init Error" as the default message.
 */
package com.c.a.b;

public final class RuleInitException extends Exception {
    public RuleInitException() {
        super("Rule Init Error");
    }

    public RuleInitException(String msg) {
        super(msg);
    }
}
