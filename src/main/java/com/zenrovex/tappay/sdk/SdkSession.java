/*
 * Wraps a SecureChannel and forwards session lifecycle calls and frame transfers to it; the
 * channel is a java.lang.reflect.Proxy whose calls all go to a ChannelHandler. Most public methods
 * step the shared static counters stateA and stateB by a constant modulo 128 around their single
 * delegated call. close and getStatus instead decode a program string from the static encodedData
 * table, turn it into an int opcode array through reflective calls, and run it on a StackMachine3
 * whose negative result codes this class handles, including the codes that reach the proxy.
 * startTransfer assembles a hex text from decoded labels and the current date and time, turns it
 * into bytes and hands them to a thread running CryptoRunnable. CallbackAdapter narrows the
 * channel's callback events to SessionCallback, and checks status events against reflectively
 * obtained values before forwarding them.
 */
package com.zenrovex.tappay.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Proxy;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import in.uvik.sdk.channel.ChannelHandler;
import in.uvik.sdk.channel.SecureChannel;

import org.bouncycastle.util.encoders.Hex;

public class SdkSession {
    /**
     * Base offset for several decodeString calls in close and getStatus, which use seedOffset |
     * 0x84 as an offset and seedOffset & 0x54 as a length. With the value 57 that initStatics
     * sets, these come to 189 and 16, so the length-16 decode yields 17 characters.
     */
    public static int seedOffset;
    /**
     * Byte table that decodeString steps through. close and getStatus also index it directly at
     * entries such as 5, 22, 33, 35, 39, 46, 60, 76, 92 and 220 to get lengths, offsets and
     * biases. It is public and static, so reassigning it changes every string the class decodes
     * afterwards.
     */
    public static byte[] encodedData;
    /**
     * stateA and stateB are shared by all instances. Each stepping statement adds a constant to
     * one of them and stores the sum modulo 128 in the other; for example, attach with stateA 0
     * gives stateB (0 + 95) % 128 = 95. The stack-machine cases in close and getStatus also
     * overwrite them with machine.acc, without that reduction.
     */
    private static int stateA;
    private static int stateB;
    /**
     * XOR term in decodeXor. The expression is evaluated as a long, and only its low 16 bits
     * survive the final cast to char.
     */
    private static long seedValue;
    /**
     * XOR term in decodeKeyStream, used alongside timestamp and xorChar; only its low 16 bits
     * reach each output char.
     */
    private static int mask;
    private static char xorChar;
    /**
     * Assigned only in the static block and read only by decodeKeyStream as one more XOR term, so
     * its value does not follow the clock.
     */
    private static long timestamp;
    /**
     * Per-instance SecureChannel whose method calls are all dispatched to a new ChannelHandler's
     * invoke. The delegating methods call it directly, and the stack machine reaches it through
     * case -2, which loads it into machine.register. The proxy is defined in this class's own
     * class loader, so SecureChannel must be visible to that loader.
     */
    private final SecureChannel proxy = (SecureChannel) Proxy.newProxyInstance(
            SdkSession.class.getClassLoader(),
            new Class[]{SecureChannel.class},
            new ChannelHandler()
    );

    static {
        seedOffset = 0;
        encodedData = null;
        // initStatics runs after the first two assignments, so seedOffset and encodedData end with
        // the values it sets (57 and its table); the assignments below touch only the other
        // fields. Moving the first two assignments below this call would leave seedOffset at 0 and
        // encodedData null.
        initStatics();
        stateA = 0;
        stateB = 1;
        seedValue = 4396249357531345847L;
        mask = -1169914814;
        xorChar = '\0';
        timestamp = 0L;
    }

    /**
     * Public and callable again at any time. Each call replaces encodedData with a new array and
     * resets seedOffset to 57, which changes what every later decode produces.
     */
    public static void initStatics() {
        encodedData = new byte[]{};
        seedOffset = 57;
    }

    // Builds a string from a running value stepped by the bytes of encodedData.
    private static void decodeString(int offset, short length, int bias, Object[] out) {
        // The current table is read once, so a concurrent reassignment of encodedData cannot
        // switch tables partway through a decode.
        byte[] data = encodedData;
        // The output holds length + 1 bytes: the starting value plus one stepped value per table
        // byte read. For example, length 135 gives 136 bytes from 135 table reads.
        int size = length + 1;
        // The starting value is 118 minus bias, so a bias of 18 would give 100 as the first byte.
        int value = 118 - bias;
        // Table reads begin four bytes past the given offset; offset 220 first reads data[224].
        int position = offset + 4;
        byte[] result = new byte[size];
        int index;
        if (data == null) {
            position++;
            value = size + -value + 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            // Each stored value is truncated to its low 8 bits by the byte cast.
            result[index] = (byte) value;
            // The loop stops right after storing the size-th value, so only size - 1 table bytes
            // are read. A read past the end of the table throws ArrayIndexOutOfBoundsException.
            if (++index == size) {
                // String(byte[], int) with hibyte 0 maps each byte b to the char (b & 0xff), so
                // every char lies in 0..255 and no charset is involved.
                out[0] = new String(result, 0);
                return;
            }
            // The next value is the previous one minus the table byte plus 2; from 45 with a table
            // byte of 10 the next value is 37. Bytes are signed, so a table byte of -3 raises the
            // value by 5.
            byte step = data[position];
            position++;
            value = value + -step + 2;
        }
    }

    // Decodes the opcode list and runs it on the stack machine.
    public void close() {
        // Everything runs inside one try, so checked exceptions from reflection or from the
        // machine escape through rethrowUnchecked without a throws clause.
        try {
            // The machine is bound to this session. Later cases cast machine.target to SdkSession,
            // SecureChannel or Throwable, and a wrong cast throws ClassCastException, which only
            // the handler at the end of the dispatch loop may intercept.
            StackMachine3 machine = new StackMachine3(this);
            Object[] programOut = new Object[1];
            // The program text uses a fixed offset of 220 and a length of 135, which gives a
            // 136-character string.
            decodeString((short) 220, (short) 135, (byte) 73, programOut);
            int ip = 0;
            String program = (String) programOut[0];
            short typeOffset = (short) 204;
            byte[] data = encodedData;
            // The argument length comes from table entry 60, and its bias is that length ORed with
            // 0x4a; a length of 5 would use bias 0x4f (79).
            short argumentLength = (short) data[60];
            Object[] argumentOut = new Object[1];
            decodeString(typeOffset, argumentLength, (byte) (argumentLength | 0x4a), argumentOut);
            String argument = (String) argumentOut[0];
            Object[] tokens;
            try {
                // A decoded method is looked up on a decoded class by one parameter type and
                // invoked on the program string with the decoded argument. Its result must be an
                // Object[], or the cast throws. The class name and the parameter type come from
                // identical decodeString calls, so both name the same class.
                Object[] args = {argument};
                int offset = SdkSession.seedOffset;
                short ownerLength = (short) data[46];
                byte ownerBias = (byte) data[35];
                Object[] ownerOut = new Object[1];
                decodeString((short) (offset | 0x84), ownerLength, ownerBias, ownerOut);
                Class<?> owner = Class.forName((String) ownerOut[0]);
                short methodOffset = (short) data[60];
                short methodLength = (short) data[92];
                byte methodBias = (byte) data[76];
                Object[] methodOut = new Object[1];
                decodeString(methodOffset, methodLength, methodBias, methodOut);
                String methodName = (String) methodOut[0];
                Class[] paramTypes = new Class[1];
                short paramLength = (short) data[46];
                byte paramBias = (byte) data[35];
                Object[] paramOut = new Object[1];
                decodeString((short) (offset | 0x84), paramLength, paramBias, paramOut);
                paramTypes[0] = Class.forName((String) paramOut[0]);
                tokens = (Object[]) owner.getMethod(methodName, paramTypes).invoke(program, args);
            } catch (Throwable e) {
                // Reflective calls wrap the target's exception in InvocationTargetException.
                // Rethrowing its cause surfaces the original exception, while an exception without
                // a cause, such as a failed lookup, is rethrown as it is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // One opcode per token, in token order.
            int[] opcodes = new int[tokens.length];
            int index = 0;
            while (index < tokens.length) {
                Object token = tokens[index];
                byte[] table;
                Object converted;
                short valueLength;
                try {
                    Object[] args = {token};
                    // Each token goes through a static method, invoked with a null receiver, on a
                    // class whose name is decoded with length seedOffset & 0x54 (16 when
                    // seedOffset is 57).
                    int offset = SdkSession.seedOffset;
                    table = encodedData;
                    byte ownerBias = (byte) table[35];
                    Object[] ownerOut = new Object[1];
                    decodeString(typeOffset, (short) (offset & 0x54), ownerBias, ownerOut);
                    Class<?> owner = Class.forName((String) ownerOut[0]);
                    short methodOffset = (short) table[92];
                    short methodLength = (short) table[5];
                    byte methodBias = (byte) table[60];
                    Object[] methodOut = new Object[1];
                    decodeString(methodOffset, methodLength, methodBias, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) table[46];
                    byte paramBias = (byte) table[35];
                    Object[] paramOut = new Object[1];
                    decodeString((short) (offset | 0x84), paramLength, paramBias, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    converted = owner.getMethod(methodName, paramTypes).invoke(null, args);
                    // The same length is kept, so the next step decodes the owner name with the
                    // same offset 204, length and bias as here and resolves the same class.
                    valueLength = (short) (offset & 0x54);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int opcode;
                try {
                    byte ownerBias = (byte) table[35];
                    Object[] ownerOut = new Object[1];
                    decodeString(typeOffset, valueLength, ownerBias, ownerOut);
                    Class<?> owner = Class.forName((String) ownerOut[0]);
                    short methodOffset = (short) table[33];
                    short methodLength = (short) table[22];
                    byte methodBias = (byte) table[39];
                    Object[] methodOut = new Object[1];
                    decodeString(methodOffset, methodLength, methodBias, methodOut);
                    // A no-arg instance method on the converted value yields the opcode. The cast
                    // to Integer is then unboxed, so a null result would throw
                    // NullPointerException.
                    opcode = (Integer) owner.getMethod((String) methodOut[0], null).invoke(converted, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                opcodes[index] = opcode;
                index++;
                // ip is zeroed on every pass, so the dispatch loop starts at the first opcode.
                ip = 0;
            }
            while (true) {
                // next is fixed before exec, so the catch block can still identify the failing
                // instruction (failing index plus one) even after a case has changed ip.
                int next = ip + 1;
                try {
                    // exec returns a result code. The cases below handle negative codes, and every
                    // other value reaches default, so execution moves on to next. Cases that use
                    // continue set ip themselves and skip that advance.
                    switch (machine.exec(opcodes[ip])) {
                        // Unconditional jump: -20 moves to instruction 39, and the other plain
                        // jump cases work the same way with their own targets.
                        case -20:
                            ip = 39;
                            continue;
                        // Runs opcode 26 and branches on acc: a nonzero value resumes at
                        // instruction 1, zero at 32.
                        case -19:
                            {
                                machine.exec(26);
                                if (machine.acc != 0) {
                                    ip = 1;
                                    continue;
                                }
                                ip = 32;
                                continue;
                            }
                        case -18:
                            {
                                // Operand 1 feeds opcodes 2 and 3, after which machine.target must
                                // be an SdkSession. Its hash from superHashCode becomes the
                                // operand for opcode 5.
                                machine.operand = 1;
                                machine.exec(2);
                                machine.exec(3);
                                machine.operand = ((SdkSession) machine.target).superHashCode();
                                machine.exec(5);
                                break;
                            }
                        case -17:
                            {
                                // After opcode 18, machine.target must hold a Throwable. It is
                                // thrown here, and the handler below catches it only when its
                                // position falls in the handled range.
                                machine.exec(18);
                                throw (Throwable) machine.target;
                            }
                        case -16:
                            ip = 40;
                            continue;
                        case -15:
                            ip = 42;
                            continue;
                        case -14:
                            {
                                // Conditional branch: acc 0 after opcode 23 jumps to 30, and any
                                // other value falls through to next.
                                machine.exec(23);
                                if (machine.acc == 0) {
                                    ip = 30;
                                    continue;
                                }
                                break;
                            }
                        case -13:
                            {
                                machine.operand = 1;
                                // Stores acc into stateA after opcodes 2 and 15. Cases -12 and -7
                                // push stateB and stateA back as operands for opcode 5, so the
                                // program can carry values across calls through these statics.
                                machine.exec(2);
                                machine.exec(15);
                                stateA = machine.acc;
                                break;
                            }
                        case -12:
                            {
                                machine.operand = stateB;
                                machine.exec(5);
                                break;
                            }
                        case -11:
                            ip = 9;
                            continue;
                        case -10:
                            ip = 20;
                            continue;
                        case -9:
                            {
                                // acc 0 after opcode 16 jumps to 19; any other value falls
                                // through.
                                machine.exec(16);
                                if (machine.acc == 0) {
                                    ip = 19;
                                    continue;
                                }
                                break;
                            }
                        case -8:
                            {
                                machine.operand = 1;
                                machine.exec(2);
                                machine.exec(15);
                                stateB = machine.acc;
                                break;
                            }
                        case -7:
                            {
                                machine.operand = stateA;
                                machine.exec(5);
                                break;
                            }
                        case -6:
                            // The only normal exit from close.
                            return;
                        case -5:
                            ip = 21;
                            continue;
                        case -4:
                            ip = 11;
                            continue;
                        case -3:
                            {
                                // After opcodes 2 and 3, machine.target must be the SecureChannel,
                                // whose close is then called. This is the path by which closing
                                // the session reaches the channel.
                                machine.operand = 1;
                                machine.exec(2);
                                machine.exec(3);
                                ((SecureChannel) machine.target).close();
                                break;
                            }
                        case -2:
                            {
                                machine.operand = 1;
                                machine.exec(2);
                                machine.exec(3);
                                // Loads this session's proxy into register as the value that
                                // opcode 4 works on.
                                machine.register = ((SdkSession) machine.target).proxy;
                                machine.exec(4);
                                break;
                            }
                        case -1:
                            ip = 5;
                            continue;
                        default:
                            break;
                    }
                    ip = next;
                } catch (Throwable e) {
                    // Only failures of instructions 34 to 38 (next 35 to 39) are handled. A
                    // failure at 36 gives next 37 and is handled, while a failure at 40 is
                    // rethrown. A handled exception goes into register, opcode 31 runs at once,
                    // and dispatch resumes at instruction 31.
                    if (next < 35 || next > 39) {
                        throw e;
                    }
                    machine.register = e;
                    ip = 31;
                    machine.exec(31);
                }
            }
        } catch (Throwable t) {
            // rethrowUnchecked throws t itself, so callers see the original exception type,
            // checked ones included.
            throw rethrowUnchecked(t);
        }
    }

    public final void attach(Activity activity) {
        // stateB takes (stateA + 95) % 128 before the channel call and (stateA + 99) % 128 after
        // it.
        int counter = stateA + 95;
        stateB = counter % 128;
        int branch = counter % 2 == 0 ? 70 : 43;
        int zero = 0;
        // The activity is handed to the channel unchanged.
        proxy.attach(activity);
        if (branch == 70) {
            int fault = 58 / 0;
        }
        int next = stateA + 99;
        stateB = next % 128;
        if ((next % 2 == 0 ? 1 : zero) == 1) {
            throw null;
        }
    }

    public static void dispatch(SdkSession session, byte[] first, byte[] second, byte[] third, byte[] fourth,
            boolean randomized) {
        // Static entry that forwards to the given session's private sendFrames, so session must be
        // non-null. stateB first takes (stateA + 7) % 128.
        int counter = stateA + 7;
        stateB = counter % 128;
        int branch = counter % 2 == 0 ? 1 : 0;
        session.sendFrames(first, second, third, fourth, randomized);
        if (branch == 1) {
            int fault = 70 / 0;
        }
    }

    // Odd-length input gets a decoded prefix before it is read as hex pairs.
    public static byte[] hexToBytes(String hex) {
        // Only odd-length input gets the prefix; even-length input goes straight to pair parsing,
        // and a zero-length hex yields a zero-length array.
        if (hex.length() % 2 != 0) {
            StringBuilder builder = new StringBuilder();
            char seed = (char) (54408 - TextUtils.getOffsetBefore("", 0));
            int shift = 1181427187 - KeyEvent.keyCodeFromString("");
            Object[] padOut = new Object[1];
            // The prefix comes from decodeKeyStream with a seed and shift computed from platform
            // calls. Only length / 2 pairs are read, so if the prefixed text is still odd its
            // final char is ignored.
            decodeKeyStream(seed, "", "", shift, "", padOut);
            hex = builder.append(((String) padOut[0]).intern()).append(hex).toString();
        }
        // Integer division: "0a1b" gives 2 bytes, and a trailing unpaired char is ignored.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        int index = 0;
        // Equivalent to while (index < length).
        while ((index < length ? 0 : 1) != 1) {
            // Each pair steps the counters twice, writing stateA from stateB; these steps do not
            // affect the bytes returned.
            int counter = stateB + 25;
            stateA = counter % 128;
            int parity = counter % 2;
            int start = index << 1;
            // Each pair is parsed in base 16 and cast to byte, so "ff" becomes -1 and "7f" becomes
            // 127. A non-hex char throws NumberFormatException, while parseInt accepts a leading
            // sign, so "-1" also gives -1.
            bytes[index] = (byte) Integer.parseInt(hex.substring(start, start + 2), 16);
            index++;
            int next = stateB + 27;
            stateA = next % 128;
            int nextParity = next % 2;
        }
        return bytes;
    }

    public final void reset() {
        // stateB takes (stateA + 121) % 128 before proxy.reset, and stateA takes (stateB + 101) %
        // 128 after it. With stateA at 10, that gives stateB 3 and then stateA 104.
        int counter = stateA + 121;
        stateB = counter % 128;
        int parity = counter % 2;
        proxy.reset();
        int next = stateB + 101;
        stateA = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            throw null;
        }
    }

    public final byte[] readData() {
        // stateA takes (stateB + 61) % 128 before the read and (stateB + 49) % 128 after it.
        int counter = stateB + 61;
        stateA = counter % 128;
        int branch = counter % 2 != 0 ? 44 : 57;
        // The array comes from the channel and is returned without this method copying it.
        byte[] data = proxy.readData();
        if (branch != 57) {
            int fault = 28 / 0;
        }
        int next = stateB + 49;
        stateA = next % 128;
        if ((next % 2 != 0 ? 95 : 52) == 95) {
            throw null;
        }
        return data;
    }

    /**
     * Key and state act as four-slot rings. For index i, mixed = (key[i % 4] * 32718 + state[(i +
     * 2) % 4]) % 65535 replaces key[(i + 3) % 4], and the matching quotient by 65535 replaces
     * state[(i + 3) % 4]. Output char i is mixed XOR input[i] XOR timestamp XOR mask XOR xorChar.
     * Key and state need at least four chars, and input must be non-null.
     */
    private static void decodeKeyStream(char seed, String state, String key, int shift, String input, Object[] out) {
        char[] inputChars = input != null ? input.toCharArray() : null;
        char[] keyArray = key != null ? key.toCharArray() : null;
        char[] stateArray = state != null ? state.toCharArray() : null;
        String decoded;
        // The loop index and the last mixed value live in static KeyStreamState fields, so every
        // decode holds KeyStreamState.lock; without it, concurrent decodes would share and
        // overwrite the index.
        synchronized (KeyStreamState.lock) {
            // Cloning lets the loop rewrite the rings without touching the arrays built from the
            // arguments.
            char[] keyChars = keyArray.clone();
            char[] stateChars = stateArray.clone();
            // Before any output is produced, the seed is XORed into the first key slot and the
            // shift is added to the third state slot, wrapping within 16 bits.
            keyChars[0] = (char) (seed ^ keyChars[0]);
            stateChars[2] += (char) shift;
            int length = inputChars.length;
            char[] result = new char[length];
            KeyStreamState.index = 0;
            while (true) {
                int current = KeyStreamState.index;
                if (current >= length) {
                    break;
                }
                int stateIndex = (current + 2) % 4;
                int nextIndex = (current + 3) % 4;
                // Worked step for i = 0 with key[0] = 2 and state[2] = 5: the product is 65436 and
                // mixed is (65436 + 5) % 65535 = 65441. With key[3] = 4, the new state[3] is
                // (130872 + 5) / 65535 = 1, and key[3] becomes 65441.
                int product = keyChars[current % 4] * 32718;
                char carry = stateChars[stateIndex];
                char mixed = (char) ((product + carry) % 65535);
                KeyStreamState.value = mixed;
                // This uses key[nextIndex] before the following statement overwrites it; swapping
                // the two statements would change every later char.
                stateChars[nextIndex] = (char) ((keyChars[nextIndex] * 32718 + carry) / 65535);
                keyChars[nextIndex] = mixed;
                int position = KeyStreamState.index;
                // The five terms are XORed as a long and cut to their low 16 bits by the char
                // cast.
                result[position] = (char) (int) (mixed ^ inputChars[position] ^ timestamp ^ mask ^ xorChar);
                KeyStreamState.index = position + 1;
            }
            decoded = new String(result);
        }
        // The result is delivered through out[0], the same out-parameter style that decodeString
        // and decodeXor use.
        out[0] = decoded;
    }

    private void sendFrames(byte[] first, byte[] second, byte[] third, byte[] fourth, boolean randomized) {
        // Both branches send the same frames with a null fifth argument and the randomized flag,
        // so the parity of stateA + 15 does not change what is sent.
        int counter = stateA + 15;
        stateB = counter % 128;
        if ((counter % 2 == 0 ? 0 : 1) != 0) {
            proxy.send(first, second, third, fourth, null, randomized);
        } else {
            proxy.send(first, second, third, fourth, null, randomized);
            int fault = 27 / 0;
        }
    }

    public final void detach(Activity activity) {
        // stateB takes (stateA + 13) % 128 before proxy.detach, and stateA takes (stateB + 13) %
        // 128 after it.
        int counter = stateA + 13;
        stateB = counter % 128;
        int branch = counter % 2 == 0 ? 0 : 1;
        proxy.detach(activity);
        if (branch == 0) {
            throw null;
        }
        int next = stateB + 13;
        stateA = next % 128;
        int parity = next % 2;
    }

    /**
     * The thread is started before it is returned, so the call does not wait for the
     * CryptoRunnable. The runnable gets this session, the three frames, the stamp bytes and the
     * flag.
     */
    public final Thread startTransfer(byte[] first, byte[] second, byte[] third, boolean randomized, String mode) {
        int counter = stateA + 49;
        stateB = counter % 128;
        int parity = counter % 2;
        // The stamp stays zero-length when randomized is false and mode does not match the decoded
        // mode string.
        byte[] stamp = new byte[0];
        // The randomized stamp text is built from a decoded prefix, String.format of 0 with a
        // decoded pattern, a decoded label, 8 hex chars of fresh randomness, a separator, and then
        // the date and time parts. The whole text is finally parsed as hex.
        if (randomized) {
            StringBuilder builder = new StringBuilder();
            int prefixKey = KeyEvent.keyCodeFromString("") + 29581;
            Object[] prefixOut = new Object[1];
            decodeXor("", prefixKey, prefixOut);
            StringBuilder prefixBuilder = builder.append(((String) prefixOut[0]).intern());
            Locale locale = Locale.getDefault();
            char formatKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
            int formatShift = 759530891 - KeyEvent.getDeadChar(0, 0);
            Object[] formatOut = new Object[1];
            decodeKeyStream(formatKey, "", "", formatShift, "", formatOut);
            String prefix = prefixBuilder.append(String.format(locale, ((String) formatOut[0]).intern(), Integer.valueOf(0)))
                    .toString();
            TextUtils.indexOf("", "", 0);
            Gravity.getAbsoluteGravity(0, 0);
            TextUtils.getTrimmedLength("");
            ViewConfiguration.getDoubleTapTimeout();
            // SecureRandom fills 4 bytes, and Hex.toHexString renders them as 8 lowercase hex
            // digits; bytes 0x0a, 0xff, 0x00, 0x10 give "0aff0010".
            Random random = new SecureRandom();
            byte[] nonce = new byte[4];
            random.nextBytes(nonce);
            StringBuilder nonceBuilder = new StringBuilder().append(prefix);
            int nonceKey = 10266 - TextUtils.indexOf("", '0');
            Object[] nonceOut = new Object[1];
            decodeXor("", nonceKey, nonceOut);
            String withNonce = nonceBuilder.append(((String) nonceOut[0]).intern()).append(Hex.toHexString(nonce)).toString();
            StringBuilder separatorBuilder = new StringBuilder().append(withNonce);
            int separatorKey = 46171 - (ViewConfiguration.getTouchSlop() >> 8);
            Object[] separatorOut = new Object[1];
            decodeXor("", separatorKey, separatorOut);
            String base = separatorBuilder.append(((String) separatorOut[0]).intern()).toString();
            Date date = new Date();
            // Object arrays are passed directly as the varargs of String.format, each holding a
            // boxed Calendar value.
            Object[] timeFields = new Object[3];
            Object[] dateFields = new Object[3];
            Calendar calendar = Calendar.getInstance();
            // The Calendar uses the default time zone and locale and is set to one instant, so the
            // date and time fields come from the same moment.
            calendar.setTime(date);
            StringBuilder dateBuilder = new StringBuilder().append(base);
            char dateKey = (char) (KeyEvent.normalizeMetaState(0) + 24405);
            int dateShift = AndroidCharacter.getMirror('0') - 48;
            Object[] dateLabelOut = new Object[1];
            decodeKeyStream(dateKey, "", "", dateShift, "", dateLabelOut);
            StringBuilder dateLabelBuilder = dateBuilder.append(((String) dateLabelOut[0]).intern());
            Locale dateLocale = Locale.getDefault();
            int dateFormatKey = TextUtils.getCapsMode("", 0, 0) + 16183;
            Object[] dateFormatOut = new Object[1];
            decodeXor("",
                    dateFormatKey, dateFormatOut);
            String dateFormat = ((String) dateFormatOut[0]).intern();
            // Calendar field 1 is YEAR, 2 is MONTH (zero-based, hence the + 1, giving 1..12) and 5
            // is DAY_OF_MONTH. The year is reduced to its last two digits, so a year ending in 07
            // gives 7.
            dateFields[0] = calendar.get(1) % 100;
            dateFields[1] = calendar.get(2) + 1;
            dateFields[2] = calendar.get(5);
            String withDate = dateLabelBuilder.append(String.format(dateLocale, dateFormat, dateFields)).toString();
            StringBuilder timeBuilder = new StringBuilder().append(withDate);
            char timeKey = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 44474);
            float length = PointF.length(0.0F, 0.0F);
            int timeShift = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
            Object[] timeLabelOut = new Object[1];
            decodeKeyStream(timeKey, "", "", timeShift, "", timeLabelOut);
            StringBuilder timeLabelBuilder = timeBuilder.append(((String) timeLabelOut[0]).intern());
            Locale timeLocale = Locale.getDefault();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int timeFormatKey = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 16182;
            Object[] timeFormatOut = new Object[1];
            decodeXor("",
                    timeFormatKey, timeFormatOut);
            String timeFormat = ((String) timeFormatOut[0]).intern();
            // Fields 11, 12 and 13 are HOUR_OF_DAY (0..23), MINUTE and SECOND.
            timeFields[0] = calendar.get(11);
            timeFields[1] = calendar.get(12);
            timeFields[2] = calendar.get(13);
            // The assembled text goes through hexToBytes, so each pair of chars must parse in base
            // 16 or NumberFormatException escapes; an odd length picks up that method's prefix.
            stamp = hexToBytes(timeLabelBuilder.append(String.format(timeLocale, timeFormat, timeFields)).toString());
            TextUtils.lastIndexOf("", '0', 0, 0);
            ExpandableListView.getPackedPositionGroup(0L);
            View.MeasureSpec.getMode(0);
            Hex.toHexString(stamp);
            int next = stateB + 125;
            stateA = next % 128;
            int nextParity = next % 2;
        } else {
            // Without randomization, a stamp is built only when mode equals the decoded mode
            // string. mode must be non-null here, because equals is called on it.
            char modeKey = (char) (ImageFormat.getBitsPerPixel(0) + 10936);
            int modeShift = ViewConfiguration.getFadingEdgeLength() >> 16;
            Object[] modeOut = new Object[1];
            decodeKeyStream(modeKey, "", "", modeShift,
                    "",
                    modeOut);
            if (mode.equals(((String) modeOut[0]).intern())) {
                Date date = new Date();
                Object[] timeFields = new Object[3];
                Object[] dateFields = new Object[3];
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The date and time parts are built as in the randomized branch from a new
                // Calendar, but nothing is placed before them, so this stamp depends only on the
                // clock.
                StringBuilder dateBuilder = new StringBuilder().append("");
                char dateKey = (char) (24405 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                int dateShift = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                Object[] dateLabelOut = new Object[1];
                decodeKeyStream(dateKey, "", "", dateShift, "", dateLabelOut);
                StringBuilder dateLabelBuilder = dateBuilder.append(((String) dateLabelOut[0]).intern());
                Locale dateLocale = Locale.getDefault();
                int dateFormatKey = android.os.Process.getGidForName("") + 16184;
                Object[] dateFormatOut = new Object[1];
                decodeXor("",
                        dateFormatKey, dateFormatOut);
                String dateFormat = ((String) dateFormatOut[0]).intern();
                dateFields[0] = calendar.get(1) % 100;
                dateFields[1] = calendar.get(2) + 1;
                dateFields[2] = calendar.get(5);
                String withDate = dateLabelBuilder.append(String.format(dateLocale, dateFormat, dateFields)).toString();
                StringBuilder timeBuilder = new StringBuilder().append(withDate);
                char timeKey = (char) (44473 - TextUtils.lastIndexOf("", '0'));
                int timeShift = ExpandableListView.getPackedPositionGroup(0L);
                Object[] timeLabelOut = new Object[1];
                decodeKeyStream(timeKey, "", "", timeShift,
                        "", timeLabelOut);
                StringBuilder timeLabelBuilder = timeBuilder.append(((String) timeLabelOut[0]).intern());
                Locale timeLocale = Locale.getDefault();
                int timeFormatKey = 16183 - ExpandableListView.getPackedPositionGroup(0L);
                Object[] timeFormatOut = new Object[1];
                decodeXor("",
                        timeFormatKey, timeFormatOut);
                String timeFormat = ((String) timeFormatOut[0]).intern();
                timeFields[0] = calendar.get(11);
                timeFields[1] = calendar.get(12);
                timeFields[2] = calendar.get(13);
                stamp = hexToBytes(timeLabelBuilder.append(String.format(timeLocale, timeFormat, timeFields)).toString());
            }
        }
        MotionEvent.axisFromString("");
        View.MeasureSpec.makeMeasureSpec(0, 0);
        ViewConfiguration.getJumpTapTimeout();
        Hex.toHexString(stamp);
        // The stamp built above is passed together with the caller's three arrays and the flag.
        Thread thread = new Thread(new CryptoRunnable(this, first, second, third, stamp, randomized));
        try {
            // Any Exception from start is swallowed, so the returned thread may not be running;
            // callers can check Thread.getState.
            thread.start();
        } catch (Exception e) {}
        return thread;
    }

    public final void release(Activity activity) {
        // stateA takes (stateB + 59) % 128 before proxy.release, and stateB takes (stateA + 17) %
        // 128 after it.
        int counter = stateB + 59;
        stateA = counter % 128;
        int parity = counter % 2;
        proxy.release(activity);
        int next = stateA + 17;
        stateB = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Output char i is input[i] XOR key * i XOR seedValue, cut to 16 bits. At i = 0 the key term
     * is 0, so the first char depends only on input and seedValue; with key 3, the term at i = 2
     * is 6. input must be non-null.
     */
    private static void decodeXor(String input, int key, Object[] out) {
        char[] chars = input != null ? input.toCharArray() : null;
        String decoded;
        // The key and index are kept in static XorState fields, so the lock stops concurrent
        // decodes from overwriting each other's key or index mid-loop.
        synchronized (XorState.lock) {
            XorState.key = key;
            char[] result = new char[chars.length];
            XorState.index = 0;
            while (true) {
                int index = XorState.index;
                if (index >= chars.length) {
                    break;
                }
                result[index] = (char) (int) (chars[index] ^ XorState.key * index ^ seedValue);
                XorState.index++;
            }
            decoded = new String(result);
        }
        out[0] = decoded;
    }

    public final void start(Activity activity, SessionCallback callback) {
        // The callback is wrapped before it reaches the channel, so every channel event passes
        // through CallbackAdapter. The counter step runs only after proxy.start returns.
        proxy.start(activity, new CallbackAdapter(callback));
        // stateA takes (stateB + 31) % 128.
        int counter = stateB + 31;
        stateA = counter % 128;
        if ((counter % 2 != 0 ? 26 : 93) != 26) {
            return;
        }
        int fault = 5 / 0;
    }

    // Decodes the opcode list and runs it on the stack machine.
    public int getStatus() {
        try {
            StackMachine3 machine = new StackMachine3(this);
            byte[] data = encodedData;
            // Unlike close, the program offset is read from table entry 220 rather than fixed.
            short programOffset = (short) data[220];
            Object[] programOut = new Object[1];
            // Length 172 yields a 173-character program.
            decodeString(programOffset, (short) 172, (byte) 73, programOut);
            int ip = 0;
            String program = (String) programOut[0];
            short typeOffset = (short) 204;
            short argumentLength = (short) data[60];
            Object[] argumentOut = new Object[1];
            decodeString(typeOffset, argumentLength, (byte) (argumentLength | 0x4a), argumentOut);
            String argument = (String) argumentOut[0];
            Object[] tokens;
            try {
                Object[] args = {argument};
                int offset = SdkSession.seedOffset;
                short ownerLength = (short) data[46];
                byte ownerBias = (byte) data[35];
                Object[] ownerOut = new Object[1];
                decodeString((short) (offset | 0x84), ownerLength, ownerBias, ownerOut);
                Class<?> owner = Class.forName((String) ownerOut[0]);
                short methodOffset = (short) data[60];
                short methodLength = (short) data[92];
                byte methodBias = (byte) data[76];
                Object[] methodOut = new Object[1];
                decodeString(methodOffset, methodLength, methodBias, methodOut);
                String methodName = (String) methodOut[0];
                Class[] paramTypes = new Class[1];
                short paramLength = (short) data[46];
                byte paramBias = (byte) data[35];
                Object[] paramOut = new Object[1];
                decodeString((short) (offset | 0x84), paramLength, paramBias, paramOut);
                paramTypes[0] = Class.forName((String) paramOut[0]);
                tokens = (Object[]) owner.getMethod(methodName, paramTypes).invoke(program, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int[] opcodes = new int[tokens.length];
            // Tokens become opcodes exactly as in close.
            for (int index = 0; index < tokens.length; index++) {
                Object token = tokens[index];
                byte[] table;
                Object converted;
                short valueLength;
                try {
                    Object[] args = {token};
                    int offset = SdkSession.seedOffset;
                    table = encodedData;
                    byte ownerBias = (byte) table[35];
                    Object[] ownerOut = new Object[1];
                    decodeString(typeOffset, (short) (offset & 0x54), ownerBias, ownerOut);
                    Class<?> owner = Class.forName((String) ownerOut[0]);
                    short methodOffset = (short) table[92];
                    short methodLength = (short) table[5];
                    byte methodBias = (byte) table[60];
                    Object[] methodOut = new Object[1];
                    decodeString(methodOffset, methodLength, methodBias, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) table[46];
                    byte paramBias = (byte) table[35];
                    Object[] paramOut = new Object[1];
                    decodeString((short) (offset | 0x84), paramLength, paramBias, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    converted = owner.getMethod(methodName, paramTypes).invoke(null, args);
                    valueLength = (short) (offset & 0x54);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int opcode;
                try {
                    byte ownerBias = (byte) table[35];
                    Object[] ownerOut = new Object[1];
                    decodeString(typeOffset, valueLength, ownerBias, ownerOut);
                    Class<?> owner = Class.forName((String) ownerOut[0]);
                    short methodOffset = (short) table[33];
                    short methodLength = (short) table[22];
                    byte methodBias = (byte) table[39];
                    Object[] methodOut = new Object[1];
                    decodeString(methodOffset, methodLength, methodBias, methodOut);
                    opcode = (Integer) owner.getMethod((String) methodOut[0], null).invoke(converted, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                opcodes[index] = opcode;
            }
            while (true) {
                int next = ip + 1;
                try {
                    switch (machine.exec(opcodes[ip])) {
                        // This program has its own jump targets; -21 goes to 52.
                        case -21:
                            ip = 52;
                            continue;
                        case -20:
                            {
                                // After opcode 26, only acc 1 jumps to 10, since the nonzero test
                                // adds nothing once acc == 1 holds; any other value goes to 23.
                                machine.exec(26);
                                int acc = machine.acc;
                                if (acc != 0 && acc == 1) {
                                    ip = 10;
                                    continue;
                                }
                                ip = 23;
                                continue;
                            }
                        case -19:
                            ip = 47;
                            continue;
                        case -18:
                            {
                                // Only acc 94 jumps to 41; every other value, 40 included, goes to
                                // 1.
                                machine.exec(26);
                                int acc = machine.acc;
                                if (acc != 40 && acc == 94) {
                                    ip = 41;
                                    continue;
                                }
                                ip = 1;
                                continue;
                            }
                        case -17:
                            ip = 48;
                            continue;
                        case -16:
                            ip = 50;
                            continue;
                        case -15:
                            {
                                machine.exec(23);
                                if (machine.acc == 0) {
                                    ip = 39;
                                    continue;
                                }
                                break;
                            }
                        case -14:
                            {
                                machine.operand = 1;
                                machine.exec(2);
                                machine.exec(15);
                                stateA = machine.acc;
                                break;
                            }
                        case -13:
                            {
                                machine.operand = stateB;
                                machine.exec(5);
                                break;
                            }
                        case -12:
                            {
                                machine.exec(18);
                                throw (Throwable) machine.target;
                            }
                        case -11:
                            ip = 53;
                            continue;
                        case -10:
                            ip = 55;
                            continue;
                        case -9:
                            {
                                machine.exec(16);
                                if (machine.acc == 0) {
                                    ip = 21;
                                    continue;
                                }
                                break;
                            }
                        case -8:
                            {
                                machine.operand = 1;
                                machine.exec(2);
                                machine.exec(15);
                                stateB = machine.acc;
                                break;
                            }
                        case -7:
                            {
                                machine.operand = stateA;
                                machine.exec(5);
                                break;
                            }
                        case -6:
                            {
                                // The normal exit: opcode 10 runs, and the acc at that moment is
                                // the status returned.
                                machine.exec(10);
                                return machine.acc;
                            }
                        case -5:
                            ip = 28;
                            continue;
                        case -4:
                            ip = 12;
                            continue;
                        case -3:
                            {
                                machine.operand = 1;
                                machine.exec(2);
                                machine.exec(3);
                                // After opcodes 2 and 3, machine.target must be the SecureChannel.
                                // Its getStatus result becomes the operand for opcode 5, which is
                                // how the channel's status enters the program.
                                machine.operand = ((SecureChannel) machine.target).getStatus();
                                machine.exec(5);
                                break;
                            }
                        case -2:
                            {
                                machine.operand = 1;
                                machine.exec(2);
                                machine.exec(3);
                                machine.register = ((SdkSession) machine.target).proxy;
                                machine.exec(4);
                                break;
                            }
                        case -1:
                            ip = 5;
                            continue;
                        default:
                            break;
                    }
                    ip = next;
                } catch (Throwable e) {
                    // There are two handled ranges. Failing instructions 23 to 27 (next 24 to 28)
                    // resume at 22, and failing instructions 43 to 46 (next 44 to 47) resume at
                    // 40; a failure at 25 gives next 26 and resumes at 22, while a failure at 30
                    // is rethrown. The exception goes into register, and opcode 31 runs before
                    // dispatch continues.
                    if (next >= 24 && next <= 28) {
                        ip = 22;
                    } else {
                        if (next < 44 || next > 47) {
                            throw e;
                        }
                        ip = 40;
                    }
                    machine.register = e;
                    machine.exec(31);
                }
            }
        } catch (Throwable t) {
            // Same unchecked rethrow as in close.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * T is inferred at the call site as an unchecked type and the cast to T is erased, so t is
     * thrown unchanged while the compiler sees no checked exception. The RuntimeException return
     * type lets callers write throw rethrowUnchecked(t), which ends the path for the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Most events forward one-to-one. onResult, process, onNotice, onCancelled and onFinished drop
     * some of their arguments, onEntry and onRawData are ignored, and onStatus forwards only after
     * a reflective check.
     */
    public static final class CallbackAdapter implements SecureChannel.ChannelCallback {
        /**
         * Held for the adapter's lifetime; a null callback makes every forwarding method throw
         * NullPointerException.
         */
        private final SessionCallback callback;

        /**
         * Entry events are dropped, since SessionCallback has no counterpart for them.
         */
        @Override
        public final void onEntry(String name, byte[] value) {}

        @Override
        public final void onError(String message) {
            callback.onError(message);
        }

        @Override
        public final void onWarning(String message) {
            callback.onWarning(message);
        }

        /**
         * The channel's message is not passed on, because SessionCallback.onCancelled takes no
         * argument.
         */
        @Override
        public final void onCancelled(String message) {
            callback.onCancelled();
        }

        /**
         * Raw data events are dropped.
         */
        @Override
        public final void onRawData(byte[] data) {}

        /**
         * value and extra are discarded; only name and data reach onResult.
         */
        @Override
        public final void onResult(String name, String value, byte[] data, byte[] extra) {
            callback.onResult(name, data);
        }

        @Override
        public final void onProgress(int progress) {
            callback.onProgress(progress);
        }

        @Override
        public final void onData(byte[] data) {
            callback.onData(data);
        }

        @Override
        public final void onInfo(String message) {
            callback.onInfo(message);
        }

        /**
         * The exceptions declared here pass straight through from the callback to the channel.
         */
        @Override
        public final boolean isAvailable() throws IllegalAccessException, NoSuchFieldException {
            return callback.isAvailable();
        }

        /**
         * Only the message reaches onNotice; both byte arrays are discarded.
         */
        @Override
        public final void onNotice(String message, byte[] data, byte[] extra) {
            callback.onNotice(message);
        }

        @Override
        public final void onPayload(byte[] payload) {
            callback.onPayload(payload);
        }

        @Override
        public final void onStarted() {
            callback.onStarted();
        }

        /**
         * value is dropped, and the bytes the callback returns go back to the channel unchanged.
         */
        @Override
        public final byte[] process(String name, String value, byte[] first, byte[] second, byte[] third) {
            return callback.process(name, first, second, third);
        }

        /**
         * Gets an info object, reused for up to 2039 ms and otherwise built by a static method
         * from status and cached along with the time. It then compares two Integers read from
         * info, forwarding onStatus only when they are equal. Otherwise it posts a ResultEvent
         * with both values, the constant 16 and a detail list to EntryActivity.postResult.
         */
        @Override
        public final void onStatus(int status) {
            try {
                long uptimeMillis = SystemClock.uptimeMillis();
                // The key is 55176 minus the sign (-1, 0 or 1) of uptimeMillis; the other resolve
                // arguments are likewise constants offset by platform values.
                char timeKey = (char) (55176 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                int timeLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 32;
                float minVolume = AudioTrack.getMinVolume();
                // Reads a static long field as the cache time; -1 marks that no value has been
                // cached.
                long cachedAt = ((Class) ClassResolver.resolve(timeKey, timeLength, 1096 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                        .getField("").getLong(null);
                // With cachedAt 10000 and elapsedRealtime 12000, the cache is reused (12039 >=
                // 12000); at 12040 it is rebuilt.
                Object info;
                // A cached lookup younger than 2039 ms is reused.
                if (cachedAt != -1L && cachedAt + 2039L >= SystemClock.elapsedRealtime()) {
                    info = ((Class) ClassResolver.resolve((char) (55175 - Gravity.getAbsoluteGravity(0, 0)),
                            32 - (ViewConfiguration.getFadingEdgeLength() >> 16), Drawable.resolveOpacity(0, 0) + 1096))
                            .getField("").get(null);
                } else {
                    try {
                        // The status is boxed as the single int argument of the static lookup
                        // method.
                        Object[] args = {status};
                        info = ((Class) ClassResolver.resolve((char) (TextUtils.getTrimmedLength("") + 55175),
                                32 - KeyEvent.getDeadChar(0, 0), MotionEvent.axisFromString("") + 1097))
                                .getMethod("", int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The new info is stored in the static field that the reuse path reads.
                    long uptimeMillisAgain = SystemClock.uptimeMillis();
                    char cacheKey = (char) (55176 - (uptimeMillisAgain < 0L ? -1 : uptimeMillisAgain == 0L ? 0 : 1));
                    int cacheLength = 32 - (android.os.Process.myTid() >> 22);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    ((Class) ClassResolver.resolve(cacheKey, cacheLength, 1097 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))
                            .getField("").set(null, info);
                    // The current elapsedRealtime is boxed as a Long, because Field.set takes an
                    // Object, and stored as the new cache time for the next call's age check.
                    Long now = SystemClock.elapsedRealtime();
                    float complexToFloat = TypedValue.complexToFloat(0);
                    ((Class) ClassResolver.resolve((char) (55175 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                            32 - KeyEvent.keyCodeFromString(""), 1096 - TextUtils.getOffsetBefore("", 0))).getField("")
                            .set(null, now);
                }
                int expected;
                try {
                    // Both values come from no-arg methods on info and are unboxed from Integer,
                    // so a null result throws NullPointerException.
                    expected = (Integer) ((Class) ClassResolver.resolve((char) (1608 - (byte) KeyEvent.getModifierMetaStateMask()),
                            32 - (android.os.Process.myPid() >> 22), KeyEvent.getDeadChar(0, 0) + 2480))
                            .getMethod("", null).invoke(info, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int actual;
                try {
                    actual = (Integer) ((Class) ClassResolver.resolve((char) (1609 - TextUtils.getOffsetBefore("", 0)),
                            TextUtils.lastIndexOf("", '0') + 33, 2480 - (ViewConfiguration.getDoubleTapTimeout() >> 16)))
                            .getMethod("", null).invoke(info, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Equal values forward the status unchanged and end the method.
                if (actual == expected) {
                    callback.onStatus(status);
                    return;
                }
                // On a mismatch, one more value read from info is put in a list that travels with
                // actual, expected and 16 in the ResultEvent.
                List details = new ArrayList<>();
                Object detail;
                try {
                    detail = ((Class) ClassResolver.resolve((char) (1609 - ExpandableListView.getPackedPositionType(0L)),
                            32 - (ViewConfiguration.getWindowTouchSlop() >> 8), Color.rgb(0, 0, 0) + 16779696))
                            .getMethod("", null).invoke(info, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                details.add(detail);
                EntryActivity.postResult(new ResultEvent(actual, expected, 16, details));
                throw null;
            } catch (Throwable t) {
                // Checked exceptions from reflection leave through this class's own
                // rethrowUnchecked.
                throw rethrowUnchecked(t);
            }
        }

        public CallbackAdapter(SessionCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onMessage(String message) {
            callback.onMessage(message);
        }

        @Override
        public final void onFinished(String message) {
            callback.onFinished();
        }

        @Override
        public final boolean isActive() {
            return callback.isActive();
        }

        @Override
        public final boolean confirm(boolean expected) {
            return callback.confirm(expected);
        }

        /**
         * A static no-arg method supplies a list of hex strings. A null list yields null;
         * otherwise the strings are joined and parsed by SdkSession.hexToBytes.
         */
        @Override
        public final byte[] collectData() {
            try {
                int index;
                List parts;
                try {
                    char partsKey = (char) (TextUtils.indexOf("", '0') + 53286);
                    int partsLength = 32 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    // index is set here, so the join loop below starts from the first element.
                    index = 0;
                    parts = (List) ((Class) ClassResolver.resolve(partsKey, partsLength, 453 - View.getDefaultSize(0, 0))).getMethod("", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (parts == null) {
                    return null;
                }
                StringBuilder builder = new StringBuilder();
                for (; index < parts.size(); index++) {
                    // Each element must be a String, or the cast throws ClassCastException.
                    builder.append((String) parts.get(index));
                    // The separator is appended only between elements, never after the last one.
                    if (index < parts.size() - 1) {
                        builder.append("");
                    }
                }
                return SdkSession.hexToBytes(builder.append("").toString());
            } catch (Throwable t) {
                throw rethrowUnchecked(t);
            }
        }

        /**
         * Same unchecked rethrow as in SdkSession, repeated so the nested class has its own.
         */
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Implemented by the SDK user; CallbackAdapter calls these methods for channel events.
     */
    public interface SessionCallback {
        void onStarted();

        void onMessage(String p0);

        void onData(byte[] p0);

        /**
         * Receives a status only after CallbackAdapter.onStatus finds its two checked values
         * equal.
         */
        void onStatus(int p0);

        void onInfo(String p0);

        /**
         * May throw the reflective exceptions declared here; CallbackAdapter.isAvailable passes
         * them on to the channel.
         */
        boolean isAvailable() throws IllegalAccessException, NoSuchFieldException;

        /**
         * The returned bytes go back to the channel through CallbackAdapter.process.
         */
        byte[] process(String p0, byte[] p1, byte[] p2, byte[] p3);

        void onCancelled();

        void onError(String p0);

        void onPayload(byte[] p0);

        void onProgress(int p0);

        void onNotice(String p0);

        boolean isActive();

        /**
         * Receives the channel's flag unchanged, and its answer goes back unchanged.
         */
        boolean confirm(boolean p0);

        void onFinished();

        void onWarning(String p0);

        /**
         * Receives the name and the first byte array of the channel's result.
         */
        void onResult(String p0, byte[] p1);
    }

    /**
     * Calls hashCode through super, so case -18 in close gets Object's identity-based hash even if
     * hashCode were overridden in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
