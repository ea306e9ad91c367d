package com.elridor.doublemill3.game;

/**
 * Encodes and decodes turns.
 * <p>&nbsp;</p>
 * <p/>
 * <table style="border-collapse:collapse; border: 1px solid black"><thead align="left">
 * <tr><th>Bit range &nbsp;&nbsp;</th><th>Field  &nbsp;&nbsp;</th><th>Values&nbsp;&nbsp;</th></tr></thead><tbody>
 * <tr><td>bit 0 - 4</td><td>source</td>     <td>int: 0 - 23</td></tr>
 * <tr><td>bit 5 - 9</td><td>destination</td><td>int: 0 - 23</td></tr>
 * <tr><td>bit 10</td><td>color</td>          <td>int: 0 = white, 1 = black</td></tr>
 * <tr><td>bit 11 - 14</td><td>type</td>      <td>int: 0 = place, 1 = move, 2 = capture, 3 = jump, 4 = offerDraw, 5 = acceptDraw, 6 = declineDraw, 7 =
 * giveUp, 8 = none</td></tr></tbody></table>
 */
public class TurnCodec {

    /**
     * The field is read by bit position from the layout above. Its value is not checked against
     * the documented range.
     */
    public static int getSource(int turn) {
        return extractBits(turn, 0, 4);
    }

    public static int getDestination(int turn) {
        return extractBits(turn, 5, 9);
    }


    public static int getColor(int turn) {
        return extractBits(turn, 10, 10);
    }

    public static int getType(int turn) {
        return extractBits(turn, 11, 14);
    }

    public static boolean isWhite(int turn) {
        return getColor(turn) == 0;
    }

    // turnType checks ---------------------------------------------------------

    public static boolean isPlace(int turn) {
        return TurnCodec.getType(turn) == 0;
    }

    public static boolean isMove(int turn) {
        return TurnCodec.getType(turn) == 1;
    }

    public static boolean isCapture(int turn) {
        return TurnCodec.getType(turn) == 2;
    }

    public static boolean isJump(int turn) {
        return TurnCodec.getType(turn) == 3;
    }

    public static boolean isOfferDraw(int turn) {
        return getType(turn) == 4;
    }

    public static boolean isAcceptDraw(int turn) {
        return getType(turn) == 5;
    }

    public static boolean isDeclineDraw(int turn) {
        return getType(turn) == 6;
    }

    /**
     * Draw turns are types 4 - 6.
     */
    public static boolean isDrawTurn(int turn) {
        return isAcceptDraw(turn) || isDeclineDraw(turn) || isOfferDraw(turn);
    }

    public static boolean isGiveUp(int turn) {
        return getType(turn) == 7;
    }


    /**
     * Stone turns are types 0 - 3.
     */
    public static boolean isStoneTurn(int turn) {
        return isPlace(turn) || isMove(turn) || isCapture(turn) || isJump(turn);
    }

    /**
     * Only move turns are checked, and every other type returns true. Positions 0 - 23 form three
     * rings of eight, so a step across rings differs by exactly 8. Comparing modulo 8 within one
     * ring makes the last index of a ring neighbour its first, e.g. 0 and 7, but not 7 and 8.
     */
    public static boolean isValidMove(int turn) {
        if (!isMove(turn)) {
            return true; // cannot be checked
        }
        int sourcePosition = getSource(turn);
        int destinationPosition = getDestination(turn);
        // A difference of 16 is rejected here, so the odd-position test below only accepts direct
        // steps such as 1 to 9.
        if (Math.abs(sourcePosition - destinationPosition) > 8 || sourcePosition == destinationPosition) {
            return false;
        }

        // connected across rings on an odd position?
        if (sourcePosition % 2 == 1 && destinationPosition % 2 == 1 && sourcePosition % 8 == destinationPosition % 8) {
            return true;
        }

        // neighbouring positions along a ring?
        return sourcePosition / 8 == destinationPosition / 8
                && (((sourcePosition + 1) % 8 == destinationPosition % 8) || (sourcePosition % 8 == (destinationPosition + 1) % 8));
    }


    // representation ----------------------------------------------------------

    public static String describe(int turn) {
        StringBuilder buffer = new StringBuilder("Turn: {");
        int type = getType(turn);

        buffer.append("type: ").append(getTypeName(type)).append(", ");

        buffer.append("color: ");
        switch (getColor(turn)) {
            case 0:
                buffer.append("\"white\"");
                break;
            case 1:
                buffer.append("\"black\"");
                break;
            case 2:
                buffer.append("\"nobody\"");
                break;
            case 3:
                buffer.append("\"everybody\"");
                break;
        }
        buffer.append(", ");
        buffer.append("source: ").append(getSource(turn)).append(", destination: ").append(getDestination(turn)).append("}");
        return buffer.toString();
    }

    /**
     * The type field has four bits, giving 0 - 15. Values 9 - 15 have no name and come out as
     * "unknown".
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 0:
                return "place";
            case 1:
                return "move";
            case 2:
                return "capture";
            case 3:
                return "jump";
            case 4:
                return "offer_draw";
            case 5:
                return "accept_draw";
            case 6:
                return "decline_draw";
            case 7:
                return "give_up";
            case 8:
                return "none";
            default:
                return "unknown";
        }
    }

    /**
     * Shifting left by 31 - lastBit drops every bit above the field. Because + binds tighter than
     * the shifts, the unsigned right shift is by (31 - lastBit) + firstBit, which brings the field
     * down to bit 0 with zero fill. Example: the destination (bits 5 - 9) of 2179 is 2179 << 22
     * >>> 27 = 4.
     */
    private static int extractBits(int turn, int firstBit, int lastBit) {
        return turn << (31 - lastBit) >>> (31 - lastBit) + firstBit;
    }


    // encode turn -------------------------------------------------------------
    public static int encode(int type, int color, int source, int destination) {
        // Fields are OR-ed without masking, so source and destination must stay within 0 - 31 and
        // color within 0 - 1, or they spill into neighbouring fields. Example: encode(1, 0, 3, 4)
        // = 2048 | 128 | 3 = 2179.
        return type << 11 | (color << 10 | (source | destination << 5));
    }

}
