package com.priratix.fiscal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Strips text down to characters a printer line may hold.
 */
public final class TextSanitizer {
    public static String sanitize(String text) {
        // CJK ideographs in this range become spaces before filtering, so words around them stay
        // separated.
        String replaced = text.replaceAll("[\\u4e00-\\u9fa5]", " ");
        String allowed = "[a-zA-Z0-9]|[+_*/.,';\\- ]|[ÁáÉéÍíÓóÖöŐőÚúÜüŰű]";
        Pattern pattern = Pattern.compile(allowed);
        Matcher matcher = pattern.matcher(replaced);

        StringBuffer buffer = new StringBuffer();
        // Characters that do not match are dropped. For example, "Ár: 5€" becomes "Ár 5".
        while (matcher.find()) {
            buffer.append(matcher.group());
        }

        return buffer.toString().trim();
    }
}
