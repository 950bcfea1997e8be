/*
 * Reads the type, file offset and virtual address of program header n in a 32-bit ELF file, each a
 * 4-byte word in the header's byte order.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Segment extends ElfSegment {

    public Elf32Segment(ElfReader reader, ElfHeader header, int n) throws IOException {
        ByteBuffer scratch = ByteBuffer.allocate(4);
        scratch.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The cast to long keeps n times the entry size from overflowing int before the table
        // offset is added.
        long entry = header.programHeaderOffset + (long) n * header.programHeaderEntrySize;
        this.type = reader.readWord(scratch, entry);
        this.offset = reader.readWord(scratch, entry + 4);
        this.address = reader.readWord(scratch, entry + 8);
    }
}
