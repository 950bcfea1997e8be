/*
 * Reads one entry of a 32-bit ELF section header table (name index, flags, address and link) at
 * the table offset and entry size the header gives, in the header's byte order.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Section extends ElfSection {

    public Elf32Section(ElfReader reader, ElfHeader header, long n) throws IOException {
        ByteBuffer scratch = ByteBuffer.allocate(4);
        scratch.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entry n of the section header table; all fields are 4-byte words at +0, +8, +12 and +24.
        long entry = header.sectionHeaderOffset + n * header.sectionHeaderEntrySize;
        // For entry 2 with table offset 0x1000 and entry size 40, the fields come from 0x1050,
        // 0x1058, 0x105C and 0x1068.
        this.name = reader.readWord(scratch, entry);
        this.flags = reader.readWord(scratch, entry + 8);
        this.address = reader.readWord(scratch, entry + 12);
        this.link = reader.readWord(scratch, entry + 24);
    }
}
