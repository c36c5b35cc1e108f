package com.brivofen.pos.codec;

/**
 * Has no members; being deprecated, new code should not reference it.
 */
@Deprecated
public final class LegacyPlaceholder {
}
