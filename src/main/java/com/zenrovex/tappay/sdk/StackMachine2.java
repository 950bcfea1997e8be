/*
 * Interprets single opcodes over five parallel typed arrays that share one top index: the caller
 * loads operands into the public fields, calls execute, then reads the public result fields. Ints,
 * longs, floats and objects pushed at one position sit at the same index in different arrays, and
 * each opcode reads whichever array matches the type it expects. Constructors fill register slots
 * before any opcode runs. Opcodes such as 20, 25, 15 and 59 move stack values into those
 * registers, and 53, 58, 61 and 65 push them back. Opcode 2 marks a block of popped slots that 3,
 * 14 and 34 then read upward in push order.
 */
package com.zenrovex.tappay.sdk;

/** Small stack machine: {@link #execute(int)} runs one opcode on typed stacks.
 *  Slots 8 to 12 of the stacks also serve as registers. */
public class StackMachine2 {

    /**
     * Each array has thirteen slots, with stack positions counting up from 0 and registers at 8 to
     * 12, so a stack deeper than eight entries writes over the registers. Every array is indexed
     * by the same stackTop, so one position can hold an int in one array and an older long in
     * another.
     */
    private final int[] intStack = new int[13];
    private final long[] longStack = new long[13];
    private final float[] floatStack = new float[13];
    private final double[] doubleStack = new double[13];
    private final Object[] objectStack = new Object[13];

    /**
     * Next free position, starting at 0; any opcode that reads stackTop - 1 while it is 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    private int stackTop;
    /**
     * Stays -1 until opcode 2 sets it, so calling 3, 14 or 34 first indexes -1 and throws.
     */
    private int readIndex;

    /**
     * Output fields: 3, 24, 75, 81 and 89 write intResult, 14 and 66 write objectResult, and 34
     * writes floatResult.
     */
    public int intResult;
    public long longResult;
    public float floatResult;
    public double doubleResult;
    public Object objectResult;

    /**
     * Inputs set before calling execute: 4, 10 and 35 push intOperand, longOperand and
     * floatOperand, 13 and 87 push objectInput, and 2 reads intOperand as a pop count.
     */
    public int intOperand;
    public long longOperand;
    public float floatOperand;
    public double doubleOperand;
    public Object objectInput;

    /**
     * Fills object register 8, int register 9 and object register 10, which opcodes 58, 60 and 61
     * push.
     */
    public StackMachine2(Object obj, int number, Object arg) {
        objectStack[8] = obj;
        intStack[9] = number;
        objectStack[10] = arg;
        stackTop = 0;
        readIndex = -1;
    }

    /**
     * Puts arg into objectStack[9] and leaves intStack[9] at 0, so opcode 60 pushes 0 on machines
     * built this way.
     */
    public StackMachine2(Object obj, Object arg) {
        objectStack[8] = obj;
        objectStack[9] = arg;
        stackTop = 0;
        readIndex = -1;
    }

    /**
     * Returns 0 for every listed opcode and the opcode itself otherwise; opcode 0 is not listed,
     * so it also returns 0 and does nothing.
     */
    public int execute(int opcode) {
        switch (opcode) {
            case 87:
                // Nulls only the object slots below the top, so int, long and float slots keep
                // their old values until overwritten; objectInput then becomes the only entry.
                for (int i = stackTop - 1; i >= 0; i--) objectStack[i] = null;
                stackTop = 0;
                objectStack[stackTop++] = objectInput;
                break;
            case 16:
                // Narrows the top int to a byte before subtracting it from the int below: a top of
                // 200 becomes -56, and 10 beneath it yields 10 - (-56) = 66.
                intStack[stackTop - 1] = (byte) intStack[stackTop - 1];
                stackTop--;
                intStack[stackTop - 1] = intStack[stackTop - 1] - intStack[stackTop];
                break;
            case 35:
                floatStack[stackTop++] = floatOperand;
                break;
            case 18:
                // Writes 0 into the free slot above the top and compares the top long with it,
                // without moving stackTop. The result goes into the int slot at that same
                // position: a top of -5 gives -1, 0 gives 0 and 9 gives 1.
                longStack[stackTop] = 0;
                intStack[stackTop - 1] = longStack[stackTop - 1] < longStack[stackTop] ? -1 : (longStack[stackTop - 1] == longStack[stackTop] ? 0 : 1);
                break;
            case 30:
                intStack[stackTop++] = 48;
                intStack[stackTop++] = 0;
                break;
            case 32:
                objectStack[stackTop++] = objectStack[12];
                break;
            case 70:
                // Pushes 2 twice and then takes 2 % 2, so the net effect is one pushed 0.
                intStack[stackTop++] = 2;
                intStack[stackTop++] = 2;
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                break;
            case 21:
                objectStack[stackTop++] = null;
                break;
            case 53:
                objectStack[stackTop++] = objectStack[8];
                objectStack[stackTop++] = objectStack[11];
                break;
            case 39:
                intStack[stackTop++] = 3;
                break;
            case 22: {
                // Moves the top object into register 11 and puts register 12 in its place, leaving
                // the depth unchanged.
                Object value = objectStack[stackTop - 1];
                objectStack[stackTop - 1] = null;
                objectStack[11] = value;
                objectStack[stackTop - 1] = objectStack[12];
                break;
            }
            case 66:
                // Copies the top object out and nulls its slot but leaves stackTop where it is, so
                // the next push lands above an empty slot.
                objectResult = objectStack[stackTop - 1];
                objectStack[stackTop - 1] = null;
                break;
            case 13:
                objectStack[stackTop++] = objectInput;
                break;
            case 14:
                // Reads the object at readIndex, advances readIndex, and nulls the slot just read
                // so the stack no longer holds it.
                objectResult = objectStack[readIndex++];
                objectStack[readIndex - 1] = null;
                break;
            case 11:
                longStack[stackTop++] = 0;
                break;
            case 31:
                stackTop = stackTop - 1;
                // Adds the top two ints and wraps the sum into 0 to 65535 through the char cast:
                // 65530 + 10 becomes 4, and -1 becomes 65535.
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                intStack[stackTop - 1] = (char) intStack[stackTop - 1];
                break;
            case 10:
                longStack[stackTop++] = longOperand;
                break;
            case 12:
                // Pops two slots. It compares the long at stackTop - 2 with the long at stackTop -
                // 1 to get -1, 0 or 1, then adds that to the int beneath and wraps the sum to a
                // char. An int 5 under longs 3 and 7 gives 5 + (-1) = 4, while an int 0 gives
                // 65535.
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = longStack[stackTop - 1] < longStack[stackTop] ? -1 : (longStack[stackTop - 1] == longStack[stackTop] ? 0 : 1);
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                intStack[stackTop - 1] = (char) intStack[stackTop - 1];
                break;
            case 45:
                intStack[stackTop++] = 3;
                intStack[stackTop++] = 0;
                floatStack[stackTop++] = 0.0f;
                break;
            case 86:
                intStack[stackTop++] = 42;
                break;
            case 41:
                // Shifts the second int right by the top int, then subtracts the result from the
                // int below it. Java keeps only the low five bits of the shift count, so a count
                // of 33 shifts by 1.
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] >> intStack[stackTop];
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] - intStack[stackTop];
                break;
            case 85:
                intStack[stackTop++] = 34;
                break;
            case 23:
                objectStack[stackTop] = objectStack[stackTop - 1];
                stackTop++;
                break;
            case 73:
                intStack[stackTop++] = 128;
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                break;
            case 93:
                intStack[stackTop++] = 54;
                intStack[stackTop++] = 0;
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] / intStack[stackTop];
                break;
            case 8:
                intStack[stackTop++] = 16;
                stackTop = stackTop - 1;
                // This is an arithmetic shift, so the sign is kept: 0x12345 gives 1 and -65536
                // gives -1.
                intStack[stackTop - 1] = intStack[stackTop - 1] >> intStack[stackTop];
                break;
            case 46:
                stackTop = stackTop - 1;
                // Compares the top two floats and stores -1, 0 or 1 in the int slot of the lower
                // one; if either is NaN both tests fail and the result is -1.
                intStack[stackTop - 1] = floatStack[stackTop - 1] > floatStack[stackTop] ? 1 : (floatStack[stackTop - 1] == floatStack[stackTop] ? 0 : -1);
                break;
            case 5:
                intStack[stackTop++] = 0;
                break;
            case 6:
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] - intStack[stackTop];
                break;
            case 78:
                intStack[stackTop++] = 21;
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                break;
            case 4:
                intStack[stackTop++] = intOperand;
                break;
            case 68:
                // Takes the remainder of the top two ints, whose sign follows the dividend (-7 % 3
                // is -1), then drops one more position and nulls its object entry.
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                stackTop = stackTop - 1;
                objectStack[stackTop] = null;
                break;
            case 60:
                intStack[stackTop++] = intStack[9];
                break;
            case 84:
                intStack[stackTop++] = 44;
                break;
            case 80: {
                objectStack[stackTop++] = null;
                Object source = objectStack[stackTop - 1];
                objectStack[stackTop - 1] = null;
                intStack[stackTop - 1] = ((int[]) source).length;
                break;
            }
            case 27:
                intStack[stackTop++] = 24;
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] >> intStack[stackTop];
                break;
            case 36:
                floatStack[stackTop++] = 0.0f;
                floatStack[stackTop++] = 0.0f;
                break;
            case 49:
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] >> intStack[stackTop];
                break;
            case 1:
                intStack[stackTop++] = 4;
                break;
            case 90:
                intStack[stackTop++] = 25;
                break;
            case 20: {
                // Pops the top object into register 8.
                Object value = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[8] = value;
                break;
            }
            case 24:
                // Pops an int and reports 1 if it was nonzero; opcode 75 reports the reverse.
                intResult = intStack[--stackTop] != 0 ? 1 : 0;
                break;
            case 29:
                intStack[stackTop++] = 48;
                break;
            case 64:
                objectStack[--stackTop] = null;
                break;
            case 67:
                intStack[stackTop++] = 2;
                intStack[stackTop++] = 2;
                break;
            case 17:
                intStack[stackTop++] = 30351;
                break;
            case 91:
                // Java evaluates the target index before the right-hand side, so once stackTop has
                // advanced, stackTop - 2 is the old top and this line duplicates it. The remainder
                // by 128 then replaces the copy: 300 leaves 300 and 44.
                intStack[stackTop++] = intStack[stackTop - 2];
                intStack[stackTop++] = 128;
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                break;
            case 28:
                intStack[stackTop++] = 8;
                break;
            case 48:
                intStack[stackTop++] = 22;
                break;
            case 55: {
                // Copies the top object into register 11 while keeping it on the stack, then
                // pushes a null above it.
                objectStack[stackTop] = objectStack[stackTop - 1];
                Object value = objectStack[stackTop];
                objectStack[stackTop] = null;
                objectStack[11] = value;
                objectStack[stackTop++] = null;
                break;
            }
            case 65:
                objectStack[stackTop++] = objectStack[11];
                objectStack[stackTop++] = objectStack[12];
                break;
            case 79:
                // Duplicates the top int with the same idiom as opcode 91, then pushes 128 without
                // taking a remainder.
                intStack[stackTop++] = intStack[stackTop - 2];
                intStack[stackTop++] = 128;
                break;
            case 2:
                // Pops intOperand slots and points readIndex at the lowest of them; popping does
                // not clear them, so 3, 14 and 34 read them back in push order. For example,
                // stackTop 5 with intOperand 2 gives stackTop 3, and the reads take slots 3 then
                // 4.
                stackTop -= intOperand;
                readIndex = stackTop;
                break;
            case 42:
                intStack[stackTop++] = 11;
                intStack[stackTop++] = 0;
                intStack[stackTop++] = 0;
                break;
            case 56:
                objectStack[stackTop++] = objectStack[11];
                break;
            case 75:
                intResult = intStack[--stackTop] == 0 ? 1 : 0;
                break;
            case 15: {
                // Pops the top object into register 12.
                stackTop = stackTop - 1;
                Object value = objectStack[stackTop];
                objectStack[stackTop] = null;
                objectStack[12] = value;
                break;
            }
            case 71:
                intStack[stackTop++] = 75;
                break;
            case 63: {
                // Uses the free int slot as an index of 0 and replaces the array on top with its
                // first element; an empty array throws ArrayIndexOutOfBoundsException.
                intStack[stackTop] = 0;
                Object source = objectStack[stackTop - 1];
                objectStack[stackTop - 1] = null;
                objectStack[stackTop - 1] = ((Object[]) source)[intStack[stackTop]];
                break;
            }
            case 69:
                intStack[stackTop++] = 2;
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                break;
            case 3:
                intResult = intStack[readIndex++];
                break;
            case 89:
                intResult = intStack[stackTop - 1];
                break;
            case 50:
                intStack[stackTop++] = 16;
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] >> intStack[stackTop];
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] - intStack[stackTop];
                break;
            case 25: {
                Object value = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[11] = value;
                break;
            }
            case 58:
                objectStack[stackTop++] = objectStack[8];
                break;
            case 40:
                intStack[stackTop++] = 16;
                break;
            case 54: {
                Object value = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[8] = value;
                objectStack[stackTop++] = objectStack[11];
                break;
            }
            case 51:
                intStack[stackTop++] = 18;
                break;
            case 34:
                floatResult = floatStack[readIndex++];
                break;
            case 92:
                intStack[stackTop++] = 33;
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                break;
            case 82:
                intStack[stackTop++] = 65;
                break;
            case 47:
                intStack[stackTop++] = 14;
                break;
            case 62: {
                // Takes an array, an int index and an element from the top three positions and
                // stores the element, which is subject to the usual Java array-store checks. It
                // then leaves a copy of the object just beneath them on top, so the stack shrinks
                // by two and needs at least four entries.
                stackTop = stackTop - 3;
                Object target = objectStack[stackTop];
                objectStack[stackTop] = null;
                Object[] array = (Object[]) target;
                int index = intStack[stackTop + 1];
                Object element = objectStack[stackTop + 2];
                objectStack[stackTop + 2] = null;
                array[index] = element;
                stackTop = stackTop + 1;
                objectStack[stackTop - 1] = objectStack[stackTop - 2];
                break;
            }
            case 52:
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] - intStack[stackTop];
                // Subtracts and wraps to a char, so 2 - 5 leaves 65533.
                intStack[stackTop - 1] = (char) intStack[stackTop - 1];
                break;
            case 7:
                intStack[stackTop++] = 5;
                break;
            case 9:
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                break;
            case 19:
                intStack[stackTop - 1] = (char) intStack[stackTop - 1];
                break;
            case 26:
                objectStack[stackTop++] = objectStack[12];
                intStack[stackTop++] = 3;
                break;
            case 33:
                intStack[stackTop++] = 4;
                intStack[stackTop++] = 0;
                break;
            case 37:
                floatStack[stackTop++] = 0.0f;
                break;
            case 38:
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = floatStack[stackTop - 1] > floatStack[stackTop] ? 1 : (floatStack[stackTop - 1] == floatStack[stackTop] ? 0 : -1);
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] - intStack[stackTop];
                break;
            case 43:
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = longStack[stackTop - 1] < longStack[stackTop] ? -1 : (longStack[stackTop - 1] == longStack[stackTop] ? 0 : 1);
                break;
            case 44:
                intStack[stackTop++] = 2;
                break;
            case 57:
                intStack[stackTop++] = 1;
                break;
            case 59: {
                // Pops the top object into register 11. The second read sees the slot just nulled,
                // so register 12 ends up null.
                stackTop = stackTop - 1;
                Object value = objectStack[stackTop];
                objectStack[stackTop] = null;
                objectStack[11] = value;
                objectStack[stackTop] = null;
                Object next = objectStack[stackTop];
                objectStack[stackTop] = null;
                objectStack[12] = next;
                break;
            }
            case 61:
                objectStack[stackTop++] = objectStack[10];
                break;
            case 72:
                // Duplicates the top int.
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop++;
                break;
            case 74:
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                break;
            case 76:
                intStack[stackTop++] = 121;
                break;
            case 77:
                // Adds the top two ints, duplicates the sum and pushes 128, so 100 and 30 leave
                // 130, 130, 128, ready for a remainder step such as opcode 74.
                stackTop = stackTop - 1;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop = stackTop + 1;
                intStack[stackTop++] = 128;
                break;
            case 81:
                // Pops the top int into intResult, whereas opcode 89 copies it and leaves the
                // stack unchanged.
                intResult = intStack[--stackTop];
                break;
            case 83:
                intStack[stackTop++] = 54;
                break;
            // Does nothing but still returns 0, so it counts as handled.
            case 88:
                break;
            default:
                // Unknown opcodes are handed back unchanged.
                return opcode;
        }
        return 0;
    }
}
