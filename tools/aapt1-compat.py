#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/values XML into what Debian's aapt (aapt1) reads: <id name=".."/>
becomes <item type="id" name=".."/>, an attribute named twice in one declare-styleable is kept once,
android: attributes lose a format given again, items of platform attributes newer than the
framework-res (API 29) that aapt links against are dropped, and layouts' @id/ references declare the id (@+id/).
Usage: aapt1-compat.py RES_DIR"""
import glob, re, sys

for path in glob.glob(sys.argv[1] + '/values*/*.xml'):
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', new)

    def dedupe(match):
        seen, out = set(), []
        for line in match.group(0).split('\n'):
            line = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', line)
            m = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if m and m.group(1) in seen:
                continue
            if m:
                seen.add(m.group(1))
            out.append(line)
        return '\n'.join(out)
    new = re.sub(r'\s*<item name="android:windowSplashScreen\w*">[^<]*</item>', '', new)
    new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, new, flags=re.S)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
for path in glob.glob(sys.argv[1] + '/layout*/*.xml'):
    text = open(path, encoding='utf-8').read()
    if '"@id/' in text:
        open(path, 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/'))
