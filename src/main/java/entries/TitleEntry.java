/*
 * Holds one row of the learn list: the title text and its subtitle code.
 */
package entries;

/**
 * A row of the learn list: a title and its subtitle.
 */
public class TitleEntry {

    public final String title;
    public final String subtitle;

    public TitleEntry(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
