package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Section extends ElfSection {

    public Elf64Section(ElfReader reader, ElfHeader header, long n) throws IOException {
        ByteBuffer scratch = ByteBuffer.allocate(8);
        scratch.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // n is an entry index, not a byte offset. Entry n starts n*sectionHeaderEntrySize bytes
        // past sectionHeaderOffset, and its fields lie at +0, +8, +16 and +40.
        this.name = reader.readWord(scratch, header.sectionHeaderOffset + n*header.sectionHeaderEntrySize);
        this.flags = reader.readLong(scratch, header.sectionHeaderOffset + n*header.sectionHeaderEntrySize + 8);
        this.address = reader.readLong(scratch, header.sectionHeaderOffset + n*header.sectionHeaderEntrySize + 16);
        this.link = reader.readWord(scratch, header.sectionHeaderOffset + n*header.sectionHeaderEntrySize + 40);
    }
}
