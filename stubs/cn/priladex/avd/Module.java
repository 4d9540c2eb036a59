/*
 * Stand-in for the AVD video engine's Module (cn.priladex.avd; not served by any registry): the base of
 * a room's feature modules, holding the handle of its native part (always 0 here: no native library).
 */
package cn.priladex.avd;

public abstract class Module {

    public enum Type {
        localrecord
    }

    protected final Room room;
    protected final Type type;
    protected long nativeobj;

    protected Module(Room room, Type type, long nativeobj) {
        this.room = room;
        this.type = type;
        this.nativeobj = nativeobj;
    }

    protected abstract void dispose();
}
