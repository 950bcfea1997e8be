/*
 * Interprets one numbered operation per call to execute against parallel int, long and object
 * arrays that all move with a single top index, so whether a slot holds an int, a long or an
 * object depends on which operation last wrote it. Many operations fuse several primitive steps,
 * such as pushing a constant, loading a byte or int array element and narrowing the result, and
 * some write a scratch operand just above the top without raising it. Values move between the
 * stack top and register slots: object registers between 7 and 24, int registers 8 to 11 and long
 * registers 10 to 23, where the same number in two arrays names two separate registers. Outcomes
 * leave through public fields: flag from test operations, and result and longResult from an
 * argument window that operation 11 opens by lowering the top by argCount. The fields input,
 * longReg and argCount are read at the moment an operation uses them, so they must be set before
 * that call.
 */
package com.zenrovex.tappay.sdk;

/**
 * Small stack machine: each call to {@link #execute(int)} runs one operation on
 * shared int/long/object stacks. Slots 7 and above of the stacks also serve as
 * fixed registers (constructor arguments are stored there).
 */
public class OpcodeVm {
    /**
     * Read only by operation 3, which pushes its current value onto the long stack; execute never
     * assigns it.
     */
    public long longReg;
    
    /**
     * Pushed by operation 10, and left as the only stack entry at slot 0 by the reset in operation
     * 200; execute never assigns it.
     */
    public Object input;
    /**
     * Set by operation 12 from the argument window and by operation 35 from the top object slot.
     */
    public Object result;
    /**
     * Set only by operation 52, which takes the next long from the argument window.
     */
    public long longResult;

    /**
     * flag receives 1 or 0 from the tests in operations 6, 9, 13, 32, 56 and 157, or a raw int
     * from 22 and 187; argCount is how many slots operation 11 takes off the stack, and operation
     * 49 pushes it as an int.
     */
    public int flag, argCount;
    /**
     * The int, long and object arrays are all indexed by the same stackTop, so pushing an int at
     * slot i leaves the object and long at i as they were; an operation must read the array that
     * the operation producing its operand wrote.
     */
    private final int[] intStack = new int[25];
    private final long[] longStack = new long[25];
    public double doubleReg;
    public float floatReg, floatValue;
    public double doubleValue;
    private final float[] floatStack = new float[25];
    private final double[] doubleStack = new double[25];
    private final Object[] objectStack = new Object[25];
    /**
     * Next free slot, shared by every array; fused operations often move it by two or three at
     * once, and some leave it unchanged while rewriting the top.
     */
    private int stackTop;
    /**
     * Start of the argument window opened by operation 11; operations 12, 22 and 52 each read one
     * slot there and advance it. The constructors set it to -1, so operation 11 must run before
     * any of those reads.
     */
    private int argPointer;

    /**
     * Seeds object register 7 only; the stack starts empty with stackTop 0.
     */
    public OpcodeVm(Object object) {
        objectStack[7] = object;
        stackTop = 0;
        argPointer = -1;
    }

    /**
     * firstInt and secondInt go to int registers 8 and 9, which are separate from object register
     * 8 in objectStack; operation 207 pushes both ints and operation 208 pushes extra.
     */
    public OpcodeVm(Object object, int firstInt, int secondInt, Object extra) {
        objectStack[7] = object;
        intStack[8] = firstInt;
        intStack[9] = secondInt;
        objectStack[10] = extra;
        stackTop = 0;
        argPointer = -1;
    }

    /**
     * Seeds object registers 7 and 8, which operations 151 and 218 push together.
     */
    public OpcodeVm(Object object, Object extra) {
        objectStack[7] = object;
        objectStack[8] = extra;
        stackTop = 0;
        argPointer = -1;
    }

    /** Runs one operation; returns 0, or the operation itself when it is unknown. */
    public int execute(int operation) {
        // A case that writes intStack[top] but never raises stackTop is using that slot as a
        // scratch operand for its next step, not pushing a value.
        switch (operation) {
            case 1: {
                objectStack[stackTop++] = objectStack[7];
                return 0;
            }
            // Pops the top object into object register 9 and nulls the vacated slot, so the stack
            // keeps no reference to it.
            case 2: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                objectStack[9] = value;
                return 0;
            }
            case 3: {
                longStack[stackTop++] = longReg;
                return 0;
            }
            // Stores the top long into long register 23 without popping: it is copied one slot up,
            // stackTop is put back, and the copy at the old top is what lands in the register.
            // With stackTop 2 and longStack[1] = 5, longStack[2] and register 23 both become 5 and
            // stackTop stays 2. Operations 84, 112 and 127 do the same for long registers 19, 15
            // and 13.
            case 4: {
                int top = stackTop;
                int index = top + 1;
                longStack[top] = longStack[index - 2];
                longStack[23] = longStack[stackTop = index - 1];
                return 0;
            }
            // Pops two longs and writes -1, 0 or 1 into intStack by comparing the lower against
            // the upper; longs 3 and 7 at slots 0 and 1 with stackTop 2 leave intStack[0] = -1 and
            // stackTop 1. The result is an int, so a following test such as 6 or 9 reads it from
            // the int array.
            case 5: {
                int index = stackTop - 1;
                stackTop = index;
                long left = longStack[index - 1];
                long right = longStack[index];
                intStack[index - 1] = left < right ? -1 : left == right ? 0 : 1;
                return 0;
            }
            // Pops an int and sets flag to 1 when it is non-zero, else 0; operation 9 tests for a
            // value of at least 0 and operation 157 tests for zero.
            case 6: {
                int index = --stackTop;
                flag = intStack[index] != 0 ? 1 : 0;
                return 0;
            }
            // Pushes long register 23, the value operation 4 stored.
            case 7: {
                longStack[stackTop++] = longStack[23];
                return 0;
            }
            // Long addition: the upper long is added into the one below and stackTop drops by one,
            // wrapping on overflow as Java long arithmetic does.
            case 8: {
                int index = stackTop - 1;
                stackTop = index;
                longStack[index - 1] = longStack[index - 1] + longStack[index];
                return 0;
            }
            case 9: {
                int index = --stackTop;
                flag = intStack[index] >= 0 ? 1 : 0;
                return 0;
            }
            case 10: {
                objectStack[stackTop++] = input;
                return 0;
            }
            // Drops argCount slots off the stack and points argPointer at the lowest of them; with
            // stackTop 5 and argCount 2 both become 3, so later reads by 12, 22 or 52 take slot 3
            // and then slot 4. Object slots in the window are cleared only when operation 12 reads
            // them.
            case 11: {
                argPointer = stackTop -= argCount;
                return 0;
            }
            // Moves the object at argPointer into result, nulls that slot and advances argPointer,
            // so successive calls walk the window from its lowest slot upward.
            case 12: {
                int pointer = argPointer;
                argPointer = pointer + 1;
                Object value = objectStack[pointer];
                objectStack[pointer] = null;
                result = value;
                return 0;
            }
            // Pops an object and sets flag to 1 when it is null; operation 32 sets it to 1 when
            // the object is non-null instead.
            case 13: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                flag = value == null ? 1 : 0;
                return 0;
            }
            // Duplicates the top object; the assignment inside the index raises stackTop first, so
            // the source is the old top at top - 1.
            case 14: {
                int top = stackTop;
                objectStack[top] = objectStack[(stackTop = top + 1) - 2];
                return 0;
            }
            // Pops and discards the top object, nulling its slot.
            case 15: {
                int index = --stackTop;
                objectStack[index] = null;
                return 0;
            }
            // Loads element 8 of the byte array on top and replaces the array slot with that byte
            // negated as an int. The 8 is written just above the top and stackTop is not raised,
            // so it serves only as the index operand; a byte of 3 leaves -3, and -128 leaves 128
            // since no byte narrowing follows. The object must be a byte[] with at least nine
            // elements, or the cast or access throws. Operations 19, 40, 65, 156 and 211 follow
            // the same pattern with indexes 8, 5, 5, 3 and 71, negating in 65 and 156 only.
            case 16: {
                int top = stackTop;
                intStack[top] = 8;
                int index = top;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                intStack[index - 1] = -intStack[index - 1];
                return 0;
            }
            // Narrows the top int to a byte and pushes a copy; 200 becomes -56 in both slots.
            case 17: {
                int top = stackTop;
                intStack[top - 1] = (byte) intStack[top - 1];
                intStack[top] = intStack[(stackTop = top + 1) - 2];
                return 0;
            }
            // Subtracts 1 from the top int and narrows to byte, so the value wraps: -128 becomes
            // -129 and then 127. The 1 sits in the scratch slot above the top.
            case 18: {
                int top = stackTop;
                intStack[top] = 1;
                int index = top;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] - intStack[index];
                intStack[index - 1] = (byte) intStack[index - 1];
                return 0;
            }
            case 19: {
                int top = stackTop;
                intStack[top] = 8;
                int index = top;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                return 0;
            }
            case 20: {
                int top = stackTop;
                intStack[top - 1] = -intStack[top - 1];
                return 0;
            }
            // Narrows the top int to byte range in place, so 300 becomes 44.
            case 21: {
                int top = stackTop;
                intStack[top - 1] = (byte) intStack[top - 1];
                return 0;
            }
            // Copies the next int from the argument window into flag unchanged and advances
            // argPointer, as operation 12 does for objects.
            case 22: {
                flag = intStack[argPointer++];
                return 0;
            }
            case 23: {
                intStack[stackTop++] = 8;
                return 0;
            }
            // Pops an array and an index and pushes the byte at that index plus 1, with no
            // narrowing afterward: element 2 holding 127 yields 128. The 1 is written into the
            // freed index slot as the second addend, and stackTop ends one below where it started.
            case 24: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                intStack[index] = 1;
                int next = index;
                stackTop = next;
                intStack[next - 1] = intStack[next - 1] + intStack[next];
                return 0;
            }
            // Plain byte load: the array at top - 2 is cleared and its slot reused for the
            // sign-extended element chosen by the int at top - 1, lowering stackTop by one.
            case 25: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                return 0;
            }
            // Negates, narrows and duplicates the top int; -128 negates to 128, which narrows back
            // to -128 in both slots.
            case 26: {
                int top = stackTop;
                intStack[top - 1] = -intStack[top - 1];
                intStack[top - 1] = (byte) intStack[top - 1];
                intStack[top] = intStack[(stackTop = top + 1) - 2];
                return 0;
            }
            case 27: {
                intStack[stackTop++] = 1;
                return 0;
            }
            // Int subtraction narrowed to a byte: 10 - 200 = -190, which wraps to 66.
            case 28: {
                int index = stackTop - 1;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] - intStack[index];
                intStack[index - 1] = (byte) intStack[index - 1];
                return 0;
            }
            case 29: {
                intStack[stackTop++] = 0;
                return 0;
            }
            case 30: {
                objectStack[stackTop++] = null;
                return 0;
            }
            // Pops the top object into object register 24, read back by operations 33 and 51.
            case 31: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                objectStack[24] = value;
                return 0;
            }
            case 32: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                flag = value != null ? 1 : 0;
                return 0;
            }
            case 33: {
                objectStack[stackTop++] = objectStack[24];
                return 0;
            }
            case 34: {
                objectStack[stackTop++] = objectStack[9];
                return 0;
            }
            // Copies the top object into result and nulls that slot, but leaves stackTop where it
            // was, so the emptied slot still counts as part of the stack.
            case 35: {
                int top = stackTop;
                Object value = objectStack[top - 1];
                objectStack[top - 1] = null;
                result = value;
                return 0;
            }
            // Removes the object beneath the top: the pair is swapped, stackTop drops by one and
            // the slot above the new top is nulled, so [X, B, A] becomes [X, A].
            case 36: {
                int top = stackTop;
                Object value = objectStack[top - 1];
                objectStack[top - 1] = null;
                Object other = objectStack[top - 2];
                objectStack[top - 2] = null;
                objectStack[top - 1] = other;
                objectStack[top - 2] = value;
                objectStack[stackTop = top - 1] = null;
                return 0;
            }
            // Copies the top object beneath the one under it and raises stackTop by one, so [B, A]
            // becomes [A, B, A].
            case 37: {
                int top = stackTop;
                int index = top + 1;
                stackTop = index;
                Object value = objectStack[index - 2];
                objectStack[index - 2] = null;
                objectStack[top] = value;
                Object other = objectStack[index - 3];
                objectStack[index - 3] = null;
                objectStack[index - 2] = other;
                objectStack[index - 3] = value;
                return 0;
            }
            // Swaps the top two objects without moving stackTop.
            case 38: {
                int top = stackTop;
                Object value = objectStack[top - 1];
                objectStack[top - 1] = null;
                Object other = objectStack[top - 2];
                objectStack[top - 2] = null;
                objectStack[top - 1] = other;
                objectStack[top - 2] = value;
                return 0;
            }
            // Stores the top object into element 0 of the Object[] just beneath it and pops both.
            // It writes 0 as an index, shifts the object up one slot so the index sits between
            // array and value as operation 47 lays them out, then stores: with [arr, v], arr[0]
            // becomes v and stackTop falls by two. The array must be an Object[] with at least one
            // element.
            case 39: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = 0;
                Object value = objectStack[index - 2];
                objectStack[index - 2] = null;
                objectStack[index - 1] = value;
                intStack[index - 2] = intStack[index - 1];
                int next = index - 3;
                stackTop = next;
                Object other = objectStack[next];
                objectStack[next] = null;
                Object[] array = (Object[]) other;
                int slot = intStack[next + 1];
                Object element = objectStack[next + 2];
                objectStack[next + 2] = null;
                array[slot] = element;
                return 0;
            }
            case 40: {
                int top = stackTop;
                intStack[top] = 5;
                int index = top;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                return 0;
            }
            // Adds 1 to the top int using the scratch slot above as operand, so stackTop stays
            // put; operation 45 subtracts 1 the same way and operation 116 adds 1 and then narrows
            // to byte.
            case 41: {
                int top = stackTop;
                intStack[top] = 1;
                int index = top;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                return 0;
            }
            case 42: {
                int top = stackTop;
                intStack[top] = intStack[(stackTop = top + 1) - 2];
                return 0;
            }
            // Narrows the top int to byte and pushes a copy, raising stackTop by one; the copy is
            // narrowed again, which leaves it equal to the original.
            case 43: {
                int top = stackTop;
                intStack[top - 1] = (byte) intStack[top - 1];
                int index = top + 1;
                stackTop = index;
                intStack[top] = intStack[index - 2];
                intStack[index - 1] = (byte) intStack[index - 1];
                return 0;
            }
            case 44: {
                intStack[stackTop++] = 5;
                return 0;
            }
            case 45: {
                int top = stackTop;
                intStack[top] = 1;
                int index = top;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] - intStack[index];
                return 0;
            }
            // Duplicates the top object and pushes int 0 above it, raising stackTop by two and
            // leaving the array-then-index layout that operations 47 and 82 read.
            case 46: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[index - 2];
                stackTop = index + 1;
                intStack[index] = 0;
                return 0;
            }
            // Element store into an Object[]: the array sits at the lowest of three slots, the int
            // index in the middle and the value on top; all three are popped and both object slots
            // nulled. A value whose type the array cannot hold throws ArrayStoreException.
            case 47: {
                int index = stackTop - 3;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                Object[] array = (Object[]) value;
                int slot = intStack[index + 1];
                Object element = objectStack[index + 2];
                objectStack[index + 2] = null;
                array[slot] = element;
                return 0;
            }
            // Pushes null beneath the current top object, so [A] becomes [null, A] with stackTop
            // one higher.
            case 48: {
                int top = stackTop;
                int index = top + 1;
                stackTop = index;
                objectStack[top] = null;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                Object other = objectStack[index - 2];
                objectStack[index - 2] = null;
                objectStack[index - 1] = other;
                objectStack[index - 2] = value;
                return 0;
            }
            case 49: {
                intStack[stackTop++] = argCount;
                return 0;
            }
            // Pops an int into int register 9, the slot where the four-argument constructor stores
            // secondInt, so that value is overwritten.
            case 50: {
                int index = --stackTop;
                intStack[9] = intStack[index];
                return 0;
            }
            // Pushes three slots: object register 24, int register 9 and int 0, from the bottom
            // up.
            case 51: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[24];
                int next = index + 1;
                intStack[index] = intStack[9];
                stackTop = next + 1;
                intStack[next] = 0;
                return 0;
            }
            // Copies the next long from the argument window into longResult and advances
            // argPointer.
            case 52: {
                longResult = longStack[argPointer++];
                return 0;
            }
            // Pops an int into int register 11, which operations 55, 60, 70, 117 and 121 read
            // back.
            case 53: {
                int index = --stackTop;
                intStack[11] = intStack[index];
                return 0;
            }
            // Copies the top int into int register 10 without popping, by the same
            // copy-up-then-lower pattern operation 4 uses for longs.
            case 54: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[index - 2];
                intStack[10] = intStack[stackTop = index - 1];
                return 0;
            }
            case 55: {
                intStack[stackTop++] = intStack[11];
                return 0;
            }
            // Pops two ints and sets flag to 1 when they differ, else 0.
            case 56: {
                int index = stackTop - 2;
                stackTop = index;
                flag = intStack[index] != intStack[index + 1] ? 1 : 0;
                return 0;
            }
            // Moves the top object into object register 8 and puts object register 9 in its place,
            // leaving stackTop unchanged.
            case 57: {
                int index = stackTop - 1;
                Object value = objectStack[index];
                objectStack[index] = null;
                objectStack[8] = value;
                stackTop = index + 1;
                objectStack[index] = objectStack[9];
                return 0;
            }
            // Replaces the top object with object register 8 and pushes object register 9 above
            // it, raising stackTop by one.
            case 58: {
                int index = stackTop - 1;
                objectStack[index] = null;
                int next = index + 1;
                objectStack[index] = objectStack[8];
                stackTop = next + 1;
                objectStack[next] = objectStack[9];
                return 0;
            }
            case 59: {
                intStack[stackTop++] = intStack[10];
                return 0;
            }
            // Pushes int register 11, the int 8 and object register 8, three slots in all.
            case 60: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[11];
                int next = index + 1;
                intStack[index] = 8;
                stackTop = next + 1;
                objectStack[next] = objectStack[8];
                return 0;
            }
            case 61: {
                int top = stackTop;
                longStack[top] = longStack[(stackTop = top + 1) - 2];
                return 0;
            }
            // Pops a long into long register 21, read back by operation 63.
            case 62: {
                int index = --stackTop;
                longStack[21] = longStack[index];
                return 0;
            }
            case 63: {
                longStack[stackTop++] = longStack[21];
                return 0;
            }
            // Swaps the top two objects and then inserts int 0 between them, so [B, A] becomes [A,
            // 0, B] with stackTop one higher; that is the array, index, value layout operation 47
            // consumes, with A as the array.
            case 64: {
                int top = stackTop;
                Object value = objectStack[top - 1];
                objectStack[top - 1] = null;
                Object other = objectStack[top - 2];
                objectStack[top - 2] = null;
                objectStack[top - 1] = other;
                objectStack[top - 2] = value;
                int index = top + 1;
                stackTop = index;
                intStack[top] = 0;
                Object element = objectStack[index - 2];
                objectStack[index - 2] = null;
                objectStack[index - 1] = element;
                intStack[index - 2] = intStack[index - 1];
                return 0;
            }
            case 65: {
                int top = stackTop;
                intStack[top] = 5;
                int index = top;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                intStack[index - 1] = -intStack[index - 1];
                return 0;
            }
            // Duplicates the top int and pushes 1, raising stackTop by two.
            case 66: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[index - 2];
                stackTop = index + 1;
                intStack[index] = 1;
                return 0;
            }
            // Subtracts the upper int from the lower: [7, 2] becomes [5].
            case 67: {
                int index = stackTop - 1;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] - intStack[index];
                return 0;
            }
            // Negates and narrows the top int: 5 becomes -5, while 128 becomes -128 and stays -128
            // after narrowing.
            case 68: {
                int top = stackTop;
                intStack[top - 1] = -intStack[top - 1];
                intStack[top - 1] = (byte) intStack[top - 1];
                return 0;
            }
            // Copies the top object into object register 12 without popping: the duplicate pushed
            // above it is popped straight back out and its slot nulled. Operations 74, 92, 129 and
            // 217 do the same for object registers 9, 20, 14 and 8.
            case 69: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[index - 2];
                int next = index - 1;
                stackTop = next;
                Object value = objectStack[next];
                objectStack[next] = null;
                objectStack[12] = value;
                return 0;
            }
            case 70: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[10];
                stackTop = index + 1;
                intStack[index] = intStack[11];
                return 0;
            }
            case 71: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = 16;
                stackTop = index + 1;
                objectStack[index] = objectStack[12];
                return 0;
            }
            case 72: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = null;
                stackTop = index + 1;
                intStack[index] = intStack[10];
                return 0;
            }
            // Replaces the top int n by a new int[n] in the same slot; a negative n throws
            // NegativeArraySizeException.
            case 73: {
                int top = stackTop;
                objectStack[top - 1] = new int[intStack[top - 1]];
                return 0;
            }
            case 74: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[index - 2];
                int next = index - 1;
                stackTop = next;
                Object value = objectStack[next];
                objectStack[next] = null;
                objectStack[9] = value;
                return 0;
            }
            case 75: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[10];
                stackTop = index + 1;
                intStack[index] = 1;
                return 0;
            }
            // Subtracts the top int from the one below, then writes 1 into the freed slot and
            // restores stackTop, so [7, 2] becomes [5, 1].
            case 76: {
                int index = stackTop - 1;
                intStack[index - 1] = intStack[index - 1] - intStack[index];
                stackTop = index + 1;
                intStack[index] = 1;
                return 0;
            }
            // Int element store: pops the int[] at the lowest of three slots, the index above it
            // and the value on top, then pushes object register 9 into the slot the array left, so
            // stackTop ends two below where it started.
            case 77: {
                int index = stackTop - 3;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                int[] ints = (int[]) value;
                ints[intStack[index + 1]] = intStack[index + 2];
                stackTop = index + 1;
                objectStack[index] = objectStack[9];
                return 0;
            }
            // Pushes int register 10 twice.
            case 78: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[10];
                intStack[index] = intStack[(stackTop = index + 1) - 2];
                return 0;
            }
            // Int multiplication, wrapping on overflow as Java int arithmetic does.
            case 79: {
                int index = stackTop - 1;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] * intStack[index];
                return 0;
            }
            case 80: {
                intStack[stackTop++] = 2;
                return 0;
            }
            // Int remainder of the lower by the upper; the result keeps the dividend's sign, so -7
            // and 2 give -1, and a zero divisor throws ArithmeticException.
            case 81: {
                int index = stackTop - 1;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] % intStack[index];
                return 0;
            }
            // Int element load: the int[] in the lower slot is replaced by its element at the
            // index above, and stackTop drops by one.
            case 82: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((int[]) value)[intStack[index]];
                return 0;
            }
            // Copies object register 7 into object register 9 through the free slot above the top,
            // which is nulled again, so the stack itself is unchanged.
            case 83: {
                int top = stackTop;
                objectStack[top] = objectStack[7];
                int index = top;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                objectStack[9] = value;
                return 0;
            }
            case 84: {
                int top = stackTop;
                int index = top + 1;
                longStack[top] = longStack[index - 2];
                longStack[19] = longStack[stackTop = index - 1];
                return 0;
            }
            case 85: {
                longStack[stackTop++] = longStack[19];
                return 0;
            }
            case 86: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                intStack[index - 1] = -intStack[index - 1];
                return 0;
            }
            // Pushes one less than the top int above it: [4] becomes [4, 3]. The 1 is a scratch
            // operand that is never counted in stackTop.
            case 87: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[index - 2];
                intStack[index] = 1;
                int next = index;
                stackTop = next;
                intStack[next - 1] = intStack[next - 1] - intStack[next];
                return 0;
            }
            // Byte load, then negate and narrow: an element of -128 negates to 128 and narrows
            // back to -128, while 5 gives -5.
            case 88: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                intStack[index - 1] = -intStack[index - 1];
                intStack[index - 1] = (byte) intStack[index - 1];
                return 0;
            }
            // Loads element 8 of the top byte array as operation 19 does, then pushes 1 above the
            // result; operation 95 does the same with element 5.
            case 89: {
                int top = stackTop;
                intStack[top] = 8;
                int index = top;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                stackTop = index + 1;
                intStack[index] = 1;
                return 0;
            }
            case 90: {
                int index = stackTop - 1;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                return 0;
            }
            case 91: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = null;
                stackTop = index + 1;
                objectStack[index] = null;
                return 0;
            }
            case 92: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[index - 2];
                int next = index - 1;
                stackTop = next;
                Object value = objectStack[next];
                objectStack[next] = null;
                objectStack[20] = value;
                return 0;
            }
            case 93: {
                objectStack[stackTop++] = objectStack[20];
                return 0;
            }
            // Pops the top object into object register 20, read back by operations 93 and 98.
            case 94: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                objectStack[20] = value;
                return 0;
            }
            case 95: {
                int top = stackTop;
                intStack[top] = 5;
                int index = top;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                stackTop = index + 1;
                intStack[index] = 1;
                return 0;
            }
            // Adds the top two ints, narrows the sum to byte and duplicates it; 100 + 100 = 200
            // leaves -56 twice.
            case 96: {
                int index = stackTop - 1;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                intStack[index - 1] = (byte) intStack[index - 1];
                intStack[index] = intStack[(stackTop = index + 1) - 2];
                return 0;
            }
            // Swaps the top two objects and pushes null above them.
            case 97: {
                int top = stackTop;
                Object value = objectStack[top - 1];
                objectStack[top - 1] = null;
                Object other = objectStack[top - 2];
                objectStack[top - 2] = null;
                objectStack[top - 1] = other;
                objectStack[top - 2] = value;
                stackTop = top + 1;
                objectStack[top] = null;
                return 0;
            }
            case 98: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[20];
                stackTop = index + 1;
                intStack[index] = intStack[9];
                return 0;
            }
            // Stores the top int into int register 10, then reuses the same slot for object
            // register 9, so the top turns from an int into an object with stackTop unchanged.
            // Operations 117, 133, 144 and 145 follow this store-then-replace pattern with other
            // registers.
            case 99: {
                int index = stackTop - 1;
                intStack[10] = intStack[index];
                stackTop = index + 1;
                objectStack[index] = objectStack[9];
                return 0;
            }
            case 100: {
                intStack[stackTop++] = intStack[9];
                return 0;
            }
            case 101: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[10];
                stackTop = index + 1;
                intStack[index] = 4;
                return 0;
            }
            // Pops a long into long register 17, read back by operation 103.
            case 102: {
                int index = --stackTop;
                longStack[17] = longStack[index];
                return 0;
            }
            case 103: {
                longStack[stackTop++] = longStack[17];
                return 0;
            }
            // Narrows the top int to byte, duplicates it and pushes 1: [300] becomes [44, 44, 1].
            case 104: {
                int top = stackTop;
                intStack[top - 1] = (byte) intStack[top - 1];
                int index = top + 1;
                intStack[top] = intStack[index - 2];
                stackTop = index + 1;
                intStack[index] = 1;
                return 0;
            }
            // Pops the top object into object register 18, read back by operations 106 and 110.
            case 105: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                objectStack[18] = value;
                return 0;
            }
            case 106: {
                objectStack[stackTop++] = objectStack[18];
                return 0;
            }
            // Copies the top object under the second, as operation 37 does, and then swaps the top
            // two, so [B, A] becomes [A, A, B].
            case 107: {
                int top = stackTop;
                int index = top + 1;
                stackTop = index;
                Object value = objectStack[index - 2];
                objectStack[index - 2] = null;
                objectStack[top] = value;
                Object other = objectStack[index - 3];
                objectStack[index - 3] = null;
                objectStack[index - 2] = other;
                objectStack[index - 3] = value;
                Object upper = objectStack[index - 1];
                objectStack[index - 1] = null;
                Object lower = objectStack[index - 2];
                objectStack[index - 2] = null;
                objectStack[index - 1] = lower;
                objectStack[index - 2] = upper;
                return 0;
            }
            // Element store into an Object[] when the value sits below its index: the object at
            // top - 2 and the int at top - 1 trade places to give array, index, value, then the
            // store pops all three. With [arr, v, 2], arr[2] becomes v and stackTop falls by
            // three.
            case 108: {
                int top = stackTop;
                Object value = objectStack[top - 2];
                objectStack[top - 2] = null;
                objectStack[top - 1] = value;
                intStack[top - 2] = intStack[top - 1];
                int index = top - 3;
                stackTop = index;
                Object other = objectStack[index];
                objectStack[index] = null;
                Object[] array = (Object[]) other;
                int slot = intStack[index + 1];
                Object element = objectStack[index + 2];
                objectStack[index + 2] = null;
                array[slot] = element;
                return 0;
            }
            // Duplicates the top int and narrows only the copy, so [300] becomes [300, 44].
            case 109: {
                int top = stackTop;
                int index = top + 1;
                stackTop = index;
                intStack[top] = intStack[index - 2];
                intStack[index - 1] = (byte) intStack[index - 1];
                return 0;
            }
            // Stores the top int into int register 9, replaces that slot with object register 18
            // and pushes the int again above it, so [n] becomes [object register 18, n].
            case 110: {
                int index = stackTop - 1;
                int saved = intStack[9] = intStack[index];
                int next = index + 1;
                objectStack[index] = objectStack[18];
                stackTop = next + 1;
                intStack[next] = saved;
                return 0;
            }
            case 111: {
                intStack[stackTop++] = 512;
                return 0;
            }
            case 112: {
                int top = stackTop;
                int index = top + 1;
                longStack[top] = longStack[index - 2];
                longStack[15] = longStack[stackTop = index - 1];
                return 0;
            }
            case 113: {
                longStack[stackTop++] = longStack[15];
                return 0;
            }
            // Swaps the top two objects, then pushes int 0.
            case 114: {
                int top = stackTop;
                Object value = objectStack[top - 1];
                objectStack[top - 1] = null;
                Object other = objectStack[top - 2];
                objectStack[top - 2] = null;
                objectStack[top - 1] = other;
                objectStack[top - 2] = value;
                stackTop = top + 1;
                intStack[top] = 0;
                return 0;
            }
            // Swaps an object and an int: the object at top - 2 moves up to top - 1 and the int at
            // top - 1 moves down to top - 2, the same exchange operations 39 and 108 perform
            // before their stores.
            case 115: {
                int top = stackTop;
                Object value = objectStack[top - 2];
                objectStack[top - 2] = null;
                objectStack[top - 1] = value;
                intStack[top - 2] = intStack[top - 1];
                return 0;
            }
            case 116: {
                int top = stackTop;
                intStack[top] = 1;
                int index = top;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                intStack[index - 1] = (byte) intStack[index - 1];
                return 0;
            }
            // Stores the top int into int register 10 and overwrites that slot with int register
            // 11.
            case 117: {
                int index = stackTop - 1;
                intStack[10] = intStack[index];
                stackTop = index + 1;
                intStack[index] = intStack[11];
                return 0;
            }
            case 118: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[12];
                stackTop = index + 1;
                objectStack[index] = objectStack[9];
                return 0;
            }
            case 119: {
                int index = stackTop - 1;
                objectStack[index] = null;
                stackTop = index + 1;
                objectStack[index] = objectStack[12];
                return 0;
            }
            case 120: {
                objectStack[stackTop++] = objectStack[12];
                return 0;
            }
            // Pushes int register 11, the int 1 and object register 12, three slots in all.
            case 121: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[11];
                int next = index + 1;
                intStack[index] = 1;
                stackTop = next + 1;
                objectStack[next] = objectStack[12];
                return 0;
            }
            // Creates an int[] sized by int register 10 and pushes it twice: the size is written
            // at the top slot, replaced there by the array, which is then duplicated, raising
            // stackTop by two. A negative register value throws NegativeArraySizeException.
            case 122: {
                int top = stackTop;
                int index = top + 1;
                stackTop = index;
                intStack[top] = intStack[10];
                objectStack[index - 1] = new int[intStack[index - 1]];
                objectStack[index] = objectStack[(stackTop = index + 1) - 2];
                return 0;
            }
            // Writes 1 into an int[]: with [arr, i] on the stack, arr[i] becomes 1 and the slot
            // that held arr then holds object register 9, leaving stackTop one lower. The 1 sits
            // just above the top and serves as the value operand without being pushed.
            case 123: {
                int top = stackTop;
                intStack[top] = 1;
                int index = top + 1 - 3;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                ((int[]) value)[intStack[index + 1]] = intStack[index + 2];
                stackTop = index + 1;
                objectStack[index] = objectStack[9];
                return 0;
            }
            // Computes a * (b - c) from the top three ints and leaves it in a's slot, lowering
            // stackTop by two; [3, 10, 4] becomes [18].
            case 124: {
                int index = stackTop - 1;
                intStack[index - 1] = intStack[index - 1] - intStack[index];
                int next = index - 1;
                stackTop = next;
                intStack[next - 1] = intStack[next - 1] * intStack[next];
                return 0;
            }
            // Replaces the top int with its remainder by 2 and pushes 1; 7 gives [1, 1] and -7
            // gives [-1, 1].
            case 125: {
                int top = stackTop;
                intStack[top] = 2;
                int index = top;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] % intStack[index];
                stackTop = index + 1;
                intStack[index] = 1;
                return 0;
            }
            // Loads from an int[] at a computed index: [arr, i, j] becomes [arr[i - j]], lowering
            // stackTop by two.
            case 126: {
                int index = stackTop - 1;
                intStack[index - 1] = intStack[index - 1] - intStack[index];
                int next = index - 1;
                stackTop = next;
                Object value = objectStack[next - 1];
                objectStack[next - 1] = null;
                intStack[next - 1] = ((int[]) value)[intStack[next]];
                return 0;
            }
            case 127: {
                int top = stackTop;
                int index = top + 1;
                longStack[top] = longStack[index - 2];
                longStack[13] = longStack[stackTop = index - 1];
                return 0;
            }
            case 128: {
                longStack[stackTop++] = longStack[13];
                return 0;
            }
            case 129: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[index - 2];
                int next = index - 1;
                stackTop = next;
                Object value = objectStack[next];
                objectStack[next] = null;
                objectStack[14] = value;
                return 0;
            }
            case 130: {
                objectStack[stackTop++] = objectStack[14];
                return 0;
            }
            case 131: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                objectStack[14] = value;
                return 0;
            }
            // Adds two ints and narrows to byte; 120 + 10 = 130 wraps to -126.
            case 132: {
                int index = stackTop - 1;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                intStack[index - 1] = (byte) intStack[index - 1];
                return 0;
            }
            case 133: {
                int index = stackTop - 1;
                intStack[9] = intStack[index];
                stackTop = index + 1;
                objectStack[index] = objectStack[14];
                return 0;
            }
            case 134: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[9];
                stackTop = index + 1;
                intStack[index] = 0;
                return 0;
            }
            // Pops an int into int register 10.
            case 135: {
                int index = --stackTop;
                intStack[10] = intStack[index];
                return 0;
            }
            // Pushes int registers 9 and 10 and then the int 2, raising stackTop by three.
            case 136: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[9];
                int next = index + 1;
                intStack[index] = intStack[10];
                stackTop = next + 1;
                intStack[next] = 2;
                return 0;
            }
            // Pushes null, int register 9 and null, raising stackTop by three.
            case 137: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = null;
                int next = index + 1;
                intStack[index] = intStack[9];
                stackTop = next + 1;
                objectStack[next] = null;
                return 0;
            }
            // Long register 10 is separate from int register 10; this pops into the long one,
            // which operation 139 reads back.
            case 138: {
                int index = --stackTop;
                longStack[10] = longStack[index];
                return 0;
            }
            case 139: {
                longStack[stackTop++] = longStack[10];
                return 0;
            }
            // Pops the top object into object register 11, read back by operations 141 and 144.
            case 140: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                objectStack[11] = value;
                return 0;
            }
            case 141: {
                objectStack[stackTop++] = objectStack[11];
                return 0;
            }
            // Does what operation 107 does and then pushes int 0: [B, A] becomes [A, A, B, 0],
            // raising stackTop by two.
            case 142: {
                int top = stackTop;
                int index = top + 1;
                Object value = objectStack[index - 2];
                objectStack[index - 2] = null;
                objectStack[top] = value;
                Object other = objectStack[index - 3];
                objectStack[index - 3] = null;
                objectStack[index - 2] = other;
                objectStack[index - 3] = value;
                Object upper = objectStack[index - 1];
                objectStack[index - 1] = null;
                Object lower = objectStack[index - 2];
                objectStack[index - 2] = null;
                objectStack[index - 1] = lower;
                objectStack[index - 2] = upper;
                stackTop = index + 1;
                intStack[index] = 0;
                return 0;
            }
            // Swaps the top two objects, pushes null and swaps again, so [B, A] becomes [A, null,
            // B].
            case 143: {
                int top = stackTop;
                Object value = objectStack[top - 1];
                objectStack[top - 1] = null;
                Object other = objectStack[top - 2];
                objectStack[top - 2] = null;
                objectStack[top - 1] = other;
                objectStack[top - 2] = value;
                int index = top + 1;
                stackTop = index;
                objectStack[top] = null;
                Object upper = objectStack[index - 1];
                objectStack[index - 1] = null;
                Object lower = objectStack[index - 2];
                objectStack[index - 2] = null;
                objectStack[index - 1] = lower;
                objectStack[index - 2] = upper;
                return 0;
            }
            case 144: {
                int index = stackTop - 1;
                intStack[9] = intStack[index];
                stackTop = index + 1;
                objectStack[index] = objectStack[11];
                return 0;
            }
            case 145: {
                int index = stackTop - 1;
                intStack[11] = intStack[index];
                stackTop = index + 1;
                objectStack[index] = objectStack[9];
                return 0;
            }
            // Pops the top object into object register 12, the register operation 69 also writes.
            case 146: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                objectStack[12] = value;
                return 0;
            }
            case 147: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = 32;
                stackTop = index + 1;
                objectStack[index] = objectStack[12];
                return 0;
            }
            // Pushes int register 10 minus 1; the 1 is a scratch operand that never raises
            // stackTop.
            case 148: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[10];
                intStack[index] = 1;
                int next = index;
                stackTop = next;
                intStack[next - 1] = intStack[next - 1] - intStack[next];
                return 0;
            }
            // Computes a * (b - 1) from the top two ints, lowering stackTop by one; [6, 4] becomes
            // [18].
            case 149: {
                int top = stackTop;
                intStack[top] = 1;
                int index = top;
                intStack[index - 1] = intStack[index - 1] - intStack[index];
                int next = index - 1;
                stackTop = next;
                intStack[next - 1] = intStack[next - 1] * intStack[next];
                return 0;
            }
            // Int element load as in operation 82, then pushes 1.
            case 150: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((int[]) value)[intStack[index]];
                stackTop = index + 1;
                intStack[index] = 1;
                return 0;
            }
            case 151: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[7];
                stackTop = index + 1;
                objectStack[index] = objectStack[8];
                return 0;
            }
            case 152: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[7];
                stackTop = index + 1;
                intStack[index] = 1;
                return 0;
            }
            // Replaces the top object with the int 119: the object slot is nulled and the same
            // slot then holds the int, with stackTop unchanged.
            case 153: {
                int index = stackTop - 1;
                objectStack[index] = null;
                stackTop = index + 1;
                intStack[index] = 119;
                return 0;
            }
            case 154: {
                intStack[stackTop++] = 3;
                return 0;
            }
            case 155: {
                intStack[stackTop++] = 119;
                return 0;
            }
            case 156: {
                int top = stackTop;
                intStack[top] = 3;
                int index = top;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                intStack[index - 1] = -intStack[index - 1];
                return 0;
            }
            case 157: {
                int index = --stackTop;
                flag = intStack[index] == 0 ? 1 : 0;
                return 0;
            }
            case 158: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                intStack[index - 1] = (byte) intStack[index - 1];
                return 0;
            }
            case 159: {
                intStack[stackTop++] = 35;
                return 0;
            }
            case 160: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                intStack[index - 1] = (short) intStack[index - 1];
                return 0;
            }
            case 161: {
                intStack[stackTop++] = 28;
                return 0;
            }
            case 162: {
                intStack[stackTop++] = 75;
                return 0;
            }
            case 163: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = 8192;
                stackTop = index + 1;
                intStack[index] = 8192;
                return 0;
            }
            // Pushes object register 7 twice; the second copy is read from the slot just written.
            case 164: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[7];
                objectStack[index] = objectStack[(stackTop = index + 1) - 2];
                return 0;
            }
            case 165: {
                int index = stackTop - 1;
                objectStack[index] = null;
                stackTop = index + 1;
                objectStack[index] = objectStack[7];
                return 0;
            }
            // Remainder by 2 in place: 5 gives 1 and -5 gives -1.
            case 166: {
                int top = stackTop;
                intStack[top] = 2;
                int index = top;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] % intStack[index];
                return 0;
            }
            // Takes the remainder of the top two ints and then pops the result too, nulling its
            // object slot, so stackTop falls by two and nothing is left; a zero divisor still
            // throws ArithmeticException first. Operation 221 does the same with division.
            case 167: {
                int index = stackTop - 1;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] % intStack[index];
                int next = stackTop = index - 1;
                objectStack[next] = null;
                return 0;
            }
            case 168: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = 2;
                stackTop = index + 1;
                intStack[index] = 2;
                return 0;
            }
            // Pushes 2 and 2 and reduces them by remainder, so the net effect is one pushed 0.
            case 169: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = 2;
                intStack[index] = 2;
                int next = index;
                stackTop = next;
                intStack[next - 1] = intStack[next - 1] % intStack[next];
                return 0;
            }
            case 170: {
                intStack[stackTop++] = 51;
                return 0;
            }
            // Pushes the top int's remainder by 128 above it: [200] becomes [200, 72], and [-200]
            // becomes [-200, -72].
            case 171: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[index - 2];
                intStack[index] = 128;
                int next = index;
                stackTop = next;
                intStack[next - 1] = intStack[next - 1] % intStack[next];
                return 0;
            }
            // Long multiplication of the top two longs, wrapping on overflow.
            case 172: {
                int index = stackTop - 1;
                stackTop = index;
                longStack[index - 1] = longStack[index - 1] * longStack[index];
                return 0;
            }
            case 173: {
                intStack[stackTop++] = 77;
                return 0;
            }
            // Adds the top two ints, duplicates the sum and pushes 128: [5, 6] becomes [11, 11,
            // 128], raising stackTop by one.
            case 174: {
                int index = stackTop - 1;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                int next = index + 1;
                intStack[index] = intStack[next - 2];
                stackTop = next + 1;
                intStack[next] = 128;
                return 0;
            }
            // Adds 39 to the top int using the scratch slot above as operand; operations 183, 206
            // and 219 add 105, 123 and 73 the same way.
            case 175: {
                int top = stackTop;
                intStack[top] = 39;
                int index = top;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                return 0;
            }
            // Reads the length of the int[] on top into the same slot and then pops it, nulling
            // the object reference, so stackTop drops by one; a null array throws
            // NullPointerException.
            case 176: {
                int top = stackTop;
                Object value = objectStack[top - 1];
                objectStack[top - 1] = null;
                intStack[top - 1] = ((int[]) value).length;
                objectStack[stackTop = top - 1] = null;
                return 0;
            }
            case 177: {
                intStack[stackTop++] = 95;
                return 0;
            }
            case 178: {
                intStack[stackTop++] = 103;
                return 0;
            }
            // Adds the top two ints and duplicates the sum: [5, 6] becomes [11, 11].
            case 179: {
                int index = stackTop - 1;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                intStack[index] = intStack[(stackTop = index + 1) - 2];
                return 0;
            }
            case 180: {
                intStack[stackTop++] = 128;
                return 0;
            }
            case 181: {
                intStack[stackTop++] = 81;
                return 0;
            }
            // Duplicates the top int and pushes 128: [n] becomes [n, n, 128].
            case 182: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[index - 2];
                stackTop = index + 1;
                intStack[index] = 128;
                return 0;
            }
            case 183: {
                int top = stackTop;
                intStack[top] = 105;
                int index = top;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                return 0;
            }
            // Reduces the top int by 128 in place, keeping its sign: 300 gives 44 and -300 gives
            // -44.
            case 184: {
                int top = stackTop;
                intStack[top] = 128;
                int index = top;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] % intStack[index];
                return 0;
            }
            case 185: {
                intStack[stackTop++] = 7;
                return 0;
            }
            // Pushes 4 and 2 and multiplies them, so the net effect is one pushed 8.
            case 186: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = 4;
                intStack[index] = 2;
                int next = index;
                stackTop = next;
                intStack[next - 1] = intStack[next - 1] * intStack[next];
                return 0;
            }
            // Pops an int straight into flag, unlike 6, 9 and 157, which reduce it to 1 or 0.
            case 187: {
                flag = intStack[--stackTop];
                return 0;
            }
            // This and each following case up to 199 pushes one fixed int and raises stackTop by
            // one, leaving object and long slots alone.
            case 188: {
                intStack[stackTop++] = 89;
                return 0;
            }
            case 189: {
                intStack[stackTop++] = 84;
                return 0;
            }
            case 190: {
                intStack[stackTop++] = 88;
                return 0;
            }
            case 191: {
                intStack[stackTop++] = 10;
                return 0;
            }
            case 192: {
                intStack[stackTop++] = 92;
                return 0;
            }
            case 193: {
                intStack[stackTop++] = 20;
                return 0;
            }
            case 194: {
                intStack[stackTop++] = 59;
                return 0;
            }
            case 195: {
                intStack[stackTop++] = 18;
                return 0;
            }
            case 196: {
                intStack[stackTop++] = 4;
                return 0;
            }
            case 197: {
                intStack[stackTop++] = 39;
                return 0;
            }
            case 198: {
                intStack[stackTop++] = 33;
                return 0;
            }
            case 199: {
                intStack[stackTop++] = 99;
                return 0;
            }
            case 200: {
                // clear the object stack and restart it with the input value
                for (int index = stackTop - 1; index >= 0; index--) {
                    objectStack[index] = null;
                }
                stackTop = 1;
                objectStack[0] = input;
                return 0;
            }
            // Copies the top object into object register 8 while leaving it on the stack; the slot
            // is nulled and then refilled from the local.
            case 201: {
                int index = stackTop - 1;
                Object value = objectStack[index];
                objectStack[index] = null;
                objectStack[8] = value;
                stackTop = index + 1;
                objectStack[index] = value;
                return 0;
            }
            // Does nothing and leaves through the final return of 0.
            case 202:
                break;
            // Leaving the switch by break reaches the same return of 0 as the other cases.
            case 203:
                intStack[stackTop++] = 111;
                break;
            // Pops the top object into object register 8, read back by operations 205, 58, 60 and
            // 218.
            case 204: {
                int index = stackTop - 1;
                stackTop = index;
                Object value = objectStack[index];
                objectStack[index] = null;
                objectStack[8] = value;
                return 0;
            }
            case 205: {
                objectStack[stackTop++] = objectStack[8];
                return 0;
            }
            case 206: {
                int top = stackTop;
                intStack[top] = 123;
                int index = top;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                return 0;
            }
            // Pushes int registers 8 and 9, which hold firstInt and secondInt from the
            // four-argument constructor unless operations such as 50, 110, 133 or 144 have since
            // written register 9.
            case 207: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = intStack[8];
                stackTop = index + 1;
                intStack[index] = intStack[9];
                return 0;
            }
            // Pushes object register 10, the extra argument of the four-argument constructor.
            case 208: {
                objectStack[stackTop++] = objectStack[10];
                return 0;
            }
            case 209: {
                intStack[stackTop++] = 57;
                return 0;
            }
            case 210: {
                intStack[stackTop++] = 32;
                return 0;
            }
            case 211: {
                int top = stackTop;
                intStack[top] = 71;
                int index = top;
                stackTop = index;
                Object value = objectStack[index - 1];
                objectStack[index - 1] = null;
                intStack[index - 1] = ((byte[]) value)[intStack[index]];
                return 0;
            }
            // Adds 63 to the top int and duplicates the sum: [1] becomes [64, 64]; operation 213
            // does the same with 41.
            case 212: {
                int top = stackTop;
                intStack[top] = 63;
                int index = top;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                intStack[index] = intStack[(stackTop = index + 1) - 2];
                return 0;
            }
            case 213: {
                int top = stackTop;
                intStack[top] = 41;
                int index = top;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                intStack[index] = intStack[(stackTop = index + 1) - 2];
                return 0;
            }
            // Pushes 45 and 0 and divides; Java int division by zero throws ArithmeticException,
            // so this case cannot finish normally and leaves stackTop one higher than before.
            case 214: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = 45;
                intStack[index] = 0;
                int next = index;
                stackTop = next;
                intStack[next - 1] = intStack[next - 1] / intStack[next];
                return 0;
            }
            case 215: {
                intStack[stackTop++] = 8192;
                return 0;
            }
            case 216: {
                intStack[stackTop++] = 41;
                return 0;
            }
            case 217: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[index - 2];
                int next = index - 1;
                stackTop = next;
                Object value = objectStack[next];
                objectStack[next] = null;
                objectStack[8] = value;
                return 0;
            }
            case 218: {
                int top = stackTop;
                int index = top + 1;
                objectStack[top] = objectStack[8];
                stackTop = index + 1;
                objectStack[index] = objectStack[7];
                return 0;
            }
            case 219: {
                int top = stackTop;
                intStack[top] = 73;
                int index = top;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] + intStack[index];
                return 0;
            }
            // Pushes 66 and then 0, raising stackTop by two.
            case 220: {
                int top = stackTop;
                int index = top + 1;
                intStack[top] = 66;
                stackTop = index + 1;
                intStack[index] = 0;
                return 0;
            }
            case 221: {
                int index = stackTop - 1;
                stackTop = index;
                intStack[index - 1] = intStack[index - 1] / intStack[index];
                int next = stackTop = index - 1;
                objectStack[next] = null;
                return 0;
            }
            // Unknown codes change no state and are returned as they are, so any return other than
            // 0 means the code matched no case.
            default:
                return operation;
        }
        // Reached only by cases 202 and 203, which leave the switch with break.
        return 0;
    }
}
