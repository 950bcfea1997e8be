/*
 * Reads the type, file offset and virtual address of program header n in a 64-bit ELF file, in the
 * header's byte order.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Segment extends ElfSegment {

    public Elf64Segment(ElfReader reader, ElfHeader header, int n) throws IOException {
        // Eight bytes, so the one buffer can serve both the 4-byte type read and the 8-byte reads.
        ByteBuffer scratch = ByteBuffer.allocate(8);
        scratch.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long entry = header.programHeaderOffset + (long) n * header.programHeaderEntrySize;
        this.type = reader.readWord(scratch, entry);
        // In the 64-bit layout a 4-byte flags word sits at +4, so the offset starts at +8 and the
        // address at +16.
        this.offset = reader.readLong(scratch, entry + 8);
        this.address = reader.readLong(scratch, entry + 16);
    }
}
