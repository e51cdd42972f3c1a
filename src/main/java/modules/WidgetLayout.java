/*
 * Turns a layout element number and a screen size into a pixel rectangle and records it in the
 * shared Commands.design table. setLayout picks one case by element number. That case fills the
 * four static fields left, top, width and height from constants, from w and h, or from both, and
 * the common tail writes them as shorts into columns 3 to 6 of design[element]. Vertical positions
 * are fixed offsets, offsets from the middle (h / 2), offsets from the bottom (h - k), or integer
 * percentages of h such as h * 60 / 100; horizontal positions are fixed or derived from w / 2 or w
 * - k. Element numbers without a case return before the store, so their entries keep whatever
 * values they already held.
 */
package modules;

/**
 * Has only static state and one package-private static method, so callers use
 * WidgetLayout.setLayout(element, w, h) without creating an instance. The results are kept in
 * Commands.design, not here: the fields below only carry a rectangle from the chosen case to the
 * store at the end of the method.
 */
public final class WidgetLayout {

    /**
     * Left edge in pixels of the rectangle being computed. Together with top, width and height it
     * keeps the value from the last call that matched a case, because a call with an unknown
     * element returns without touching any of the four. Nothing outside setLayout in this class
     * reads them.
     */
    private static int left;
    private static int top;
    private static int width;
    private static int height;

    // Computes the rectangle of the given layout element for a screen of size w x h
    // and stores it in columns 3..6 of that element's layout entry.
    static final void setLayout(final int element, final int w, final int h) {

        // The switch is keyed on the raw element number and has gaps, for example no cases 9 to
        // 12, 16 or 17; those numbers fall through to the default. The cases only read w and h and
        // never change them. Integer division truncates toward zero, so an odd height such as h =
        // 321 gives the centre h / 2 = 160, and every h / 2 case produces the same rectangle as
        // for h = 320.
        switch (element) {
            // Cases 0 to 8 tile a block centred on h / 2. For h = 320, case 5 covers rows 0 to 51,
            // cases 0 and 2 cover rows 52 to 159, cases 3 and 1 cover rows 160 to 266, and case 6
            // covers rows 267 to 319; cases 7 and 8 run beside them from row 52 to 266. Across,
            // case 7 takes x 0 to 10, cases 0 and 3 take 11 to 118, cases 2 and 1 take 119 to 226,
            // and case 8 takes 227 to 239. The nine rectangles meet edge to edge without overlap.
            case 0:
                left = 11;
                top = h / 2 - 108;
                width = 108;
                height = 108;
                break;

            // Starts at h / 2, the row just below the 108-row rectangles of cases 0 and 2, which
            // end at h / 2 - 1. Its height of 107 rather than 108 makes it stop at h / 2 + 106,
            // directly above case 6, whose top is h / 2 + 107.
            case 1:
                left = 119;
                top = h / 2;
                width = 108;
                height = 107;
                break;

            case 2:
                left = 119;
                top = h / 2 - 108;
                width = 108;
                height = 108;
                break;

            case 3:
                left = 11;
                top = h / 2;
                width = 108;
                height = 107;
                break;

            // Lies inside the block formed by cases 0 to 3. For h = 320 it spans x 23 to 215 and
            // rows 91 to 223, while that block spans x 11 to 226 and rows 52 to 266.
            case 4:
                left = 23;
                top = h / 2 - 69;
                width = 193;
                height = 133;
                break;

            // Cases 5 and 6 place the outer edges of the group at h / 2 - 160 and h / 2 + 160. On
            // screens taller than 320 the group therefore stays centred and leaves rows above and
            // below it uncovered: for h = 400, case 5 starts at row 40 and case 6 ends at row 359.
            // For h below 320 the top of case 5 becomes negative, for example -20 when h = 280.
            case 5:
                left = 0;
                top = h / 2 - 160;
                width = 240;
                height = 52;
                break;

            case 6:
                left = 0;
                top = h / 2 + 107;
                width = 240;
                height = 53;
                break;

            case 7:
                left = 0;
                top = h / 2 - 108;
                width = 11;
                height = 215;
                break;

            case 8:
                left = 227;
                top = h / 2 - 108;
                width = 13;
                height = 215;
                break;

            // Centred horizontally by subtracting half of the 222-pixel width from w / 2. For w =
            // 240 the left edge is 9 and the last column 230, leaving 9 columns free on each side.
            // A narrower screen gives a negative left, such as -23 for w = 176, and that value is
            // stored as is. Case 14 has the same width and left, with its top 133 rows lower: 235
            // against 102 for h = 320.
            case 13:
                left = w / 2 - 111;
                top = h / 2 - 58;
                width = 222;
                height = 8;
                break;

            case 14:
                left = w / 2 - 111;
                top = h / 2 + 75;
                width = 222;
                height = 8;
                break;

            // The left edge w / 2 - 37 and width 75 put column w / 2 at the centre with 37 columns
            // on each side: for w = 240 the rectangle spans x 83 to 157 around column 120. The top
            // h / 2 - 115 gives row 45 for h = 320.
            case 15:
                left = w / 2 - 37;
                top = h / 2 - 115;
                width = 75;
                height = 53;
                break;

            // The top is 60 percent of h. Multiplying before dividing keeps the fraction until the
            // final truncation: h = 320 gives 320 * 60 / 100 = 192 and a top of 185, and h = 321
            // gives 19260 / 100 = 192 as well. Case 19 differs only in its left edge, and cases
            // 505 and 506 repeat these two rectangles exactly.
            case 18:
                left = 43;
                top = h * 60 / 100 - 7;
                width = 35;
                height = 50;
                break;
            case 19:
                left = 163;
                top = h * 60 / 100 - 7;
                width = 35;
                height = 50;
                break;

            // Cases 28 and 29 share the left edge w / 2 - 31 (89 for w = 240) and stack vertically
            // with a 4-row gap: for h = 320, case 28 spans rows 93 to 161 and case 29 spans rows
            // 166 to 234. Cases 30 and 31 have the same 62 by 69 size at fixed left edges 159 and
            // 19, with a top of h / 2 - 28, which is row 132 for h = 320.
            case 28:
                left = w / 2 - 31;
                top = h / 2 - 67;
                width = 62;
                height = 69;
                break;
            case 29:
                left = w / 2 - 31;
                top = h / 2 + 6;
                width = 62;
                height = 69;
                break;
            case 30:
                left = 159;
                top = h / 2 - 28;
                width = 62;
                height = 69;
                break;
            case 31:
                left = 19;
                top = h / 2 - 28;
                width = 62;
                height = 69;
                break;
            // Cases 34 to 37 are small pieces. Cases 34 and 35 share the top h / 2 + 13, at left
            // edges 43 and 183. Cases 36 and 37 share left 112, with tops h / 2 - 25 and h / 2 +
            // 48, and are 17 by 15 instead of the first pair's 15 by 17.
            case 34:
                left = 43;
                top = h / 2 + 13;
                width = 15;
                height = 17;
                break;
            case 35:
                left = 183;
                top = h / 2 + 13;
                width = 15;
                height = 17;
                break;
            case 36:
                left = 112;
                top = h / 2 - 25;
                width = 17;
                height = 15;
                break;
            case 37:
                left = 112;
                top = h / 2 + 48;
                width = 17;
                height = 15;
                break;


            // Anchored to the bottom edge rather than the centre, so it keeps the same distance
            // from the bottom at every height. Its lower edge is h - 26: row 294 for h = 320 and
            // row 374 for h = 400. The left edge w / 2 - 64 keeps it centred across, at x 56 for w
            // = 240.
            case 38:
                left = w / 2 - 64;
                top = h - 80;
                width = 128;
                height = 54;
                break;


            // Cases 39 to 44 use fixed left edges and tops measured up from h. Cases 39 and 44
            // share the top h - 70 but have heights 8 and 7, so on the same screen their lower
            // edges differ by one row.
            case 39:
                left = 20;
                top = h - 70;
                width = 10;
                height = 8;
                break;

            case 40:
                left = 35;
                top = h - 35;
                width = 10;
                height = 7;
                break;

            case 41:
                left = 200;
                top = h - 42;
                width = 12;
                height = 13;
                break;

            case 42:
                left = 4;
                top = h - 55;
                width = 15;
                height = 16;
                break;

            case 43:
                left = 225;
                top = h - 54;
                width = 9;
                height = 11;
                break;

            case 44:
                left = 186;
                top = h - 70;
                width = 10;
                height = 7;
                break;

            // Shifting h left by 4 multiplies it by 16, so the top is 16 percent of h: for h = 320
            // that is 5120 / 100 = 51. The shift wraps for the same large values of h that h * 16
            // would.
            case 45:
                left = 193;
                top = (h << 4) / 100;
                width = 21;
                height = 21;
                break;

            case 46:
                left = 177;
                top = h / 2 + 75;
                width = 14;
                height = 12;
                break;

            // The top is 5 percent of h, truncated: h = 320 gives 16, and h = 330 gives 1650 / 100
            // = 16 as well. The top therefore moves down one row only for every further 20 rows of
            // h.
            case 47:
                left = 153;
                top = h * 5 / 100;
                width = 14;
                height = 12;
                break;

            // Cases 48 to 68 place small pieces, each 5 by 5, 8 by 7, 14 by 12 or 21 by 21, at
            // fixed left edges. Their tops are measured from h / 2 or from a percentage of h. None
            // of them reads w, so on a wider screen they keep the same x positions.
            case 48:
                left = 43;
                top = h / 2 - 94;
                width = 5;
                height = 5;
                break;

            case 49:
                left = 65;
                top = h / 2 - 93;
                width = 14;
                height = 12;
                break;

            case 50:
                left = 10;
                top = h / 2 - 82;
                width = 21;
                height = 21;
                break;

            case 51:
                left = 7;
                top = h / 2 + 55;
                width = 14;
                height = 12;
                break;

            case 52:
                left = 222;
                top = h / 2 - 67;
                width = 5;
                height = 5;
                break;

            case 53:
                left = 211;
                top = h / 2 + 94;
                width = 5;
                height = 5;
                break;

            case 54:
                left = 41;
                top = h / 2 + 97;
                width = 5;
                height = 5;
                break;

            case 55:
                left = 89;
                top = h / 2 - 116;
                width = 8;
                height = 7;
                break;

            case 56:
                left = 114;
                top = h / 2 + 82;
                width = 5;
                height = 5;
                break;

            case 57:
                left = 221;
                top = h / 2 - 37;
                width = 8;
                height = 7;
                break;

            case 58:
                left = 228;
                top = h / 2 + 18;
                width = 5;
                height = 5;
                break;

            // The top is 83 percent of h: h = 320 gives 26560 / 100 = 265 after truncation, so
            // this 21-row square ends at row 285. Cases 60, 67 and 68 use 73, 86 and 88 percent in
            // the same way, giving tops 233, 275 and 281 for h = 320.
            case 59:
                left = 92;
                top = h * 83 / 100;
                width = 21;
                height = 21;
                break;

            case 60:
                left = 67;
                top = h * 73 / 100;
                width = 8;
                height = 7;
                break;

            case 61:
                left = 173;
                top = h / 2 - 70;
                width = 8;
                height = 7;
                break;

            case 62:
                left = 8;
                top = h / 2 - 2;
                width = 8;
                height = 7;
                break;

            case 63:
                left = 216;
                top = h / 2 + 70;
                width = 8;
                height = 7;
                break;

            case 64:
                left = 143;
                top = h / 2 + 70;
                width = 5;
                height = 5;
                break;

            case 67:
                left = 156;
                top = h * 86 / 100;
                width = 5;
                height = 5;
                break;

            case 68:
                left = 58;
                top = h * 88 / 100;
                width = 8;
                height = 7;
                break;

            // Cases 69 to 74 reuse the geometry of cases 13 and 14, a 222 by 8 strip centred on w
            // / 2, and differ only in their offset from h / 2. For h = 320 their tops are 87, 225,
            // 103, 210, 60 and 254. Cases 93, 94, 151 and 152 belong to the same family, with
            // offsets of -129, -15, -100 and +40.
            case 69:
                left = w / 2 - 111;
                top = h / 2 - 73;
                width = 222;
                height = 8;
                break;

            case 70:
                left = w / 2 - 111;
                top = h / 2 + 65;
                width = 222;
                height = 8;
                break;

            case 71:
                left = w / 2 - 111;
                top = h / 2 - 57;
                width = 222;
                height = 8;
                break;

            case 72:
                left = w / 2 - 111;
                top = h / 2 + 50;
                width = 222;
                height = 8;
                break;

            case 73:
                left = w / 2 - 111;
                top = h / 2 - 100;
                width = 222;
                height = 8;
                break;

            case 74:
                left = w / 2 - 111;
                top = h / 2 + 94;
                width = 222;
                height = 8;
                break;

            // Left 6 with width 228 makes the last column 233. The top h - 25 plus height 8 puts
            // the lower edge at h - 17. Cases 156 and 173 repeat this rectangle exactly.
            case 76:
                left = 6;
                top = h - 25;
                width = 228;
                height = 8;
                break;

            // Cases 77 to 84 alternate between two 10 by 25 rectangles that share the top h / 2 +
            // 43: each odd element sits at left 40 and each even one at left 189. Cases 85 to 92
            // follow the same pattern at 93 by 25, with odd elements at left 27 and even ones at
            // left 120. Since 27 + 93 = 120, each such pair touches edge to edge.
            case 77:
                left = 40;
                top = h / 2 + 43;
                width = 10;
                height = 25;
                break;

            case 78:
                left = 189;
                top = h / 2 + 43;
                width = 10;
                height = 25;
                break;

            case 79:
                left = 40;
                top = h / 2 + 43;
                width = 10;
                height = 25;
                break;

            case 80:
                left = 189;
                top = h / 2 + 43;
                width = 10;
                height = 25;
                break;

            case 81:
                left = 40;
                top = h / 2 + 43;
                width = 10;
                height = 25;
                break;

            case 82:
                left = 189;
                top = h / 2 + 43;
                width = 10;
                height = 25;
                break;

            case 83:
                left = 40;
                top = h / 2 + 43;
                width = 10;
                height = 25;
                break;

            case 84:
                left = 189;
                top = h / 2 + 43;
                width = 10;
                height = 25;
                break;

            case 85:
                left = 27;
                top = h / 2 + 76;
                width = 93;
                height = 25;
                break;

            case 86:
                left = 120;
                top = h / 2 + 76;
                width = 93;
                height = 25;
                break;

            case 87:
                left = 27;
                top = h / 2 + 76;
                width = 93;
                height = 25;
                break;

            case 88:
                left = 120;
                top = h / 2 + 76;
                width = 93;
                height = 25;
                break;

            case 89:
                left = 27;
                top = h / 2 + 76;
                width = 93;
                height = 25;
                break;

            case 90:
                left = 120;
                top = h / 2 + 76;
                width = 93;
                height = 25;
                break;

            case 91:
                left = 27;
                top = h / 2 + 76;
                width = 93;
                height = 25;
                break;

            case 92:
                left = 120;
                top = h / 2 + 76;
                width = 93;
                height = 25;
                break;

            case 93:
                left = w / 2 - 111;
                top = h / 2 - 129;
                width = 222;
                height = 8;
                break;

            case 94:
                left = w / 2 - 111;
                top = h / 2 - 15;
                width = 222;
                height = 8;
                break;

            // Cases 95 to 106 repeat one group of four three times. Cases 95, 99 and 103 give a 19
            // by 3 bar at h - 59, and cases 96, 100 and 104 give a 3 by 19 bar at the same corner.
            // Cases 97, 101 and 105 give a 3 by 19 bar 18 rows higher, and cases 98, 102 and 106
            // give an 11 by 3 bar at h - 95. For h = 320 the group covers rows 225 to 279 from
            // column 119.
            case 95:
                left = 119;
                top = h - 59;
                width = 19;
                height = 3;
                break;

            case 96:
                left = 119;
                top = h - 59;
                width = 3;
                height = 19;
                break;

            case 97:
                left = 119;
                top = h - 77;
                width = 3;
                height = 19;
                break;

            case 98:
                left = 119;
                top = h - 95;
                width = 11;
                height = 3;
                break;

            case 99:
                left = 119;
                top = h - 59;
                width = 19;
                height = 3;
                break;

            case 100:
                left = 119;
                top = h - 59;
                width = 3;
                height = 19;
                break;

            case 101:
                left = 119;
                top = h - 77;
                width = 3;
                height = 19;
                break;

            case 102:
                left = 119;
                top = h - 95;
                width = 11;
                height = 3;
                break;

            case 103:
                left = 119;
                top = h - 59;
                width = 19;
                height = 3;
                break;

            case 104:
                left = 119;
                top = h - 59;
                width = 3;
                height = 19;
                break;

            case 105:
                left = 119;
                top = h - 77;
                width = 3;
                height = 19;
                break;

            case 106:
                left = 119;
                top = h - 95;
                width = 11;
                height = 3;
                break;


            // Cases 107 to 139 combine bars whose widths and heights are 3, 11 or 19. Their left
            // edges lie on columns 47, 65, 101, 119, 137, 173 and 191, and their tops on rows h -
            // 113, h - 95, h - 77 and h - 59. Neighbouring rows, and neighbouring columns within
            // each run, are 18 apart, so a bar 19 long reaches one pixel past the next line.
            // Several elements repeat an earlier rectangle, for example 120 and 121, or 119 and
            // 122.
            case 107:
                left = 65;
                top = h - 95;
                width = 11;
                height = 3;
                break;

            case 108:
                left = 47;
                top = h - 113;
                width = 11;
                height = 19;
                break;

            case 109:
                left = 47;
                top = h - 95;
                width = 11;
                height = 19;
                break;

            case 110:
                left = 47;
                top = h - 95;
                width = 19;
                height = 3;
                break;


            case 111:
                left = 65;
                top = h - 95;
                width = 11;
                height = 3;
                break;

            case 112:
                left = 47;
                top = h - 95;
                width = 19;
                height = 3;
                break;

            case 113:
                left = 47;
                top = h - 95;
                width = 11;
                height = 19;
                break;

            case 114:
                left = 47;
                top = h - 113;
                width = 11;
                height = 19;
                break;


            case 115:
                left = 119;
                top = h - 95;
                width = 11;
                height = 3;
                break;

            case 116:
                left = 101;
                top = h - 113;
                width = 11;
                height = 19;
                break;

            case 117:
                left = 101;
                top = h - 95;
                width = 11;
                height = 19;
                break;

            case 118:
                left = 101;
                top = h - 95;
                width = 19;
                height = 3;
                break;

            case 119:
                left = 191;
                top = h - 113;
                width = 11;
                height = 19;
                break;

            case 120:
                left = 173;
                top = h - 113;
                width = 19;
                height = 3;
                break;

            case 121:
                left = 173;
                top = h - 113;
                width = 19;
                height = 3;
                break;

            case 122:
                left = 191;
                top = h - 113;
                width = 11;
                height = 19;
                break;

            case 123:
                left = 119;
                top = h - 113;
                width = 19;
                height = 3;
                break;

            case 124:
                left = 137;
                top = h - 113;
                width = 11;
                height = 19;
                break;

            case 125:
                left = 173;
                top = h - 77;
                width = 19;
                height = 3;
                break;

            case 126:
                left = 173;
                top = h - 77;
                width = 11;
                height = 19;
                break;

            case 127:
                left = 173;
                top = h - 77;
                width = 11;
                height = 19;
                break;

            case 128:
                left = 173;
                top = h - 77;
                width = 19;
                height = 3;
                break;

            case 129:
                left = 119;
                top = h - 59;
                width = 19;
                height = 3;
                break;

            case 130:
                left = 119;
                top = h - 59;
                width = 3;
                height = 19;
                break;

            case 131:
                left = 119;
                top = h - 77;
                width = 3;
                height = 19;
                break;

            case 132:
                left = 119;
                top = h - 95;
                width = 19;
                height = 3;
                break;

            case 133:
                left = 101;
                top = h - 95;
                width = 19;
                height = 3;
                break;

            case 134:
                left = 101;
                top = h - 113;
                width = 11;
                height = 19;
                break;

            case 135:
                left = 101;
                top = h - 95;
                width = 11;
                height = 19;
                break;

            case 136:
                left = 119;
                top = h - 113;
                width = 19;
                height = 3;
                break;

            case 137:
                left = 137;
                top = h - 113;
                width = 11;
                height = 19;
                break;

            case 138:
                left = 137;
                top = h - 95;
                width = 11;
                height = 19;
                break;

            case 139:
                left = 137;
                top = h - 95;
                width = 19;
                height = 3;
                break;

            // Two 122 by 17 strips at left 103, 33 rows apart. For h = 320 they start at rows 63
            // and 96.
            case 140:
                left = 103;
                top = h / 2 - 97;
                width = 122;
                height = 17;
                break;

            case 141:
                left = 103;
                top = h / 2 - 64;
                width = 122;
                height = 17;
                break;

            // A 2 by 2 arrangement. Cases 142 and 143 start at h - 60 and are 18 tall, ending at
            // row h - 43, directly above cases 144 and 145, which start at h - 42 and are 9 tall.
            // Across, the left pieces span x 87 to 163 and the right ones x 156 to 232, so the two
            // columns share x 156 to 163.
            case 142:
                left = 87;
                top = h - 60;
                width = 77;
                height = 18;
                break;

            case 143:
                left = 156;
                top = h - 60;
                width = 77;
                height = 18;
                break;

            case 144:
                left = 87;
                top = h - 42;
                width = 77;
                height = 9;
                break;

            case 145:
                left = 156;
                top = h - 42;
                width = 77;
                height = 9;
                break;

            // The base row is 18 percent of h, which is 57 for h = 320. The two strips sit 6 rows
            // above and 111 rows below it, at rows 51 and 168, and stay 117 rows apart at every
            // height.
            case 146:
                left = w / 2 - 111;
                top = h * 18 / 100 - 6;
                width = 222;
                height = 8;
                break;

            case 147:
                left = w / 2 - 111;
                top = h * 18 / 100 + 111;
                width = 222;
                height = 8;
                break;

            case 151:
                left = w / 2 - 111;
                top = h / 2 - 100;
                width = 222;
                height = 8;
                break;

            case 152:
                left = w / 2 - 111;
                top = h / 2 + 40;
                width = 222;
                height = 8;
                break;

            // Case 153 starts at h - 314 and is 173 tall, so its last row is h - 142. Case 154
            // starts at the next row, h - 141, and its last row is h - 18. For h = 320 the pair
            // covers rows 6 to 302; for h below 314 the top of case 153 is negative.
            case 153:
                left = 6;
                top = h - 314;
                width = 228;
                height = 173;
                break;

            case 154:
                left = 6;
                top = h - 141;
                width = 228;
                height = 124;
                break;

            case 156:
                left = 6;
                top = h - 25;
                width = 228;
                height = 8;
                break;

            // The base row is 15 percent of h, which is 48 for h = 320. Case 157 starts at 47 and
            // case 158 at 64. Case 159, at left 49 and 25 tall, spans rows 47 to 71, running
            // alongside both strips down to row 71, the last row of case 158.
            case 157:
                left = 54;
                top = h * 15 / 100 - 1;
                width = 173;
                height = 8;
                break;

            case 158:
                left = 54;
                top = h * 15 / 100 + 16;
                width = 173;
                height = 8;
                break;

            case 159:
                left = 49;
                top = h * 15 / 100 - 1;
                width = 11;
                height = 25;
                break;

            // Each strip is 213 wide and centred by w / 2 - 106, spanning x 14 to 226 for w = 240.
            // The two strips sit 54 rows apart, at h / 2 - 49 and h / 2 + 5.
            case 160:
                left = w / 2 - 106;
                top = h / 2 - 49;
                width = 213;
                height = 8;
                break;

            case 161:
                left = w / 2 - 106;
                top = h / 2 + 5;
                width = 213;
                height = 8;
                break;

            // Cases 162, 164, 166 and 167 use fixed tops of 31, 31, 28 and 52 that do not move
            // with h. Cases 163 and 165 sit at h / 2 + 20. Case 162 equals case 164, and case 163
            // equals case 165.
            case 162:
                left = w / 2 - 111;
                top = 31;
                width = 222;
                height = 8;
                break;

            case 163:
                left = w / 2 - 111;
                top = h / 2 + 20;
                width = 222;
                height = 8;
                break;

            case 164:
                left = w / 2 - 111;
                top = 31;
                width = 222;
                height = 8;
                break;

            case 165:
                left = w / 2 - 111;
                top = h / 2 + 20;
                width = 222;
                height = 8;
                break;

            case 166:
                left = w / 2 - 111;
                top = 28;
                width = 222;
                height = 8;
                break;

            case 167:
                left = w / 2 - 111;
                top = 52;
                width = 222;
                height = 8;
                break;

            // The base row is 12 percent of h, which is 38 for h = 320. That gives tops 37 and
            // 154, 117 rows apart, the same spacing as cases 146 and 147.
            case 168:
                left = w / 2 - 111;
                top = h * 12 / 100 - 1;
                width = 222;
                height = 8;
                break;

            case 169:
                left = w / 2 - 111;
                top = h * 12 / 100 + 116;
                width = 222;
                height = 8;
                break;

            // The base row is 80 percent of h, which is 256 for h = 320, giving tops 205 and 259.
            case 170:
                left = w / 2 - 111;
                top = h * 80 / 100 - 51;
                width = 222;
                height = 8;
                break;

            case 171:
                left = w / 2 - 111;
                top = h * 80 / 100 + 3;
                width = 222;
                height = 8;
                break;

            case 173:
                left = 6;
                top = h - 25;
                width = 228;
                height = 8;
                break;

            // Both heights are h minus a constant, so the lower edge stays at h - 17 on any
            // screen. Case 175 starts at row 167 and is h - 184 tall; case 176 starts at row 0 and
            // is h - 17 tall. For h = 320 case 175 is 136 rows tall. If h is below 184, its height
            // is negative and is stored that way.
            case 175:
                left = 0;
                top = 167;
                width = 240;
                height = h - 184;
                break;

            case 176:
                left = 0;
                top = 0;
                width = 240;
                height = h - 17;
                break;

            // The top h - 38 with height 38 puts the lower edge exactly at h, and the rectangle
            // spans x 0 to 120.
            case 177:
                left = 0;
                top = h - 38;
                width = 121;
                height = 38;
                break;

            // Cases 178 and 180 centre a 170-wide rectangle with w / 2 - 85, which is 35 for w =
            // 240. Cases 179 and 181 use fixed left edges of 36 and 35. Case 179 takes its top
            // from 88 percent of h (281 for h = 320); the others use h minus a constant.
            case 178:
                left = w / 2 - 85;
                top = h - 45;
                width = 170;
                height = 22;
                break;

            case 179:
                left = 36;
                top = h * 88 / 100;
                width = 170;
                height = 22;
                break;

            case 180:
                left = w / 2 - 85;
                top = h - 40;
                width = 170;
                height = 10;
                break;

            case 181:
                left = 35;
                top = h - 65;
                width = 170;
                height = 19;
                break;

            // Cases 182 and 183 fill the two bottom corners with 25 by 17 pieces. Case 182 starts
            // at x 0, and case 183 starts at w - 25, so its right edge is w on any width. Both
            // start at h - 17, the lower edge of cases 175 and 176.
            case 182:
                left = 0;
                top = h - 17;
                width = 25;
                height = 17;
                break;

            case 183:
                left = w - 25;
                top = h - 17;
                width = 25;
                height = 17;
                break;

            // Case 185 lies inside case 184 with 4 columns of margin on each side (x 15 to 224
            // against 11 to 228), with the same top and height. Cases 217 and 218 repeat this
            // inset with a height of 99.
            case 184:
                left = 11;
                top = h / 2 - 50;
                width = 218;
                height = 125;
                break;

            case 185:
                left = 15;
                top = h / 2 - 50;
                width = 210;
                height = 125;
                break;

            // Cases 186 to 190 have different tops and heights but a common lower edge. The sums h
            // / 2 - 78 + 28, h / 2 - 104 + 54, h / 2 - 108 + 58 and h / 2 - 95 + 45 all equal h /
            // 2 - 50, which is also the top of cases 184 and 185.
            case 186:
                left = 19;
                top = h / 2 - 78;
                width = 76;
                height = 28;
                break;

            case 187:
                left = 21;
                top = h / 2 - 104;
                width = 51;
                height = 54;
                break;

            case 188:
                left = 31;
                top = h / 2 - 108;
                width = 33;
                height = 58;
                break;

            case 189:
                left = 32;
                top = h / 2 - 108;
                width = 31;
                height = 58;
                break;

            case 190:
                left = 29;
                top = h / 2 - 95;
                width = 42;
                height = 45;
                break;

            // Cases 191 to 212 hang from a base at 38 percent of h, which is 121 for h = 320. The
            // first pieces stack without gaps. Case 191 is 14 tall, so case 194 begins at base +
            // 14. Case 194 is 107 tall, with its lower edge at base + 121, where case 193 begins;
            // case 193 is 17 tall. Case 204, 138 tall from the base, spans all three, since 14 +
            // 107 + 17 = 138. For w = 240 the centred left w / 2 - 96 is 24, the fixed left used
            // by case 192.
            case 191:
                left = w / 2 - 96;
                top = h * 38 / 100;
                width = 192;
                height = 14;
                break;

            case 192:
                left = 24;
                top = h * 38 / 100 + 26;
                width = 192;
                height = 14;
                break;

            case 193:
                left = w / 2 - 96;
                top = h * 38 / 100 + 121;
                width = 192;
                height = 17;
                break;

            // Case 194 is centred with w / 2 - 93, which for w = 240 equals the fixed left 27 of
            // case 195. Case 195 starts 26 rows lower and is 81 tall, so both have their lower
            // edge at base + 121.
            case 194:
                left = w / 2 - 93;
                top = h * 38 / 100 + 14;
                width = 186;
                height = 107;
                break;

            case 195:
                left = 27;
                top = h * 38 / 100 + 40;
                width = 186;
                height = 81;
                break;

            // Cases 196 to 203 are 15 by 11 pieces (case 199 is 10 tall) on two rows. Cases 197,
            // 199, 201 and 202 sit at base + 31, and cases 196, 198, 200 and 203 at base + 122.
            // Cases 202 and 203 use the fixed left 113, which equals w / 2 - 7 when w = 240.
            case 196:
                left = w / 2 - 7;
                top = h * 38 / 100 + 122;
                width = 15;
                height = 11;
                break;

            case 197:
                left = w / 2 - 7;
                top = h * 38 / 100 + 31;
                width = 15;
                height = 11;
                break;

            case 198:
                left = w / 2 - 7;
                top = h * 38 / 100 + 122;
                width = 15;
                height = 11;
                break;

            case 199:
                left = w / 2 - 7;
                top = h * 38 / 100 + 31;
                width = 15;
                height = 10;
                break;

            case 200:
                left = w / 2 - 7;
                top = h * 38 / 100 + 122;
                width = 15;
                height = 11;
                break;

            case 201:
                left = w / 2 - 7;
                top = h * 38 / 100 + 31;
                width = 15;
                height = 11;
                break;

            case 202:
                left = 113;
                top = h * 38 / 100 + 31;
                width = 15;
                height = 11;
                break;

            case 203:
                left = 113;
                top = h * 38 / 100 + 122;
                width = 15;
                height = 11;
                break;

            case 204:
                left = w / 2 - 96;
                top = h * 38 / 100;
                width = 192;
                height = 138;
                break;

            case 205:
                left = 27;
                top = h * 38 / 100 + 9;
                width = 186;
                height = 20;
                break;

            case 206:
                left = w / 2 - 93;
                top = h * 38 / 100 + 43;
                width = 186;
                height = 78;
                break;

            // Five 168 by 24 rows start at base + 16, 43, 70, 97 and 124. They are spaced 27
            // apart, leaving 3 rows between neighbours. The left edge w / 2 - 84 is 36 for w =
            // 240. Case 212 marks the left end of the second row with a 12 by 27 piece.
            case 207:
                left = w / 2 - 84;
                top = h * 38 / 100 + 16;
                width = 168;
                height = 24;
                break;

            case 208:
                left = w / 2 - 84;
                top = h * 38 / 100 + 43;
                width = 168;
                height = 24;
                break;

            case 209:
                left = w / 2 - 84;
                top = h * 38 / 100 + 70;
                width = 168;
                height = 24;
                break;

            case 210:
                left = w / 2 - 84;
                top = h * 38 / 100 + 97;
                width = 168;
                height = 24;
                break;

            case 211:
                left = w / 2 - 84;
                top = h * 38 / 100 + 124;
                width = 168;
                height = 24;
                break;

            case 212:
                left = w / 2 - 84;
                top = h * 38 / 100 + 43;
                width = 12;
                height = 27;
                break;

            // Case 214 is centred vertically on h / 2, running from h / 2 - 65 to h / 2 + 64. Case
            // 213 lies within it: 189 by 65 at x 25, covering rows h / 2 - 60 to h / 2 + 4.
            case 213:
                left = 25;
                top = h / 2 - 60;
                width = 189;
                height = 65;
                break;

            case 214:
                left = 11;
                top = h / 2 - 65;
                width = 218;
                height = 130;
                break;

            // Two centred 160 by 20 rows, with left edge w / 2 - 80 (40 for w = 240), at h / 2 +
            // 15 and h / 2 + 41, leaving 6 rows between them.
            case 215:
                left = w / 2 - 80;
                top = h / 2 + 15;
                width = 160;
                height = 20;
                break;

            case 216:
                left = w / 2 - 80;
                top = h / 2 + 41;
                width = 160;
                height = 20;
                break;

            case 217:
                left = 11;
                top = h / 2 - 49;
                width = 218;
                height = 99;
                break;

            case 218:
                left = 15;
                top = h / 2 - 49;
                width = 210;
                height = 99;
                break;

            // Cases 219 to 238 repeat the stack of cases 191 to 212, anchored at h / 2 - 66
            // instead of the percentage row. Every offset matches: for example, case 231 at h / 2
            // - 57 corresponds to case 205 at base + 9. Case 219 has its lower edge at h / 2 - 52,
            // where case 221 starts, and case 221 has its lower edge at h / 2 + 55, where case 220
            // starts. Case 230, 138 tall, has its lower edge at h / 2 + 72, like case 220. Cases
            // 219, 220, 221 and 230 use fixed left edges where their counterparts use w / 2.
            case 219:
                left = 24;
                top = h / 2 - 66;
                width = 192;
                height = 14;
                break;

            case 220:
                left = 24;
                top = h / 2 + 55;
                width = 192;
                height = 17;
                break;

            case 221:
                left = 27;
                top = h / 2 - 52;
                width = 186;
                height = 107;
                break;

            // The same two rows as cases 196 to 203, here at h / 2 - 35 and h / 2 + 56. Cases 222,
            // 225, 227 and 228 use the upper row, and cases 223, 224, 226 and 229 the lower one.
            // Case 225 is 10 tall, like case 199.
            case 222:
                left = w / 2 - 7;
                top = h / 2 - 35;
                width = 15;
                height = 11;
                break;

            case 223:
                left = w / 2 - 7;
                top = h / 2 + 56;
                width = 15;
                height = 11;
                break;

            case 224:
                left = w / 2 - 7;
                top = h / 2 + 56;
                width = 15;
                height = 11;
                break;

            case 225:
                left = w / 2 - 7;
                top = h / 2 - 35;
                width = 15;
                height = 10;
                break;

            case 226:
                left = w / 2 - 7;
                top = h / 2 + 56;
                width = 15;
                height = 11;
                break;

            case 227:
                left = w / 2 - 7;
                top = h / 2 - 35;
                width = 15;
                height = 11;
                break;

            case 228:
                left = 113;
                top = h / 2 - 35;
                width = 15;
                height = 11;
                break;

            case 229:
                left = 113;
                top = h / 2 + 56;
                width = 15;
                height = 11;
                break;

            case 230:
                left = 24;
                top = h / 2 - 66;
                width = 192;
                height = 138;
                break;

            case 231:
                left = 27;
                top = h / 2 - 57;
                width = 186;
                height = 20;
                break;

            case 232:
                left = 27;
                top = h / 2 - 23;
                width = 186;
                height = 78;
                break;

            // Five rows 27 apart starting at h / 2 - 50, matching cases 207 to 211. For h = 320
            // they start at rows 110, 137, 164, 191 and 218.
            case 233:
                left = w / 2 - 84;
                top = h / 2 - 50;
                width = 168;
                height = 24;
                break;

            case 234:
                left = w / 2 - 84;
                top = h / 2 - 23;
                width = 168;
                height = 24;
                break;

            case 235:
                left = w / 2 - 84;
                top = h / 2 + 4;
                width = 168;
                height = 24;
                break;

            case 236:
                left = w / 2 - 84;
                top = h / 2 + 31;
                width = 168;
                height = 24;
                break;

            case 237:
                left = w / 2 - 84;
                top = h / 2 + 58;
                width = 168;
                height = 24;
                break;

            case 238:
                left = w / 2 - 84;
                top = h / 2 - 23;
                width = 15;
                height = 27;
                break;

            // Cases 239 to 242 keep a fixed top and stretch with the screen, because each height
            // is h minus a constant. Case 239 runs from row 30 to row h - 29 across x 13 to 226.
            // Case 242 uses the same rows at x 219 to 226, the last 8 columns of case 239. The
            // last rows of cases 240 and 241 are h - 27 and h - 28.
            case 239:
                left = 13;
                top = 30;
                width = 214;
                height = h - 58;
                break;

            case 240:
                left = 12;
                top = 15;
                width = 216;
                height = h - 41;
                break;

            case 241:
                left = 12;
                top = 29;
                width = 216;
                height = h - 56;
                break;

            case 242:
                left = 219;
                top = 30;
                width = 8;
                height = h - 58;
                break;

            // Case 245's last row is h / 2 - 69, just above case 246, which starts at h / 2 - 68
            // and runs 162 rows to h / 2 + 93. Cases 243 and 244 share case 245's top and lie
            // within its x range of 11 to 228, at x 20 to 147 and 160 to 218.
            case 243:
                left = 20;
                top = h / 2 - 92;
                width = 128;
                height = 18;
                break;

            case 244:
                left = 160;
                top = h / 2 - 92;
                width = 59;
                height = 18;
                break;

            case 245:
                left = 11;
                top = h / 2 - 92;
                width = 218;
                height = 24;
                break;

            case 246:
                left = 11;
                top = h / 2 - 68;
                width = 218;
                height = 162;
                break;

            // Cases 247 and 248 share the corner (20, h / 2 - 59). Case 248 is a narrow 9 by 31
            // piece that reaches 11 rows below case 247, which is 20 tall.
            case 247:
                left = 20;
                top = h / 2 - 59;
                width = 199;
                height = 20;
                break;

            case 248:
                left = 20;
                top = h / 2 - 59;
                width = 9;
                height = 31;
                break;

            // The same rectangle as case 313, the last of the three 20-row bands at h - 89, h - 69
            // and h - 49.
            case 260:
                left = 14;
                top = h - 49;
                width = 212;
                height = 20;
                break;

            // Cases 264 and 265 have the same size and top. Case 264 starts 193 columns further
            // left, at -193, so only its x 0 to 5 lie at or to the right of x 0.
            case 264:
                left = -193;
                top = h / 2 - 102;
                width = 199;
                height = 170;
                break;

            case 265:
                left = 0;
                top = h / 2 - 102;
                width = 199;
                height = 170;
                break;

            case 266:
                left = 133;
                top = h / 2 - 65;
                width = 9;
                height = 3;
                break;

            // Cases 267 to 270 and case 281 all produce the same 80 by 71 rectangle at (78, h / 2
            // - 44).
            case 267:
                left = 78;
                top = h / 2 - 44;
                width = 80;
                height = 71;
                break;

            case 268:
                left = 78;
                top = h / 2 - 44;
                width = 80;
                height = 71;
                break;

            case 269:
                left = 78;
                top = h / 2 - 44;
                width = 80;
                height = 71;
                break;

            case 270:
                left = 78;
                top = h / 2 - 44;
                width = 80;
                height = 71;
                break;

            // Cases 271 to 280 place pieces at fixed left edges around h / 2. Cases 272 and 277
            // share the top-left corner (94, h / 2 - 103), with widths 30 and 37. Cases 273 to 275
            // sit at h / 2 + 72, and cases 274 and 275 are identical. Cases 279 and 280 share the
            // top h / 2 + 45, and case 280 is 2 columns narrower on each side.
            case 271:
                left = 38;
                top = h / 2 + 78;
                width = 98;
                height = 13;
                break;

            case 272:
                left = 94;
                top = h / 2 - 103;
                width = 30;
                height = 29;
                break;

            case 273:
                left = 18;
                top = h / 2 + 72;
                width = 23;
                height = 31;
                break;

            case 274:
                left = 19;
                top = h / 2 + 72;
                width = 22;
                height = 31;
                break;

            case 275:
                left = 19;
                top = h / 2 + 72;
                width = 22;
                height = 31;
                break;

            case 277:
                left = 94;
                top = h / 2 - 103;
                width = 37;
                height = 29;
                break;

            case 278:
                left = 42;
                top = h / 2 + 79;
                width = 155;
                height = 19;
                break;

            case 279:
                left = 48;
                top = h / 2 + 45;
                width = 143;
                height = 21;
                break;

            case 280:
                left = 50;
                top = h / 2 + 45;
                width = 139;
                height = 21;
                break;

            case 281:
                left = 78;
                top = h / 2 - 44;
                width = 80;
                height = 71;
                break;

            // Cases 282 to 289 give four distinct 11 by 15 rectangles, each used twice. At h / 2 -
            // 18, cases 282 and 284 sit at x 170 and cases 283 and 285 at x 53. At h / 2 + 81,
            // cases 286 and 288 sit at x 220 and cases 287 and 289 at x 8.
            case 282:
                left = 170;
                top = h / 2 - 18;
                width = 11;
                height = 15;
                break;

            case 283:
                left = 53;
                top = h / 2 - 18;
                width = 11;
                height = 15;
                break;

            case 284:
                left = 170;
                top = h / 2 - 18;
                width = 11;
                height = 15;
                break;

            case 285:
                left = 53;
                top = h / 2 - 18;
                width = 11;
                height = 15;
                break;

            case 286:
                left = 220;
                top = h / 2 + 81;
                width = 11;
                height = 15;
                break;

            case 287:
                left = 8;
                top = h / 2 + 81;
                width = 11;
                height = 15;
                break;

            case 288:
                left = 220;
                top = h / 2 + 81;
                width = 11;
                height = 15;
                break;

            case 289:
                left = 8;
                top = h / 2 + 81;
                width = 11;
                height = 15;
                break;

            // The base row is 68 percent of h, which is 217 for h = 320. It anchors case 292 and
            // the one-row strips of cases 295 and 296, whose top base + 42 is row 259 and which
            // are 16 wide at x 37 and 187.
            case 292:
                left = 81;
                top = h * 68 / 100;
                width = 80;
                height = 50;
                break;

            // The base is 18 percent of h. Case 294 starts 3 rows above case 293 and is 115 tall,
            // so its lower edge is base + 114, against base + 111 for case 293.
            case 293:
                left = 11;
                top = h * 18 / 100 + 2;
                width = 218;
                height = 109;
                break;

            case 294:
                left = 15;
                top = h * 18 / 100 - 1;
                width = 210;
                height = 115;
                break;

            case 295:
                left = 37;
                top = h * 68 / 100 + 42;
                width = 16;
                height = 1;
                break;

            case 296:
                left = 187;
                top = h * 68 / 100 + 42;
                width = 16;
                height = 1;
                break;

            // Cases 297 to 299 are nearly the same rectangle near x 100, differing by one or two
            // pixels in left, top, width and height.
            case 297:
                left = 101;
                top = h / 2 - 64;
                width = 43;
                height = 57;
                break;

            case 298:
                left = 100;
                top = h / 2 - 64;
                width = 45;
                height = 59;
                break;

            case 299:
                left = 100;
                top = h / 2 - 63;
                width = 45;
                height = 58;
                break;

            // Case 300's lower edge is h - 19. Case 301 starts at h - 17 and has its lower edge at
            // h.
            case 300:
                left = 8;
                top = h - 97;
                width = 224;
                height = 78;
                break;

            case 301:
                left = 25;
                top = h - 17;
                width = 190;
                height = 17;
                break;

            // Cases 302 and 303 use the left edge w - 34 and span x w - 34 to w - 11. Cases 304,
            // 305 and 317 use left 10, so pieces on both sides keep 10 columns to the screen edge.
            // Case 318 uses the fixed left 206, which equals w - 34 when w = 240. All of these
            // share the top h / 2 - 49; the right-hand pieces are 28 tall and the left-hand pieces
            // 29.
            case 302:
                left = w - 34;
                top = h / 2 - 49;
                width = 24;
                height = 28;
                break;

            case 303:
                left = w - 34;
                top = h / 2 - 49;
                width = 24;
                height = 28;
                break;

            case 304:
                left = 10;
                top = h / 2 - 49;
                width = 24;
                height = 29;
                break;

            case 305:
                left = 10;
                top = h / 2 - 49;
                width = 24;
                height = 29;
                break;

            // Cases 306 to 309 give one 86 by 85 rectangle with left edge w / 2 - 41 (79 for w =
            // 240). Case 315 has the same size at the fixed left 79. Case 314 is a 172-wide band
            // around it, from x 34 to 205. Case 316 is a 45 by 13 piece at case 314's top-left
            // corner.
            case 306:
                left = w / 2 - 41;
                top = h / 2 - 78;
                width = 86;
                height = 85;
                break;

            case 307:
                left = w / 2 - 41;
                top = h / 2 - 78;
                width = 86;
                height = 85;
                break;

            case 308:
                left = w / 2 - 41;
                top = h / 2 - 78;
                width = 86;
                height = 85;
                break;

            case 309:
                left = w / 2 - 41;
                top = h / 2 - 78;
                width = 86;
                height = 85;
                break;

            // A fixed top of 1 with a 180-wide rectangle centred by w / 2 - 90.
            case 310:
                left = w / 2 - 90;
                top = 1;
                width = 180;
                height = 20;
                break;

            // Three 212 by 20 bands at h - 89, h - 69 and h - 49 that touch one another, together
            // covering rows h - 89 to h - 30.
            case 311:
                left = 14;
                top = h - 89;
                width = 212;
                height = 20;
                break;

            case 312:
                left = 14;
                top = h - 69;
                width = 212;
                height = 20;
                break;

            case 313:
                left = 14;
                top = h - 49;
                width = 212;
                height = 20;
                break;

            case 314:
                left = 34;
                top = h / 2 - 78;
                width = 172;
                height = 85;
                break;

            case 315:
                left = 79;
                top = h / 2 - 78;
                width = 86;
                height = 85;
                break;

            case 316:
                left = 34;
                top = h / 2 - 78;
                width = 45;
                height = 13;
                break;

            case 317:
                left = 10;
                top = h / 2 - 49;
                width = 24;
                height = 29;
                break;

            case 318:
                left = 206;
                top = h / 2 - 49;
                width = 24;
                height = 28;
                break;

            // Cases 319 and 320 are 6-column side strips, one at x 0 and one at w - 6 so that it
            // ends at w. Both run from row 6 for h - 23 rows, with h - 18 as their last row, the
            // row before cases 182, 183 and 322 begin.
            case 319:
                left = 0;
                top = 6;
                width = 6;
                height = h - 23;
                break;
            case 320:
                left = w - 6;
                top = 6;
                width = 6;
                height = h - 23;
                break;
            case 322:
                left = 0;
                top = h - 17;
                width = 240;
                height = 17;
                break;

            // Cases 324, 325, 331 and 332 each subtract half their width from w / 2, so each is
            // centred across. Cases 324 and 332 start at row 0. Case 325's last row is h - 2,
            // since h - 28 + 27 = h - 1. Case 331 uses 81 percent of h plus 1, which is 260 for h
            // = 320.
            case 324:
                left = w / 2 - 91;
                top = 0;
                width = 182;
                height = 27;
                break;

            case 325:
                left = w / 2 - 68;
                top = h - 28;
                width = 136;
                height = 27;
                break;

            case 331:
                left = w / 2 - 70;
                top = h * 81 / 100 + 1;
                width = 140;
                height = 21;
                break;

            case 332:
                left = w / 2 - 82;
                top = 0;
                width = 164;
                height = 20;
                break;

            // The sums in the left edges, such as 110 + 3 and 110 + 19, are constants. Cases 333,
            // 336, 337 and 338 therefore sit at x 113 to 127, 129 to 130, 110 to 111 and 79 to
            // 108, all from row 69.
            case 333:
                left = 110 + 3;
                top = 69;
                width = 15;
                // The height simplifies to h * 70 / 100 - 80, because + h and - h cancel and -78 -
                // 2 = -80. For h = 320 that is 224 - 80 = 144, so the strip's last row is 212. If
                // h is below 115, h * 70 / 100 is under 80 and the height is negative, for example
                // -10 at h = 100. Case 343 uses -63 instead of -78 and so gets h * 70 / 100 - 65,
                // which is 159 for h = 320.
                height = h - 78 + (h * 70 / 100 - 2 - h);
                break;
            case 336:
                left = 110 + 19;
                top = 69;
                width = 2;
                height = h - 78 + (h * 70 / 100 - 2 - h);
                break;
            case 337:
                left = 110;
                top = 69;
                width = 2;
                height = h - 78 + (h * 70 / 100 - 2 - h);
                break;
            case 338:
                left = 79;
                top = 69;
                width = 30;
                height = h - 78 + (h * 70 / 100 - 2 - h);
                break;
            case 339:
                left = 62;
                top = h - 25;
                width = 116;
                height = 21;
                break;
            case 343:
                left = 40;
                top = 62;
                width = 39;
                height = h - 63 + (h * 70 / 100 - 2 - h);
                break;
            // Case 348 starts at row 30 and is h - 60 tall, so its lower edge is h - 30. Case 349
            // starts at h - 136 and is 119 tall, so its lower edge is h - 17.
            case 348:
                left = 6;
                top = 30;
                width = 228;
                height = h - 60;
                break;
            case 349:
                left = 0;
                top = h - 136;
                width = 240;
                height = 119;
                break;
            // Cases 350 to 356 place 21 by 21 squares. Each left edge is an offset plus 89, and
            // each top is h - 58 minus an offset. For h = 320 the tops are 207, 228, 198, 209,
            // 260, 240 and 230, and the left edges are 104, 98, 121, 134, 118, 118 and 137.
            case 350:
                left = 9 + 89 + 6;
                top = h - 58 - 55;
                width = 21;
                height = 21;
                break;
            case 351:
                left = 9 + 89;
                top = h - 58 - 34;
                width = 21;
                height = 21;
                break;
            case 352:
                left = 32 + 89;
                top = h - 58 - 64;
                width = 21;
                height = 21;
                break;
            case 353:
                left = 45 + 89;
                top = h - 58 - 53;
                width = 21;
                height = 21;
                break;
            case 354:
                left = 29 + 89;
                top = h - 58 - 2;
                width = 21;
                height = 21;
                break;
            case 355:
                left = 29 + 89;
                top = h - 58 - 22;
                width = 21;
                height = 21;
                break;
            case 356:
                left = 48 + 89;
                top = h - 58 - 32;
                width = 21;
                height = 21;
                break;
            // The differences evaluate to left 173, widths 18 and 11, and height 19. Case 358
            // gives the same rectangle as cases 126 and 127. Case 360, at left 191, matches cases
            // 119 and 122. Cases 357 and 359 are one column narrower than the 19-wide bars of
            // cases 125 and 120.
            case 357:
                left = 311 - 138;
                top = h - 77;
                width = 329 - 311;
                height = 3;
                break;
            case 358:
                left = 311 - 138;
                top = h - 77;
                width = 322 - 311;
                height = 333 - 314;
                break;
            case 359:
                left = 311 - 138;
                top = h - 113;
                width = 329 - 311;
                height = 3;
                break;
            case 360:
                left = 311 - 138 + 18;
                top = h - 113;
                width = 322 - 311;
                height = 333 - 314;
                break;
            // Case 362's height is 62 + 52 = 114 rows from h / 2 - 125. It starts 4 rows above
            // case 361 and has its lower edge at h / 2 - 11, 4 rows below case 361's lower edge at
            // h / 2 - 15.
            case 361:
                left = 11;
                top = h / 2 - 121;
                width = 218;
                height = 106;
                break;
            case 362:
                left = 14;
                top = h / 2 - 125;
                width = 212;
                height = 62 + 52;
                break;
            // The differences give 54 by 37 and 55 by 19. Case 363 spans x 47 to 100 and rows h -
            // 113 to h - 77. Case 364 spans x 119 to 173 and rows h - 113 to h - 95.
            case 363:
                left = 47;
                top = h - 113;
                width = 190 - 136;
                height = 150 - 113;
                break;
            case 364:
                left = 119;
                top = h - 113;
                width = 55;
                height = 132 - 113;
                break;
            // The subtractions evaluate to 8 by 28 for case 366, 133 by 75 for case 367, 52 by 27
            // for case 368, and 40 by 7 for case 370 (32 - 18 - 7 = 7). Case 398 repeats case 367
            // exactly.
            case 366:
                left = 46;
                top = h - 51;
                width = 54 - 46;
                height = 79 - 51;
                break;
            case 367:
                left = 94;
                top = h - 135;
                width = 227 - 94;
                height = 210 - 135;
                break;
            case 368:
                left = 137;
                top = h / 2 - 47;
                width = 189 - 137;
                height = 74 - 47;
                break;
            case 370:
                left = 6;
                top = h - 25;
                width = 46 - 6;
                height = 32 - 18 - 7;
                break;
            // Cases 371 to 374 all yield the same 43 by 56 rectangle at (141, h - 117).
            case 371:
                left = 125 + 16;
                top = h - 115 - 2;
                width = 43;
                height = 56;
                break;
            case 372:
                left = 125 + 16;
                top = h - 115 - 2;
                width = 43;
                height = 56;
                break;
            case 373:
                left = 125 + 16;
                top = h - 115 - 2;
                width = 43;
                height = 56;
                break;
            case 374:
                left = 125 + 16;
                top = h - 115 - 2;
                width = 43;
                height = 56;
                break;

            // Cases 376 to 380 are small pieces, each 13 rows tall. Case 381's 109 - 108 and 96 -
            // 95 make it a single pixel at (108, h - 95). Cases 378 and 380 use left edges 205 and
            // 196 with width 9.
            case 376:
                left = 126;
                top = h - 74;
                width = 9;
                height = 87 - 74;
                break;
            case 377:
                left = 125;
                top = h - 120;
                width = 138 - 125;
                height = 133 - 120;
                break;
            case 378:
                left = 214 - 9;
                top = h - 75;
                width = 214 - 205;
                height = 88 - 75;
                break;
            case 379:
                left = 181;
                top = h - 85;
                width = 194 - 181;
                height = 98 - 85;
                break;
            case 380:
                left = 205 - 9;
                top = h - 110;
                width = 214 - 205;
                height = 123 - 110;
                break;
            case 381:
                left = 108;
                top = h - 95;
                width = 109 - 108;
                height = 96 - 95;
                break;
            // The differences give 118 by 16 for case 382, 114 by 40 from h / 2 - 92 for case 383,
            // and 42 by 20 for case 384.
            case 382:
                left = 105;
                top = h / 2 - 80;
                width = 223 - 105;
                height = 96 - 80;
                break;
            case 383:
                left = 107;
                top = h / 2 - 92;
                width = 221 - 107;
                height = 132 - 92;
                break;
            case 384:
                left = 142;
                top = h / 2 - 47;
                width = 42;
                height = 67 - 47;
                break;

            // Cases 385 and 386 are the same 138 by 19 rectangle at (91, h - 56).
            case 385:
                left = 91;
                top = h - 56;
                width = 138;
                height = 75 - 56;
                break;
            case 386:
                left = 91;
                top = h - 56;
                width = 138;
                height = 75 - 56;
                break;

            // Cases 392 to 395 have fixed tops and grow with h, with lower edges at h - 52, h -
            // 21, h - 53 and h - 54. Case 395 is case 394 shrunk by one pixel on every side: x 48
            // to 51 inside 47 to 52, top 78 against 77, and lower edge h - 54 against h - 53.
            case 392:
                left = 40;
                top = 76;
                width = 60 - 40;
                height = h - 128;
                break;
            case 393:
                left = 10;
                top = 76;
                width = 10 + 50 - 10;
                height = h - 97;
                break;
            case 394:
                left = 47;
                top = 77;
                width = 6;
                height = h - 130;
                break;
            case 395:
                left = 48;
                top = 78;
                width = 4;
                height = h - 132;
                break;


            case 398:
                left = 94;
                top = h - 135;
                width = 227 - 94;
                height = 210 - 135;
                break;

            case 399:
                left = 141;
                top = h - 117;
                width = 146 - 141;
                height = 122 - 117;
                break;

            // Case 400 is 212 by 138 from h / 2 - 95, with its lower edge at h / 2 + 43. Case 401
            // starts 3 columns further left and 3 rows lower, and is 6 columns wider and 6 rows
            // shorter. It therefore spans x 11 to 228 and has its lower edge at h / 2 + 40.
            case 400:
                left = 14;
                top = h / 2 - 95;
                width = 226 - 14;
                height = 233 - 95;
                break;

            case 401:
                left = 11;
                top = h / 2 - 92;
                width = 229 - 11;
                height = 224 - 92;
                break;

            // Cases 402 to 408 hang from 79 or 75 percent of h. For h = 320 those bases are 252
            // (25280 / 100, truncated) and 240. Case 403 then starts at row 229, case 404 at 237,
            // case 405 at 257, case 406 at 240, case 407 at 234 and case 408 at 224.
            case 402:
                left = 110;
                top = h * 79 / 100;
                width = 141 - 110;
                height = 110 - 79;
                break;

            case 403:
                left = 92;
                top = h * 79 / 100 - 23;
                width = 149 - 92;
                height = 134 - 79;
                break;

            case 404:
                left = 99;
                top = h * 75 / 100 - 3;
                width = 145 - 99;
                height = 121 - 75;
                break;

            case 405:
                left = 108;
                top = h * 75 / 100 + 17;
                width = 136 - 108;
                height = 112 - 93;
                break;

            case 406:
                left = 108;
                top = h * 75 / 100;
                width = 134 - 108;
                height = 92 - 76;
                break;

            case 407:
                left = 182;
                top = h * 75 / 100 - 6;
                width = 195 - 182;
                height = 82 - 70;
                break;

            case 408:
                left = 92;
                top = h * 75 / 100 - 16;
                width = 195 - 92;
                height = 91 - 32;
                break;

            // The base is 15 percent of h, which is 48 for h = 320, giving tops 55, 50 and 79. The
            // subtractions give sizes of 172 by 9, 157 by 19 and 16 by 2.
            case 409:
                left = 53;
                top = h * 15 / 100 + 7;
                width = 225 - 53;
                height = 40 - 31;
                break;

            case 410:
                left = 62;
                top = h * 15 / 100 + 2;
                width = 219 - 62;
                height = 64 - 45;
                break;

            case 411:
                left = 27;
                top = h * 15 / 100 + 31;
                width = 43 - 27;
                height = 33 - 31;
                break;

            // Cases 412 and 432 are the same 201 by 18 rectangle at (20, h / 2 - 13). Case 413 is
            // a 25 by 12 piece at that same corner.
            case 412:
                left = 20;
                top = h / 2 - 13;
                width = 221 - 20;
                height = 31 - 13;
                break;

            case 413:
                left = 20;
                top = h / 2 - 13;
                width = 45 - 20;
                height = 25 - 13;
                break;

            // The tops h - 103 + k evaluate to h - 77, h - 70, h - 68 and h - 75. With heights 52,
            // 43, 42 and 51, the lower edges land at h - 25, h - 27, h - 26 and h - 24.
            case 414:
                left = 17;
                top = h - 103 + 26;
                width = 44 - 17;
                height = 129 - 103 + 26;
                break;

            case 415:
                left = 50;
                top = h - 103 + 33;
                width = 86 - 50;
                height = 43;
                break;

            case 416:
                left = 189;
                top = h - 103 + 35;
                width = 228 - 189;
                height = 42;
                break;

            case 417:
                left = 156;
                top = h - 103 + 28;
                width = 186 - 156;
                height = 51;
                break;

            // The tops are 13 and 25 percent of h, plus one. For h = 320 the strips start at rows
            // 42 and 81, and both span x 0 to 239.
            case 418:
                left = 0;
                top = h * 13 / 100 + 1;
                width = 240;
                height = 16;
                break;

            case 419:
                left = 0;
                top = h * 25 / 100 + 1;
                width = 240;
                height = 46 - 26;
                break;

            // Cases 420 to 423 share the top h / 2 - 30 and height 33 and are laid end to end: 0 +
            // 60 = 60, 60 + 36 = 96, 96 + 100 = 196 and 196 + 38 = 234. Case 424 starts at that x
            // of 234. Case 425 spans x 0 to 239 on the same rows.
            case 420:
                left = 0;
                top = h / 2 - 30;
                width = 60;
                height = 63 - 30;
                break;

            case 421:
                left = 60;
                top = h / 2 - 30;
                width = 96 - 60;
                height = 63 - 30;
                break;

            case 422:
                left = 96;
                top = h / 2 - 30;
                width = 196 - 96;
                height = 63 - 30;
                break;

            case 423:
                left = 196;
                top = h / 2 - 30;
                width = 234 - 196;
                height = 63 - 30;
                break;

            case 424:
                left = 234;
                top = h / 2 - 30;
                width = 310 - 233;
                height = 63 - 30;
                break;

            case 425:
                left = 0;
                top = h / 2 - 30;
                width = 240 - 0;
                height = 63 - 30;
                break;

            // The height is h / 2 minus a constant, and the top uses h / 2 as well. For h = 320,
            // case 426 spans rows 146 to 264 (height 119). For h = 321, h / 2 is 160 in both
            // terms, so the same rows result and the piece sits one row further from the bottom.
            case 426:
                left = 26;
                top = h / 2 - 14;
                width = 39 - 26;
                height = h / 2 - 41;
                break;

            case 427:
                left = 59;
                top = h / 2 - 14;
                width = 78 - 59;
                height = h / 2 - 35;
                break;

            case 428:
                left = 161;
                top = h / 2 - 14;
                width = 177 - 161;
                height = h / 2 - 39;
                break;

            case 429:
                left = 197;
                top = h / 2 - 14;
                width = 217 - 197;
                height = h / 2 - 34;
                break;

            // Case 430 is 209 by 46 from h / 2 - 41. Case 431 starts 2 rows higher and 3 columns
            // further in, at 203 by 22.
            case 430:
                left = 16;
                top = h / 2 - 41;
                width = 225 - 16;
                height = 87 - 41;
                break;

            case 431:
                left = 19;
                top = h / 2 - 43;
                width = 222 - 19;
                height = 65 - 43;
                break;

            case 432:
                left = 20;
                top = h / 2 - 13;
                width = 221 - 20;
                height = 31 - 13;
                break;

            // A 228 by 84 rectangle starting at h - 101, so its lower edge is h - 17.
            case 433:
                left = 6;
                top = h - 101;
                width = 234 - 6;
                height = 185 - 101;
                break;

            // Cases 434 and 436 are identical, as are cases 435 and 437. The height h / 2 + 20 -
            // 39 puts the lower edge at h / 2 + 20 (h / 2 + 24 for the second pair), giving 141
            // rows for h = 320. The height becomes negative once h / 2 is below 19.
            case 434:
                left = 11;
                top = 39;
                width = 229 - 11;
                height = h / 2 + 20 - 39;
                break;
            case 435:
                left = 14;
                top = 35;
                width = 225 - 14;
                height = h / 2 + 24 - 35;
                break;

            case 436:
                left = 11;
                top = 39;
                width = 229 - 11;
                height = h / 2 + 20 - 39;
                break;
            case 437:
                left = 14;
                top = 35;
                width = 225 - 14;
                height = h / 2 + 24 - 35;
                break;

            // Case 438 starts 40 rows above h - 77 and is 40 tall, so its lower edge is where case
            // 439 starts. Case 439 is a 5 by 5 piece at x 98, and case 442 is another 5 by 5 piece
            // at (104, h - 79).
            case 438:
                left = 104;
                top = h - 77 - 40;
                width = 141 - 104;
                height = 117 - 77;
                break;

            case 439:
                left = 104 - 6;
                top = h - 77;
                width = 5;
                height = 82 - 77;
                break;

            // The left edge w / 2 - 66 and width 133 place column w / 2 at the centre with 66
            // columns on each side: x 54 to 186 for w = 240.
            case 440:
                left = w / 2 - 66;
                top = h - 96;
                width = 199 - 66;
                height = 171 - 96;
                break;

            case 441:
                left = 44;
                top = h - 21;
                width = 197 - 44;
                height = 25 - 21;
                break;

            case 442:
                left = 104;
                top = h - 79;
                width = 5;
                height = 5;
                break;

            // The base is 12 percent of h for cases 443 to 445 and 80 percent for cases 446 to
            // 448: 38 and 256 for h = 320. Case 443 then starts at row 45 and is 109 tall, case
            // 444 starts at 56 and is 102 tall, case 446 starts at 213, and case 447 starts at
            // 208. Cases 445 and 448 are 16 by 2 strips at x 112.
            case 443:
                left = 11;
                top = h * 12 / 100 + 7;
                width = 229 - 11;
                height = 116 - 7;
                break;

            case 444:
                left = 15;
                top = h * 12 / 100 + 18;
                width = 227 - 15;
                height = 120 - 18;
                break;

            case 445:
                left = 112;
                top = h * 12 / 100 + 17;
                width = 16;
                height = 19 - 17;
                break;

            case 446:
                left = 11;
                top = h * 80 / 100 - 43;
                width = 229 - 11;
                height = 89 - 43;
                break;

            case 447:
                left = 15;
                top = h * 80 / 100 - 48;
                width = 227 - 15;
                height = 88 - 48;
                break;

            case 448:
                left = 112;
                top = h * 80 / 100 + 32;
                width = 16;
                height = 19 - 17;
                break;

            // The subtractions give 118 by 34 for case 449, 105 by 18 for case 450 and 104 by 19
            // for case 455. Their left edges are 242 and 248, and their tops h - 52, h - 45 and h
            // - 43.
            case 449:
                left = 242;
                top = h - 52;
                width = 360 - 242;
                height = 86 - 52;
                break;

            case 450:
                left = 248;
                top = h - 45;
                width = 353 - 248;
                height = 63 - 45;
                break;

            // The common term (h * 11 / 100 + 80 - 30 - 77) / 2 reduces to (h * 11 / 100 - 27) /
            // 2. For h = 320 it is (35 - 27) / 2 = 4, so case 451 is 32 rows tall from row 1. When
            // h * 11 / 100 is below 27, the numerator is negative and the division rounds toward
            // zero: h = 200 gives (22 - 27) / 2 = -2, not -3. Cases 466, 475 to 477, 489, 490,
            // 498, 532 and 533 build on the same term.
            case 451:
                left = 0;
                top = 1;
                width = 240;
                height = (h * 11 / 100 + 80 - 30 - 77) / 2 + 28;
                break;

            // Case 452 is 15 by 20 at (53, h - 45). Case 454 is the 17-row band from h - 17 to the
            // bottom, the same as case 322.
            case 452:
                left = 53;
                top = h - 45;
                width = 68 - 53;
                height = 65 - 45;
                break;

            case 454:
                left = 0;
                top = h - 17;
                width = 240;
                height = 17;
                break;

            case 455:
                left = 248;
                top = h - 43;
                width = 352 - 248;
                height = 62 - 43;
                break;

            // Fixed tops with heights of h minus a constant. The lower edges are h - 56 for case
            // 456, h - 53 for case 457 and h - 17 for case 462. Case 463's height h - 102 + 52 is
            // h - 50, giving a lower edge of h - 19.
            case 456:
                left = 3;
                top = 32;
                width = 237 - 3;
                height = h - 88;
                break;

            case 457:
                left = 0;
                top = 29;
                width = 240;
                height = h - 82;
                break;
            // Three stacked 240-wide bands. Case 458 covers rows h / 2 - 98 to h / 2 - 79, case
            // 459 covers h / 2 - 77 to h / 2 + 52, and case 460 starts at h / 2 + 54. One unused
            // row separates each band from the next.
            case 458:
                left = 0;
                top = h / 2 - 98;
                width = 240;
                height = 20;
                break;
            case 459:
                left = 0;
                top = h / 2 - 77;
                width = 240;
                height = 130;
                break;

            case 460:
                left = 0;
                top = h / 2 + 54;
                width = 240;
                height = 20;
                break;
            case 461:
                left = 1;
                top = h - 76;
                width = 240 - 1;
                height = 133 - 76;
                break;
            case 462:
                left = 0;
                top = 29;
                width = 240;
                height = h - 46;
                break;
            case 463:
                left = 2;
                top = 31;
                width = 238 - 2;
                height = h - 102 + 52;
                break;
            // Cases 464, 496, 519 and 536 give the same 215 by 25 rectangle at x 10. The top h /
            // 100 + 1 is row 4 for h = 320 and moves down one row for each further 100 rows of
            // height.
            case 464:
                left = 10;
                top = h / 100 + 1;
                width = 225 - 10;
                height = 25;
                break;

            // Cases 465, 497, 521 and 534 give the same 361 by 36 rectangle at (0, h - 53), with
            // its lower edge at h - 17.
            case 465:
                left = 0;
                top = h - 53;
                width = 361 - 0;
                height = 89 - 53;
                break;

            case 466:
                left = 0;
                top = (h * 11 / 100 + 80 - 30 - 77) / 2 + 30;
                width = 240;
                height = 93;
                break;

            // Cases 467 to 472, 487 and 488 are 15 by 11 pieces at w / 2 - 8 (112 for w = 240), on
            // one of two rows. Cases 467, 469, 470 and 488 use h - 65. Cases 468, 471, 472 and 487
            // use h * 11 / 100 + 96, which is 131 for h = 320.
            case 467:
                left = w / 2 - 8;
                top = h - 65;
                width = 15;
                height = 11;
                break;
            case 468:
                left = w / 2 - 8;
                top = h * 11 / 100 + 80 + 16;
                width = 15;
                height = 11;
                break;
            case 469:
                left = w / 2 - 8;
                top = h - 65;
                width = 15;
                height = 11;
                break;
            case 470:
                left = w / 2 - 8;
                top = h - 65;
                width = 15;
                height = 11;
                break;
            case 471:
                left = w / 2 - 8;
                top = h * 11 / 100 + 80 + 16;
                width = 15;
                height = 11;
                break;
            case 472:
                left = w / 2 - 8;
                top = h * 11 / 100 + 80 + 16;
                width = 15;
                height = 11;
                break;
            // Cases 473, 500, 522 and 537 are the same 32 by 15 rectangle at (153, h - 42). Cases
            // 474, 501, 523 and 538 are the same 27 by 26 rectangle at (125, h - 48). Case 495 is
            // one row higher and one row shorter than the first set, and cases 493 and 494 are
            // identical.
            case 473:
                left = 153;
                top = h - 42;
                width = 32;
                height = 15;
                break;
            case 474:
                left = 125;
                top = h - 48;
                width = 27;
                height = 26;
                break;
            // Taking T as the common term, case 475 spans rows T + 31 to T + 50, and case 476
            // spans T + 51 to T + 121, directly below it. Case 477 covers T + 30 to T + 121, the
            // rows of both. Cases 466 and 498 also start at T + 30 but are 93 tall.
            case 475:
                left = 0;
                top = (h * 11 / 100 + 80 - 30 - 77) / 2 + 30 + 1;
                width = 240;
                height = 20;
                break;
            case 476:
                left = 3;
                top = (h * 11 / 100 + 80 - 30 - 77) / 2 + 30 + 21;
                width = 234;
                height = 71;
                break;
            case 477:
                left = 0;
                top = (h * 11 / 100 + 80 - 30 - 77) / 2 + 30;
                width = 240;
                height = 92;
                break;
            // Taking H as h * 11 / 100 + 80, the top H + 16 and height h - 54 - H - 16 add up to h
            // - 54, so case 478's lower edge is h - 54 whatever h is. For h = 320, H = 115, the
            // top is 131 and the height 135. Cases 485, 491 and 492 use the same rows; 491 and 492
            // are 25-wide side strips at x 0 and x 215. The height turns negative once H + 70
            // exceeds h.
            case 478:
                left = w / 2 - 104;
                top = h * 11 / 100 + 80 + 16;
                width = 208;
                height = h - 54 - (h * 11 / 100 + 80) - 16;
                break;
            // Case 479 starts 11 rows lower, at H + 27, and subtracts 38 instead of 16. Its lower
            // edge is h - 65, which is 255 for h = 320. Cases 480, 481 and 486 start on the same
            // row.
            case 479:
                left = 16;
                top = h * 11 / 100 + 80 + 27;
                width = 208;
                height = h - 54 - (h * 11 / 100 + 80) - 38;
                break;
            case 480:
                left = 16;
                top = h * 11 / 100 + 80 + 27;
                width = 208;
                height = 20;
                break;
            case 481:
                left = w / 2 - 95;
                top = h * 11 / 100 + 80 + 27;
                width = 190;
                height = 20;
                break;
            // Cases 482 to 484 are 20 tall at h / 2 + 25, h / 2 + 10 and h / 2 + 40. They are 15
            // rows apart, so each shares 5 rows with the next.
            case 482:
                left = 16;
                top = h / 2 + 25;
                width = 208;
                height = 20;
                break;
            case 483:
                left = 16;
                top = h / 2 + 10;
                width = 208;
                height = 20;
                break;
            case 484:
                left = 16;
                top = h / 2 + 40;
                width = 208;
                height = 20;
                break;
            case 485:
                left = 0;
                top = h * 11 / 100 + 80 + 16;
                width = 240;
                height = h - 54 - (h * 11 / 100 + 80) - 16;
                break;
            case 486:
                left = 16;
                top = h * 11 / 100 + 80 + 27;
                width = 12;
                height = 28;
                break;
            case 487:
                left = w / 2 - 8;
                top = h * 11 / 100 + 80 + 16;
                width = 15;
                height = 11;
                break;
            case 488:
                left = w / 2 - 8;
                top = h - 65;
                width = 15;
                height = 11;
                break;
            // Case 489 starts at T + 123, and its height h - (T + 107) - 69 puts its lower edge at
            // h - 53. For h = 320 (T = 4) it spans rows 127 to 266. Case 490 has a height of 0 at
            // T + 29.
            case 489:
                left = 0;
                top = (h * 11 / 100 + 80 - 30 - 77) / 2 + 30 + 77 + 16;
                width = 240;
                height = h - ((h * 11 / 100 + 80 - 30 - 77) / 2 + 30 + 77) - 53 - 16;
                break;
            case 490:
                left = 0;
                top = (h * 11 / 100 + 80 - 30 - 77) / 2 + 29;
                width = 240;
                height = 0;
                break;
            case 491:
                left = 0;
                top = h * 11 / 100 + 80 + 16;
                width = 25;
                height = h - 54 - (h * 11 / 100 + 80) - 16;
                break;
            case 492:
                left = 215;
                top = h * 11 / 100 + 80 + 16;
                width = 25;
                height = h - 54 - (h * 11 / 100 + 80) - 16;
                break;
            case 493:
                left = 130;
                top = h - 47;
                width = 19;
                height = 24;
                break;
            case 494:
                left = 130;
                top = h - 47;
                width = 19;
                height = 24;
                break;
            case 495:
                left = 153;
                top = h - 43;
                width = 32;
                height = 14;
                break;
            case 496:
                left = 10;
                top = h / 100 + 1;
                width = 215;
                height = 25;
                break;
            case 497:
                left = 0;
                top = h - 53;
                width = 361;
                height = 36;
                break;
            case 498:
                left = 0;
                top = (h * 11 / 100 + 80 - 30 - 77) / 2 + 30;
                width = 240;
                height = 93;
                break;
            // The top is 60 percent of h less 14, which is 178 for h = 320, with a height of 65
            // rows.
            case 499:
                left = 0;
                top = h * 60 / 100 - 14;
                width = 240;
                height = 65;
                break;
            case 500:
                left = 153;
                top = h - 42;
                width = 32;
                height = 15;
                break;
            case 501:
                left = 125;
                top = h - 48;
                width = 27;
                height = 26;
                break;
            case 505:
                left = 43;
                top = h * 60 / 100 - 7;
                width = 35;
                height = 50;
                break;
            case 506:
                left = 163;
                top = h * 60 / 100 - 7;
                width = 35;
                height = 50;
                break;
            // Cases 507 to 510 give the same 11 by 9 rectangle at (112, base + 15), where the base
            // is 60 percent of h. Case 514 starts 11 rows above the base.
            case 507:
                left = 112;
                top = h * 60 / 100 + 15;
                width = 11;
                height = 9;
                break;
            case 508:
                left = 112;
                top = h * 60 / 100 + 15;
                width = 11;
                height = 9;
                break;
            case 509:
                left = 112;
                top = h * 60 / 100 + 15;
                width = 11;
                height = 9;
                break;
            case 510:
                left = 112;
                top = h * 60 / 100 + 15;
                width = 11;
                height = 9;
                break;
            case 514:
                left = 91;
                top = h * 60 / 100 - 11;
                width = 66;
                height = 62;
                break;
            // A fixed top of 140 and a height of h - 193 put the lower edge at h - 53, as for
            // cases 547, 548 and 558.
            case 517:
                left = 0;
                top = 140;
                width = 240;
                height = h - 193;
                break;
            case 519:
                left = 10;
                top = h / 100 + 1;
                width = 215;
                height = 25;
                break;
            case 521:
                left = 0;
                top = h - 53;
                width = 361;
                height = 36;
                break;
            case 522:
                left = 153;
                top = h - 42;
                width = 32;
                height = 15;
                break;
            case 523:
                left = 125;
                top = h - 48;
                width = 27;
                height = 26;
                break;
            // The base h * 34 / 100 + (h - 260) / 3 grows by about two rows for every three rows
            // of h and equals 88 at h = 260. For h = 320 it is 108 + 20 = 128. For h = 250 the
            // second term is -10 / 3, truncated to -3, giving 85 - 3 = 82. Case 524 is 119 tall
            // from the base, and case 529 lies inside it from base + 5 to base + 113. Cases 525
            // and 531 are small pieces at base + 5.
            case 524:
                left = 0;
                top = h * 34 / 100 + (h - 260) / 3;
                width = 240;
                height = 119;
                break;
            case 525:
                left = 15;
                top = h * 34 / 100 + (h - 260) / 3 + 5;
                width = 16;
                height = 23;
                break;
            // Case 528 starts at row 30 and is h * 23 / 100 - 2 tall. Case 527 starts at row 50
            // with 20 fewer rows, so both have their lower edge at h * 23 / 100 + 28, which is 101
            // for h = 320. Case 530 starts one row past that, and its height is chosen so that its
            // lower edge is h - 53.
            case 527:
                left = 0;
                top = 50;
                width = 240;
                height = h * 23 / 100 - 22;
                break;
            case 528:
                left = 0;
                top = 30;
                width = 240;
                height = h * 23 / 100 - 2;
                break;
            case 529:
                left = 11;
                top = h * 34 / 100 + (h - 260) / 3 + 5;
                width = 217;
                height = 109;
                break;
            case 530:
                left = 0;
                top = 30 + h * 23 / 100 - 1;
                width = 240;
                height = h - (30 + h * 23 / 100 - 1) - 53;
                break;
            case 531:
                left = 29;
                top = h * 34 / 100 + (h - 260) / 3 + 5;
                width = 18;
                height = 18;
                break;
            // Case 532 spans rows T + 31 to T + 121. Case 533, at x 11 and 217 by 109, starts 9
            // rows above it and covers T + 22 to T + 130, so it extends past case 532 at both
            // ends.
            case 532:
                left = 0;
                top = (h * 11 / 100 + 80 - 30 - 77) / 2 + 30 + 1;
                width = 240;
                height = 91;
                break;
            case 533:
                left = 11;
                top = (h * 11 / 100 + 80 - 30 - 77) / 2 + 30 + 1 - 9;
                width = 217;
                height = 109;
                break;
            case 534:
                left = 0;
                top = h - 53;
                width = 361;
                height = 36;
                break;
            case 536:
                left = 10;
                top = h / 100 + 1;
                width = 215;
                height = 25;
                break;
            case 537:
                left = 153;
                top = h - 42;
                width = 32;
                height = 15;
                break;
            case 538:
                left = 125;
                top = h - 48;
                width = 27;
                height = 26;
                break;
            // Case 539 spans h / 2 - 37 to h / 2 + 76. Within it, cases 540 to 543 start at h / 2
            // - 28, -8, +18 and +47, with heights 20, 22, 28 and 22. Case 540 meets case 541
            // directly, then 4 rows separate cases 541 and 542, and 1 row separates cases 542 and
            // 543.
            case 539:
                left = 0;
                top = h / 2 - 37;
                width = 240;
                height = 114;
                break;
            case 540:
                left = 3;
                top = h / 2 - 28;
                width = 234;
                height = 20;
                break;
            case 541:
                left = 3;
                top = h / 2 - 8;
                width = 234;
                height = 22;
                break;
            case 542:
                left = 3;
                top = h / 2 + 18;
                width = 234;
                height = 28;
                break;
            case 543:
                left = 3;
                top = h / 2 + 47;
                width = 234;
                height = 22;
                break;
            // Cases 547 and 548 are identical, covering rows 93 to h - 54.
            case 547:
                left = 0;
                top = 93;
                width = 240;
                height = h - 146;
                break;
            case 548:
                left = 0;
                top = 93;
                width = 240;
                height = h - 146;
                break;
            case 549:
                left = 3;
                top = h / 2 - 28;
                width = 234;
                height = 20;
                break;
            case 550:
                left = 3;
                top = h / 2 - 8;
                width = 234;
                height = 22;
                break;
            // Cases 549, 550, 552 and 553 repeat cases 540, 541, 542 and 543. Cases 551 and 554
            // are 16-wide pieces at the left end of cases 550 and 553.
            case 551:
                left = 3;
                top = h / 2 - 8;
                width = 16;
                height = 22;
                break;
            case 552:
                left = 3;
                top = h / 2 + 18;
                width = 234;
                height = 28;
                break;
            case 553:
                left = 3;
                top = h / 2 + 47;
                width = 234;
                height = 22;
                break;
            case 554:
                left = 3;
                top = h / 2 + 47;
                width = 16;
                height = 22;
                break;
            // Case 555 sits inside case 554, one column in from each side and two rows lower, and
            // ends on the same last row, h / 2 + 68.
            case 555:
                left = 4;
                top = h / 2 + 49;
                width = 14;
                height = 20;
                break;
            // Cases 556 and 559 to 564 all start at (76, h / 2 - 33): case 556 is 89 by 52, cases
            // 559 and 560 are 44 by 52, and cases 561 to 564 are 51 by 31. Cases 565 to 567 are
            // separate pieces; 566 and 567 are 30 by 49 at x 122 and 84.
            case 556:
                left = 76;
                top = h / 2 - 33;
                width = 89;
                height = 52;
                break;
            case 558:
                left = 0;
                top = 58;
                width = 240;
                height = h - 111;
                break;
            case 559:
                left = 76;
                top = h / 2 - 33;
                width = 44;
                height = 52;
                break;
            case 560:
                left = 76;
                top = h / 2 - 33;
                width = 44;
                height = 52;
                break;
            case 561:
                left = 76;
                top = h / 2 - 33;
                width = 51;
                height = 31;
                break;
            case 562:
                left = 76;
                top = h / 2 - 33;
                width = 51;
                height = 31;
                break;
            case 563:
                left = 76;
                top = h / 2 - 33;
                width = 51;
                height = 31;
                break;
            case 564:
                left = 76;
                top = h / 2 - 33;
                width = 51;
                height = 31;
                break;
            case 565:
                left = 106;
                top = h / 2 - 19;
                width = 16;
                height = 23;
                break;
            case 566:
                left = 122;
                top = h / 2 - 30;
                width = 30;
                height = 49;
                break;
            case 567:
                left = 84;
                top = h / 2 - 30;
                width = 30;
                height = 49;
                break;
            // Case 568 is a 142-pixel square starting at (w / 2 - 71, h / 2 - 71), so it is
            // centred on (w / 2, h / 2) and spans x 49 to 190 for w = 240. Case 569 is 145 by 144
            // and starts 1 column and 3 rows further out.
            case 568:
                left = w / 2 - 71;
                top = h / 2 - 71;
                width = 142;
                height = 142;
                break;
            case 569:
                left = w / 2 - 72;
                top = h / 2 - 74;
                width = 145;
                height = 144;
                break;
            // Small pieces at fixed left edges 199, 152 and 180, with tops h / 2 + 26, h / 2 - 78
            // and h / 2 + 58.
            case 571:
                left = 199;
                top = h / 2 + 26;
                width = 15;
                height = 8;
                break;
            case 572:
                left = 152;
                top = h / 2 - 78;
                width = 15;
                height = 8;
                break;
            case 573:
                left = 180;
                top = h / 2 + 58;
                width = 11;
                height = 11;
                break;

            // Element numbers with no case, including negative numbers and any above 573, leave
            // the method here. Commands.design is then neither read nor written, and the element's
            // entry keeps its old values. The four static fields also keep the rectangle of the
            // previous matching call.
            default:
                return;
        }

        // store the rectangle in the element's layout entry
        Commands.design[element][3] = (short) left;
        // Columns 3 to 6 receive left, top, width and height in that order, and columns 0 to 2 are
        // left unchanged. Each int is narrowed to short, so a value outside -32768 to 32767 would
        // wrap. The row design[element] must exist and hold at least seven entries; otherwise the
        // store throws ArrayIndexOutOfBoundsException, or NullPointerException for a null row.
        Commands.design[element][4] = (short) top;
        Commands.design[element][5] = (short) width;
        Commands.design[element][6] = (short) height;
    }
}
