/*
 * Event payload of text, title, code, type, id and consultType, plus inherited filtering.
 */
package modulebase.ui.event;

public class TextEvent extends EventFilter {
    public String text;
    public String title;
    public int code;
    public int type;
    public String id;
    public String consultType;
}
