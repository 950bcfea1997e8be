/*
 * Runs one instruction of a small stack machine per call to execute. The caller fills the public
 * inputs (intConst, longConst, input), passes an opcode, and reads the outputs (flag, result,
 * longRegister). The int, long and reference arrays share one depth index, stackTop, so a value at
 * a given depth lives in whichever array matches its type; a reference slot is nulled when an int
 * or long takes that depth. Fixed indices in the same arrays act as locals: the constructors seed
 * refStack 8 and 9, and paired store/load opcodes use the other fixed slots. Opcode 1 must run
 * before opcodes 2, 15 or 78 read anything, because readPos starts at -1.
 */
package com.zenrovex.tappay.sdk;

/**
 * Small stack machine that runs one opcode per call to {@link #execute(int)}.
 * Returns 0 when the opcode was handled, otherwise the opcode itself.
 */
public class BytecodeVm
{
    /**
     * Int operands, indexed by stackTop like refStack and longStack. Indices 10, 11 and 12 also
     * act as int locals: opcodes 75, 118, 120 and 131 write slot 10; opcodes 80, 97, 136 and 156
     * write slot 11; opcodes 79 and 96 write slot 12. Opcodes such as 76, 84, 85, 121, 122 and 140
     * push these slots back onto the stack.
     */
    private final int[] intStack = new int[27];
    /**
     * Reference operands. Indices 8 and 9 hold the constructor arguments, and 10, 13, 14, 16, 20,
     * 22 and 26 act as object locals with their own store and load opcodes. Operand pushes and
     * locals share this array, so a sequence must keep its depth below the lowest fixed slot it
     * relies on, or a push writes over that local.
     */
    private final Object[] refStack = new Object[27];
    /**
     * Index of the next free slot. A push writes at stackTop and then increments it. Many opcodes
     * also write scratch values at stackTop or stackTop + 1 before moving it, so the slots just
     * above the top never hold anything durable.
     */
    private int stackTop;
    /**
     * Read cursor used by opcodes 2, 15 and 78. Opcode 1 sets it to the new stack top after
     * dropping intConst entries, and each read advances it by one. It starts at -1, so a read
     * before opcode 1 indexes -1 and throws ArrayIndexOutOfBoundsException.
     */
    private int readPos;

    public double doubleValue;
    /**
     * Value that opcode 44 pushes onto longStack; the caller sets it before that call.
     */
    public long longConst;
    public float floatValue;
    public double doubleResult;
    /**
     * Receives the long that opcode 78 reads at readPos.
     */
    public long longRegister;
    /**
     * Receives a reference taken off the stack by opcode 2 (at readPos) or opcode 9 (the top
     * entry).
     */
    public Object result;
    /**
     * Serves two opcodes: opcode 1 treats it as the number of entries to drop, and opcode 10
     * pushes it as an int. A count larger than stackTop drives stackTop negative.
     */
    public int intConst;
    /**
     * Object that opcode 3 pushes and that opcode 24 places alone at depth 0.
     */
    public Object input;
    /**
     * Condition or raw output of the last test. Opcodes 16, 20, 29, 49, 51, 60 and 81 set it to 1
     * or 0. Opcodes 15 and 21 copy an int into it unchanged, so it can hold any int value.
     */
    public int flag;
    public float floatResult;

    /**
     * Long operands at the shared depth index. Indices 13, 15, 17, 19, 21, 23 and 25 act as long
     * locals, each with a save opcode and a matching push opcode.
     */
    private final long[] longStack = new long[27];
    private final float[] floatStack = new float[27];
    private final double[] doubleStack = new double[27];

    /**
     * Stores the single argument in reference local 8 and starts with an empty stack. readPos is
     * set to -1, so opcode 1 must run before any read-cursor opcode.
     */
    public BytecodeVm(Object primaryArg)
    {
        refStack[8] = primaryArg;
        stackTop = 0;
        readPos = -1;
    }

    /**
     * Same as the one-argument form, but also places the second argument in reference local 9,
     * which opcodes 28, 31, 83, 86 and 215 read.
     */
    public BytecodeVm(Object primaryArg, Object secondaryArg)
    {
        refStack[8] = primaryArg;
        refStack[9] = secondaryArg;
        stackTop = 0;
        readPos = -1;
    }

    /**
     * Applies one opcode to the shared state and returns 0, or returns the opcode itself when no
     * case matches. Nothing here bounds-checks stackTop, so an opcode that pops from an empty
     * stack or pushes past index 26 throws ArrayIndexOutOfBoundsException. The byte[], int[] and
     * Object[] casts throw ClassCastException for the wrong type and NullPointerException for
     * null.
     */
    public int execute(int opcode)
    {
        switch (opcode)
        {
            case 1:
                // Drops intConst entries and points readPos at the lowest dropped slot, so later
                // reads walk upward through them. For example, with stackTop 5 and intConst 3,
                // both fields become 2, and three reads return slots 2, 3 and 4.
                readPos = stackTop -= intConst;
                return 0;

            case 2:
                {
                    // Reads the reference at the cursor into result and nulls that slot, so the
                    // array does not keep the object alive after it has been handed out.
                    int pos = readPos;
                    readPos = pos + 1;
                    Object value = refStack[pos];
                    refStack[pos] = null;
                    result = value;
                    return 0;
                }

            case 3:
                // Pushes the caller-supplied input object.
                refStack[stackTop++] = input;
                return 0;

            case 4:
                // Pushes constructor argument local 8 as a new stack entry.
                refStack[stackTop++] = refStack[8];
                return 0;

            case 5:
                intStack[stackTop++] = 2;
                return 0;

            case 6:
                {
                    int top = stackTop;
                    intStack[top] = 2;
                    intStack[top - 1] = intStack[top - 1] % intStack[top];
                    return 0;
                }

            case 7:
                {
                    // Pops one reference and nulls its slot.
                    int top = --stackTop;
                    refStack[top] = null;
                    return 0;
                }

            // No-op that falls through to the final return 0.
            case 8:
                break;

            case 9:
                {
                    // Copies the top reference into result and nulls its slot, but leaves stackTop
                    // unchanged. The depth still counts that entry, which now holds null.
                    int top = stackTop;
                    Object value = refStack[top - 1];
                    refStack[top - 1] = null;
                    result = value;
                    break;
                }

            case 10:
                // Pushes intConst as an int operand.
                intStack[stackTop++] = intConst;
                return 0;

            case 11:
                intStack[stackTop++] = 53;
                return 0;

            case 12:
                {
                    // Integer add: pops the right operand and replaces the left with the sum. For
                    // example, 3 and 4 become 7, and Java wraps on overflow.
                    int top = stackTop - 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    return 0;
                }

            case 13:
                {
                    // Duplicates the top int and then pushes 128, so the stack grows by two: a
                    // becomes a, a, 128.
                    int top = stackTop;
                    intStack[top] = intStack[top - 1];
                    stackTop = top + 2;
                    intStack[top + 1] = 128;
                    return 0;
                }

            case 14:
                {
                    // Pops the divisor and replaces the dividend with the remainder. A zero
                    // divisor throws ArithmeticException.
                    int top = stackTop - 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] % intStack[top];
                    return 0;
                }

            case 15:
                // Pops an int straight into flag without turning it into 0 or 1.
                flag = intStack[readPos++];
                return 0;

            case 16:
                {
                    int top = --stackTop;
                    // Pops an int and sets flag to 1 only when it was zero.
                    flag = intStack[top] == 0 ? 1 : 0;
                    return 0;
                }

            case 17:
                {
                    int top = stackTop;
                    intStack[top] = 45;
                    intStack[top + 1] = 0;
                    stackTop = top + 1;
                    intStack[top] = intStack[top] / intStack[top + 1];
                    return 0;
                }

            case 18:
                intStack[stackTop++] = 35;
                return 0;

            case 19:
                {
                    int top = stackTop - 1;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    intStack[top] = intStack[top - 1];
                    stackTop = top + 2;
                    intStack[top + 1] = 128;
                    return 0;
                }

            case 20:
                {
                    int top = --stackTop;
                    // Pops an int and sets flag to 1 for any nonzero value, including negatives.
                    flag = intStack[top] != 0 ? 1 : 0;
                    return 0;
                }

            case 21:
                flag = intStack[--stackTop];
                return 0;

            case 22:
                intStack[stackTop++] = 0;
                return 0;

            case 23:
                intStack[stackTop++] = 1;
                return 0;

            case 24:
                {
                    // Nulls every reference slot below the current top, then restarts the stack
                    // with input as the only entry. Int and long slots are not cleared, and
                    // reference slots at or above the old stackTop, including the locals, are left
                    // as they were.
                    for (int index = stackTop - 1; index >= 0; index--)
                    {
                        refStack[index] = null;
                    }
                    stackTop = 1;
                    refStack[0] = input;
                    return 0;
                }

            case 25:
                {
                    int top = stackTop;
                    // Writes 2 and 2 into the free slots and keeps only their remainder. The net
                    // effect is to push 0.
                    intStack[top] = 2;
                    intStack[top + 1] = 2;
                    stackTop = top + 1;
                    intStack[top] = intStack[top] % intStack[top + 1];
                    return 0;
                }

            case 26:
                intStack[stackTop++] = 115;
                return 0;

            case 27:
                intStack[stackTop++] = 43;
                return 0;

            case 28:
                // Pushes constructor argument local 9 as a new stack entry.
                refStack[stackTop++] = refStack[9];
                return 0;

            case 29:
                {
                    // Pops two references and sets flag by identity (==), not by equals. Two
                    // distinct but equal strings therefore give 0.
                    int top = stackTop - 2;
                    stackTop = top;
                    Object left = refStack[top];
                    refStack[top] = null;
                    Object right = refStack[top + 1];
                    refStack[top + 1] = null;
                    flag = left == right ? 1 : 0;
                    return 0;
                }

            case 30:
                intStack[stackTop++] = 8;
                return 0;

            case 31:
                {
                    // Pushes local 9 and then local 8, so local 8 ends on top.
                    int top = stackTop;
                    refStack[top] = refStack[9];
                    stackTop = top + 2;
                    refStack[top + 1] = refStack[8];
                    return 0;
                }

            case 32:
                {
                    // Pushes two int operands, both 2.
                    int top = stackTop;
                    intStack[top] = 2;
                    stackTop = top + 2;
                    intStack[top + 1] = 2;
                    return 0;
                }

            case 33:
                {
                    // Pops the divisor, computes the remainder into the slot below, and then pops
                    // that slot as well, so the stack shrinks by two and its reference slot is
                    // nulled. A zero divisor throws ArithmeticException.
                    int top = stackTop - 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] % intStack[top];
                    stackTop = top - 1;
                    refStack[top - 1] = null;
                    return 0;
                }

            case 34:
                intStack[stackTop++] = 95;
                return 0;

            case 35:
                {
                    // Adds 59 to the top int in place; the 59 sits in the free slot and is never
                    // pushed.
                    int top = stackTop;
                    intStack[top] = 59;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    return 0;
                }

            case 36:
                {
                    // Duplicates the top int.
                    int top = stackTop;
                    stackTop = top + 1;
                    intStack[top] = intStack[top - 1];
                    return 0;
                }

            case 37:
                intStack[stackTop++] = 128;
                return 0;

            case 38:
                intStack[stackTop++] = 4;
                return 0;

            case 39:
                intStack[stackTop++] = 3;
                return 0;

            case 40:
                {
                    // Arithmetic right shift of the second int by the top int. Java uses only the
                    // low five bits of the shift count, so shifting by 33 acts like shifting by 1.
                    // Both entries are then popped, so the stack shrinks by two.
                    int top = stackTop - 1;
                    intStack[top - 1] = intStack[top - 1] >> intStack[top];
                    stackTop = top - 1;
                    refStack[top - 1] = null;
                    return 0;
                }

            case 41:
                {
                    // Adds 121 to the top int in place.
                    int top = stackTop;
                    intStack[top] = 121;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    return 0;
                }

            case 42:
                {
                    // Adds 79 to the top int and then duplicates the sum, so 1 becomes 80, 80.
                    int top = stackTop;
                    intStack[top] = 79;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    stackTop = top + 1;
                    intStack[top] = intStack[top - 1];
                    return 0;
                }

            case 43:
                {
                    // Pops the top reference into local 10 and nulls the stack slot.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[10] = value;
                    return 0;
                }

            case 44:
                // Pushes longConst onto the long stack at the shared depth.
                longStack[stackTop++] = longConst;
                return 0;

            case 45:
                {
                    // Saves the top long into long local 25 without popping it; the copy at
                    // stackTop is only scratch.
                    int top = stackTop;
                    longStack[top] = longStack[top - 1];
                    stackTop = top;
                    longStack[25] = longStack[top];
                    return 0;
                }

            case 46:
                {
                    // Compares two longs and leaves -1, 0 or 1 as an int at the lower depth, so
                    // the result moves from longStack to intStack. For example, 5 and 9 give -1.
                    int top = stackTop - 1;
                    stackTop = top;
                    long left = longStack[top - 1];
                    long right = longStack[top];
                    intStack[top - 1] = left < right ? -1 : left == right ? 0 : 1;
                    return 0;
                }

            case 47:
                // Pushes long local 25.
                longStack[stackTop++] = longStack[25];
                return 0;

            case 48:
                {
                    // Long add: pops the right operand and replaces the left with the sum.
                    int top = stackTop - 1;
                    stackTop = top;
                    longStack[top - 1] = longStack[top - 1] + longStack[top];
                    return 0;
                }

            case 49:
                {
                    // Pops an int and sets flag to 1 when it is zero or positive.
                    int top = --stackTop;
                    flag = intStack[top] >= 0 ? 1 : 0;
                    return 0;
                }

            case 50:
                {
                    // Duplicates the top reference.
                    int top = stackTop;
                    stackTop = top + 1;
                    refStack[top] = refStack[top - 1];
                    return 0;
                }

            case 51:
                {
                    // Pops a reference and sets flag to 1 when it was null.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    flag = value == null ? 1 : 0;
                    return 0;
                }

            case 52:
                {
                    // Pops the int index, replaces the byte[] below it with the element read as a
                    // sign-extended int, and then pushes 1. The array's reference slot is nulled
                    // because an int now occupies that depth.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }

            case 53:
                {
                    // Subtracts the top int from the one below and narrows the result to a byte,
                    // then duplicates it. For example, 100 and -100 give 200, which narrows to
                    // -56, leaving -56, -56.
                    int top = stackTop - 1;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    stackTop = top + 1;
                    intStack[top] = intStack[top - 1];
                    return 0;
                }

            case 54:
                {
                    // Narrows the top int to a byte in place; 200 becomes -56.
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }

            case 55:
                {
                    // Reads element 8 of the byte[] on top and replaces the array with that value.
                    // The 8 is written only as scratch.
                    int top = stackTop;
                    intStack[top] = 8;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }

            case 56:
                {
                    // Narrows the top int to a byte and then duplicates it.
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    stackTop = top + 1;
                    intStack[top] = intStack[top - 1];
                    return 0;
                }

            case 57:
                {
                    // Duplicates the top int and then pushes 1, so a becomes a, a, 1.
                    int top = stackTop;
                    intStack[top] = intStack[top - 1];
                    stackTop = top + 2;
                    intStack[top + 1] = 1;
                    return 0;
                }

            case 58:
                {
                    // Pops the subtrahend, then stores the byte-narrowed difference, so -128 and 1
                    // give -129, which narrows to 127.
                    int top = stackTop - 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }

            case 59:
                // Pushes a null reference.
                refStack[stackTop++] = null;
                return 0;

            case 60:
                {
                    // Pops a reference and sets flag to 1 when it was not null.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    flag = value != null ? 1 : 0;
                    return 0;
                }

            case 61:
                {
                    // Pops the top reference into local 26.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[26] = value;
                    return 0;
                }

            case 62:
                // Pushes reference local 26.
                refStack[stackTop++] = refStack[26];
                return 0;

            case 63:
                // Pushes reference local 10.
                refStack[stackTop++] = refStack[10];
                return 0;

            case 64:
                {
                    // Swaps the top two references.
                    int top = stackTop;
                    Object upper = refStack[top - 1];
                    refStack[top - 1] = null;
                    Object lower = refStack[top - 2];
                    refStack[top - 2] = null;
                    refStack[top - 1] = lower;
                    refStack[top - 2] = upper;
                    return 0;
                }

            case 65:
                {
                    // Duplicates the top reference beneath the second one. Stack a, b becomes b,
                    // a, b, so the stack grows by one.
                    int top = stackTop;
                    stackTop = top + 1;
                    Object upper = refStack[top - 1];
                    refStack[top - 1] = null;
                    refStack[top] = upper;
                    Object lower = refStack[top - 2];
                    refStack[top - 2] = null;
                    refStack[top - 1] = lower;
                    refStack[top - 2] = upper;
                    return 0;
                }

            case 66:
                {
                    // Expects an Object[], then a reference value, then an int index on top. It
                    // moves the value up one depth and the index down one, then pops all three and
                    // stores the value at the index. For array arr, value x and index 2, arr[2]
                    // becomes x.
                    int top = stackTop;
                    Object value = refStack[top - 2];
                    refStack[top - 2] = null;
                    refStack[top - 1] = value;
                    intStack[top - 2] = intStack[top - 1];
                    int base = top - 3;
                    stackTop = base;
                    Object target = refStack[base];
                    refStack[base] = null;
                    Object[] array = (Object[]) target;
                    int index = intStack[base + 1];
                    Object element = refStack[base + 2];
                    refStack[base + 2] = null;
                    array[index] = element;
                    return 0;
                }

            case 67:
                {
                    int top = stackTop;
                    // Reads element 5 of the byte[] on top, replaces the array with it, and then
                    // pushes 1.
                    intStack[top] = 5;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }

            case 68:
                intStack[stackTop++] = 5;
                return 0;

            case 69:
                {
                    // Pops the int index and replaces the byte[] below it with the sign-extended
                    // element at that index.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }

            case 70:
                {
                    // Subtracts 1 from the top int and narrows it to a byte; -128 becomes 127.
                    int top = stackTop;
                    intStack[top] = 1;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }

            case 71:
                {
                    // Reads element 5 of the byte[] on top. The extra byte narrowing changes
                    // nothing because the element is already in byte range.
                    int top = stackTop;
                    intStack[top] = 5;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }

            case 72:
                {
                    // Pushes a copy of the top int narrowed to a byte, keeping the original below.
                    // For example, 300 becomes 300, 44.
                    int top = stackTop;
                    stackTop = top + 1;
                    intStack[top] = intStack[top - 1];
                    intStack[top] = (byte) intStack[top];
                    return 0;
                }

            case 73:
                {
                    // Duplicates the top reference and pushes int 0 above it, which is the shape
                    // opcode 74 expects as array, index.
                    int top = stackTop;
                    refStack[top] = refStack[top - 1];
                    stackTop = top + 2;
                    intStack[top + 1] = 0;
                    return 0;
                }

            case 74:
                {
                    // Pops array, index and value and stores the value in the Object[] at that
                    // index. An index outside the array throws ArrayIndexOutOfBoundsException, and
                    // an incompatible element type throws ArrayStoreException.
                    int base = stackTop - 3;
                    stackTop = base;
                    Object target = refStack[base];
                    refStack[base] = null;
                    Object[] array = (Object[]) target;
                    int index = intStack[base + 1];
                    Object element = refStack[base + 2];
                    refStack[base + 2] = null;
                    array[index] = element;
                    return 0;
                }

            case 75:
                {
                    // Saves the top int into int local 10 and puts reference local 26 at the same
                    // depth, so the entry changes type without a change in depth.
                    int top = stackTop - 1;
                    intStack[10] = intStack[top];
                    stackTop = top + 1;
                    refStack[top] = refStack[26];
                    return 0;
                }

            case 76:
                {
                    // Pushes int local 10 and then 0.
                    int top = stackTop;
                    intStack[top] = intStack[10];
                    stackTop = top + 2;
                    intStack[top + 1] = 0;
                    return 0;
                }

            case 77:
                {
                    // Copies the top reference into local 10 and leaves it on the stack; the write
                    // at stackTop is only scratch.
                    int top = stackTop;
                    refStack[top] = refStack[top - 1];
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[10] = value;
                    return 0;
                }

            case 78:
                // Reads the long at the read cursor into longRegister and advances the cursor. The
                // cursor is shared with opcodes 2 and 15, so mixed reads interleave through one
                // range.
                longRegister = longStack[readPos++];
                return 0;

            case 79:
                {
                    // Saves the top int into int local 12 and puts reference local 10 at that
                    // depth.
                    int top = stackTop - 1;
                    intStack[12] = intStack[top];
                    stackTop = top + 1;
                    refStack[top] = refStack[10];
                    return 0;
                }

            case 80:
                {
                    // Saves the top int into int local 11 and replaces it with int local 12.
                    int top = stackTop - 1;
                    intStack[11] = intStack[top];
                    stackTop = top + 1;
                    intStack[top] = intStack[12];
                    return 0;
                }

            case 81:
                {
                    // Pops two ints and sets flag to 1 when they differ.
                    int top = stackTop - 2;
                    stackTop = top;
                    flag = intStack[top] != intStack[top + 1] ? 1 : 0;
                    return 0;
                }

            case 82:
                {
                    // Copies the top reference into local 9 and leaves it on the stack,
                    // overwriting the second constructor argument.
                    int top = stackTop;
                    refStack[top] = refStack[top - 1];
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[9] = value;
                    return 0;
                }

            case 83:
                {
                    // Replaces the top reference with local 9.
                    int top = stackTop - 1;
                    refStack[top] = null;
                    stackTop = top + 1;
                    refStack[top] = refStack[9];
                    return 0;
                }

            case 84:
                intStack[stackTop++] = intStack[11];
                return 0;

            case 85:
                intStack[stackTop++] = intStack[12];
                return 0;

            case 86:
                {
                    // Writes int 8 at the current depth and puts local 9 in the reference slot
                    // above it, so the stack grows by two: an int and then a reference.
                    int top = stackTop;
                    intStack[top] = 8;
                    stackTop = top + 2;
                    refStack[top + 1] = refStack[9];
                    return 0;
                }

            case 87:
                {
                    // Copies local 8 into local 10 without changing the stack.
                    int top = stackTop;
                    refStack[top] = refStack[8];
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[10] = value;
                    return 0;
                }

            case 88:
                {
                    // Duplicates the top long.
                    int top = stackTop;
                    stackTop = top + 1;
                    longStack[top] = longStack[top - 1];
                    return 0;
                }

            case 89:
                {
                    // Pops the top long into long local 23.
                    int top = --stackTop;
                    longStack[23] = longStack[top];
                    return 0;
                }

            case 90:
                longStack[stackTop++] = longStack[23];
                return 0;

            case 91:
                {
                    // Removes the second reference from the top and keeps the top one, so a, b
                    // becomes b.
                    int top = stackTop;
                    Object upper = refStack[top - 1];
                    refStack[top - 1] = null;
                    Object lower = refStack[top - 2];
                    refStack[top - 2] = null;
                    refStack[top - 1] = lower;
                    refStack[top - 2] = upper;
                    stackTop = top - 1;
                    refStack[top - 1] = null;
                    return 0;
                }

            case 92:
                {
                    // Rearranges the top two references into three and then pushes int 0. Stack a,
                    // b becomes b, b, a, 0, so the stack grows by two.
                    int top = stackTop;
                    Object value = refStack[top - 1];
                    refStack[top - 1] = null;
                    refStack[top] = value;
                    Object lower = refStack[top - 2];
                    refStack[top - 2] = null;
                    refStack[top - 1] = lower;
                    refStack[top - 2] = value;
                    Object upper = refStack[top];
                    refStack[top] = null;
                    Object middle = refStack[top - 1];
                    refStack[top - 1] = null;
                    refStack[top] = middle;
                    refStack[top - 1] = upper;
                    stackTop = top + 2;
                    intStack[top + 1] = 0;
                    return 0;
                }

            case 93:
                {
                    // Reads element 5 of the byte[] on top and replaces the array with it.
                    int top = stackTop;
                    intStack[top] = 5;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }

            case 94:
                {
                    // Narrows the top int to a byte and pushes a narrowed copy; 200 becomes -56,
                    // -56.
                    int top = stackTop;
                    intStack[top - 1] = (byte) intStack[top - 1];
                    stackTop = top + 1;
                    intStack[top] = intStack[top - 1];
                    intStack[top] = (byte) intStack[top];
                    return 0;
                }

            case 95:
                {
                    // Swaps the top two references and puts a null between them. Stack a, b
                    // becomes b, null, a.
                    int top = stackTop;
                    Object upper = refStack[top - 1];
                    refStack[top - 1] = null;
                    Object lower = refStack[top - 2];
                    refStack[top - 2] = null;
                    refStack[top - 1] = lower;
                    refStack[top - 2] = upper;
                    stackTop = top + 1;
                    refStack[top] = null;
                    Object pushed = refStack[top];
                    refStack[top] = null;
                    Object below = refStack[top - 1];
                    refStack[top - 1] = null;
                    refStack[top] = below;
                    refStack[top - 1] = pushed;
                    return 0;
                }

            case 96:
                {
                    // Pops the top int into int local 12.
                    int top = --stackTop;
                    intStack[12] = intStack[top];
                    return 0;
                }

            case 97:
                {
                    // Pops the top int into int local 11.
                    int top = --stackTop;
                    intStack[11] = intStack[top];
                    return 0;
                }

            case 98:
                {
                    // Moves the top reference into local 13 and replaces it with local 10.
                    int top = stackTop - 1;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[13] = value;
                    stackTop = top + 1;
                    refStack[top] = refStack[10];
                    return 0;
                }

            case 99:
                {
                    // Pushes int local 12 and then 16.
                    int top = stackTop;
                    intStack[top] = intStack[12];
                    stackTop = top + 2;
                    intStack[top + 1] = 16;
                    return 0;
                }

            case 100:
                // Pushes reference local 13.
                refStack[stackTop++] = refStack[13];
                return 0;

            case 101:
                {
                    // Pushes a null reference, then a new int array whose length comes from int
                    // local 11, so the stack grows by two. The length is also left in the int slot
                    // of the array's depth. A negative length throws NegativeArraySizeException.
                    int top = stackTop;
                    refStack[top] = null;
                    stackTop = top + 2;
                    intStack[top + 1] = intStack[11];
                    refStack[top + 1] = new int[intStack[top + 1]];
                    return 0;
                }

            case 102:
                {
                    // Moves the top reference into local 10, puts int local 11 at that depth, and
                    // pushes 1.
                    int top = stackTop - 1;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[10] = value;
                    intStack[top] = intStack[11];
                    stackTop = top + 2;
                    intStack[top + 1] = 1;
                    return 0;
                }

            case 103:
                {
                    // Replaces the top two ints with their difference followed by 1. For example,
                    // 9, 4 becomes 5, 1.
                    int top = stackTop - 1;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }

            case 104:
                {
                    // Pops int[], index and value and stores the value in the array. It then
                    // leaves reference local 10 and int local 11 on the stack in the two lowest of
                    // those depths, so the stack shrinks by one.
                    int base = stackTop - 3;
                    stackTop = base;
                    Object target = refStack[base];
                    refStack[base] = null;
                    int[] array = (int[]) target;
                    array[intStack[base + 1]] = intStack[base + 2];
                    refStack[base] = refStack[10];
                    stackTop = base + 2;
                    intStack[base + 1] = intStack[11];
                    return 0;
                }

            case 105:
                {
                    // Takes three ints a, b, c and leaves a * (b - c). For example, 4, 10, 3
                    // becomes 28.
                    int top = stackTop - 1;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    int lower = top - 1;
                    stackTop = lower;
                    intStack[lower - 1] = intStack[lower - 1] * intStack[lower];
                    return 0;
                }

            case 106:
                {
                    // Subtracts 1 from the top int in place, without narrowing.
                    int top = stackTop;
                    intStack[top] = 1;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    return 0;
                }

            case 107:
                {
                    // Pops the int index and replaces the int[] below it with the element at that
                    // index.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((int[]) array)[intStack[top]];
                    return 0;
                }

            case 108:
                {
                    // Saves the top long into long local 21 without popping it.
                    int top = stackTop;
                    longStack[top] = longStack[top - 1];
                    stackTop = top;
                    longStack[21] = longStack[top];
                    return 0;
                }

            case 109:
                // Pushes long local 21.
                longStack[stackTop++] = longStack[21];
                return 0;

            case 110:
                {
                    // Reads element 8 of the byte[] on top, replaces the array with it, and then
                    // pushes 1.
                    int top = stackTop;
                    intStack[top] = 8;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }

            case 111:
                {
                    // Integer subtract: pops the right operand and replaces the left with left
                    // minus right.
                    int top = stackTop - 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    return 0;
                }

            case 112:
                {
                    // Pops the index, replaces the byte[] with the element at that index, and
                    // narrows it to a byte.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }

            case 113:
                {
                    // Pushes a copy of the top int minus 1, so 6 becomes 6, 5.
                    int top = stackTop;
                    intStack[top] = intStack[top - 1];
                    intStack[top + 1] = 1;
                    stackTop = top + 1;
                    intStack[top] = intStack[top] - intStack[top + 1];
                    return 0;
                }

            case 114:
                {
                    // Pops the top reference into local 22.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[22] = value;
                    return 0;
                }

            // Pushes reference local 22.
            case 115:
                refStack[stackTop++] = refStack[22];
                return 0;

            case 116:
                {
                    // Rearranges the top two references into three, so a, b becomes b, b, a. This
                    // is opcode 92 without the trailing 0.
                    int top = stackTop;
                    stackTop = top + 1;
                    Object value = refStack[top - 1];
                    refStack[top - 1] = null;
                    refStack[top] = value;
                    Object lower = refStack[top - 2];
                    refStack[top - 2] = null;
                    refStack[top - 1] = lower;
                    refStack[top - 2] = value;
                    Object upper = refStack[top];
                    refStack[top] = null;
                    Object middle = refStack[top - 1];
                    refStack[top - 1] = null;
                    refStack[top] = middle;
                    refStack[top - 1] = upper;
                    return 0;
                }

            case 117:
                {
                    // Swaps the top two references and pushes a null above them, so a, b becomes
                    // b, a, null.
                    int top = stackTop;
                    Object upper = refStack[top - 1];
                    refStack[top - 1] = null;
                    Object lower = refStack[top - 2];
                    refStack[top - 2] = null;
                    refStack[top - 1] = lower;
                    refStack[top - 2] = upper;
                    stackTop = top + 1;
                    refStack[top] = null;
                    return 0;
                }

            case 118:
                {
                    // Pops the top int into int local 10.
                    int top = --stackTop;
                    intStack[10] = intStack[top];
                    return 0;
                }

            case 119:
                {
                    // Pushes reference local 22, then int local 10 one depth higher, so the stack
                    // grows by two.
                    int top = stackTop;
                    refStack[top] = refStack[22];
                    stackTop = top + 2;
                    intStack[top + 1] = intStack[10];
                    return 0;
                }

            case 120:
                {
                    // Saves the top int into int local 10 and replaces it with int local 11.
                    int top = stackTop - 1;
                    intStack[10] = intStack[top];
                    stackTop = top + 1;
                    intStack[top] = intStack[11];
                    return 0;
                }

            case 121:
                {
                    // Pushes int local 10 and then int local 11.
                    int top = stackTop;
                    intStack[top] = intStack[10];
                    stackTop = top + 2;
                    intStack[top + 1] = intStack[11];
                    return 0;
                }

            // Pushes int local 10.
            case 122:
                intStack[stackTop++] = intStack[10];
                return 0;

            case 123:
                {
                    // Saves the top long into long local 19 without popping it.
                    int top = stackTop;
                    longStack[top] = longStack[top - 1];
                    stackTop = top;
                    longStack[19] = longStack[top];
                    return 0;
                }

            case 124:
                // Pushes long local 19.
                longStack[stackTop++] = longStack[19];
                return 0;

            case 125:
                {
                    // Pushes the byte-narrowed top int twice, keeping the original. For example,
                    // 300 becomes 300, 44, 44.
                    int top = stackTop;
                    intStack[top] = intStack[top - 1];
                    intStack[top] = (byte) intStack[top];
                    stackTop = top + 2;
                    intStack[top + 1] = intStack[top];
                    return 0;
                }

            case 126:
                {
                    // Pops the top reference into local 20.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[20] = value;
                    return 0;
                }

            case 127:
                // Pushes reference local 20.
                refStack[stackTop++] = refStack[20];
                return 0;

            case 128:
                {
                    // Moves the reference at the second depth up to the top slot and the top int
                    // down one depth, without changing stackTop. This is the same reordering
                    // opcode 66 does before it stores.
                    int top = stackTop;
                    Object value = refStack[top - 2];
                    refStack[top - 2] = null;
                    refStack[top - 1] = value;
                    intStack[top - 2] = intStack[top - 1];
                    return 0;
                }

            case 129:
                {
                    // Pops the index, reads the byte[] element, and subtracts 1 without narrowing,
                    // so an element of -128 gives -129.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top] = 1;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    return 0;
                }

            case 130:
                {
                    // Pushes a null beneath the top reference, so a becomes null, a.
                    int top = stackTop;
                    stackTop = top + 1;
                    refStack[top] = null;
                    Object upper = refStack[top];
                    refStack[top] = null;
                    Object lower = refStack[top - 1];
                    refStack[top - 1] = null;
                    refStack[top] = lower;
                    refStack[top - 1] = upper;
                    return 0;
                }

            case 131:
                {
                    // Saves the top int into int local 10, puts reference local 20 at that depth,
                    // and pushes the same int again above it.
                    int top = stackTop - 1;
                    int value = intStack[10] = intStack[top];
                    refStack[top] = refStack[20];
                    stackTop = top + 2;
                    intStack[top + 1] = value;
                    return 0;
                }

            case 132:
                // Pushes the int constant 512.
                intStack[stackTop++] = 512;
                return 0;

            case 133:
                {
                    // Pops the top long into long local 17.
                    int top = --stackTop;
                    longStack[17] = longStack[top];
                    return 0;
                }

            case 134:
                // Pushes long local 17.
                longStack[stackTop++] = longStack[17];
                return 0;

            case 135:
                {
                    // Swaps the top two references and then pushes int 0.
                    int top = stackTop;
                    Object upper = refStack[top - 1];
                    refStack[top - 1] = null;
                    Object lower = refStack[top - 2];
                    refStack[top - 2] = null;
                    refStack[top - 1] = lower;
                    refStack[top - 2] = upper;
                    stackTop = top + 1;
                    intStack[top] = 0;
                    return 0;
                }

            case 136:
                {
                    // Copies the top int into int local 11 without popping it.
                    int top = stackTop;
                    intStack[top] = intStack[top - 1];
                    stackTop = top;
                    intStack[11] = intStack[top];
                    return 0;
                }

            case 137:
                {
                    // Replaces the top reference with local 13 and then pushes local 10.
                    int top = stackTop - 1;
                    refStack[top] = null;
                    refStack[top] = refStack[13];
                    stackTop = top + 2;
                    refStack[top + 1] = refStack[10];
                    return 0;
                }

            case 138:
                {
                    // Pushes reference local 13 and then local 10.
                    int top = stackTop;
                    refStack[top] = refStack[13];
                    stackTop = top + 2;
                    refStack[top + 1] = refStack[10];
                    return 0;
                }

            case 139:
                {
                    // Replaces the top reference with local 13.
                    int top = stackTop - 1;
                    refStack[top] = null;
                    stackTop = top + 1;
                    refStack[top] = refStack[13];
                    return 0;
                }

            case 140:
                {
                    // Pushes int local 11 and then int local 12.
                    int top = stackTop;
                    intStack[top] = intStack[11];
                    stackTop = top + 2;
                    intStack[top + 1] = intStack[12];
                    return 0;
                }

            case 141:
                {
                    // Pushes a new int array sized by int local 11, leaving the length in the int
                    // slot at the same depth. A negative length throws NegativeArraySizeException.
                    int top = stackTop;
                    stackTop = top + 1;
                    intStack[top] = intStack[11];
                    refStack[top] = new int[intStack[top]];
                    return 0;
                }

            case 142:
                {
                    // Subtracts 1 from the top int and then pushes 1.
                    int top = stackTop;
                    intStack[top] = 1;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }

            case 143:
                {
                    // Pops int[], index and value, stores the value in the array, then pushes
                    // reference local 10 at the array's depth.
                    int base = stackTop - 3;
                    stackTop = base;
                    Object target = refStack[base];
                    refStack[base] = null;
                    int[] array = (int[]) target;
                    array[intStack[base + 1]] = intStack[base + 2];
                    stackTop = base + 1;
                    refStack[base] = refStack[10];
                    return 0;
                }

            case 144:
                {
                    // Pushes int local 11 twice.
                    int top = stackTop;
                    intStack[top] = intStack[11];
                    stackTop = top + 2;
                    intStack[top + 1] = intStack[top];
                    return 0;
                }

            case 145:
                {
                    // Integer multiply of the top two ints, which wraps on overflow.
                    int top = stackTop - 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] * intStack[top];
                    return 0;
                }

            case 146:
                {
                    // Takes an int[], an index i and an offset j, and leaves element i - j
                    // followed by 1. For example, i = 5 and j = 1 read element 4.
                    int top = stackTop - 1;
                    intStack[top - 1] = intStack[top - 1] - intStack[top];
                    int lower = top - 1;
                    stackTop = lower;
                    Object array = refStack[lower - 1];
                    refStack[lower - 1] = null;
                    intStack[lower - 1] = ((int[]) array)[intStack[lower]];
                    stackTop = lower + 1;
                    intStack[lower] = 1;
                    return 0;
                }

            case 147:
                {
                    // Pops the top long into long local 15.
                    int top = --stackTop;
                    longStack[15] = longStack[top];
                    return 0;
                }

            case 148:
                // Pushes long local 15.
                longStack[stackTop++] = longStack[15];
                return 0;

            case 149:
                {
                    // Reads element 8 of the byte[] on top; the byte narrowing changes nothing.
                    int top = stackTop;
                    intStack[top] = 8;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }

            case 150:
                {
                    // Pushes two null references.
                    int top = stackTop;
                    refStack[top] = null;
                    stackTop = top + 2;
                    refStack[top + 1] = null;
                    return 0;
                }

            case 151:
                {
                    // Copies the top reference into local 16 without popping it.
                    int top = stackTop;
                    refStack[top] = refStack[top - 1];
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[16] = value;
                    return 0;
                }

            case 152:
                // Pushes reference local 16.
                refStack[stackTop++] = refStack[16];
                return 0;

            case 153:
                {
                    // Pops the top reference into local 16.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[16] = value;
                    return 0;
                }

            case 154:
                {
                    // Expects an Object[] and a reference value on top, then stores the value at
                    // index 0 and pops both. The 0 is written into the index slot rather than
                    // taken from the stack.
                    int top = stackTop;
                    intStack[top] = 0;
                    Object value = refStack[top - 1];
                    refStack[top - 1] = null;
                    refStack[top] = value;
                    intStack[top - 1] = intStack[top];
                    int base = top - 2;
                    stackTop = base;
                    Object target = refStack[base];
                    refStack[base] = null;
                    Object[] array = (Object[]) target;
                    int index = intStack[base + 1];
                    Object element = refStack[base + 2];
                    refStack[base + 2] = null;
                    array[index] = element;
                    return 0;
                }

            case 155:
                {
                    // Pops the index, reads the byte[] element, narrows it to a byte, and
                    // duplicates it.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    stackTop = top + 1;
                    intStack[top] = intStack[top - 1];
                    return 0;
                }

            case 156:
                {
                    // Saves the top int into int local 11 and puts reference local 10 at that
                    // depth.
                    int top = stackTop - 1;
                    intStack[11] = intStack[top];
                    stackTop = top + 1;
                    refStack[top] = refStack[10];
                    return 0;
                }

            case 157:
                {
                    // Pushes int local 11 and then 2.
                    int top = stackTop;
                    intStack[top] = intStack[11];
                    stackTop = top + 2;
                    intStack[top + 1] = 2;
                    return 0;
                }

            case 158:
                {
                    // Pushes a null reference at the current depth and int local 10 above it, so
                    // the stack grows by two.
                    int top = stackTop;
                    refStack[top] = null;
                    stackTop = top + 2;
                    intStack[top + 1] = intStack[10];
                    return 0;
                }

            case 159:
                {
                    // Saves the top long into long local 13 without popping it.
                    int top = stackTop;
                    longStack[top] = longStack[top - 1];
                    stackTop = top;
                    longStack[13] = longStack[top];
                    return 0;
                }

            case 160:
                // Pushes long local 13.
                longStack[stackTop++] = longStack[13];
                return 0;

            case 161:
                {
                    // Copies the top reference into local 14 without popping it.
                    int top = stackTop;
                    refStack[top] = refStack[top - 1];
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[14] = value;
                    return 0;
                }

            case 162:
                // Pushes reference local 14.
                refStack[stackTop++] = refStack[14];
                return 0;

            case 163:
                {
                    // Pops the top reference into local 14.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[14] = value;
                    return 0;
                }

            case 164:
                {
                    // Copies the top reference into local 13 without popping it.
                    int top = stackTop;
                    refStack[top] = refStack[top - 1];
                    stackTop = top;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[13] = value;
                    return 0;
                }

            case 165:
                {
                    // Replaces the top reference with int local 11 and nulls its reference slot.
                    int top = stackTop - 1;
                    refStack[top] = null;
                    stackTop = top + 1;
                    intStack[top] = intStack[11];
                    return 0;
                }

            case 166:
                {
                    // Pushes int local 12 and then 32.
                    int top = stackTop;
                    intStack[top] = intStack[12];
                    stackTop = top + 2;
                    intStack[top + 1] = 32;
                    return 0;
                }

            case 167:
                {
                    // Reduces the top int mod 2 in place and then pushes 1.
                    int top = stackTop;
                    intStack[top] = 2;
                    intStack[top - 1] = intStack[top - 1] % intStack[top];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }

            case 168:
                {
                    // Pops the index, replaces the int[] with the element at that index, and then
                    // pushes 1.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((int[]) array)[intStack[top]];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }

            case 169:
                {
                    // Pushes local 8 and then int 1, the array-and-index shape used by the
                    // element-reading opcodes.
                    int top = stackTop;
                    refStack[top] = refStack[8];
                    stackTop = top + 2;
                    intStack[top + 1] = 1;
                    return 0;
                }

            case 170:
                intStack[stackTop++] = 141;
                return 0;

            case 171:
                intStack[stackTop++] = 117;
                return 0;

            case 172:
                {
                    // Reads element 90 of the byte[] on top; an array of 90 or fewer elements
                    // throws ArrayIndexOutOfBoundsException.
                    int top = stackTop;
                    intStack[top] = 90;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }

            case 173:
                {
                    int top = stackTop;
                    intStack[top] = 117;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }

            case 174:
                intStack[stackTop++] = 90;
                return 0;

            case 175:
                {
                    // Reads element 117 of the byte[] on top and then pushes 1.
                    int top = stackTop;
                    intStack[top] = 117;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    stackTop = top + 1;
                    intStack[top] = 1;
                    return 0;
                }

            case 176:
                intStack[stackTop++] = 677;
                return 0;

            case 177:
                {
                    int top = stackTop;
                    intStack[top] = 144;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }

            case 178:
                {
                    // Negates the top int in place; Integer.MIN_VALUE stays unchanged because
                    // negation wraps.
                    int top = stackTop;
                    intStack[top - 1] = -intStack[top - 1];
                    return 0;
                }

            case 179:
                {
                    // Pushes the int 8192 twice.
                    int top = stackTop;
                    intStack[top] = 8192;
                    stackTop = top + 2;
                    intStack[top + 1] = 8192;
                    return 0;
                }

            case 180:
                {
                    // Duplicates the top reference and also copies it into local 9, so the stack
                    // grows by one.
                    int top = stackTop;
                    refStack[top] = refStack[top - 1];
                    refStack[top + 1] = refStack[top];
                    stackTop = top + 1;
                    Object value = refStack[top + 1];
                    refStack[top + 1] = null;
                    refStack[9] = value;
                    return 0;
                }

            case 181:
                {
                    // Copies the top reference into local 10 and keeps it on the stack.
                    int top = stackTop - 1;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[10] = value;
                    stackTop = top + 1;
                    refStack[top] = value;
                    return 0;
                }

            case 182:
                {
                    // Pops the top reference and stores it in both local 9 and local 10.
                    int top = stackTop;
                    refStack[top] = refStack[top - 1];
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[9] = value;
                    stackTop = top - 1;
                    Object other = refStack[top - 1];
                    refStack[top - 1] = null;
                    refStack[10] = other;
                    return 0;
                }

            case 183:
                {
                    // Pushes local 8 twice.
                    int top = stackTop;
                    refStack[top] = refStack[8];
                    stackTop = top + 2;
                    refStack[top + 1] = refStack[top];
                    return 0;
                }

            case 184:
                intStack[stackTop++] = 174;
                return 0;

            case 185:
                {
                    int top = stackTop;
                    intStack[top] = 724;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }

            case 186:
                intStack[stackTop++] = 382;
                return 0;

            case 187:
                {
                    // Bitwise AND of the top two ints, narrowed to a byte. For example, 0x1FF and
                    // 0xF0 give 0xF0 (240), which narrows to -16.
                    int top = stackTop - 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] & intStack[top];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }

            case 188:
                intStack[stackTop++] = 436;
                return 0;

            case 189:
                {
                    // Reads element 724 of the byte[] on top; the byte narrowing changes nothing.
                    int top = stackTop;
                    intStack[top] = 724;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }

            case 190:
                {
                    int top = stackTop;
                    intStack[top] = 126;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }

            case 191:
                intStack[stackTop++] = 683;
                return 0;

            case 192:
                intStack[stackTop++] = 124;
                return 0;

            case 193:
                {
                    // Pushes the ints 330 and 61.
                    int top = stackTop;
                    intStack[top] = 330;
                    stackTop = top + 2;
                    intStack[top + 1] = 61;
                    return 0;
                }

            case 194:
                intStack[stackTop++] = 194;
                return 0;

            case 195:
                intStack[stackTop++] = 62;
                return 0;

            case 196:
                {
                    // Bitwise AND of the top two ints without narrowing.
                    int top = stackTop - 1;
                    stackTop = top;
                    int left = intStack[top - 1];
                    intStack[top - 1] = intStack[top] & left;
                    return 0;
                }

            case 197:
                intStack[stackTop++] = 833;
                return 0;

            case 198:
                {
                    // Reads element 723 of the byte[] on top and negates it, so -128 becomes 128.
                    int top = stackTop;
                    intStack[top] = 723;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = -intStack[top - 1];
                    return 0;
                }

            case 199:
                intStack[stackTop++] = 582;
                return 0;

            case 200:
                intStack[stackTop++] = 277;
                return 0;

            case 201:
                intStack[stackTop++] = 723;
                return 0;

            case 202:
                {
                    // Pops the index, reads the byte[] element, and negates it without narrowing.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = -intStack[top - 1];
                    return 0;
                }

            case 203:
                intStack[stackTop++] = 162;
                return 0;

            case 204:
                intStack[stackTop++] = 161;
                return 0;

            case 205:
                intStack[stackTop++] = 634;
                return 0;

            case 206:
                intStack[stackTop++] = 870;
                return 0;

            case 207:
                {
                    int top = stackTop;
                    intStack[top] = 634;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }

            case 208:
                intStack[stackTop++] = 111;
                return 0;

            case 209:
                {
                    // Pops the index and reads the byte[] element. The short cast changes nothing
                    // because a byte always fits in a short.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (short) intStack[top - 1];
                    return 0;
                }

            case 210:
                {
                    // Reads element 161 of the byte[] on top and negates it.
                    int top = stackTop;
                    intStack[top] = 161;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = -intStack[top - 1];
                    return 0;
                }

            case 211:
                intStack[stackTop++] = 239;
                return 0;

            case 212:
                {
                    // Narrows the top int to a short; 40000 becomes -25536.
                    int top = stackTop;
                    intStack[top - 1] = (short) intStack[top - 1];
                    return 0;
                }

            case 213:
                {
                    // Duplicates the top int and then pushes 496.
                    int top = stackTop;
                    intStack[top] = intStack[top - 1];
                    stackTop = top + 2;
                    intStack[top + 1] = 496;
                    return 0;
                }

            case 214:
                {
                    // Reads element 78 of the byte[] on top and negates it.
                    int top = stackTop;
                    intStack[top] = 78;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = -intStack[top - 1];
                    return 0;
                }

            case 215:
                {
                    // Moves the top reference into local 9, then puts local 8 at that depth and
                    // again above it, so X becomes local8, local8.
                    int top = stackTop - 1;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[9] = value;
                    refStack[top] = refStack[8];
                    stackTop = top + 2;
                    refStack[top + 1] = refStack[8];
                    return 0;
                }

            case 216:
                {
                    // Moves the top reference into local 10, then puts local 9 at that depth and
                    // again above it.
                    int top = stackTop - 1;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[10] = value;
                    refStack[top] = refStack[9];
                    stackTop = top + 2;
                    refStack[top + 1] = refStack[9];
                    return 0;
                }

            case 217:
                {
                    // Reads element 724 of the byte[] on top and then pops the entry. The value
                    // lands above the new top, so the lasting effects are the pop and any
                    // exception from the cast or index.
                    int top = stackTop;
                    intStack[top] = 724;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    stackTop = top - 1;
                    refStack[top - 1] = null;
                    return 0;
                }

            case 218:
                {
                    int top = stackTop;
                    intStack[top] = 254;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }

            case 219:
                {
                    // Reads element 11 of the byte[] on top and then pops the entry, as opcode 217
                    // does.
                    int top = stackTop;
                    intStack[top] = 11;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    stackTop = top - 1;
                    refStack[top - 1] = null;
                    return 0;
                }

            case 220:
                {
                    // Pops the index, reads the byte[] element, and then pops that entry too, so
                    // the stack shrinks by two.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    stackTop = top - 1;
                    refStack[top - 1] = null;
                    return 0;
                }

            case 221:
                {
                    // Replaces the top reference with local 8.
                    int top = stackTop - 1;
                    refStack[top] = null;
                    stackTop = top + 1;
                    refStack[top] = refStack[8];
                    return 0;
                }

            case 222:
                intStack[stackTop++] = 317;
                return 0;

            case 223:
                intStack[stackTop++] = 126;
                return 0;

            case 224:
                {
                    // Pushes the ints 424 and 57.
                    int top = stackTop;
                    intStack[top] = 424;
                    stackTop = top + 2;
                    intStack[top + 1] = 57;
                    return 0;
                }

            case 225:
                {
                    int top = stackTop;
                    intStack[top] = 94;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }

            case 226:
                intStack[stackTop++] = 585;
                return 0;

            case 227:
                intStack[stackTop++] = 724;
                return 0;

            case 228:
                intStack[stackTop++] = 94;
                return 0;

            case 229:
                intStack[stackTop++] = 600;
                return 0;

            case 230:
                intStack[stackTop++] = 791;
                return 0;

            case 231:
                {
                    // Pops the index, reads the byte[] element, negates it, and narrows it to a
                    // byte. For example, -128 gives 128, which narrows back to -128.
                    int top = stackTop - 1;
                    stackTop = top;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    intStack[top - 1] = -intStack[top - 1];
                    intStack[top - 1] = (byte) intStack[top - 1];
                    return 0;
                }

            case 232:
                {
                    int top = stackTop;
                    intStack[top] = 396;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }

            case 233:
                {
                    int top = stackTop;
                    intStack[top] = 723;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }

            case 234:
                {
                    // Negates the top int and narrows it to a short; -(-32768) is 32768, which
                    // narrows to -32768.
                    int top = stackTop;
                    intStack[top - 1] = -intStack[top - 1];
                    intStack[top - 1] = (short) intStack[top - 1];
                    return 0;
                }

            case 235:
                intStack[stackTop++] = 88;
                return 0;

            case 236:
                intStack[stackTop++] = 254;
                return 0;

            case 237:
                {
                    int top = stackTop;
                    intStack[top] = 478;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((byte[]) array)[intStack[top]];
                    return 0;
                }

            case 238:
                {
                    // Replaces the top reference with local 8 and then duplicates it.
                    int top = stackTop - 1;
                    refStack[top] = null;
                    refStack[top] = refStack[8];
                    stackTop = top + 2;
                    refStack[top + 1] = refStack[top];
                    return 0;
                }

            case 239:
                {
                    // Copies the top reference into local 9 and keeps it on the stack.
                    int top = stackTop - 1;
                    Object value = refStack[top];
                    refStack[top] = null;
                    refStack[9] = value;
                    stackTop = top + 1;
                    refStack[top] = value;
                    return 0;
                }

            case 240:
                {
                    // Computes the top int mod 2 and then pops that entry, nulling its reference
                    // slot.
                    int top = stackTop;
                    intStack[top] = 2;
                    intStack[top - 1] = intStack[top - 1] % intStack[top];
                    stackTop = top - 1;
                    refStack[top - 1] = null;
                    return 0;
                }

            case 241:
                intStack[stackTop++] = 33;
                return 0;

            case 242:
                {
                    // Adds the top two ints into the lower slot and copies the sum into the top
                    // slot, so 3, 4 becomes 7, 7 with no change in depth.
                    int top = stackTop - 1;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    stackTop = top + 1;
                    intStack[top] = intStack[top - 1];
                    return 0;
                }

            case 243:
                {
                    // Adds 19 to the top int and then duplicates the sum.
                    int top = stackTop;
                    intStack[top] = 19;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    stackTop = top + 1;
                    intStack[top] = intStack[top - 1];
                    return 0;
                }

            case 244:
                {
                    // Reduces the top int mod 128 in place; -130 becomes -2 because the remainder
                    // keeps the dividend's sign.
                    int top = stackTop;
                    intStack[top] = 128;
                    intStack[top - 1] = intStack[top - 1] % intStack[top];
                    return 0;
                }

            case 245:
                intStack[stackTop++] = 119;
                return 0;

            case 246:
                intStack[stackTop++] = 9;
                return 0;

            case 247:
                {
                    // Pushes the top int mod 128 above the original, so 300 becomes 300, 44.
                    int top = stackTop;
                    intStack[top] = intStack[top - 1];
                    intStack[top + 1] = 128;
                    stackTop = top + 1;
                    intStack[top] = intStack[top] % intStack[top + 1];
                    return 0;
                }

            case 248:
                {
                    // Adds 83 to the top int in place.
                    int top = stackTop;
                    intStack[top] = 83;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    return 0;
                }

            case 249:
                {
                    // Writes 2 and 5 into the free slots and keeps their difference, so the net
                    // effect is to push -3.
                    int top = stackTop;
                    intStack[top] = 2;
                    intStack[top + 1] = 5;
                    stackTop = top + 1;
                    intStack[top] = intStack[top] - intStack[top + 1];
                    return 0;
                }

            case 250:
                {
                    // Adds 45 to the top int and then duplicates the sum.
                    int top = stackTop;
                    intStack[top] = 45;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    stackTop = top + 1;
                    intStack[top] = intStack[top - 1];
                    return 0;
                }

            case 251:
                {
                    // Pushes the ints 79 and 0.
                    int top = stackTop;
                    intStack[top] = 79;
                    stackTop = top + 2;
                    intStack[top + 1] = 0;
                    return 0;
                }

            case 252:
                {
                    // Integer divide, then pops the quotient too, so the stack shrinks by two. A
                    // zero divisor throws ArithmeticException, and Java truncates toward zero, so
                    // -7 / 2 is -3.
                    int top = stackTop - 1;
                    stackTop = top;
                    intStack[top - 1] = intStack[top - 1] / intStack[top];
                    stackTop = top - 1;
                    refStack[top - 1] = null;
                    return 0;
                }

            case 253:
                intStack[stackTop++] = 15;
                return 0;

            case 254:
                {
                    // Replaces the int[] on top with its length; the reference slot is nulled.
                    int top = stackTop;
                    Object array = refStack[top - 1];
                    refStack[top - 1] = null;
                    intStack[top - 1] = ((int[]) array).length;
                    return 0;
                }

            case 255:
                {
                    // Adds 95 to the top int and then duplicates the sum.
                    int top = stackTop;
                    intStack[top] = 95;
                    intStack[top - 1] = intStack[top - 1] + intStack[top];
                    stackTop = top + 1;
                    intStack[top] = intStack[top - 1];
                    return 0;
                }

            case 256:
                intStack[stackTop++] = 107;
                return 0;

            case 257:
                intStack[stackTop++] = 36;
                return 0;

            case 258:
                intStack[stackTop++] = 29;
                return 0;

            case 259:
                intStack[stackTop++] = 19;
                return 0;

            case 260:
                intStack[stackTop++] = 83;
                return 0;

            case 261:
                intStack[stackTop++] = 22;
                return 0;

            case 262:
                intStack[stackTop++] = 34;
                return 0;

            case 263:
                intStack[stackTop++] = 67;
                return 0;

            case 264:
                intStack[stackTop++] = 70;
                return 0;

            case 265:
                intStack[stackTop++] = 65;
                return 0;

            default:
                // Any opcode without a case comes back unchanged instead of 0, so the caller can
                // tell it was not applied.
                return opcode;
        }
        // Reached only by opcodes 8 and 9, which break out of the switch instead of returning.
        return 0;
    }
}
