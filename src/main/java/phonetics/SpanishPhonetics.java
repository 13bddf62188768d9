/*
 * Keeps three shared rule lists, grouped by chunk length, and answers lookups on them for the
 * translate scan. The matches methods test a chunk, the map methods return its code, and mapOne
 * falls back to the character itself. Lookups run from the list's end, so a later rule for the
 * same text overrides an earlier one.
 */
package phonetics;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import rules.PhoneticRule;

/**
 * The chunk rules of the translate screen (one-, two- and three-character lists) and the view
 * lookup that the fragments bind with.
 */
public class SpanishPhonetics {

    /**
     * These lists are static and mutable, so whatever fills them is shared by every caller for the
     * life of the process.
     */
    public static ArrayList<PhoneticRule> rulesMain = new ArrayList<PhoneticRule>();
    public static ArrayList<PhoneticRule> rulesSecond = new ArrayList<PhoneticRule>();
    public static ArrayList<PhoneticRule> rulesThird = new ArrayList<PhoneticRule>();

    /**
     * The first view with this id under one of root's children, or null.
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById on a child also matches the child itself, but root itself is never
            // checked.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static boolean matchesThree(String s) {
        return find(rulesThird, s) != null;
    }

    public static String mapThree(String s) {
        // Precondition: matchesThree(s) was true; otherwise find returns null and reading to
        // throws a NullPointerException.
        return find(rulesThird, s).to;
    }

    public static boolean matchesTwo(String s) {
        return find(rulesSecond, s) != null;
    }

    public static String mapTwo(String s) {
        return find(rulesSecond, s).to;
    }

    /**
     * The one-character code, or the character itself where no rule names it.
     */
    public static String mapOne(String s) {
        PhoneticRule rule = find(rulesMain, s);
        return rule != null ? rule.to : s;
    }

    // The rule added last wins, so the list is read from its end.
    private static PhoneticRule find(List<PhoneticRule> rules, String s) {
        for (int i = rules.size() - 1; i >= 0; i--) {
            if (rules.get(i).from.equals(s)) {
                return rules.get(i);
            }
        }
        return null;
    }
}
