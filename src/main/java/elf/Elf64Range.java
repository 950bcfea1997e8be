/*
 * Reads one 8-byte start and end pair from a table of 16-byte entries, decoded in the header's
 * byte order.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Range extends ElfRange {

    public Elf64Range(ElfReader reader, ElfHeader header, long off, int n) throws IOException {
        ByteBuffer scratch = ByteBuffer.allocate(8);
        scratch.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // For off=256 and n=2, start is read at 288 and end at 296.
        this.start = reader.readLong(scratch, off+n*16);
        this.end = reader.readLong(scratch, off+n*16+8);
    }
}
