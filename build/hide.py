#!/usr/bin/env python3
"""Compile-time only: copies android.content.Context and ContextWrapper out of android-all without the
hidden (@hide, not in the public SDK) method getUser(), which would otherwise clash with the app's own
ActivityHelper.getUser(). Robolectric still loads the untouched classes from android-all at run time.
usage: hide.py ANDROID_ALL_JAR OUT_DIR"""
import struct, sys, zipfile, os

def strip(data, name, desc):
    pos, pool = 10, [None]
    count = struct.unpack(">H", data[8:10])[0]
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            pool.append(data[pos + 3:pos + 3 + n].decode("utf-8", "replace")); pos += 3 + n
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}[tag]
            pool.append(None); pos += 1 + size
            if tag in (5, 6):
                pool.append(None); i += 1
        i += 1
    pos += 6
    ifaces = struct.unpack(">H", data[pos:pos + 2])[0]; pos += 2 + 2 * ifaces
    def member(p):
        start = p
        n_attr = struct.unpack(">H", data[p + 6:p + 8])[0]; p += 8
        for _ in range(n_attr):
            p += 6 + struct.unpack(">I", data[p + 2:p + 6])[0]
        return start, p
    nf = struct.unpack(">H", data[pos:pos + 2])[0]; pos += 2
    for _ in range(nf):
        pos = member(pos)[1]
    mcount_at = pos
    nm = struct.unpack(">H", data[pos:pos + 2])[0]; pos += 2
    for _ in range(nm):
        s, e = member(pos)
        n, d = struct.unpack(">HH", data[s + 2:s + 6])
        if pool[n] == name and pool[d] == desc:
            out = data[:mcount_at] + struct.pack(">H", nm - 1) + data[mcount_at + 2:s] + data[e:]
            return out
        pos = e
    return data

jar, out = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(jar) as z:
    for cls in ("android/content/Context.class", "android/content/ContextWrapper.class"):
        data = strip(z.read(cls), "getUser", "()Landroid/os/UserHandle;")
        os.makedirs(os.path.join(out, os.path.dirname(cls)), exist_ok=True)
        open(os.path.join(out, cls), "wb").write(data)
