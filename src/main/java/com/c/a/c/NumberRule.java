/*
 * Spells a decimal string as space-separated words from JSON tables. "unit" holds words for 0–19,
 * "dozen" holds the tens, "hundred" holds the hundreds, and "cases" holds the thousand-group
 * names. Fraction digits are read one by one after the "point" word. Any parse or lookup failure
 * makes toWords return null.
 */
package com.c.a.c;

import android.util.Log;

import com.c.a.b.RuleInitException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public class NumberRule {
    private static final String TAG = "a";

    private String       pointWord;
    private String       link;
    private JSONArray unitWords;
    private JSONArray    dozenWords;
    private JSONArray    hundredWords;
    private JSONArray    casesWords;

    public NumberRule(String jsonRules) throws RuleInitException {
        try {
            JSONObject json = new JSONObject(jsonRules);
            this.pointWord = json.getString("point");
            this.link = json.getString("link");
            JSONObject rules = json.getJSONObject("rule");
            this.unitWords = rules.getJSONArray("unit");
            this.dozenWords = rules.getJSONArray("dozen");
            this.hundredWords = rules.getJSONArray("hundred");
            this.casesWords = rules.getJSONArray("cases");
        } catch (JSONException e) {
            throw new RuleInitException();
        }

        // The minimum sizes cover every index the spelling uses. Unit words cover 0–19, dozen
        // indices run 1–8 for 20–99, and cases indices run 0–2 for groups up to the int range.
        if (unitWords.length() < 20) {
            throw new RuleInitException("Rule Unit Error");
        }

        if (dozenWords.length() < 9) {
            throw new RuleInitException("Rule Dozen Error");
        }

        if (hundredWords.length() <= 0) {
            throw new RuleInitException("Rule Hundred Error");
        }

        if (casesWords.length() < 3) {
            throw new RuleInitException("Rule Cases Error");
        }
    }

    /**
     * isNumberZero decides whether 0 is spoken as unit[0] or as empty. Only the top-level call
     * passes true, and only when there are decimals, so "0.5" says zero but "0" gives "".
     */
    private String spellWithin1000(int number, boolean isNumberZero) throws JSONException {
        if (number < 20) {
            if (isNumberZero) {
                return unitWords.getString(number);
            } else {
                return number == 0 ? "" : unitWords.getString(number);
            }
        } else if (number < 100) {
            // Example: 45 gives dozen[3] + " " + unit[5]. For 40 the units part is empty, which
            // leaves a trailing space.
            return dozenWords.getString((number / 10) - 1) + " " + spellWithin1000(number % 10, false);
        } else if (hundredWords.length() > 1) {
            // Several hundred words are indexed by the hundreds digit, so 305 gives hundred[3]
            // then the words for 5. With a single word, 305 gives unit[3], hundred[0], unit[5].
            return hundredWords.getString(number / 100) + " " +spellWithin1000(number % 100, false);
        } else if (hundredWords.length() == 1) {
            return unitWords.getString(number / 100) +
                    " " + hundredWords.getString(0) +
                    " " + spellWithin1000(number % 100, false);
        }
        return "";
    }

    private String spellDecimals(String pointNumber) throws JSONException {
        StringBuilder sAmount = new StringBuilder();
        if (!pointNumber.equals("")) {
            // A fraction of all zeros adds nothing. "05" parses to 5, so it is spoken as point,
            // unit[0], unit[5].
            if (Integer.parseInt(pointNumber) > 0) {
                char[] sdRealNumber = pointNumber.toCharArray();
                sAmount.append(" " + this.pointWord + " ");
                for (int i = 0; i < sdRealNumber.length; i++) {
                    int rNumb = Integer.parseInt(String.valueOf(sdRealNumber[i]));
                    sAmount.append(unitWords.getString(rNumb) + " ");
                }
            }
        }
        return sAmount.toString();
    }

    public final String toWords(String number) {
        try {
            StringBuilder sAmount = new StringBuilder();
            // Parsing as a double and printing as a plain decimal avoids exponent form. "1e3"
            // becomes "1000" and "12.50" becomes ["12","5"].
            String[] strArray = BigDecimal.valueOf(Double.valueOf(number)).toPlainString().split("\\.");

            String realNumber = strArray[0];
            String pointNumber = strArray.length > 1 ? strArray[1] : "";
            Log.i(TAG, "realNumber = " + realNumber + " - pointNumber = " + pointNumber);

            String sDecimals;
            if (Double.parseDouble(number) < 1000) {
                sDecimals = this.spellDecimals(pointNumber);
                String sNumber = !sDecimals.equals("") ? spellWithin1000(Integer.parseInt(realNumber), true) : spellWithin1000(Integer.parseInt(realNumber), false);
                sNumber = sNumber.trim();
                sAmount.insert(0, sNumber);

                if (!sDecimals.equals("")) {
                    sAmount.append(sDecimals);
                }
            } else {
                // A whole part beyond int range throws here, and toWords then returns null.
                int rN = Integer.parseInt(realNumber);
                int i = 0;
                // The loop takes three-digit groups from the right, and group i names itself with
                // cases[i-1]. Example 1000005: group 0 gives unit[5], group 1 is zero and skipped,
                // and group 2 gives "unit[1] cases[1] " inserted in front.
                while (rN > 0) {
                    if (rN % 1000 != 0) {
                        sAmount.insert(0, i == 0 ? spellWithin1000(rN % 1000, false) :
                                spellWithin1000(rN % 1000, false) + " " + casesWords.getString(i - 1) + " ");
                    }
                    rN /= 1000;
                    i++;
                }

                sDecimals = this.spellDecimals(pointNumber);
                if (!sDecimals.equals("")) {
                    sAmount.append(sDecimals);
                }
            }

            Log.i(TAG, "number = " + sAmount.toString().trim());
            return sAmount.toString().trim();
        } catch (Exception ignored) {

        }
        return null;
    }
}
