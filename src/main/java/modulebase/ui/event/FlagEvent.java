/*
 * Event payload with integer flag and type, plus inherited receiver filtering.
 */
package modulebase.ui.event;

public class FlagEvent extends EventFilter {
    public int flag;
    public int type;
}
