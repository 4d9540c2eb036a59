#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each resource of src/main/res that the code names
through a numeric constant (mpat.Resources2, brirolin.ResourceIds, dranodor.AppResources ...) to that
constant's value, so the numbers in the code and the generated R agree. Run from the project's root
after adding resources: python3 build/pins.py"""
import os, re, glob

TYPES = {0x05: "color", 0x07: "drawable", 0x08: "id", 0x0a: "layout", 0x0b: "mipmap", 0x0d: "string", 0x0e: "style"}
const = re.compile(r"\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d{6,})\s*;")
numbers = {}  # (type, name) -> value
for path in glob.glob("src/main/java/**/*.java", recursive=True):
    text = open(path, encoding="utf-8").read()
    for name, v in const.findall(text):
        v = int(v, 0)
        if v >> 24 != 0x7f or (v >> 16 & 0xff) not in TYPES:
            continue
        numbers.setdefault((TYPES[v >> 16 & 0xff], name), set()).add(v)

have = set()  # (type, java name) defined in src/main/res
items = set()  # ids already declared as values items
styles = {}
for path in glob.glob("src/main/res/*/*.xml"):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    base = os.path.splitext(os.path.basename(path))[0]
    text = open(path, encoding="utf-8").read()
    if folder in ("layout", "drawable", "mipmap", "color"):
        have.add((folder, base))
    for n in re.findall(r'@\+id/(\w+)', text):
        have.add(("id", n))
    if folder == "values" and base != "public":
        for t, n in re.findall(r'<(string|color|style|drawable)\s+name="([\w.]+)"', text):
            have.add((t, n.replace(".", "_")))
            if t == "style":
                styles[n.replace(".", "_")] = n
        for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
            have.add((t, n))
            items.add((t, n))
for path in glob.glob("src/main/res/*/*.png") + glob.glob("src/main/res/*/*.9.png"):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    have.add((folder, os.path.basename(path).split(".")[0]))

out = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- made by build/pins.py: numeric ids in the code -->", "<resources>"]
ids = []
for (t, n), vs in sorted(numbers.items(), key=lambda kv: min(kv[1])):
    if len(vs) != 1 or (t, n) not in have:
        continue
    name = styles.get(n, n) if t == "style" else n
    out.append(f'    <public type="{t}" name="{name}" id="0x{vs.pop():08x}"/>')
    if t == "id" and (t, n) not in items:
        ids.append(f'    <item type="id" name="{n}"/>')
out += ids + ["</resources>", ""]
open("src/main/res/values/public.xml", "w", encoding="utf-8").write("\n".join(out))
print("pinned", sum(1 for l in out if "<public" in l), "resources")
