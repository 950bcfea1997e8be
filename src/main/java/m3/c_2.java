/*
 * Corrects and assembles the codeword bytes read from bits before handing them to b_2.a. b reads
 * the bytes through a_2 and corrects the first 20-byte block. It picks the layout from the low
 * four bits of byte 0 and corrects the rest as two interleaved halves. It then returns b_2.a's
 * result with the summed counts from a passed to n.
 */
package m3;

import g3.d_2;

import i3.e_2;

import java.util.Map;

public final class c_2 {

    public final i3.c_2 a = new i3.c_2(i3.a_2.o);

    public final int a(byte[] raw, int off, int length, int eccLen, int col) throws a3.c_2 {
        // col 0 uses every byte; col 1 takes even indices and col 2 odd ones, which halves the
        // buffer. For example, length 84, eccLen 40 and col 1 give a 62-slot buffer filled from
        // indices 0, 2, ..., 122.
        int[] dataBuffer = new int[(length + eccLen) / (col == 0 ? 1 : 2)];

        // Extract data bytes
        for (int i = 0; i < length + eccLen; i++) {
            if (col == 0 || i % 2 == col - 1) {
                dataBuffer[i / (col == 0 ? 1 : 2)] = raw[i + off] & 0xff;
            }
        }

        int errors;
        try {
            errors = a.a(dataBuffer, eccLen / (col == 0 ? 1 : 2));
        } catch (e_2 ignored) {
            // A failure of field a's call is rethrown as a3.c_2.
            throw a3.c_2.a();
        }

        // Write corrected data back into original array
        for (int i = 0; i < length; i++) {
            if (col == 0 || i % 2 == col - 1) {
                raw[i + off] = (byte) dataBuffer[i / (col == 0 ? 1 : 2)];
            }
        }
        return errors;
    }

    public d_2 b(g3.b_2 bits, Map hints) throws a3.c_2, a3.e_2 {
        byte[] codewordBytes = new a_2(bits).a();
        // Bytes 0 to 9 and their check bytes 10 to 19 are corrected first, because byte 0 selects
        // the layout.
        int errorCount = a(codewordBytes, 0, 10, 10, 0);

        int type = codewordBytes[0] & 0x0f; // Only low-order nibble is used

        int dataLength;
        switch (type) {
            case 2:
            case 3:
            case 4:
                dataLength = 10 + 84;
                errorCount += a(codewordBytes, 20, 84, 40, 1);
                errorCount += a(codewordBytes, 20, 84, 40, 2);
                break;
            case 5:
                dataLength = 10 + 68;
                errorCount += a(codewordBytes, 20, 68, 56, 1);
                errorCount += a(codewordBytes, 20, 68, 56, 2);
                break;
            default:
                throw a3.e_2.a();
        }

        byte[] rawBytes = new byte[dataLength];
        System.arraycopy(codewordBytes, 0, rawBytes, 0, 10);
        // This skips bytes 10 to 19; for type 2, dataLength is 94, so 84 bytes come from offset
        // 20.
        System.arraycopy(codewordBytes, 20, rawBytes, 10, dataLength - 10); // Rest of data

        d_2 result = b_2.a(rawBytes, type);
        result.n(errorCount);
        return result;
    }

}
