/*
 * Event that carries a single int status value.
 */
package mpat.ui.event;

import modulebase.ui.event.EventFilter;

public class StatusEvent extends EventFilter {
    public int status;
}
