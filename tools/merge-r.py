#!/usr/bin/env python3
"""Writes the app's R class for the build: the first commit's com/wb/wbfyc/R.java with every
resource of the linked table that it lacks added under its aapt id (the ids R.java gives are pinned
by public.xml, so both agree).  Usage: merge-r.py FIRST_R GENERATED_R OUT"""
import re, sys

first, generated, out = sys.argv[1:4]
def entries(path):
    kinds, kind = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+)\s*\{', line)
        if m and m.group(1) != 'R':
            kind = None if m.group(1) == 'styleable' else kinds.setdefault(m.group(1), {})
        m = re.search(r'public static int (\w+)\s*=\s*([^;]+);', line)
        if m and kind is not None:
            kind.setdefault(m.group(1), m.group(2))
    return kinds
own, gen = entries(first), entries(generated)
for kind, names in gen.items():
    for name, value in names.items():
        own.setdefault(kind, {}).setdefault(name, value)
with open(out, 'w', encoding='utf-8') as f:
    f.write('package com.wb.wbfyc;\n\npublic final class R {\n  private R() {}\n')
    for kind, names in own.items():
        f.write('\n  public static final class %s {\n' % kind)
        for name, value in names.items():
            f.write('    public static int %s = %s;\n' % (name, value))
        f.write('  }\n')
    f.write('}\n')
