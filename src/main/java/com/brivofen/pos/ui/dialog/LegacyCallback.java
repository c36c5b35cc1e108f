/*
 * Empty public interface in the dialog package that declares no methods.
 */
package com.brivofen.pos.ui.dialog;

public interface LegacyCallback {
}
