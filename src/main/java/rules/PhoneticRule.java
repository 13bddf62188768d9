/*
 * A fixed pair of strings: the text from is rewritten as to.
 */
package rules;

/**
 * One rewrite: the text {@code from} becomes {@code to}.
 */
public class PhoneticRule {

    public final String from;
    public final String to;

    public PhoneticRule(String from, String to) {
        this.from = from;
        this.to = to;
    }
}
