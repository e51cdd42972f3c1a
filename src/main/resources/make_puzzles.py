#!/usr/bin/env python3
"""Writes figures.bin (MapRenderer.loadMap) and rhythm.bin (StageController.loadStages)
from figures.txt and rhythm.txt. All values are big-endian shorts. Run from this folder."""
import struct

TILE, W, H = 18, 217, 109  # design row 531 cols 5/6; rows 529/533 cols 5/6 (WidgetLayout)
MAXX, MAXY = (W - TILE - 1) // TILE, (H - TILE - 1) // TILE  # canShiftDown/Right: pos < bound - step

def lines(name):
    for l in open(name):
        l = l.split('#')[0].strip()
        if l:
            yield l

def shorts(vals):
    return b''.join(struct.pack('>h', v) for v in vals)

def figures():
    counts, maps = None, []
    for l in lines('figures.txt'):
        if l.startswith('counts'):
            counts = [int(v) for v in l.split()[1:]]
        elif l == 'map':
            maps.append([])
        else:
            head, cells = l.split(':')
            f, bx, by = map(int, head.split())
            maps[-1].append((f, bx, by, [tuple(map(int, c.split(','))) for c in cells.split()]))
    a, b, c = counts
    assert min(counts) >= 2 and len(maps) == a + b + c
    out = shorts(counts)
    for m, rows in enumerate(maps):
        assert len(rows) >= 2 and rows[0][1:3] == (0, 0)  # row 0 cannot be moved
        out += shorts([len(rows)])
        for r, (f, bx, by, cells) in enumerate(rows):
            assert m >= a + b or r == 0 or (bx, by) != (0, 0)  # not solved at start
            out += shorts([len(cells), bx, by])
            for x, y in cells:
                for px, py in ((x, y), (x + bx, y + by)):  # target and start inside the bounds
                    assert 0 <= px <= MAXX and 0 <= py <= MAXY, (m, r, x, y)
                out += shorts([f, x, y])
    open('figures.bin', 'wb').write(out)

def rhythm():
    head, rows = {}, []
    for l in lines('rhythm.txt'):
        if '|' in l:
            vals, tail = l.split('|')
            rows.append(([int(v) for v in vals.split()], [int(v) for v in tail.split()]))
        else:
            k, v = l.split()
            head[k] = int(v)
    base, count = head['base'], head['count']
    assert base >= 2 and count >= 2 and len(rows) == base + count
    out = shorts([base, count])
    for i, (vals, (goal, reward)) in enumerate(rows):
        assert len(vals) >= 5 and all(0 <= v <= 4 for v in vals) and goal > 0 and reward > 0
        assert i < base or 0 not in vals  # recall rows (mode 8) have no rests
        out += shorts([len(vals)] + vals + [goal, reward])
    open('rhythm.bin', 'wb').write(out)

figures()
rhythm()
