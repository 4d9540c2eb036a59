/*
 * Stand-in for the GeTui SDK's internal core action (com.igexin.push.core.action): reset() clears the
 * per-round state, of which the stand-in has none.
 */
package com.igexin.push.core.action;

public class CoreAction {

    private static final CoreAction instance = new CoreAction();

    public static CoreAction getInstance() {
        return instance;
    }

    public void reset() {
    }
}
