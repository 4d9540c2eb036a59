/*
 * Event filter carrying text input, empty rather than null by default.
 */
package com.dalmevex.ui.bean.input;

import modulebase.ui.event.EventFilter;

public class TextInputBean extends EventFilter {
    public String text = "";
}
