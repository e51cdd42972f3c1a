# Reads texts.txt and writes chunksizes.bin, hdr, lang0.bin and lang1.bin (run from this folder).
# Shorts are big-endian and strings as Java writeUTF (length + bytes; the texts are plain ASCII).
# Language 1 adds '*' to every placeholder, i.e. every text whose first word is its own chunk.entry.
import struct


def utf(s):
    b = s.encode('ascii')
    return struct.pack('>H', len(b)) + b


langs, chunks = [], [[] for _ in range(45)]
for line in open('texts.txt', encoding='ascii').read().split('\n')[1:]:
    if not line:
        continue
    key, text = line.split('=', 1)
    if key == 'hdr':
        langs.append(text.split('|'))
        continue
    c, e = map(int, key.split('.'))
    assert e == len(chunks[c]), key
    chunks[c].append(text)

sizes = [len(entries) for entries in chunks]
starts = [sum(sizes[:c]) for c in range(46)]
open('chunksizes.bin', 'wb').write(struct.pack('>44h', *sizes[:44]))
open('hdr', 'wb').write(struct.pack('>h', len(langs)) + b''.join(utf(s) for lang in langs for s in lang))
for i in range(len(langs)):
    out = [struct.pack('>h', 45), struct.pack('>46h', *starts)]
    for c, entries in enumerate(chunks):
        for e, text in enumerate(entries):
            if i == 1 and text.split(' ')[0] == '%d.%d' % (c, e):
                text += '*'
            out.append(utf(text))
    open('lang%d.bin' % i, 'wb').write(b''.join(out))
