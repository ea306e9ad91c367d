/*
 * Builds static bitboard tables for a 24-point board made of three rings of eight, where position
 * p is bit p of an int. BITS supplies the single-bit values that every later table is built from.
 * Java runs static initializers in textual order, so the BITS block must stay ahead of the others.
 * The tables give masks for each ring index, each ring, each of the sixteen three-point mills, the
 * neighbours of each point and the two mills through each point. NEIGHBOR_BITS, NEIGHBOR_INDEXES
 * and NEIGHBOR_COUNTS describe the same links as NEIGHBOR_MASKS, one slot per neighbour.
 */
package com.elridor.doublemill3.action;

/**
 * Precomputed lookup tables and bitmask constants for board geometry.
 */
public class BoardTables {

    /**
     * The array has 32 entries, though only bits 0 to 23 feed the board tables. BITS[31] is 1 <<
     * 31, the sign bit, so it is negative (Integer.MIN_VALUE).
     */
    public static final int[] BITS = new int[32];

    static {
        for (int i = 0; i < 32; i++) {
            BITS[i] = 1 << i;
        }
    }

    // Per index along a ring, the bits of that index on all three rings
    public static final int[] ROW_MASKS = new int[8];

    static {
        // Positions i, i + 8 and i + 16 share an index on the three rings, so index 0 yields
        // 0x10101 and index 1 yields bits 1, 9 and 17, which is 0x20202. For odd i these masks
        // equal the cross-ring mills MILL_MASKS[12] to [15]. Since i stops at 7, i + 16 never
        // exceeds 23.
        for (int i = 0; i < 8; i++) {
            ROW_MASKS[i] = BITS[i] | BITS[i + 8] | BITS[i + 16];
        }
    }

    // Masks: 0-7, 8-15, 16-23
    public static final int[] RING_MASKS = new int[3];

    static {
        // Each ring mask is eight consecutive bits: 0xFF, 0xFF00 and 0xFF0000 for rings 0, 1 and
        // 2.
        RING_MASKS[0] = BITS[0] | BITS[1] | BITS[2] | BITS[3] | BITS[4] | BITS[5] | BITS[6] | BITS[7];
        RING_MASKS[1] = BITS[8] | BITS[9] | BITS[10] | BITS[11] | BITS[12] | BITS[13] | BITS[14] | BITS[15];
        RING_MASKS[2] = BITS[16] | BITS[17] | BITS[18] | BITS[19] | BITS[20] | BITS[21] | BITS[22] | BITS[23];
    }

    /**
     * Entries 0 to 11 are the ring mills, four per ring, each starting at an even index and
     * running through the odd point to the next even one. Entries 12 to 15 cross the rings at odd
     * indexes 1, 3, 5 and 7. Every position 0 to 23 lies in exactly two of these sixteen masks.
     */
    public static final int[] MILL_MASKS = new int[16];

    static {
        MILL_MASKS[0] = BITS[0] | BITS[1] | BITS[2];
        MILL_MASKS[1] = BITS[2] | BITS[3] | BITS[4];
        MILL_MASKS[2] = BITS[4] | BITS[5] | BITS[6];
        // The last mill of each ring wraps from index 7 back to 0: bits 6, 7 and 0 give 0x40 |
        // 0x80 | 0x1 = 0xC1.
        MILL_MASKS[3] = BITS[6] | BITS[7] | BITS[0];
        MILL_MASKS[4] = BITS[8] | BITS[9] | BITS[10];
        MILL_MASKS[5] = BITS[10] | BITS[11] | BITS[12];
        MILL_MASKS[6] = BITS[12] | BITS[13] | BITS[14];
        MILL_MASKS[7] = BITS[14] | BITS[15] | BITS[8];
        MILL_MASKS[8] = BITS[16] | BITS[17] | BITS[18];
        MILL_MASKS[9] = BITS[18] | BITS[19] | BITS[20];
        MILL_MASKS[10] = BITS[20] | BITS[21] | BITS[22];
        MILL_MASKS[11] = BITS[22] | BITS[23] | BITS[16];
        // This is the cross-ring mill through index 1 on all three rings, 0x20202, the same value
        // as ROW_MASKS[1].
        MILL_MASKS[12] = BITS[1] | BITS[9] | BITS[17];
        MILL_MASKS[13] = BITS[3] | BITS[11] | BITS[19];
        MILL_MASKS[14] = BITS[5] | BITS[13] | BITS[21];
        MILL_MASKS[15] = BITS[7] | BITS[15] | BITS[23];
    }

    // Per position, the bits of all its neighbours
    public static final int[] NEIGHBOR_MASKS = new int[24];

    /**
     * NEIGHBOR_BITS[p][k] is always BITS[NEIGHBOR_INDEXES[p][k]], and both arrays are sized for
     * the largest count, four. Slots from NEIGHBOR_COUNTS[p] upward keep the array default 0, and
     * in NEIGHBOR_INDEXES that 0 reads like position 0, so loops must stop at the count rather
     * than at the row length.
     */
    public static final int[][] NEIGHBOR_BITS = new int[24][4];
    public static final int[][] NEIGHBOR_INDEXES = new int[24][4];
    /**
     * The counts sum to 64 over the 24 positions, and every link is listed under both of its
     * positions, which gives 32 distinct links.
     */
    public static final int[] NEIGHBOR_COUNTS = new int[24];

    static {
        // Even positions have two neighbours, both on their own ring, and the first of a ring
        // wraps to its last (0 to 7, 8 to 15, 16 to 23). Odd positions also link across rings,
        // giving three neighbours on the first and last ring and four on the middle ring (9, 11,
        // 13, 15). Slot order is not uniform; position 15 lists 7, 14, 8, 23. NEIGHBOR_MASKS[p]
        // is the OR of the filled neighbour bits; position 1 gives bits 0, 2 and 9, which is
        // 0x205.
        NEIGHBOR_COUNTS[0] = 2;
        // Position 0 lists the wrap-around neighbour 7 in its first slot, before its forward
        // neighbour 1; its mask is 0x80 | 0x2 = 0x82.
        NEIGHBOR_BITS[0][0] = BITS[7];
        NEIGHBOR_INDEXES[0][0] = 7;
        NEIGHBOR_BITS[0][1] = BITS[1];
        NEIGHBOR_INDEXES[0][1] = 1;
        NEIGHBOR_MASKS[0] = NEIGHBOR_BITS[0][0] | NEIGHBOR_BITS[0][1];

        NEIGHBOR_COUNTS[1] = 3;
        NEIGHBOR_BITS[1][0] = BITS[0];
        NEIGHBOR_INDEXES[1][0] = 0;
        NEIGHBOR_BITS[1][1] = BITS[2];
        NEIGHBOR_INDEXES[1][1] = 2;
        NEIGHBOR_BITS[1][2] = BITS[9];
        NEIGHBOR_INDEXES[1][2] = 9;
        NEIGHBOR_MASKS[1] = NEIGHBOR_BITS[1][0] | NEIGHBOR_BITS[1][1] | NEIGHBOR_BITS[1][2];

        NEIGHBOR_COUNTS[2] = 2;
        NEIGHBOR_BITS[2][0] = BITS[1];
        NEIGHBOR_INDEXES[2][0] = 1;
        NEIGHBOR_BITS[2][1] = BITS[3];
        NEIGHBOR_INDEXES[2][1] = 3;
        NEIGHBOR_MASKS[2] = NEIGHBOR_BITS[2][0] | NEIGHBOR_BITS[2][1];

        NEIGHBOR_COUNTS[3] = 3;
        NEIGHBOR_BITS[3][0] = BITS[2];
        NEIGHBOR_INDEXES[3][0] = 2;
        NEIGHBOR_BITS[3][1] = BITS[4];
        NEIGHBOR_INDEXES[3][1] = 4;
        NEIGHBOR_BITS[3][2] = BITS[11];
        NEIGHBOR_INDEXES[3][2] = 11;
        NEIGHBOR_MASKS[3] = NEIGHBOR_BITS[3][0] | NEIGHBOR_BITS[3][1] | NEIGHBOR_BITS[3][2];

        NEIGHBOR_COUNTS[4] = 2;
        NEIGHBOR_BITS[4][0] = BITS[3];
        NEIGHBOR_INDEXES[4][0] = 3;
        NEIGHBOR_BITS[4][1] = BITS[5];
        NEIGHBOR_INDEXES[4][1] = 5;
        NEIGHBOR_MASKS[4] = NEIGHBOR_BITS[4][0] | NEIGHBOR_BITS[4][1];

        NEIGHBOR_COUNTS[5] = 3;
        NEIGHBOR_BITS[5][0] = BITS[4];
        NEIGHBOR_INDEXES[5][0] = 4;
        NEIGHBOR_BITS[5][1] = BITS[6];
        NEIGHBOR_INDEXES[5][1] = 6;
        NEIGHBOR_BITS[5][2] = BITS[13];
        NEIGHBOR_INDEXES[5][2] = 13;
        NEIGHBOR_MASKS[5] = NEIGHBOR_BITS[5][0] | NEIGHBOR_BITS[5][1] | NEIGHBOR_BITS[5][2];

        NEIGHBOR_COUNTS[6] = 2;
        NEIGHBOR_BITS[6][0] = BITS[5];
        NEIGHBOR_INDEXES[6][0] = 5;
        NEIGHBOR_BITS[6][1] = BITS[7];
        NEIGHBOR_INDEXES[6][1] = 7;
        NEIGHBOR_MASKS[6] = NEIGHBOR_BITS[6][0] | NEIGHBOR_BITS[6][1];

        NEIGHBOR_COUNTS[7] = 3;
        NEIGHBOR_BITS[7][0] = BITS[6];
        NEIGHBOR_INDEXES[7][0] = 6;
        // Position 7 links forward to 0 across the ring wrap and, in its last slot, to 15 on ring
        // 1.
        NEIGHBOR_BITS[7][1] = BITS[0];
        NEIGHBOR_INDEXES[7][1] = 0;
        NEIGHBOR_BITS[7][2] = BITS[15];
        NEIGHBOR_INDEXES[7][2] = 15;
        NEIGHBOR_MASKS[7] = NEIGHBOR_BITS[7][0] | NEIGHBOR_BITS[7][1] | NEIGHBOR_BITS[7][2];

        NEIGHBOR_COUNTS[8] = 2;
        NEIGHBOR_BITS[8][0] = BITS[15];
        NEIGHBOR_INDEXES[8][0] = 15;
        NEIGHBOR_BITS[8][1] = BITS[9];
        NEIGHBOR_INDEXES[8][1] = 9;
        NEIGHBOR_MASKS[8] = NEIGHBOR_BITS[8][0] | NEIGHBOR_BITS[8][1];

        // Odd positions on ring 1 link to both other rings, here 1 and 17, plus their ring
        // neighbours 8 and 10. The mask is 0x2 | 0x100 | 0x400 | 0x20000 = 0x20502.
        NEIGHBOR_COUNTS[9] = 4;
        NEIGHBOR_BITS[9][0] = BITS[1];
        NEIGHBOR_INDEXES[9][0] = 1;
        NEIGHBOR_BITS[9][1] = BITS[8];
        NEIGHBOR_INDEXES[9][1] = 8;
        NEIGHBOR_BITS[9][2] = BITS[10];
        NEIGHBOR_INDEXES[9][2] = 10;
        NEIGHBOR_BITS[9][3] = BITS[17];
        NEIGHBOR_INDEXES[9][3] = 17;
        NEIGHBOR_MASKS[9] = NEIGHBOR_BITS[9][0] | NEIGHBOR_BITS[9][1] | NEIGHBOR_BITS[9][2] | NEIGHBOR_BITS[9][3];

        NEIGHBOR_COUNTS[10] = 2;
        NEIGHBOR_BITS[10][0] = BITS[9];
        NEIGHBOR_INDEXES[10][0] = 9;
        NEIGHBOR_BITS[10][1] = BITS[11];
        NEIGHBOR_INDEXES[10][1] = 11;
        NEIGHBOR_MASKS[10] = NEIGHBOR_BITS[10][0] | NEIGHBOR_BITS[10][1];

        NEIGHBOR_COUNTS[11] = 4;
        NEIGHBOR_BITS[11][0] = BITS[3];
        NEIGHBOR_INDEXES[11][0] = 3;
        NEIGHBOR_BITS[11][1] = BITS[10];
        NEIGHBOR_INDEXES[11][1] = 10;
        NEIGHBOR_BITS[11][2] = BITS[12];
        NEIGHBOR_INDEXES[11][2] = 12;
        NEIGHBOR_BITS[11][3] = BITS[19];
        NEIGHBOR_INDEXES[11][3] = 19;
        NEIGHBOR_MASKS[11] = NEIGHBOR_BITS[11][0] | NEIGHBOR_BITS[11][1] | NEIGHBOR_BITS[11][2] | NEIGHBOR_BITS[11][3];

        NEIGHBOR_COUNTS[12] = 2;
        NEIGHBOR_BITS[12][0] = BITS[11];
        NEIGHBOR_INDEXES[12][0] = 11;
        NEIGHBOR_BITS[12][1] = BITS[13];
        NEIGHBOR_INDEXES[12][1] = 13;
        NEIGHBOR_MASKS[12] = NEIGHBOR_BITS[12][0] | NEIGHBOR_BITS[12][1];

        NEIGHBOR_COUNTS[13] = 4;
        NEIGHBOR_BITS[13][0] = BITS[5];
        NEIGHBOR_INDEXES[13][0] = 5;
        NEIGHBOR_BITS[13][1] = BITS[12];
        NEIGHBOR_INDEXES[13][1] = 12;
        NEIGHBOR_BITS[13][2] = BITS[14];
        NEIGHBOR_INDEXES[13][2] = 14;
        NEIGHBOR_BITS[13][3] = BITS[21];
        NEIGHBOR_INDEXES[13][3] = 21;
        NEIGHBOR_MASKS[13] = NEIGHBOR_BITS[13][0] | NEIGHBOR_BITS[13][1] | NEIGHBOR_BITS[13][2] | NEIGHBOR_BITS[13][3];

        NEIGHBOR_COUNTS[14] = 2;
        NEIGHBOR_BITS[14][0] = BITS[13];
        NEIGHBOR_INDEXES[14][0] = 13;
        NEIGHBOR_BITS[14][1] = BITS[15];
        NEIGHBOR_INDEXES[14][1] = 15;
        NEIGHBOR_MASKS[14] = NEIGHBOR_BITS[14][0] | NEIGHBOR_BITS[14][1];

        NEIGHBOR_COUNTS[15] = 4;
        NEIGHBOR_BITS[15][0] = BITS[7];
        NEIGHBOR_INDEXES[15][0] = 7;
        NEIGHBOR_BITS[15][1] = BITS[14];
        NEIGHBOR_INDEXES[15][1] = 14;
        // The ring-0 link 7 comes first and the ring-2 link 23 last, the order every odd position
        // on ring 1 uses. Odd positions on ring 2 also list their ring-1 link first, while those
        // on ring 0 list it last.
        NEIGHBOR_BITS[15][2] = BITS[8];
        NEIGHBOR_INDEXES[15][2] = 8;
        NEIGHBOR_BITS[15][3] = BITS[23];
        NEIGHBOR_INDEXES[15][3] = 23;
        NEIGHBOR_MASKS[15] = NEIGHBOR_BITS[15][0] | NEIGHBOR_BITS[15][1] | NEIGHBOR_BITS[15][2] | NEIGHBOR_BITS[15][3];

        NEIGHBOR_COUNTS[16] = 2;
        // Position 16 wraps back to 23, the last index of ring 2, as 0 does with 7 and 8 with 15.
        NEIGHBOR_BITS[16][0] = BITS[23];
        NEIGHBOR_INDEXES[16][0] = 23;
        NEIGHBOR_BITS[16][1] = BITS[17];
        NEIGHBOR_INDEXES[16][1] = 17;
        NEIGHBOR_MASKS[16] = NEIGHBOR_BITS[16][0] | NEIGHBOR_BITS[16][1];

        NEIGHBOR_COUNTS[17] = 3;
        NEIGHBOR_BITS[17][0] = BITS[9];
        NEIGHBOR_INDEXES[17][0] = 9;
        NEIGHBOR_BITS[17][1] = BITS[16];
        NEIGHBOR_INDEXES[17][1] = 16;
        NEIGHBOR_BITS[17][2] = BITS[18];
        NEIGHBOR_INDEXES[17][2] = 18;
        NEIGHBOR_MASKS[17] = NEIGHBOR_BITS[17][0] | NEIGHBOR_BITS[17][1] | NEIGHBOR_BITS[17][2];

        NEIGHBOR_COUNTS[18] = 2;
        NEIGHBOR_BITS[18][0] = BITS[17];
        NEIGHBOR_INDEXES[18][0] = 17;
        NEIGHBOR_BITS[18][1] = BITS[19];
        NEIGHBOR_INDEXES[18][1] = 19;
        NEIGHBOR_MASKS[18] = NEIGHBOR_BITS[18][0] | NEIGHBOR_BITS[18][1];

        NEIGHBOR_COUNTS[19] = 3;
        NEIGHBOR_BITS[19][0] = BITS[11];
        NEIGHBOR_INDEXES[19][0] = 11;
        NEIGHBOR_BITS[19][1] = BITS[18];
        NEIGHBOR_INDEXES[19][1] = 18;
        NEIGHBOR_BITS[19][2] = BITS[20];
        NEIGHBOR_INDEXES[19][2] = 20;
        NEIGHBOR_MASKS[19] = NEIGHBOR_BITS[19][0] | NEIGHBOR_BITS[19][1] | NEIGHBOR_BITS[19][2];

        NEIGHBOR_COUNTS[20] = 2;
        NEIGHBOR_BITS[20][0] = BITS[19];
        NEIGHBOR_INDEXES[20][0] = 19;
        NEIGHBOR_BITS[20][1] = BITS[21];
        NEIGHBOR_INDEXES[20][1] = 21;
        NEIGHBOR_MASKS[20] = NEIGHBOR_BITS[20][0] | NEIGHBOR_BITS[20][1];

        NEIGHBOR_COUNTS[21] = 3;
        NEIGHBOR_BITS[21][0] = BITS[13];
        NEIGHBOR_INDEXES[21][0] = 13;
        NEIGHBOR_BITS[21][1] = BITS[20];
        NEIGHBOR_INDEXES[21][1] = 20;
        NEIGHBOR_BITS[21][2] = BITS[22];
        NEIGHBOR_INDEXES[21][2] = 22;
        NEIGHBOR_MASKS[21] = NEIGHBOR_BITS[21][0] | NEIGHBOR_BITS[21][1] | NEIGHBOR_BITS[21][2];

        NEIGHBOR_COUNTS[22] = 2;
        NEIGHBOR_BITS[22][0] = BITS[21];
        NEIGHBOR_INDEXES[22][0] = 21;
        NEIGHBOR_BITS[22][1] = BITS[23];
        NEIGHBOR_INDEXES[22][1] = 23;
        NEIGHBOR_MASKS[22] = NEIGHBOR_BITS[22][0] | NEIGHBOR_BITS[22][1];

        NEIGHBOR_COUNTS[23] = 3;
        NEIGHBOR_BITS[23][0] = BITS[15];
        NEIGHBOR_INDEXES[23][0] = 15;
        NEIGHBOR_BITS[23][1] = BITS[22];
        NEIGHBOR_INDEXES[23][1] = 22;
        // Position 23 closes ring 2 by linking forward to 16, so the ring-2 neighbour pairs match
        // those of rings 0 and 1 shifted by 16 and 8.
        NEIGHBOR_BITS[23][2] = BITS[16];
        NEIGHBOR_INDEXES[23][2] = 16;
        NEIGHBOR_MASKS[23] = NEIGHBOR_BITS[23][0] | NEIGHBOR_BITS[23][1] | NEIGHBOR_BITS[23][2];
    }

    /**
     * This table holds the same 16 masks, index for index, as MILL_MASKS; only the order of the OR
     * terms differs. MILLS_THROUGH_POINT below reads from this table, so this block must run
     * before it.
     */
    public static final int[] MILL_MASK_TABLE = new int[16];

    static {
        MILL_MASK_TABLE[0] = BITS[0] | BITS[1] | BITS[2];
        MILL_MASK_TABLE[1] = BITS[2] | BITS[3] | BITS[4];
        MILL_MASK_TABLE[2] = BITS[4] | BITS[5] | BITS[6];
        // The ring-0 wrap mill is written in ascending bit order 0, 6, 7 but has the same value
        // 0xC1 as MILL_MASKS[3]. Entries 7 and 11 follow the same pattern for rings 1 and 2.
        MILL_MASK_TABLE[3] = BITS[0] | BITS[6] | BITS[7];
        MILL_MASK_TABLE[4] = BITS[8] | BITS[9] | BITS[10];
        MILL_MASK_TABLE[5] = BITS[10] | BITS[11] | BITS[12];
        MILL_MASK_TABLE[6] = BITS[12] | BITS[13] | BITS[14];
        MILL_MASK_TABLE[7] = BITS[8] | BITS[14] | BITS[15];
        MILL_MASK_TABLE[8] = BITS[16] | BITS[17] | BITS[18];
        MILL_MASK_TABLE[9] = BITS[18] | BITS[19] | BITS[20];
        MILL_MASK_TABLE[10] = BITS[20] | BITS[21] | BITS[22];
        MILL_MASK_TABLE[11] = BITS[16] | BITS[22] | BITS[23];
        MILL_MASK_TABLE[12] = BITS[1] | BITS[9] | BITS[17];
        MILL_MASK_TABLE[13] = BITS[3] | BITS[11] | BITS[19];
        MILL_MASK_TABLE[14] = BITS[5] | BITS[13] | BITS[21];
        MILL_MASK_TABLE[15] = BITS[7] | BITS[15] | BITS[23];
    }

    // Per position, the masks of the two mills that contain it
    public static final int[][] MILLS_THROUGH_POINT = new int[24][2];

    static {
        // Each position holds the two mills it lies in, 48 entries in all, so each of the 16 mills
        // appears once for each of its three points. Even positions get two ring mills, such as 0
        // with mills 0 and 3. Odd positions get one ring mill and one cross mill, such as 1 with
        // mills 0 and 12.
        MILLS_THROUGH_POINT[0][0] = MILL_MASK_TABLE[0];
        MILLS_THROUGH_POINT[0][1] = MILL_MASK_TABLE[3];
        MILLS_THROUGH_POINT[1][0] = MILL_MASK_TABLE[0];
        MILLS_THROUGH_POINT[1][1] = MILL_MASK_TABLE[12];
        // Slot order does not follow mill index: position 2 lists mill 1 before mill 0, and
        // positions 7 and 11 list their cross mill first. Code must not assume that slot 0 holds
        // the ring mill.
        MILLS_THROUGH_POINT[2][0] = MILL_MASK_TABLE[1];
        MILLS_THROUGH_POINT[2][1] = MILL_MASK_TABLE[0];
        MILLS_THROUGH_POINT[3][0] = MILL_MASK_TABLE[1];
        MILLS_THROUGH_POINT[3][1] = MILL_MASK_TABLE[13];
        MILLS_THROUGH_POINT[4][0] = MILL_MASK_TABLE[1];
        MILLS_THROUGH_POINT[4][1] = MILL_MASK_TABLE[2];
        MILLS_THROUGH_POINT[5][0] = MILL_MASK_TABLE[2];
        MILLS_THROUGH_POINT[5][1] = MILL_MASK_TABLE[14];
        MILLS_THROUGH_POINT[6][0] = MILL_MASK_TABLE[2];
        MILLS_THROUGH_POINT[6][1] = MILL_MASK_TABLE[3];
        MILLS_THROUGH_POINT[7][0] = MILL_MASK_TABLE[15];
        MILLS_THROUGH_POINT[7][1] = MILL_MASK_TABLE[3];
        MILLS_THROUGH_POINT[8][0] = MILL_MASK_TABLE[4];
        MILLS_THROUGH_POINT[8][1] = MILL_MASK_TABLE[7];
        MILLS_THROUGH_POINT[9][0] = MILL_MASK_TABLE[4];
        MILLS_THROUGH_POINT[9][1] = MILL_MASK_TABLE[12];
        MILLS_THROUGH_POINT[10][0] = MILL_MASK_TABLE[4];
        MILLS_THROUGH_POINT[10][1] = MILL_MASK_TABLE[5];
        MILLS_THROUGH_POINT[11][0] = MILL_MASK_TABLE[13];
        MILLS_THROUGH_POINT[11][1] = MILL_MASK_TABLE[5];
        MILLS_THROUGH_POINT[12][0] = MILL_MASK_TABLE[5];
        MILLS_THROUGH_POINT[12][1] = MILL_MASK_TABLE[6];
        MILLS_THROUGH_POINT[13][0] = MILL_MASK_TABLE[6];
        MILLS_THROUGH_POINT[13][1] = MILL_MASK_TABLE[14];
        MILLS_THROUGH_POINT[14][0] = MILL_MASK_TABLE[6];
        MILLS_THROUGH_POINT[14][1] = MILL_MASK_TABLE[7];
        MILLS_THROUGH_POINT[15][0] = MILL_MASK_TABLE[7];
        MILLS_THROUGH_POINT[15][1] = MILL_MASK_TABLE[15];
        MILLS_THROUGH_POINT[16][0] = MILL_MASK_TABLE[8];
        MILLS_THROUGH_POINT[16][1] = MILL_MASK_TABLE[11];
        MILLS_THROUGH_POINT[17][0] = MILL_MASK_TABLE[8];
        MILLS_THROUGH_POINT[17][1] = MILL_MASK_TABLE[12];
        MILLS_THROUGH_POINT[18][0] = MILL_MASK_TABLE[8];
        MILLS_THROUGH_POINT[18][1] = MILL_MASK_TABLE[9];
        MILLS_THROUGH_POINT[19][0] = MILL_MASK_TABLE[9];
        MILLS_THROUGH_POINT[19][1] = MILL_MASK_TABLE[13];
        MILLS_THROUGH_POINT[20][0] = MILL_MASK_TABLE[9];
        MILLS_THROUGH_POINT[20][1] = MILL_MASK_TABLE[10];
        MILLS_THROUGH_POINT[21][0] = MILL_MASK_TABLE[10];
        MILLS_THROUGH_POINT[21][1] = MILL_MASK_TABLE[14];
        MILLS_THROUGH_POINT[22][0] = MILL_MASK_TABLE[10];
        MILLS_THROUGH_POINT[22][1] = MILL_MASK_TABLE[11];
        MILLS_THROUGH_POINT[23][0] = MILL_MASK_TABLE[11];
        // Position 23 ends with ring-2 wrap mill 11 (bits 16, 22, 23, 0xC10000) and cross mill 15
        // (bits 7, 15, 23, 0x808080).
        MILLS_THROUGH_POINT[23][1] = MILL_MASK_TABLE[15];
    }
}
