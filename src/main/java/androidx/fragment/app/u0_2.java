package androidx.fragment.app;

import java.util.List;

import rules.PhoneticRule;

/**
 * Chains the rule lists of TranslateFragment: each call adds the current rule and returns the
 * next one.
 */
public final class u0_2 {

    public static PhoneticRule e(List<PhoneticRule> list, PhoneticRule rule, String from, String to) {
        list.add(rule);
        return new PhoneticRule(from, to);
    }
}
