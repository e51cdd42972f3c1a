"""Writes the small resources: the blank image, the font data and the more-games list.
Run from this folder: python3 make_misc.py"""
import struct, zlib

def png(path):
    # 1x1 fully transparent RGBA image: the blank placeholder for every animation frame and font.
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    raw = b"\0\0\0\0\0"
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 1, 1, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))

def utf(s):
    b = s.encode("utf-8")
    return struct.pack(">H", len(b)) + b

png("null.png")
# Font groups (see modules/Phase): size (0 medium, 8 small, 16 large), style (0 plain, 1 bold), RGB.
for name, size, style, rgb in [("font0.dat", 0, 0, 0x202040), ("font1.dat", 0, 1, 0xFFFFFF), ("font2.dat", 8, 0, 0x202040)]:
    with open(name, "wb") as f:
        f.write(bytes([size, style]) + rgb.to_bytes(3, "big"))
# More-games list for the stand-in library: a count, then the game names.
games = [line.strip() for line in open("moregames.txt") if line.strip() and not line.startswith("#")]
with open("moregames", "wb") as f:
    f.write(struct.pack(">H", len(games)) + b"".join(utf(g) for g in games))
