/*
 * Runs one numbered instruction per execute call against shared stacks. A caller fills the operand
 * fields intOperand, longOperand or input, calls execute with a code, and then reads intResult,
 * longResult or objResult. The int, long and object arrays are parallel and share the single
 * stackTop counter, so each entry takes one depth whatever its type. An instruction must read the
 * array that matches the type last written at that depth. Values carry over between calls only
 * through these fields, the constructor-seeded object registers and the other fixed high slots, so
 * a multi-step computation depends on the caller issuing codes in a consistent order. Code 11
 * opens a frame, and codes 12, 20 and 50 then read it forward one entry per call.
 */
package com.zenrovex.tappay.sdk;

/**
 * Small stack-based interpreter. Each call to {@link #execute(int)} runs a single
 * instruction against the typed operand stacks; slots 7 and above of the stacks
 * are also used as fixed registers.
 */
public class StackMachine {
    /**
     * Capacity of every typed array, so indexes run 0 to 24. Object slot 24 is the highest
     * register any instruction touches (codes 29 and 30). A push at index 25 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final static int SIZE = 25;
    /**
     * Only code 3 reads this value, pushing it onto the long stack. It must be set before that
     * call.
     */
    public long longOperand;
    /**
     * Codes 5, 9, 13, 28, 54 and 159 write 0 or 1 here as a test flag. Codes 20 and 215 copy a raw
     * int into it, so its meaning depends on which code ran last.
     */
    public int intResult;
    /**
     * Code 11 reads this as the number of entries to drop before opening a frame. Code 47 reads it
     * as the int to push.
     */
    public int intOperand;
    public float floatResult;
    /**
     * Written only by code 50, from the long frame slot at framePointer.
     */
    public long longResult;
    /**
     * Written by code 12 (the frame read) and by code 33 (the top object). Each time, the source
     * slot is cleared.
     */
    public Object objResult;
    public double doubleResult;
    public double doubleOperand;
    public float floatOperand;
    /**
     * Code 10 pushes this reference, and code 226 reseeds stack slot 0 with it.
     */
    public Object input;
    /**
     * Every push writes at index stackTop in one typed array and leaves the same index in the
     * others unchanged. Registers share these arrays from slot 7 upward, so a stack that grows to
     * depth 7 or more starts writing over register slots.
     */
    private final int[] intStack = new int[SIZE];
    private final long[] longStack = new long[SIZE];
    private final float[] floatStack = new float[SIZE];
    private final double[] doubleStack = new double[SIZE];
    private final Object[] objStack = new Object[SIZE];
    /**
     * Index of the next free slot, which is also the current depth. The top entry sits at stackTop
     * - 1 in whichever array holds its type.
     */
    private int stackTop;
    /**
     * Starts at -1, which marks that no frame is open. Code 11 sets it, and codes 12, 20 and 50
     * advance it by one per read. Calling any of those three before code 11 indexes -1 and throws.
     */
    private int framePointer;

    /**
     * Stores the argument in object register 7, which codes 1, 61, 153, 154, 164 and 264 read
     * back. The stack starts empty.
     */
    public StackMachine(Object arg1) {
        objStack[7] = arg1;
        stackTop = 0;
        framePointer = -1;
    }

    /**
     * Also stores the second argument in object register 8, which codes 56, 59, 153, 165 and 168
     * read back.
     */
    public StackMachine(Object arg1, Object arg2) {
        objStack[7] = arg1;
        objStack[8] = arg2;
        stackTop = 0;
        framePointer = -1;
    }

    /**
     * Runs one instruction. Returns 0 when the instruction was handled,
     * otherwise the unknown instruction code itself.
     */
    public int execute(int IP) {
        // Every case works relative to stackTop. Pops write null into the vacated object slot so
        // the array stops holding the reference, but int and long slots above the top keep stale
        // values. Several cases write a constant at index stackTop without moving stackTop, using
        // that slot only as a temporary operand.
        switch (IP) {
            // Pushes the object in register 7. The same reference stays in the register as well.
            case 1:
                objStack[stackTop++] = objStack[7];
                return 0;
            // Pops the top object into register 9. The slot is nulled so only the register refers
            // to it afterwards.
            case 2:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object value = objStack[sp];
                    objStack[sp] = null;
                    objStack[9] = value;
                    return 0;
                }
            // Pushes the caller-supplied long operand.
            case 3:
                longStack[stackTop++] = longOperand;
                return 0;
            // Copies the top long into register 23 without changing the depth. It writes a
            // duplicate at stackTop and then moves stackTop back. For longs [5, 9] at depth 2,
            // slot 2 gets 9, depth stays 2, and register 23 becomes 9.
            case 4:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    longStack[top] = longStack[sp - 2];
                    longStack[23] = longStack[stackTop = sp - 1];
                    return 0;
                }
            // Pops an int and sets intResult to 1 for any non-zero value, else 0.
            case 5:
                {
                    int sp = --stackTop;
                    intResult = intStack[sp] != 0 ? 1 : 0;
                    return 0;
                }
            // Pops two longs and leaves one int at the lower depth: -1, 0 or 1 for less, equal or
            // greater. At depth 2 with longs [3, 7], depth becomes 1 and int slot 0 holds -1. The
            // result goes to the int array, so the next reader must treat it as an int.
            case 6:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    long left = longStack[sp - 1];
                    long right = longStack[sp];
                    intStack[sp - 1] = left < right ? -1 : left == right ? 0 : 1;
                    return 0;
                }
            // Pushes long register 23, as saved by code 4.
            case 7:
                longStack[stackTop++] = longStack[23];
                return 0;
            // Adds the top two longs into the lower slot and drops one entry. The sum wraps on
            // overflow with no error.
            case 8:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    longStack[sp - 1] = longStack[sp - 1] + longStack[sp];
                    return 0;
                }
            // Pops an int and sets intResult to 1 when it is zero or positive.
            case 9:
                {
                    int sp = --stackTop;
                    intResult = intStack[sp] >= 0 ? 1 : 0;
                    return 0;
                }
            // Pushes the input reference.
            case 10:
                objStack[stackTop++] = input;
                return 0;
            // Drops intOperand entries and makes the new depth the frame start. From depth 5 with
            // intOperand 2, both stackTop and framePointer become 3, so later frame reads start at
            // slot 3. Object slots between the old and new top are not nulled here.
            case 11:
                framePointer = stackTop -= intOperand;
                return 0;
            // Reads the object at framePointer, clears that slot and advances the pointer.
            // stackTop is left unchanged, so frame reads can walk entries above the current top.
            case 12:
                {
                    int fp = framePointer;
                    framePointer = fp + 1;
                    Object value = objStack[fp];
                    objStack[fp] = null;
                    objResult = value;
                    return 0;
                }
            // Pops an object and sets intResult to 1 when it was null.
            case 13:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object value = objStack[sp];
                    objStack[sp] = null;
                    intResult = value == null ? 1 : 0;
                    return 0;
                }
            // Duplicates the top object: the new slot at depth top gets the reference from top -
            // 1, and depth grows by one.
            case 14:
                {
                    int top = stackTop;
                    objStack[top] = objStack[(stackTop = top + 1) - 2];
                    return 0;
                }
            // Discards the top object, nulling its slot.
            case 15:
                {
                    int sp = --stackTop;
                    objStack[sp] = null;
                    return 0;
                }
            // Pushes the int constant 8.
            case 16:
                intStack[stackTop++] = 8;
                return 0;
            // Byte-array load. It pops the index (int at top) and the array (object below it) and
            // pushes the element as a sign-extended int in the array's slot, so depth drops by
            // one. An element 0xF0 becomes -16. A null, a non-byte[] object or an out-of-range
            // index throws.
            case 17:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object array = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    intStack[sp - 1] = ((byte[]) array)[intStack[sp]];
                    intStack[sp - 1] = (byte) intStack[sp - 1];
                    return 0;
                }
            // Leaves three ints from one, with depth rising by two: the original, then two copies
            // narrowed to byte. For 300, the stack ends [300, 44, 44] because (byte) 300 keeps
            // only the low 8 bits.
            case 18:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    intStack[sp - 1] = (byte) intStack[sp - 1];
                    intStack[sp] = intStack[(stackTop = sp + 1) - 2];
                    return 0;
                }
            // Decrements the top int and narrows it to byte. The constant 1 is written just above
            // the top and not pushed. -128 becomes -129 and then wraps to 127.
            case 19:
                {
                    int top = stackTop;
                    intStack[top] = 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }
            // Copies the int at framePointer into intResult and advances. Unlike code 12, the slot
            // is not cleared.
            case 20:
                intResult = intStack[framePointer++];
                return 0;
            // Loads element 8 of the byte array on top. The index is planted above the top and not
            // pushed, and the result replaces the array in the same depth. The array reference is
            // cleared, and a byte array shorter than 9 throws.
            case 21:
                {
                    int top = stackTop;
                    intStack[top] = 8;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }
            // Pushes the int constant 1.
            case 22:
                intStack[stackTop++] = 1;
                return 0;
            // Subtracts the top int from the one below and drops one entry. [10, 3] becomes [7],
            // with no overflow check.
            case 23:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] - intStack[sp];
                    return 0;
                }
            // Narrows the top int to byte and then duplicates it, so both copies hold the narrowed
            // value.
            case 24:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    intStack[top] = intStack[(stackTop = top + 1) - 2];
                    return 0;
                }
            // Narrows the top int to byte in place, keeping only its low 8 bits sign-extended.
            case 25:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }
            // Pushes the int constant 0.
            case 26:
                intStack[stackTop++] = 0;
                return 0;
            // Pushes a null reference.
            case 27:
                objStack[stackTop++] = null;
                return 0;
            // Pops an object and sets intResult to 1 when it was not null, the inverse of code 13.
            case 28:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object value = objStack[sp];
                    objStack[sp] = null;
                    intResult = value != null ? 1 : 0;
                    return 0;
                }
            // Pops the top object into register 24, the last slot of the object array.
            case 29:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object value = objStack[sp];
                    objStack[sp] = null;
                    objStack[24] = value;
                    return 0;
                }
            // Pushes register 24, as saved by code 29.
            case 30:
                objStack[stackTop++] = objStack[24];
                return 0;
            // Pushes register 9, as saved by codes 2, 61 or 72.
            case 31:
                objStack[stackTop++] = objStack[9];
                return 0;
            // Removes the second object from the top and keeps the top one. It swaps the top two,
            // then drops the new top and nulls it. [A, B] becomes [B].
            case 32:
                {
                    int top = stackTop;
                    Object value = objStack[top - 1];
                    objStack[top - 1] = null;
                    Object other = objStack[top - 2];
                    objStack[top - 2] = null;
                    objStack[top - 1] = other;
                    objStack[top - 2] = value;
                    objStack[stackTop = top - 1] = null;
                    return 0;
                }
            // Moves the top object into objResult and nulls its slot without lowering stackTop, so
            // the depth still counts a null entry there.
            case 33:
                {
                    int top = stackTop;
                    Object value = objStack[top - 1];
                    objStack[top - 1] = null;
                    objResult = value;
                    return 0;
                }
            // Grows [A, B] into [B, B, A]. It first inserts a copy of the top beneath the second
            // entry, giving [B, A, B], then swaps the top two. Depth rises by one.
            case 34:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    stackTop = sp;
                    Object value = objStack[sp - 2];
                    objStack[sp - 2] = null;
                    objStack[top] = value;
                    Object other = objStack[sp - 3];
                    objStack[sp - 3] = null;
                    objStack[sp - 2] = other;
                    objStack[sp - 3] = value;
                    Object third = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    Object fourth = objStack[sp - 2];
                    objStack[sp - 2] = null;
                    objStack[sp - 1] = fourth;
                    objStack[sp - 2] = third;
                    return 0;
                }
            // Stores into an Object array from [array, element, index], with the int index on top.
            // It first swaps the element and index across the object and int arrays so the index
            // sits in the middle, then pops all three and stores. For [arr, e, 2], arr[2] is set
            // to e. An incompatible element type throws ArrayStoreException.
            case 35:
                {
                    int top = stackTop;
                    Object value = objStack[top - 2];
                    objStack[top - 2] = null;
                    objStack[top - 1] = value;
                    intStack[top - 2] = intStack[top - 1];
                    int sp = top - 3;
                    stackTop = sp;
                    Object target = objStack[sp];
                    objStack[sp] = null;
                    Object[] array = (Object[]) target;
                    int index = intStack[sp + 1];
                    Object element = objStack[sp + 2];
                    objStack[sp + 2] = null;
                    array[index] = element;
                    return 0;
                }
            // Byte-array load like code 141: pops index and array and pushes the sign-extended
            // element.
            case 36:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object array = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    intStack[sp - 1] = ((byte[]) array)[intStack[sp]];
                    return 0;
                }
            // Increments the top int and narrows it to byte, so 127 wraps to -128.
            case 37:
                {
                    int top = stackTop;
                    intStack[top] = 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }
            // Pushes the int constant 5.
            case 38:
                intStack[stackTop++] = 5;
                return 0;
            // Byte-array load followed by a push of 1. Depth ends where it started, with [element,
            // 1] in place of [array, index].
            case 39:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object array = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    intStack[sp - 1] = ((byte[]) array)[intStack[sp]];
                    stackTop = sp + 1;
                    intStack[sp] = 1;
                    return 0;
                }
            // Subtracts like code 185, then narrows the difference to byte. [-128, 1] gives -129,
            // which wraps to 127.
            case 40:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] - intStack[sp];
                    intStack[sp - 1] = (byte) intStack[sp - 1];
                    return 0;
                }
            // Replaces the byte array on top with its element at index 5. The index is planted
            // above the top and not pushed.
            case 41:
                {
                    int top = stackTop;
                    intStack[top] = 5;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }
            // Negates the top int in place. Integer.MIN_VALUE stays unchanged because its negation
            // overflows.
            case 42:
                {
                    int top = stackTop;
                    intStack[top - 1] = -intStack[top - 1];
                    return 0;
                }
            // Duplicates the top int.
            case 43:
                {
                    int top = stackTop;
                    intStack[top] = intStack[(stackTop = top + 1) - 2];
                    return 0;
                }
            // Duplicates the top object and then pushes int 0, raising depth by two. [A] becomes
            // [A, A, 0].
            case 44:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[sp - 2];
                    stackTop = sp + 1;
                    intStack[sp] = 0;
                    return 0;
                }
            // Stores into an Object array from [array, index, element], with the element on top,
            // and pops all three. The array must be an Object[] subtype, otherwise the cast
            // throws.
            case 45:
                {
                    int sp = stackTop - 3;
                    stackTop = sp;
                    Object target = objStack[sp];
                    objStack[sp] = null;
                    Object[] array = (Object[]) target;
                    int index = intStack[sp + 1];
                    Object element = objStack[sp + 2];
                    objStack[sp + 2] = null;
                    array[index] = element;
                    return 0;
                }
            // Turns [A, B] into [B, null, A]. It swaps the top two, pushes null, and swaps the
            // null with the entry beneath it. Depth rises by one.
            case 46:
                {
                    int top = stackTop;
                    Object value = objStack[top - 1];
                    objStack[top - 1] = null;
                    Object other = objStack[top - 2];
                    objStack[top - 2] = null;
                    objStack[top - 1] = other;
                    objStack[top - 2] = value;
                    int sp = top + 1;
                    stackTop = sp;
                    objStack[top] = null;
                    Object third = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    Object fourth = objStack[sp - 2];
                    objStack[sp - 2] = null;
                    objStack[sp - 1] = fourth;
                    objStack[sp - 2] = third;
                    return 0;
                }
            // Pushes the caller-supplied intOperand.
            case 47:
                intStack[stackTop++] = intOperand;
                return 0;
            // Pops the top int into int register 9.
            case 48:
                {
                    int sp = --stackTop;
                    intStack[9] = intStack[sp];
                    return 0;
                }
            // Pushes int register 9 and then 0, raising depth by two.
            case 49:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[9];
                    stackTop = sp + 1;
                    intStack[sp] = 0;
                    return 0;
                }
            // Like code 20 but for longs: copies the long at framePointer into longResult and
            // advances.
            case 50:
                longResult = longStack[framePointer++];
                return 0;
            // Pops the top int into int register 11.
            case 51:
                {
                    int sp = --stackTop;
                    intStack[11] = intStack[sp];
                    return 0;
                }
            // Copies the top int into int register 10 without changing the depth, the same
            // duplicate-then-retract pattern as code 4.
            case 52:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    intStack[10] = intStack[stackTop = sp - 1];
                    return 0;
                }
            // Pushes int register 11.
            case 53:
                intStack[stackTop++] = intStack[11];
                return 0;
            // Pops two ints and sets intResult to 1 when they differ.
            case 54:
                {
                    int sp = stackTop - 2;
                    stackTop = sp;
                    intResult = intStack[sp] != intStack[sp + 1] ? 1 : 0;
                    return 0;
                }
            // Pops the top object into object register 8, replacing any constructor argument held
            // there.
            case 55:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object value = objStack[sp];
                    objStack[sp] = null;
                    objStack[8] = value;
                    return 0;
                }
            // Replaces the top object with register 8, then pushes register 9. Depth rises by one.
            // The old top reference is dropped.
            case 56:
                {
                    int sp = stackTop - 1;
                    objStack[sp] = null;
                    int sp2 = sp + 1;
                    objStack[sp] = objStack[8];
                    stackTop = sp2 + 1;
                    objStack[sp2] = objStack[9];
                    return 0;
                }
            // Replaces the top object entry with int register 10 at the same depth, nulling the
            // object slot first.
            case 57:
                {
                    int sp = stackTop - 1;
                    objStack[sp] = null;
                    stackTop = sp + 1;
                    intStack[sp] = intStack[10];
                    return 0;
                }
            // Pushes int register 11 and then the constant 8.
            case 58:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[11];
                    stackTop = sp + 1;
                    intStack[sp] = 8;
                    return 0;
                }
            // Pushes object register 8.
            case 59:
                objStack[stackTop++] = objStack[8];
                return 0;
            // Pushes int register 10.
            case 60:
                intStack[stackTop++] = intStack[10];
                return 0;
            // Copies object register 7 into register 9, using the slot at stackTop as a temporary.
            // Depth and stack contents are unchanged, and the temporary is nulled.
            case 61:
                {
                    int top = stackTop;
                    objStack[top] = objStack[7];
                    stackTop = top;
                    Object value = objStack[top];
                    objStack[top] = null;
                    objStack[9] = value;
                    return 0;
                }
            // Duplicates the top long.
            case 62:
                {
                    int top = stackTop;
                    longStack[top] = longStack[(stackTop = top + 1) - 2];
                    return 0;
                }
            // Pops the top long into long register 21.
            case 63:
                {
                    int sp = --stackTop;
                    longStack[21] = longStack[sp];
                    return 0;
                }
            // Pushes long register 21.
            case 64:
                longStack[stackTop++] = longStack[21];
                return 0;
            // Slides the top object up one slot and writes 0 into the int array at its old depth.
            // [A] becomes [0, A], with depth one greater.
            case 65:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    stackTop = sp;
                    intStack[top] = 0;
                    Object value = objStack[sp - 2];
                    objStack[sp - 2] = null;
                    objStack[sp - 1] = value;
                    intStack[sp - 2] = intStack[sp - 1];
                    return 0;
                }
            // Replaces the byte array on top with its element at index 8, then pushes 1.
            case 66:
                {
                    int top = stackTop;
                    intStack[top] = 8;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }
            // Adds the top two ints and drops one entry. The sum wraps on overflow.
            case 67:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] + intStack[sp];
                    return 0;
                }
            // Byte-array load, then subtracts 1 from the loaded value with no narrowing, so an
            // element of -128 yields -129. Depth drops by one overall.
            case 68:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object array = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    intStack[sp - 1] = ((byte[]) array)[intStack[sp]];
                    intStack[sp] = 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] - intStack[sp];
                    return 0;
                }
            // Byte-array load, then negation without narrowing, so an element of -128 yields 128.
            case 69:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object array = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    intStack[sp - 1] = ((byte[]) array)[intStack[sp]];
                    intStack[sp - 1] = -intStack[sp - 1];
                    return 0;
                }
            // Increments the top int with no narrowing, unlike code 37.
            case 70:
                {
                    int top = stackTop;
                    intStack[top] = 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    return 0;
                }
            // Narrows the top int to byte and duplicates it. The second narrowing acts on a value
            // already in byte range.
            case 71:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    int sp = top + 1;
                    stackTop = sp;
                    intStack[top] = intStack[sp - 2];
                    intStack[sp - 1] = (byte) intStack[sp - 1];
                    return 0;
                }
            // Copies the top object into register 9 without popping. It duplicates the top, then
            // pops that duplicate into the register.
            case 72:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[sp - 2];
                    int sp2 = sp - 1;
                    stackTop = sp2;
                    Object value = objStack[sp2];
                    objStack[sp2] = null;
                    objStack[9] = value;
                    return 0;
                }
            // Moves the top int into int register 11 and puts object register 9 at the same depth,
            // so the entry changes type without changing depth.
            case 73:
                {
                    int sp = stackTop - 1;
                    intStack[11] = intStack[sp];
                    stackTop = sp + 1;
                    objStack[sp] = objStack[9];
                    return 0;
                }
            // Pops the top int into int register 10.
            case 74:
                {
                    int sp = --stackTop;
                    intStack[10] = intStack[sp];
                    return 0;
                }
            // Moves the top object into register 12 and replaces it with register 9, keeping the
            // depth.
            case 75:
                {
                    int sp = stackTop - 1;
                    Object value = objStack[sp];
                    objStack[sp] = null;
                    objStack[12] = value;
                    stackTop = sp + 1;
                    objStack[sp] = objStack[9];
                    return 0;
                }
            // Pushes int 16 and then object register 12.
            case 76:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = 16;
                    stackTop = sp + 1;
                    objStack[sp] = objStack[12];
                    return 0;
                }
            // Pushes null and then int register 10.
            case 77:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = null;
                    stackTop = sp + 1;
                    intStack[sp] = intStack[10];
                    return 0;
                }
            // Replaces the top int n with a new int[n] at the same depth. A zero gives an empty
            // array, and a negative n throws NegativeArraySizeException.
            case 78:
                {
                    int top = stackTop;
                    objStack[top - 1] = new int[intStack[top - 1]];
                    return 0;
                }
            // Pushes int register 10 and then 1.
            case 79:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[10];
                    stackTop = sp + 1;
                    intStack[sp] = 1;
                    return 0;
                }
            // Subtracts the top int from the one below, then reuses the freed slot to push 1, so
            // depth is unchanged. [10, 3] becomes [7, 1].
            case 80:
                {
                    int sp = stackTop - 1;
                    intStack[sp - 1] = intStack[sp - 1] - intStack[sp];
                    stackTop = sp + 1;
                    intStack[sp] = 1;
                    return 0;
                }
            // Stores into an int array from [array, index, value], with the value on top, and pops
            // all three. A non-int[] array or an out-of-range index throws.
            case 81:
                {
                    int sp = stackTop - 3;
                    stackTop = sp;
                    Object target = objStack[sp];
                    objStack[sp] = null;
                    int[] array = (int[]) target;
                    array[intStack[sp + 1]] = intStack[sp + 2];
                    return 0;
                }
            // Pushes object register 9 and then int register 10.
            case 82:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[9];
                    stackTop = sp + 1;
                    intStack[sp] = intStack[10];
                    return 0;
                }
            // Pushes a copy of the top int minus 1. [x] becomes [x, x - 1].
            case 83:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    intStack[sp] = 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] - intStack[sp];
                    return 0;
                }
            // Multiplies the top two ints and drops one entry, wrapping on overflow.
            case 84:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] * intStack[sp];
                    return 0;
                }
            // Pushes the int constant 2.
            case 85:
                intStack[stackTop++] = 2;
                return 0;
            // Java remainder of the two top ints: the sign follows the dividend, so [-7, 2] gives
            // -1. A zero divisor throws ArithmeticException.
            case 86:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] % intStack[sp];
                    return 0;
                }
            // Int-array load like code 141 but on int[], followed by a push of 1.
            case 87:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object array = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    intStack[sp - 1] = ((int[]) array)[intStack[sp]];
                    stackTop = sp + 1;
                    intStack[sp] = 1;
                    return 0;
                }
            // Pops the top long into long register 19.
            case 88:
                {
                    int sp = --stackTop;
                    longStack[19] = longStack[sp];
                    return 0;
                }
            // Pushes long register 19.
            case 89:
                longStack[stackTop++] = longStack[19];
                return 0;
            // Duplicates the top int and then pushes 1. [x] becomes [x, x, 1].
            case 90:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    stackTop = sp + 1;
                    intStack[sp] = 1;
                    return 0;
                }
            // Duplicates the top int and narrows only the copy. [300] becomes [300, 44].
            case 91:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    stackTop = sp;
                    intStack[top] = intStack[sp - 2];
                    intStack[sp - 1] = (byte) intStack[sp - 1];
                    return 0;
                }
            // Loads element 8 of the byte array on top, in place, as code 172 does.
            case 92:
                {
                    int top = stackTop;
                    intStack[top] = 8;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }
            // Copies the top object into register 20 without popping, using the duplicate-then-pop
            // pattern of code 580.
            case 93:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[sp - 2];
                    int sp2 = sp - 1;
                    stackTop = sp2;
                    Object value = objStack[sp2];
                    objStack[sp2] = null;
                    objStack[20] = value;
                    return 0;
                }
            // Pushes object register 20.
            case 94:
                objStack[stackTop++] = objStack[20];
                return 0;
            // Pops the top object into register 20.
            case 95:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object value = objStack[sp];
                    objStack[sp] = null;
                    objStack[20] = value;
                    return 0;
                }
            // Swaps the top two object entries. Only the object array is touched, so ints at those
            // depths stay in place.
            case 96:
                {
                    int top = stackTop;
                    Object value = objStack[top - 1];
                    objStack[top - 1] = null;
                    Object other = objStack[top - 2];
                    objStack[top - 2] = null;
                    objStack[top - 1] = other;
                    objStack[top - 2] = value;
                    return 0;
                }
            // Swaps an object entry with the int entry above it. [A, n] becomes [n, A]. The entry
            // below the top must be an object and the top must be an int.
            case 97:
                {
                    int top = stackTop;
                    Object value = objStack[top - 2];
                    objStack[top - 2] = null;
                    objStack[top - 1] = value;
                    intStack[top - 2] = intStack[top - 1];
                    return 0;
                }
            // Adds the top two ints and narrows the sum to byte. [100, 100] gives 200, which wraps
            // to -56.
            case 98:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] + intStack[sp];
                    intStack[sp - 1] = (byte) intStack[sp - 1];
                    return 0;
                }
            // Byte-array load, negation, then narrowing. An element of -128 negates to 128 and
            // wraps back to -128.
            case 99:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object array = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    intStack[sp - 1] = ((byte[]) array)[intStack[sp]];
                    intStack[sp - 1] = -intStack[sp - 1];
                    intStack[sp - 1] = (byte) intStack[sp - 1];
                    return 0;
                }
            // Saves the top int into int register 9, puts object register 20 at that depth, and
            // pushes the same int above it. [n] becomes [reg20, n].
            case 100:
                {
                    int sp = stackTop - 1;
                    int intVal = intStack[9] = intStack[sp];
                    int sp2 = sp + 1;
                    objStack[sp] = objStack[20];
                    stackTop = sp2 + 1;
                    intStack[sp2] = intVal;
                    return 0;
                }
            // Moves the top int into int register 10 and replaces it with object register 9 at the
            // same depth.
            case 101:
                {
                    int sp = stackTop - 1;
                    intStack[10] = intStack[sp];
                    stackTop = sp + 1;
                    objStack[sp] = objStack[9];
                    return 0;
                }
            // Copies the top int into int register 9 and pushes int register 10. [x] becomes [x,
            // reg10].
            case 102:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    int sp2 = sp - 1;
                    intStack[9] = intStack[sp2];
                    stackTop = sp2 + 1;
                    intStack[sp2] = intStack[10];
                    return 0;
                }
            // Pushes int register 9.
            case 103:
                intStack[stackTop++] = intStack[9];
                return 0;
            // Pushes the int constant 4.
            case 104:
                intStack[stackTop++] = 4;
                return 0;
            // Copies the top long into long register 17 without changing the depth.
            case 105:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    longStack[top] = longStack[sp - 2];
                    longStack[17] = longStack[stackTop = sp - 1];
                    return 0;
                }
            // Pushes long register 17.
            case 106:
                longStack[stackTop++] = longStack[17];
                return 0;
            // Pushes two nulls, raising depth by two.
            case 107:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = null;
                    stackTop = sp + 1;
                    objStack[sp] = null;
                    return 0;
                }
            // Pops the top object into register 18.
            case 108:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object value = objStack[sp];
                    objStack[sp] = null;
                    objStack[18] = value;
                    return 0;
                }
            // Pushes object register 18.
            case 109:
                objStack[stackTop++] = objStack[18];
                return 0;
            // Does the same reordering as code 255, [A, B] into [B, B, A], then pushes int 0, so
            // depth rises by two.
            case 110:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    Object value = objStack[sp - 2];
                    objStack[sp - 2] = null;
                    objStack[top] = value;
                    Object other = objStack[sp - 3];
                    objStack[sp - 3] = null;
                    objStack[sp - 2] = other;
                    objStack[sp - 3] = value;
                    Object third = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    Object fourth = objStack[sp - 2];
                    objStack[sp - 2] = null;
                    objStack[sp - 1] = fourth;
                    objStack[sp - 2] = third;
                    stackTop = sp + 1;
                    intStack[sp] = 0;
                    return 0;
                }
            // Replaces the byte array on top with its element at index 5, then pushes 1.
            case 111:
                {
                    int top = stackTop;
                    intStack[top] = 5;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }
            // Replaces the byte array on top with the negated element at index 5, with no
            // narrowing.
            case 112:
                {
                    int top = stackTop;
                    intStack[top] = 5;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = -intStack[top - 1];
                    return 0;
                }
            // Narrows the top int to byte, duplicates it and pushes 1. [300] becomes [44, 44, 1].
            case 113:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    stackTop = sp + 1;
                    intStack[sp] = 1;
                    return 0;
                }
            // Pushes object register 18 and then int register 9.
            case 114:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[18];
                    stackTop = sp + 1;
                    intStack[sp] = intStack[9];
                    return 0;
                }
            // Moves the top int into int register 9 and puts int register 10 in its place, keeping
            // the depth.
            case 115:
                {
                    int sp = stackTop - 1;
                    intStack[9] = intStack[sp];
                    stackTop = sp + 1;
                    intStack[sp] = intStack[10];
                    return 0;
                }
            // Pushes the int constant 512.
            case 116:
                intStack[stackTop++] = 512;
                return 0;
            // Pops the top long into long register 15.
            case 117:
                {
                    int sp = --stackTop;
                    longStack[15] = longStack[sp];
                    return 0;
                }
            // Pushes long register 15.
            case 118:
                longStack[stackTop++] = longStack[15];
                return 0;
            // Inserts a copy of the top object beneath the second one. [A, B] becomes [B, A, B],
            // with depth one greater.
            case 119:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    stackTop = sp;
                    Object value = objStack[sp - 2];
                    objStack[sp - 2] = null;
                    objStack[top] = value;
                    Object other = objStack[sp - 3];
                    objStack[sp - 3] = null;
                    objStack[sp - 2] = other;
                    objStack[sp - 3] = value;
                    return 0;
                }
            // Swaps the top two objects, then inserts int 0 under the new top. [A, B] becomes [B,
            // 0, A].
            case 120:
                {
                    int top = stackTop;
                    Object value = objStack[top - 1];
                    objStack[top - 1] = null;
                    Object other = objStack[top - 2];
                    objStack[top - 2] = null;
                    objStack[top - 1] = other;
                    objStack[top - 2] = value;
                    int sp = top + 1;
                    stackTop = sp;
                    intStack[top] = 0;
                    Object third = objStack[sp - 2];
                    objStack[sp - 2] = null;
                    objStack[sp - 1] = third;
                    intStack[sp - 2] = intStack[sp - 1];
                    return 0;
                }
            // Pushes a copy of the top int plus 1. [x] becomes [x, x + 1].
            case 121:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    intStack[sp] = 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] + intStack[sp];
                    return 0;
                }
            // Saves a copy of the top object into register 12 and pushes register 9. [A] becomes
            // [A, reg9].
            case 122:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[sp - 2];
                    int sp2 = sp - 1;
                    Object value = objStack[sp2];
                    objStack[sp2] = null;
                    objStack[12] = value;
                    stackTop = sp2 + 1;
                    objStack[sp2] = objStack[9];
                    return 0;
                }
            // Pushes object register 12 and then object register 9.
            case 123:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[12];
                    stackTop = sp + 1;
                    objStack[sp] = objStack[9];
                    return 0;
                }
            // Replaces the top object with register 12 and pushes register 9 above it.
            case 124:
                {
                    int sp = stackTop - 1;
                    objStack[sp] = null;
                    int sp2 = sp + 1;
                    objStack[sp] = objStack[12];
                    stackTop = sp2 + 1;
                    objStack[sp2] = objStack[9];
                    return 0;
                }
            // Pushes int 1 and then object register 12.
            case 125:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = 1;
                    stackTop = sp + 1;
                    objStack[sp] = objStack[12];
                    return 0;
                }
            // Replaces the top int n with a new int[n] and duplicates the reference, so both
            // entries point to the same array.
            case 126:
                {
                    int top = stackTop;
                    objStack[top - 1] = new int[intStack[top - 1]];
                    objStack[top] = objStack[(stackTop = top + 1) - 2];
                    return 0;
                }
            // Decrements the top int in place and pushes 1. [x] becomes [x - 1, 1].
            case 127:
                {
                    int top = stackTop;
                    intStack[top] = 1;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }
            // Takes [a, b, c] to [a * (b - c), 2], so depth drops by one. For [3, 10, 4]: 10 - 4 =
            // 6, 3 * 6 = 18, leaving [18, 2].
            case 128:
                {
                    int sp = stackTop - 1;
                    intStack[sp - 1] = intStack[sp - 1] - intStack[sp];
                    int sp2 = sp - 1;
                    intStack[sp2 - 1] = intStack[sp2 - 1] * intStack[sp2];
                    stackTop = sp2 + 1;
                    intStack[sp2] = 2;
                    return 0;
                }
            // Reads element i - 1 of the int array below the index i. [arr, 1] yields arr[0]. An
            // index of 0 reads -1 and throws.
            case 129:
                {
                    int top = stackTop;
                    intStack[top] = 1;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    int sp = top - 1;
                    stackTop = sp;
                    Object array = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    intStack[sp - 1] = ((int[]) array)[intStack[sp]];
                    return 0;
                }
            // Pops the top long into long register 13.
            case 130:
                {
                    int sp = --stackTop;
                    longStack[13] = longStack[sp];
                    return 0;
                }
            // Pushes long register 13.
            case 131:
                longStack[stackTop++] = longStack[13];
                return 0;
            // Decrements the top int in place without narrowing, unlike code 19.
            case 132:
                {
                    int top = stackTop;
                    intStack[top] = 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    return 0;
                }
            // Copies the top object into register 14 without popping.
            case 133:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[sp - 2];
                    int sp2 = sp - 1;
                    stackTop = sp2;
                    Object value = objStack[sp2];
                    objStack[sp2] = null;
                    objStack[14] = value;
                    return 0;
                }
            // Pushes object register 14.
            case 134:
                objStack[stackTop++] = objStack[14];
                return 0;
            // Pops the top object into register 14.
            case 135:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object value = objStack[sp];
                    objStack[sp] = null;
                    objStack[14] = value;
                    return 0;
                }
            // Stores the top object at index 0 of the Object array beneath it and pops both. It
            // first inserts a 0 index under the element, as code 509 does. [arr, E] sets arr[0] =
            // E and lowers depth by two.
            case 136:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = 0;
                    Object value = objStack[sp - 2];
                    objStack[sp - 2] = null;
                    objStack[sp - 1] = value;
                    intStack[sp - 2] = intStack[sp - 1];
                    int sp2 = sp - 3;
                    stackTop = sp2;
                    Object target = objStack[sp2];
                    objStack[sp2] = null;
                    Object[] array = (Object[]) target;
                    int index = intStack[sp2 + 1];
                    Object element = objStack[sp2 + 2];
                    objStack[sp2 + 2] = null;
                    array[index] = element;
                    return 0;
                }
            // Byte-array load followed by adding 1 to the loaded value, with no narrowing.
            case 137:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object array = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    intStack[sp - 1] = ((byte[]) array)[intStack[sp]];
                    intStack[sp] = 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] + intStack[sp];
                    return 0;
                }
            // Loads element 5 of the byte array on top, in place.
            case 138:
                {
                    int top = stackTop;
                    intStack[top] = 5;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }
            // Inserts null beneath the top object. [A] becomes [null, A].
            case 139:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    stackTop = sp;
                    objStack[top] = null;
                    Object value = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    Object other = objStack[sp - 2];
                    objStack[sp - 2] = null;
                    objStack[sp - 1] = other;
                    objStack[sp - 2] = value;
                    return 0;
                }
            // Pushes object register 14 and then int register 9.
            case 140:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[14];
                    stackTop = sp + 1;
                    intStack[sp] = intStack[9];
                    return 0;
                }
            // Pushes int registers 9 and 10 and then the constant 2, raising depth by three.
            case 141:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[9];
                    int sp2 = sp + 1;
                    intStack[sp] = intStack[10];
                    stackTop = sp2 + 1;
                    intStack[sp2] = 2;
                    return 0;
                }
            // Pushes int register 9 and then null.
            case 142:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[9];
                    stackTop = sp + 1;
                    objStack[sp] = null;
                    return 0;
                }
            // Copies the top long into long register 11. That slot is in the long array and
            // separate from int register 11.
            case 143:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    longStack[top] = longStack[sp - 2];
                    longStack[11] = longStack[stackTop = sp - 1];
                    return 0;
                }
            // Pushes long register 11.
            case 144:
                longStack[stackTop++] = longStack[11];
                return 0;
            // Pops the top object into register 12.
            case 145:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object value = objStack[sp];
                    objStack[sp] = null;
                    objStack[12] = value;
                    return 0;
                }
            // Pushes object register 12.
            case 146:
                objStack[stackTop++] = objStack[12];
                return 0;
            // Swaps the top two objects and pushes null. [A, B] becomes [B, A, null].
            case 147:
                {
                    int top = stackTop;
                    Object value = objStack[top - 1];
                    objStack[top - 1] = null;
                    Object other = objStack[top - 2];
                    objStack[top - 2] = null;
                    objStack[top - 1] = other;
                    objStack[top - 2] = value;
                    stackTop = top + 1;
                    objStack[top] = null;
                    return 0;
                }
            // Copies the top object into register 12 without popping.
            case 148:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[sp - 2];
                    int sp2 = sp - 1;
                    stackTop = sp2;
                    Object value = objStack[sp2];
                    objStack[sp2] = null;
                    objStack[12] = value;
                    return 0;
                }
            // Pushes int registers 10 and 11 and then the constant 32.
            case 149:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[10];
                    int sp2 = sp + 1;
                    intStack[sp] = intStack[11];
                    stackTop = sp2 + 1;
                    intStack[sp2] = 32;
                    return 0;
                }
            // Performs the int-array store of code 657, then pushes object register 9 and int
            // register 10 into the freed slots. The net depth change is -1.
            case 150:
                {
                    int sp = stackTop - 3;
                    stackTop = sp;
                    Object target = objStack[sp];
                    objStack[sp] = null;
                    int[] array = (int[]) target;
                    array[intStack[sp + 1]] = intStack[sp + 2];
                    int sp2 = sp + 1;
                    objStack[sp] = objStack[9];
                    stackTop = sp2 + 1;
                    intStack[sp2] = intStack[10];
                    return 0;
                }
            // Takes [a, b] to [a * (b - 1)]. [6, 4] gives 18.
            case 151:
                {
                    int top = stackTop;
                    intStack[top] = 1;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    int sp = top - 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] * intStack[sp];
                    return 0;
                }
            // Replaces the top int with its remainder mod 2, which is -1 for negative odd values.
            // -5 gives -1.
            case 152:
                {
                    int top = stackTop;
                    intStack[top] = 2;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] % intStack[top];
                    return 0;
                }
            // Pushes object registers 7 and 8, in that order.
            case 153:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[7];
                    stackTop = sp + 1;
                    objStack[sp] = objStack[8];
                    return 0;
                }
            // Pushes object register 7 and then int 1.
            case 154:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[7];
                    stackTop = sp + 1;
                    intStack[sp] = 1;
                    return 0;
                }
            // Unsigned right shift. Java uses only the low 5 bits of the count, so a count of 32
            // shifts by 0. [-1, 28] gives 15.
            case 155:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] >>> intStack[sp];
                    return 0;
                }
            case 156:
                intStack[stackTop++] = 268;
                return 0;
            case 157:
                intStack[stackTop++] = 263;
                return 0;
            case 158:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    stackTop = top + 1;
                    intStack[top] = 268;
                    return 0;
                }
            // Pops an int and sets intResult to 1 when it is zero, the inverse of code 5.
            case 159:
                {
                    int sp = --stackTop;
                    intResult = intStack[sp] == 0 ? 1 : 0;
                    return 0;
                }
            // Unsigned shift as in code 155, narrows the result to byte, then pushes a constant in
            // the freed slot.
            case 160:
                {
                    int sp = stackTop - 1;
                    intStack[sp - 1] = intStack[sp - 1] >>> intStack[sp];
                    intStack[sp - 1] = (byte) intStack[sp - 1];
                    stackTop = sp + 1;
                    intStack[sp] = 268;
                    return 0;
                }
            case 161:
                intStack[stackTop++] = 1008;
                return 0;
            // Pushes a fixed int constant. Like the other single-constant pushes below, it only
            // adds one int entry.
            case 162:
                {
                    int top = stackTop;
                    intStack[top] = 374;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = -intStack[top - 1];
                    return 0;
                }
            // Pushes the same constant twice, raising depth by two.
            case 163:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = 8192;
                    stackTop = sp + 1;
                    intStack[sp] = 8192;
                    return 0;
                }
            // Pushes object register 7 and stores the same reference into register 8. The copy
            // lives only briefly above the top before being moved into the register. Depth rises
            // by one.
            case 164:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[7];
                    int sp2 = sp + 1;
                    objStack[sp] = objStack[sp2 - 2];
                    int sp3 = sp2 - 1;
                    stackTop = sp3;
                    Object value = objStack[sp3];
                    objStack[sp3] = null;
                    objStack[8] = value;
                    return 0;
                }
            // Pushes object register 9 and then object register 8.
            case 165:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[9];
                    stackTop = sp + 1;
                    objStack[sp] = objStack[8];
                    return 0;
                }
            case 166:
                intStack[stackTop++] = 8192;
                return 0;
            // Copies the top object into register 8 without popping.
            case 167:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[sp - 2];
                    int sp2 = sp - 1;
                    stackTop = sp2;
                    Object value = objStack[sp2];
                    objStack[sp2] = null;
                    objStack[8] = value;
                    return 0;
                }
            // Pushes object register 8 twice, raising depth by two.
            case 168:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    objStack[top] = objStack[8];
                    objStack[sp] = objStack[(stackTop = sp + 1) - 2];
                    return 0;
                }
            // Shifts the top int right by 1 unsigned, then narrows to byte. -2 becomes 0x7FFFFFFF,
            // whose low byte gives -1.
            case 169:
                {
                    int top = stackTop;
                    intStack[top] = 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] >>> intStack[top];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }
            // ORs a constant into the top int and narrows to short, so only the low 16 bits
            // remain, sign-extended.
            case 170:
                {
                    int top = stackTop;
                    intStack[top] = 641;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] | intStack[top];
                    intStack[top - 1] = (short) intStack[top - 1];
                    return 0;
                }
            case 171:
                intStack[stackTop++] = 284;
                return 0;
            case 172:
                intStack[stackTop++] = 160;
                return 0;
            case 173:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    stackTop = top + 1;
                    intStack[top] = 1027;
                    return 0;
                }
            // Loads the byte at a fixed index of the array on top. The array must be longer than
            // that index, or the load throws.
            case 174:
                {
                    int top = stackTop;
                    intStack[top] = 284;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }
            case 175:
                {
                    int top = stackTop;
                    intStack[top - 1] = -intStack[top - 1];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }
            case 176:
                intStack[stackTop++] = 21;
                return 0;
            case 177:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    stackTop = top + 1;
                    intStack[top] = 732;
                    return 0;
                }
            case 178:
                intStack[stackTop++] = 145;
                return 0;
            case 179:
                {
                    int top = stackTop;
                    intStack[top] = 284;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = -intStack[top - 1];
                    return 0;
                }
            case 180:
                intStack[stackTop++] = 35;
                return 0;
            case 181:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    stackTop = top + 1;
                    intStack[top] = 933;
                    return 0;
                }
            case 182:
                intStack[stackTop++] = 1027;
                return 0;
            case 183:
                {
                    int top = stackTop;
                    intStack[top] = 128;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }
            // Narrows the top int to byte, duplicates it and pushes a constant.
            case 184:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    stackTop = sp + 1;
                    intStack[sp] = 912;
                    return 0;
                }
            // ORs the top two ints, drops one entry and narrows the result to short.
            case 185:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] | intStack[sp];
                    intStack[sp - 1] = (short) intStack[sp - 1];
                    return 0;
                }
            case 186:
                intStack[stackTop++] = 137;
                return 0;
            // Duplicates the top int and ORs only the copy with a constant, with no narrowing.
            // Code 188 can follow to narrow it.
            case 187:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    intStack[sp] = 641;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] | intStack[sp];
                    return 0;
                }
            // Narrows the top int to short in place. 40000 becomes -25536.
            case 188:
                {
                    int top = stackTop;
                    intStack[top - 1] = (short) intStack[top - 1];
                    return 0;
                }
            // Computes the top int mod 2 in place, then pops that entry and nulls its object slot.
            // Only the depth change remains visible.
            case 189:
                {
                    int top = stackTop;
                    intStack[top] = 2;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] % intStack[top];
                    int sp = stackTop = top - 1;
                    objStack[sp] = null;
                    return 0;
                }
            // Pushes 2 and reduces it mod 2 in the same step, leaving one new entry equal to 0.
            case 190:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = 2;
                    intStack[sp] = 2;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] % intStack[sp];
                    return 0;
                }
            // Computes the remainder of the top two ints, then pops the result too, so depth drops
            // by two.
            case 191:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] % intStack[sp];
                    int sp2 = stackTop = sp - 1;
                    objStack[sp2] = null;
                    return 0;
                }
            case 192:
                {
                    int top = stackTop;
                    intStack[top] = 105;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    return 0;
                }
            // Remainder by 128. For any int, the result lies between -127 and 127, with the sign
            // of the dividend.
            case 193:
                {
                    int top = stackTop;
                    intStack[top] = 128;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] % intStack[top];
                    return 0;
                }
            case 194:
                {
                    int top = stackTop;
                    intStack[top] = 2;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] * intStack[top];
                    return 0;
                }
            case 195:
                intStack[stackTop++] = 1;
                return 0;
            // Bitwise AND of the top two longs, dropping one entry.
            case 196:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    longStack[sp - 1] = longStack[sp - 1] & longStack[sp];
                    return 0;
                }
            case 197:
                intStack[stackTop++] = 11;
                return 0;
            // Adds the top two ints and duplicates the sum. Depth is unchanged overall.
            case 198:
                {
                    int sp = stackTop - 1;
                    intStack[sp - 1] = intStack[sp - 1] + intStack[sp];
                    intStack[sp] = intStack[(stackTop = sp + 1) - 2];
                    return 0;
                }
            case 199:
                intStack[stackTop++] = 113;
                return 0;
            // Adds the top two ints, duplicates the sum and pushes 128, so depth rises by one.
            case 200:
                {
                    int sp = stackTop - 1;
                    intStack[sp - 1] = intStack[sp - 1] + intStack[sp];
                    int sp2 = sp + 1;
                    intStack[sp] = intStack[sp2 - 2];
                    stackTop = sp2 + 1;
                    intStack[sp2] = 128;
                    return 0;
                }
            // Replaces the int[] on top with its length. A temporary null is pushed above it and
            // popped again. A null or non-int[] entry throws.
            case 201:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    stackTop = sp;
                    objStack[top] = null;
                    Object array = objStack[sp - 2];
                    objStack[sp - 2] = null;
                    intStack[sp - 2] = ((int[]) array).length;
                    objStack[stackTop = sp - 1] = null;
                    return 0;
                }
            case 202:
                {
                    int top = stackTop;
                    intStack[top] = 11;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    return 0;
                }
            case 203:
                {
                    int top = stackTop;
                    intStack[top] = 5;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    return 0;
                }
            case 204:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    stackTop = sp + 1;
                    intStack[sp] = 128;
                    return 0;
                }
            case 205:
                intStack[stackTop++] = 81;
                return 0;
            // Integer division truncating toward zero: [-7, 2] gives -3. A zero divisor throws
            // ArithmeticException.
            case 206:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] / intStack[sp];
                    return 0;
                }
            case 207:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    stackTop = top + 1;
                    intStack[top] = 19962;
                    return 0;
                }
            case 208:
                {
                    int top = stackTop;
                    intStack[top] = 22481;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }
            case 209:
                intStack[stackTop++] = 27737;
                return 0;
            case 210:
                {
                    int top = stackTop;
                    intStack[top] = 16629;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = -intStack[top - 1];
                    return 0;
                }
            // Adds a constant to the top int and then duplicates the sum.
            case 211:
                {
                    int top = stackTop;
                    intStack[top] = 71;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    intStack[top] = intStack[(stackTop = top + 1) - 2];
                    return 0;
                }
            case 212:
                intStack[stackTop++] = 128;
                return 0;
            case 213:
                intStack[stackTop++] = 17;
                return 0;
            case 214:
                intStack[stackTop++] = 27;
                return 0;
            case 215:
                // Pops the top int straight into intResult without converting it to a flag.
                intResult = intStack[--stackTop];
                return 0;
            case 216:
                intStack[stackTop++] = 65;
                return 0;
            case 217:
                intStack[stackTop++] = 71;
                return 0;
            case 218:
                intStack[stackTop++] = 73;
                return 0;
            case 219:
                intStack[stackTop++] = 93;
                return 0;
            case 220:
                intStack[stackTop++] = 39;
                return 0;
            case 221:
                intStack[stackTop++] = 96;
                return 0;
            case 222:
                intStack[stackTop++] = 82;
                return 0;
            case 223:
                intStack[stackTop++] = 30;
                return 0;
            case 224:
                intStack[stackTop++] = 6;
                return 0;
            case 225:
                intStack[stackTop++] = 28;
                return 0;
            // Only object slots below the current stackTop are cleared. The int and long arrays,
            // the register slots above the top and framePointer are left as they were. An empty
            // stack simply gets the input at depth 1.
            case 226:
                {
                    // clear the object stack and restart it with the input
                    for (int i = stackTop - 1; i >= 0; i--) {
                        objStack[i] = null;
                    }
                    stackTop = 1;
                    objStack[0] = input;
                    return 0;
                }
            case 227:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    stackTop = sp + 1;
                    intStack[sp] = 641;
                    return 0;
                }
            case 228:
                intStack[stackTop++] = 441;
                return 0;
            case 229:
                intStack[stackTop++] = 31;
                return 0;
            // Byte-array load whose result is then cast to short. The value stays in the byte
            // range -128 to 127.
            case 230:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object array = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    intStack[sp - 1] = ((byte[]) array)[intStack[sp]];
                    intStack[sp - 1] = (short) intStack[sp - 1];
                    return 0;
                }
            // Replaces the top object with register 9, keeping the depth.
            case 231:
                {
                    int sp = stackTop - 1;
                    objStack[sp] = null;
                    stackTop = sp + 1;
                    objStack[sp] = objStack[9];
                    return 0;
                }
            case 232:
                intStack[stackTop++] = 430;
                return 0;
            case 233:
                intStack[stackTop++] = 424;
                return 0;
            case 234:
                {
                    int top = stackTop;
                    intStack[top] = 489;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }
            case 235:
                {
                    int top = stackTop;
                    intStack[top] = 475;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }
            case 236:
                intStack[stackTop++] = 436;
                return 0;
            case 237:
                {
                    int top = stackTop;
                    intStack[top] = 441;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }
            case 238:
                intStack[stackTop++] = 702;
                return 0;
            case 239:
                intStack[stackTop++] = 1122;
                return 0;
            case 240:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    stackTop = top + 1;
                    intStack[top] = 1098;
                    return 0;
                }
            case 241:
                intStack[stackTop++] = 214;
                return 0;
            case 242:
                {
                    int top = stackTop;
                    intStack[top] = 1122;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }
            case 243:
                {
                    int top = stackTop;
                    intStack[top] = 530;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] | intStack[top];
                    intStack[top - 1] = (short) intStack[top - 1];
                    return 0;
                }
            case 244:
                {
                    int top = stackTop;
                    intStack[top] = 214;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }
            case 245:
                {
                    int top = stackTop;
                    intStack[top] = 475;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }
            case 246:
                intStack[stackTop++] = 412;
                return 0;
            case 247:
                intStack[stackTop++] = 1012;
                return 0;
            case 248:
                intStack[stackTop++] = 1026;
                return 0;
            case 249:
                {
                    int top = stackTop;
                    intStack[top] = 475;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }
            case 250:
                intStack[stackTop++] = 16;
                return 0;
            case 251:
                {
                    int top = stackTop;
                    intStack[top] = 1012;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }
            case 252:
                {
                    int top = stackTop;
                    intStack[top] = 160;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }
            case 253:
                intStack[stackTop++] = 138;
                return 0;
            case 254:
                intStack[stackTop++] = 954;
                return 0;
            case 255:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = 2;
                    stackTop = sp + 1;
                    intStack[sp] = 2;
                    return 0;
                }
            case 256:
                {
                    int top = stackTop;
                    intStack[top] = 37;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    return 0;
                }
            case 257:
                intStack[stackTop++] = 53;
                return 0;
            case 258:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    intStack[sp] = 128;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] % intStack[sp];
                    return 0;
                }
            case 259:
                intStack[stackTop++] = 43;
                return 0;
            // Leaves the switch through break and falls to the final return 0, so this code
            // changes no state yet counts as handled.
            case 260:
                break;
            // Adds a constant to the top int in place, then also exits through break to the final
            // return 0.
            case 261:
                {
                    int top = stackTop;
                    intStack[top] = 119;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    break;
                }
            case 262:
                intStack[stackTop++] = 88;
                return 0;
            case 263:
                intStack[stackTop++] = 56;
                return 0;
            // Sets object register 8 to null and pushes object register 7. Depth rises by one.
            case 264:
                {
                    int top = stackTop;
                    objStack[top] = null;
                    Object value = objStack[top];
                    objStack[top] = null;
                    objStack[8] = value;
                    stackTop = top + 1;
                    objStack[top] = objStack[7];
                    return 0;
                }
            // Byte-array load and narrowing, followed by a push of a constant into the freed slot.
            case 265:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object array = objStack[sp - 1];
                    objStack[sp - 1] = null;
                    intStack[sp - 1] = ((byte[]) array)[intStack[sp]];
                    intStack[sp - 1] = (byte) intStack[sp - 1];
                    stackTop = sp + 1;
                    intStack[sp] = 265;
                    return 0;
                }
            case 266:
                intStack[stackTop++] = 212;
                return 0;
            case 267:
                {
                    int top = stackTop;
                    intStack[top] = 2;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }
            case 268:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    stackTop = top + 1;
                    intStack[top] = 829;
                    return 0;
                }
            case 269:
                {
                    int top = stackTop;
                    intStack[top] = 38;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }
            case 270:
                intStack[stackTop++] = 924;
                return 0;
            // Bitwise OR of the top two ints, dropping one entry.
            case 271:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    int left = intStack[sp - 1];
                    intStack[sp - 1] = intStack[sp] | left;
                    return 0;
                }
            case 272:
                intStack[stackTop++] = 38;
                return 0;
            case 273:
                intStack[stackTop++] = 475;
                return 0;
            case 274:
                intStack[stackTop++] = 718;
                return 0;
            case 275:
                {
                    int top = stackTop;
                    intStack[top - 1] = -intStack[top - 1];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    stackTop = top + 1;
                    intStack[top] = 403;
                    return 0;
                }
            case 276:
                {
                    int top = stackTop;
                    intStack[top] = 159;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = -intStack[top - 1];
                    return 0;
                }
            case 277:
                intStack[stackTop++] = 964;
                return 0;
            case 278:
                intStack[stackTop++] = 276;
                return 0;
            case 279:
                intStack[stackTop++] = 527;
                return 0;
            case 280:
                {
                    int top = stackTop;
                    intStack[top] = 345;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }
            case 281:
                {
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    stackTop = sp + 1;
                    intStack[sp] = 1042;
                    return 0;
                }
            case 282:
                {
                    int top = stackTop;
                    int sp = top + 1;
                    intStack[top] = intStack[sp - 2];
                    stackTop = sp + 1;
                    intStack[sp] = 712;
                    return 0;
                }
            // Pops the top object into register 7, replacing the constructor argument that codes
            // 1, 61 and 153 read.
            case 283:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    Object value = objStack[sp];
                    objStack[sp] = null;
                    objStack[7] = value;
                    return 0;
                }
            // Subtracts 3 from the top int in place.
            case 284:
                {
                    int top = stackTop;
                    intStack[top] = 3;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    return 0;
                }
            case 285:
                intStack[stackTop++] = 5;
                return 0;
            case 286:
                {
                    int top = stackTop;
                    intStack[top] = 25511;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }
            // Divides the top two ints, narrows the quotient to byte, then pushes a constant. A
            // zero divisor throws before anything is pushed.
            case 287:
                {
                    int sp = stackTop - 1;
                    stackTop = sp;
                    intStack[sp - 1] = intStack[sp - 1] / intStack[sp];
                    intStack[sp - 1] = (byte) intStack[sp - 1];
                    stackTop = sp + 1;
                    intStack[sp] = 19122;
                    return 0;
                }
            case 288:
                intStack[stackTop++] = 97;
                return 0;
            case 289:
                intStack[stackTop++] = 61;
                return 0;
            case 290:
                intStack[stackTop++] = 2884;
                return 0;
            case 291:
                {
                    int top = stackTop;
                    intStack[top] = 54;
                    stackTop = top;
                    Object array = objStack[top - 1];
                    objStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = -intStack[top - 1];
                    return 0;
                }
            case 292:
                {
                    int top = stackTop;
                    intStack[top] = 27;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    return 0;
                }
            case 293:
                intStack[stackTop++] = 80;
                return 0;
            case 294:
                intStack[stackTop++] = 51;
                return 0;
            // Codes with no case come back unchanged and leave every field and array untouched.
            // Because no case 0 exists, execute(0) also lands here and returns 0, the same value a
            // handled code returns.
            default:
                return IP;
        }
        // Reached only through the break statements of codes 260 and 261. Every other case returns
        // directly.
        return 0;
    }
}
