#!/usr/bin/env python3
"""Debian's aapt (aapt1) requires attr to be type 1 of the package, where the first commit's R.java
puts anim (attr is type 4 there). public-ids.py therefore links attr as type 1 and anim as type 4;
this swaps the two type ids of package 0x7f back in the linked apk (resources.arsc and every binary
XML in it) and in the generated R sources, so that the table agrees with R.java.
Usage: swap-types.py APK GEN_R_DIR"""
import os, re, struct, sys, zipfile

A, B = 0x01, 0x04
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swap_id(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (A, B):
        return (v & 0xff00ffff) | ((B if (v >> 16) & 0xff == A else A) << 16)
    return v


def patch_u32(buf, off):
    struct.pack_into('<I', buf, off, swap_id(struct.unpack_from('<I', buf, off)[0]))


def patch_value(buf, off):  # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in REF_TYPES:
        patch_u32(buf, off + 4)


def patch_arsc(buf):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200 and struct.unpack_from('<I', buf, pos + 8)[0] == 0x7f:
            patch_package(buf, pos, hsize, size)
        pos += size


def patch_package(buf, start, hsize, size):
    type_strings = start + struct.unpack_from('<I', buf, start + 268)[0]
    offsets = type_strings + struct.unpack_from('<H', buf, type_strings + 2)[0]
    a, b = offsets + 4 * (A - 1), offsets + 4 * (B - 1)
    buf[a:a + 4], buf[b:b + 4] = buf[b:b + 4], buf[a:a + 4]
    pos = start + hsize
    while pos < start + size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype in (0x0201, 0x0202) and buf[pos + 8] in (A, B):
            buf[pos + 8] = B if buf[pos + 8] == A else A
        if ctype == 0x0201:
            patch_type(buf, pos, chsize)
        pos += csize


def patch_type(buf, pos, hsize):
    count, entries = struct.unpack_from('<II', buf, pos + 12)
    for i in range(count):
        off = struct.unpack_from('<I', buf, pos + hsize + 4 * i)[0]
        if off == 0xffffffff:
            continue
        e = pos + entries + off
        esize, flags = struct.unpack_from('<HH', buf, e)
        if flags & 0x0001:  # map entry: parent, count, then (name, Res_value) pairs
            patch_u32(buf, e + 8)
            n = struct.unpack_from('<I', buf, e + 12)[0]
            for m in range(n):
                patch_u32(buf, e + esize + 12 * m)
                patch_value(buf, e + esize + 12 * m + 4)
        else:
            patch_value(buf, e + esize)


def patch_xml(buf):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:  # resource map: the attribute ids of the string pool's names
            for off in range(pos + hsize, pos + size, 4):
                patch_u32(buf, off)
        elif ctype == 0x0102:  # start element
            ext = pos + hsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                patch_value(buf, ext + astart + asize * i + 12)
        elif ctype == 0x0104:  # CDATA
            patch_value(buf, pos + hsize + 4)
        pos += size


def main(apk, gen):
    with zipfile.ZipFile(apk) as z:
        items = [(info, z.read(info.filename)) for info in z.infolist()]
    with zipfile.ZipFile(apk + '.tmp', 'w') as z:
        for info, data in items:
            if info.filename == 'resources.arsc':
                data = bytearray(data)
                patch_arsc(data)
            elif info.filename.endswith('.xml') and data[:4] == b'\x03\x00\x08\x00':
                data = bytearray(data)
                patch_xml(data)
            z.writestr(info, bytes(data))
    os.replace(apk + '.tmp', apk)
    for folder, _, files in os.walk(gen):
        for name in files:
            path = os.path.join(folder, name)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'0x7f0([14])([0-9a-f]{4})', lambda m: '0x7f0%s%s' % ('4' if m.group(1) == '1' else '1', m.group(2)), text)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
