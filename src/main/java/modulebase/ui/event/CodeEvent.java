/*
 * Event payload holding one integer code, plus inherited receiver filtering.
 */
package modulebase.ui.event;

public class CodeEvent extends EventFilter {
    public int code;
}
