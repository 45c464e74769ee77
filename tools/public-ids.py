#!/usr/bin/env python3
"""Writes a public.xml that pins each resource defined in src/main/res to the id that the first
commit's code gives it (com/wb/wbfyc/R.java, the literal ids of com/wb/brainiac/ResourceIds.java),
so that the linked table agrees with R.java; names that a library's res defines are pinned too.
Usage: public-ids.py ROOT OUT_FILE [LIBRARY_RES_DIR ...]"""
import os, re, sys

root, out = sys.argv[1], sys.argv[2]
java = os.path.join(root, 'src/main/java')
ids = {}
for rel in ('com/wb/wbfyc/R.java', 'com/wb/brainiac/ResourceIds.java'):
    kind = None
    for line in open(os.path.join(java, rel), encoding='utf-8'):
        m = re.search(r'class (\w+)\s*\{', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'public static int (\w+)\s*=\s*(\d+);', line)
        if m and kind not in (None, 'styleable', 'R', 'ResourceIds'):
            ids.setdefault((kind, m.group(1)), int(m.group(2)))

defined = {}
VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
               'bool': 'bool', 'integer': 'integer', 'array': 'array', 'string-array': 'array',
               'integer-array': 'array', 'plurals': 'plurals', 'drawable': 'drawable'}
for res in [os.path.join(root, 'src/main/res')] + sys.argv[3:]:
  for folder in sorted(os.listdir(res)) if os.path.isdir(res) else []:
    kind = folder.split('-')[0]
    for name in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, name)
        text = open(path, encoding='utf-8', errors='ignore').read() if name.endswith('.xml') else ''
        if kind == 'values':
            for tag, n in re.findall(r'<([\w-]+)\s+name="([^"]+)"', text):
                if tag == 'item':
                    t = re.search(r'<item\s+name="%s"\s+type="(\w+)"|<item\s+type="(\w+)"\s+name="%s"' % (n, n), text)
                    if t:
                        defined[(t.group(1) or t.group(2), n)] = n
                elif tag in VALUE_TYPES:
                    defined[(VALUE_TYPES[tag], n.replace('.', '_'))] = n
        else:
            defined[(kind, name.split('.')[0])] = name.split('.')[0]
        for n in re.findall(r'@\+id/(\w+)', text) + re.findall(r'<(?:enum|flag)\s+name="(\w+)"', text):
            defined[('id', n)] = n

with open(out, 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
        if (kind, name) in defined:
            if (value >> 16) & 0xff in (1, 4):  # aapt1 wants attr as type 1: swapped back by swap-types.py
                value ^= (1 ^ 4) << 16
            if kind == 'id':  # aapt reads public.xml before the layouts that declare their ids
                f.write('  <item type="id" name="%s"/>\n' % name)
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, defined[(kind, name)], value))
    f.write('</resources>\n')
