"""Writes schema.bin, the state table of modules.StateMachine, from schema.txt.
Run from this folder: python3 make_schema.py
A line 'FROM TO [if COND ...] [on FLAG ...]' is one transition, tried in file order. COND is a
condition number of BaseSteps.checkCondition, '!' before it negates it; 'push' and 'pop' make the
transition push or pop the state stack (a pop's TO is ignored). FLAG is an index into the
machine's values: the transition waits until every one is 2 (a key, timer, animation or loading
flag), then zeroes them."""
import struct

COUNT = 197
table = {i: [] for i in range(COUNT)}
for line in open("schema.txt"):
    words = line.split("#")[0].split()
    if not words:
        continue
    conds, acts, part = [], [], None
    for w in words[2:]:
        if w in ("if", "on"):
            part = w
        elif w == "push":
            conds.append(0)
        elif w == "pop":
            conds.append(1)
        elif part == "if":
            conds += [2, int(w[1:])] if w.startswith("!") else [int(w)]
        else:
            acts.append(int(w))
    # push and pop act as the last code read, so they go at the end.
    conds.sort(key=lambda c: c in (0, 1))
    table[int(words[0])].append((int(words[1]), conds, acts))

out = struct.pack(">h", COUNT)
for state, transitions in table.items():
    out += struct.pack(">hh", state, len(transitions))
    for target, conds, acts in transitions:
        out += struct.pack(">hh", target, len(conds)) + b"".join(struct.pack(">h", c) for c in conds)
        out += struct.pack(">h", len(acts)) + b"".join(struct.pack(">h", a) for a in acts)
with open("schema.bin", "wb") as f:
    f.write(out)
