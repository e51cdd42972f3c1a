#!/usr/bin/env python3
"""Writes design.bin and anim.bin (modules/Commands.init) from design.txt and anim.txt.
All values are big-endian shorts; strings are Java modified UTF. Run from this folder."""
import struct

CLASS_ANIM = {'still': (137, 0), 'blink': (138, -1), 'once': (139, -1)}  # (anim id, fixed frame)
FRAME = [0, 0, 0, 1, 1, 0, 0]  # image 0, source x/y, width/height, offset x/y

def lines(name):
    for l in open(name):
        l = l.split('#')[0].split()
        if l:
            yield l

def shorts(vals):
    return b''.join(struct.pack('>h', v) for v in vals)

def utf(s):
    b = s.encode('utf-8')
    return struct.pack('>H', len(b)) + b

def anim():
    head, frames = {}, {}
    for l in lines('anim.txt'):
        if l[0] in ('path', 'images', 'count'):
            head[l[0]] = l[1:]
        else:
            frames[int(l[0])] = int(l[1])
    count = int(head['count'][0])
    out = utf(head['path'][0]) + shorts([len(head['images'])]) + b''.join(utf(n) for n in head['images'])
    out += shorts([0, count])  # the ignored short, then the animation count
    for a in range(count):
        out += shorts([frames.get(a, 1)] + FRAME * frames.get(a, 1))
    open('anim.bin', 'wb').write(out)
    return count

def design(n_anims):
    count, rows, pos = None, {}, {}
    for l in lines('design.txt'):
        if l[0] == 'count':
            count = int(l[1])
        elif l[0] in CLASS_ANIM:
            a, f = CLASS_ANIM[l[0]]
            assert a < n_anims
            for tok in l[1:]:
                lo, hi = (int(v) for v in (tok.split('-') * 2)[:2])
                for r in range(lo, hi + 1):
                    assert r not in rows, r
                    rows[r] = (lo, a, f)
        elif l[0] == 'pos':
            r = int(l[1])
            pos[r] = pos[int(l[3])] if l[2] == '=' else [int(v) for v in l[2:6]]
    animated = len(rows)
    assert 151 + animated <= 600
    out = shorts([count, animated, 0])
    for r in range(count):
        g, a, f = rows.get(r, (r, -1, -1))
        out += shorts([g, a, f] + pos.get(r, [0, 0, 0, 0]))
    open('design.bin', 'wb').write(out)
    print('design.bin: %d rows, %d animated, %d placed here' % (count, animated, len(pos)))

design(anim())
