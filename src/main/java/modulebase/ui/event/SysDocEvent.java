/*
 * Event payload with code, message and SysDocPhrases, plus inherited receiver filtering.
 */
package modulebase.ui.event;

import modulebase.net.res.language.SysDocPhrases;

public class SysDocEvent extends EventFilter {

    public int code;
    public String message;
    public SysDocPhrases phrases;
}
