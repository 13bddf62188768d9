/*
 * Appends the given rule and returns a new rule built from from and to, for the next call to
 * append.
 */
package rules;

import java.util.List;

/**
 * Chains the rule lists of TranslateFragment: each call adds the current rule and returns the
 * next one.
 */
public final class RuleChain {

    public static PhoneticRule addAndNext(List<PhoneticRule> list, PhoneticRule rule, String from, String to) {
        list.add(rule);
        return new PhoneticRule(from, to);
    }
}
